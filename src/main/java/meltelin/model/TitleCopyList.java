package meltelin.model;

import pervasive.database.Database;
import pervasive.database.Index;
import pervasive.database.PsqlException;
import pervasive.database.PsqlOperationException;
import pervasive.database.Row;

public class TitleCopyList
		extends DBObjectList
		implements DBListSelectionListener
{

private boolean _titleSelected = false;
private TitleList _titles;

/**
 * A status code is the position in this array, so reordering the entries changes the meaning of
 * codes already stored.
 */
private static String[] _statusStrs = {
	"Available",
	"Checked-out",
	"Overdue",
	"Missing",
	"Out of Service (getting fixed)",
	"Broken (not repairable)",
};

TitleCopyList(Database d)
	throws PsqlException
{
	super(d, "Copies");
}


public TitleCopy createTitleCopy(Row r)
{
	return new TitleCopy(this, r);
}

/**
* This method creates a new copy.
*/
public TitleCopy createTitleCopy()
{
	return new TitleCopy(this);
}


/**
 * Once registered, getRowCount stays 0 until a title is selected in the given list.
 */
public void setRestrictOnSelectedTitle(TitleList list)
{
	_titles = list;
	_titles.addDBListSelectionListener(this);
}


public TitleCopy findTitleCopyByIndex(int id, int copy)
	throws PsqlException
{
	// Looks up the two-part key on index 0, title ID then copy number. When no row matches, this
	// returns null instead of throwing.
	Index i = _rowset.createIndex(0);
	_rowsetMD.setAccessPath(0);
	i.setInt(0, id);
	i.setInt(1, copy);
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

	return r == null ? null : createTitleCopy(r);
}


public String[] getStatusStrs()
{
	return _statusStrs;
}

public String getStatusStr(int status)
{
	// The status must be 0 to 5; any other code throws ArrayIndexOutOfBoundsException.
	return _statusStrs[status];
}

/**
 * Returns the code of the given status text, or -1 if it is unknown.
 */
public int getStatus(String status)
{
	// The status must not be null, because equals is called on it.
	for (int i = 0; i < _statusStrs.length; i++) {
		if (status.equals(_statusStrs[i])) {
			return i;
		}
	}

	return -1;
}


/**
 * While restricted to a title list, no rows are shown until a title is selected.
 */
public int getRowCount()
{
	if (_titles != null && !_titleSelected) {
		return 0;
	}

	return super.getRowCount();
}


/**
 * Restricts the list to the copies of the title selected in the TitleList;
 * notifications from other sources are ignored.
 */
public void valueChanged(DBListSelectionEvent e)
{
	if (! (e.getSource() instanceof TitleList)) {
		return;
	}

	DBObject o = e.getSelectedObject();
	if (o == null) {
		// Clearing the selection hides all rows again through getRowCount.
		_titleSelected = false;
		return;
	}

	_titleSelected = true;

	// Shows only copies whose first field matches the selected title's ID, which is passed as
	// text.
	setRestriction(new Restriction(
		0, (byte) 1, String.valueOf(((Title)o).getID())));

}


protected DBObject createObjectFromRow(Row r)
{
	return new TitleCopy(this, r);
}


}
