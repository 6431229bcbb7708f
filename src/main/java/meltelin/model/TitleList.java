package meltelin.model;

import pervasive.database.Database;
import pervasive.database.Index;
import pervasive.database.PsqlException;
import pervasive.database.PsqlOperationException;
import pervasive.database.Row;

public class TitleList
		extends DBObjectList
		implements DBListModelListener
{


TitleList(Database d)
		throws PsqlException
{
	super(d, "Titles");
}

public Title createTitle(Row r)
{
	return new Title(this, r);
}

public Title createTitle()
{
	return new Title(this);
}


public Title findTitleByIndex(int id)
		throws PsqlException
{
	// Looks up by title ID on index 0. A missing row gives null, and other database errors are
	// rethrown.
	_rowsetMD.setAccessPath(0);
	Index i = _rowset.createIndex(0);
	i.setInt(0, id);
	Row r = null;
	try {
		r = _rowset.getByIndex(1, i);
	}
	catch (PsqlOperationException p_e) {
		// error code 4: no matching row, so null is returned
		if (p_e.getErrorCode() != 4) {
			throw p_e;
		}
	}

	return r == null ? null : createTitle(r);
}


/**
* If changes are made to the TitleCopyList model, the selected
* title is reported as changed so that views are repainted.
*/
public void listChanged(DBListModelEvent e)
{
	if (! (e.getSource() instanceof TitleCopyList)) {
		return;
	}

	int t = e.getType();
	// UPDATE is the type this method fires itself, so it is ignored here along with ALL.
	if (t == DBListModelEvent.ALL || t == DBListModelEvent.UPDATE) {
		return;
	}

	Title title = (Title)getSelectedObject();
	// With no title selected there is no row to repaint.
	if (title == null) {
		return;
	}

	DBListModelEvent modEvent =
			new DBListModelEvent(
				this, getSelectedIndex(), DBListModelEvent.UPDATE);
	fireDBListModelChanged(modEvent);
}

protected DBObject createObjectFromRow(Row r)
{
	return createTitle(r);
}

}
