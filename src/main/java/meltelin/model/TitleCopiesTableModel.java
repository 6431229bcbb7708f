/*
 * Adapts a TitleCopyList for a table. Column 1 shows the status text in place of the stored code,
 * and status edits are saved straight back to the list. Column 0 is read-only.
 */
package meltelin.model;

import java.awt.Component;

import pervasive.database.PsqlException;

import meltelin.utils.ErrorMessage;

public class TitleCopiesTableModel
		extends ListTableModelAdapter
{
private TitleCopyList _copies;
private boolean _title_selected = false;


public TitleCopiesTableModel(TitleCopyList copies, String[] columnHeadings,
		String[] columnFields)
{
	super(copies, columnHeadings, columnFields);
	_copies = copies;
}

public Object getValueAt(int row, int column)
{
	if (column != 1) {
		return super.getValueAt(row, column);
	}

	// Column 1 holds the status code as a Long, which getStatusStr maps to its text; a code of 1,
	// for example, is shown as "Checked-out".
	Long l_code = (Long)super.getValueAt(row, column);
	if (l_code == null) {
		return null;
	}

	return _copies.getStatusStr(l_code.intValue());
}

public void setValueAt(Object value, int row, int column)
{
	// The edit goes to the selected copy, whatever row and column were passed, and is saved at
	// once. A save failure is logged and shown.
	TitleCopy copy = (TitleCopy)_copies.getSelectedObject();
	if (copy == null) {
		return;
	}

	// getStatus returns -1 for text that is not in the status list, and that -1 is stored as it
	// is.
	int code = _copies.getStatus((String)value);
	copy.setStatus(code);

	try {
		_copies.save(copy);
	}
	catch (PsqlException p_e) {
		System.err.println(p_e);
		ErrorMessage.showMessage((Component)null, p_e);
	}
}

public boolean isCellEditable(int row, int column)
{
	boolean isEditable = true;

	if (column == 0) {
		isEditable = false;
	}

	return isEditable;
}

public Class getColumnClass(int col)
{
	if (col == 1) {
		return String.class;
	}

	return super.getColumnClass(col);
}


}
