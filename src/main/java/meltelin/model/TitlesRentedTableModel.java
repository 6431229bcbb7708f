package meltelin.model;

import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import pervasive.database.PsqlException;

/**
	* This class is a TableModel for the list of titles rented on a
	* contract. It listens on the Contract->Title relational list.
	*
	* The two methods addRow and deleteRow will update the rentee list.
	* saveRows will commit the changes to the database.
	*/
public class TitlesRentedTableModel
		extends AbstractTableModel
		implements DBListModelListener
{

private static final long MILLISECS_IN_DAY = 86400000L;

// Column Classes
private static Class[]
		_columnClasses = {String.class, String.class, Double.class, String.class};

// Column Names
private String _columnHeadings[];

// Data Sources
private ContractList _contracts;
private ContractTitleList _contractTitles;
private TitleList _titles;


// Buffer for display purposes
private Vector _rows = new Vector();
/**
 * Holds saved rows removed from the table. They are deleted from the database only in saveRows.
 */
private Vector _deleted = new Vector();


public TitlesRentedTableModel(ContractList contracts,
		ContractTitleList contractTitles, TitleList titles,
		String[] columnHeadings)
{
	super();

	_contracts = contracts;
	_contractTitles = contractTitles;
	_titles = titles;
	_columnHeadings = columnHeadings;

	_contractTitles.addDBListModelListener(this);
}


public void deleteRow(int row)
{
	DBObject dbo = (DBObject)_rows.elementAt(row);

	// if the original row on the recordset is not new,
	// then we'll remember it so that we can delete it later.
	if (!dbo.isNew()) {
		_deleted.addElement(dbo);
	}

	_rows.removeElementAt(row);

	fireTableChanged(new TableModelEvent(this));
}


public void addRow(int titleID, int copyID)
{
	ContractTitle ct = _contractTitles.createContractTitle();

	Contract contract = (Contract)_contracts.getSelectedObject();
	// With no contract selected, the contract ID stays unset; setContractID can fill it in before
	// saving.
	if (contract != null) {
		ct.setContractID(contract.getID());
	}

	ct.setTitleID(titleID);
	ct.setCopyID(copyID);

	_rows.addElement(ct);

	fireTableChanged(new TableModelEvent(this));
}


public void saveRows()
		throws PsqlException
{
	// Only new rows are saved, and existing rows are not written again. If a save or delete
	// throws, neither buffer is cleared.
	for (Enumeration e = _rows.elements(); e.hasMoreElements(); ) {
		DBObject dbo = (DBObject)e.nextElement();
		if (dbo.isNew()) {
			_contractTitles.save(dbo);
		}
	}
	for (Enumeration e = _deleted.elements(); e.hasMoreElements(); ) {
		DBObject dbo = (DBObject)e.nextElement();
		_contractTitles.delete(dbo);
	}

	// Afterwards getRowCount is 0 until listChanged reloads the rows.
	_rows.removeAllElements();
	_deleted.removeAllElements();
}

public void setContractID(int contractID)
{
	for (Enumeration e = _rows.elements(); e.hasMoreElements(); ) {
		ContractTitle tc = (ContractTitle)e.nextElement();
		// Rows that are already saved keep their contract ID.
		if (tc.isNew()) {
			tc.setContractID(contractID);
		}
	}
}

public int getRowCount()
{
	return _rows.size();
}

public Class getColumnClass(int col)
{
	return _columnClasses[col];
}

public Object getValueAt(int row, int col)
{
	Object obj = null;

	ContractTitle tc = (ContractTitle)_rows.elementAt(row);
	Title title = null;
	// Every cell read looks the title up by index. If the title is not found, every cell of that
	// row reads as an empty string.
	try {
		title = _titles.findTitleByIndex(tc.getTitleID());
	}
	catch (PsqlException p_e) {
		System.err.println(p_e);
	}
	if (title == null) {
		return "";
	}

	switch (col) {
	case 0:
		obj = title.getID() + "-" + tc.getCopyID();
		break;
	case 1:
		obj = title.getTitle();
		break;
	case 2:
		obj = new Double(title.getPrice());
		break;
	case 3:
		{
			// due date: contract date (or today) plus the title's term in days
			Contract contract = _contractTitles.getContract();
			Date date = contract != null ? contract.getDate() : new Date();
			// A term of 3 adds 3 × 86,400,000 ms, or three days. The long constant keeps terms
			// above 24 days from overflowing an int.
			date = new Date(date.getTime() + title.getTerm() * MILLISECS_IN_DAY);
			obj = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
		}
		break;
	}

	return obj;
}

public int getColumnCount()
{
	return _columnHeadings.length;
}

public String getColumnName(int col)
{
	return _columnHeadings[col];
}


public void listChanged(DBListModelEvent e)
{
	// Any other type only repaints the given row. Type ALL rebuilds the buffer from the
	// contract-title list and drops pending additions and deletions.
	if (e.getType() != DBListModelEvent.ALL) {
		fireTableChanged(
			new TableModelEvent(this, e.getRow()));
		return;
	}

	_rows.removeAllElements();
	_deleted.removeAllElements();
	int count = _contractTitles.getRowCount();
	if (count != 0) {
		try {
			for (ContractTitle dbo = (ContractTitle)_contractTitles.getFirst();
					dbo != null; dbo = (ContractTitle)_contractTitles.getNext()) {
				_rows.addElement(dbo);
			}
		}
		catch (PsqlException p_e) {
			System.err.println(p_e);
		}
	}

	fireTableChanged(new TableModelEvent(this));
}


}
