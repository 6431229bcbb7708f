package meltelin.model;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Presents the wrapped model's rows in sorted order through the indexes array. It maps each view
 * row to a model row without moving any data.
 */
public class TableSorter
		extends TableMap
{

public int[] indexes;
Vector sortingColumns = new Vector();
boolean ascending = true;
int compares;

public TableSorter()
{
	this.indexes = new int[0]; // for consistency with reallocateIndexes.
}

public TableSorter(TableModel model)
{
	setModel(model);
}

public void setModel(TableModel model)
{
	super.setModel(model);
	reallocateIndexes();
}

/**
 * Returns only -1, 0 or 1, and a null value sorts below any other value.
 */
public int compareRowsByColumn(int row1, int row2, int column)
{
	Class type = model.getColumnClass(column);
	TableModel data = model;

	// Check for nulls

	Object o1 = data.getValueAt(row1, column);
	Object o2 = data.getValueAt(row2, column);

	// If both values are null, return 0
	if (o1 == null && o2 == null) {
		return 0;
	}
	else if (o1 == null) { // Define null less than everything.
		return -1;
	}
	else if (o2 == null) {
		return 1;
	}

	// Only types whose direct superclass is Number, such as Integer or Double, take this path.
	// Their values are compared as doubles.
	if (type.getSuperclass() == Number.class) {
		Number n1 = (Number)data.getValueAt(row1, column);
		double d1 = n1.doubleValue();
		Number n2 = (Number)data.getValueAt(row2, column);
		double d2 = n2.doubleValue();

		if (d1 < d2) {
			return -1;
		}
		else if (d1 > d2) {
			return 1;
		}
		else {
			return 0;
		}
	}
	if (type == Date.class) {
		Date d1 = (Date)data.getValueAt(row1, column);
		long n1 = d1.getTime();
		Date d2 = (Date)data.getValueAt(row2, column);
		long n2 = d2.getTime();

		if (n1 < n2) {
			return -1;
		}
		else if (n1 > n2) {
			return 1;
		}
		else {
			return 0;
		}
	}
	else if (type == String.class) {
		String s1 = (String)data.getValueAt(row1, column);
		String s2 = (String)data.getValueAt(row2, column);
		int result = s1.compareTo(s2);

		if (result < 0) {
			return -1;
		}
		else if (result > 0) {
			return 1;
		}
		else {
			return 0;
		}
	}
	else if (type == Boolean.class) {
		Boolean bool1 = (Boolean)data.getValueAt(row1, column);
		boolean b1 = bool1.booleanValue();
		Boolean bool2 = (Boolean)data.getValueAt(row2, column);
		boolean b2 = bool2.booleanValue();

		if (b1 == b2) {
			return 0;
		}
		else if (b1) { // Define false < true
			return 1;
		}
		else {
			return -1;
		}
	}
	else {
		// Any other type is compared by its toString text.
		Object v1 = data.getValueAt(row1, column);
		String s1 = v1.toString();
		Object v2 = data.getValueAt(row2, column);
		String s2 = v2.toString();
		int result = s1.compareTo(s2);

		if (result < 0) {
			return -1;
		}
		else if (result > 0) {
			return 1;
		}
		else {
			return 0;
		}
	}
}

/**
 * Sort columns are tried in order and the first non-zero result decides. Descending order just
 * negates that result.
 */
public int compare(int row1, int row2)
{
	compares++;

	for (int level = 0; level < sortingColumns.size(); level++) {
		Integer column = (Integer)sortingColumns.elementAt(level);
		int result = compareRowsByColumn(row1, row2, column.intValue());

		if (result != 0) {
			return ascending ? result : -result;
		}
	}
	return 0;
}

/**
 * Rebuilds the identity mapping, so any earlier sort order is lost whenever the model changes.
 */
public void reallocateIndexes()
{
	int rowCount = model.getRowCount();

	// Set up a new array of indexes with the right number of elements
	// for the new data model.
	indexes = new int[rowCount];

	// Initialise with the identity mapping.
	for (int row = 0; row < rowCount; row++) {
		indexes[row] = row;
	}
}

public void tableChanged(TableModelEvent e)
{
	// Indexes must match the new row count before listeners are told, or getValueAt could read
	// past the end of the array.
	reallocateIndexes();

	super.tableChanged(e);
}

public void checkModel()
{
	// This only reports a mismatch and does not repair it.
	if (indexes.length != model.getRowCount()) {
		System.err.println("Sorter not informed of a change in model.");
	}
}

public void sort(Object sender)
{
	checkModel();

	compares = 0;
	// The clone is the source and indexes is the destination, so the sorted order ends up in
	// indexes.
	shuttlesort(indexes.clone(), indexes, 0, indexes.length);
}

public void n2sort()
{
	for (int i = 0; i < getRowCount(); i++) {
		for (int j = i + 1; j < getRowCount(); j++) {
			if (compare(indexes[i], indexes[j]) == -1) {
				swap(i, j);
			}
		}
	}
}

// A merge sort that shuttles the values between the two arrays.
// It requires twice the space of an in-place algorithm, but
// unlike qsort, it is stable.
public void shuttlesort(int from[], int to[], int low, int high)
{
	if (high - low < 2) {
		return;
	}
	// The two arrays swap roles at each level, so both halves are sorted into from before being
	// merged into to. For example, low 0 and high 5 give middle 2.
	int middle = (low + high) / 2;
	shuttlesort(to, from, low, middle);
	shuttlesort(to, from, middle, high);

	int p = low;
	int q = middle;

	/*
		* This is an optional short-cut; at each recursive call,
		* check to see if the elements in this subset are already
		* ordered. If so, no further comparisons are needed; the
		* sub-array can just be copied.
		*/
	if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0) {
		for (int i = low; i < high; i++) {
			to[i] = from[i];
		}
		return;
	}

	/*
		* A normal merge.
		*/

	for (int i = low; i < high; i++) {
		// Ties take from the left half, which keeps equal rows in their earlier order.
		if (q >= high || (p < middle && compare(from[p], from[q]) <= 0)) {
			to[i] = from[p++];
		}
		else {
			to[i] = from[q++];
		}
	}
}

public void swap(int i, int j)
{
	int T;

	T = indexes[i];
	indexes[i] = indexes[j];
	indexes[j] = T;
}

// The mapping only affects the contents of the data rows.
// Pass all requests to these rows through the mapping array: "indexes".
public Object getValueAt(int aRow, int aColumn)
{
	checkModel();

	// aRow is a view row and is mapped to its model row before the read.
	return model.getValueAt(indexes[aRow], aColumn);
}

public void setValueAt(Object aValue, int aRow, int aColumn)
{
	checkModel();

	model.setValueAt(aValue, indexes[aRow], aColumn);
}

public void sortByColumn(int column)
{
	sortByColumn(column, true);
}

public void sortByColumn(int column, boolean ascending)
{
	this.ascending = ascending;
	// A new sort replaces all earlier sort columns with this single column.
	sortingColumns.removeAllElements();
	sortingColumns.addElement(new Integer(column));
	sort(this);
	// Calls the parent directly because this class's tableChanged would reset the freshly sorted
	// indexes to identity.
	super.tableChanged(new TableModelEvent(this));
}

// Add a mouse listener to the Table to trigger a table sort
// when a column heading is clicked in the JTable.
public void addMouseListenerToHeaderInTable(JTable table)
{
	final TableSorter sorter = this;
	final JTable tableView = table;
	tableView.setColumnSelectionAllowed(false);
	MouseAdapter listMouseListener = new MouseAdapter()
	{
		public void mouseClicked(MouseEvent e)
		{
			TableColumnModel columnModel = tableView.getColumnModel();
			int viewColumn = columnModel.getColumnIndexAtX(e.getX());
			int column = tableView.convertColumnIndexToModel(viewColumn);
			// A shift-click sorts descending and a plain click sorts ascending. A click outside
			// any column yields -1 and is ignored.
			if (e.getClickCount() == 1 && column != -1) {
				boolean ascending =
						(e.getModifiers() & InputEvent.SHIFT_MASK) == 0;
				sorter.sortByColumn(column, ascending);
			}
		}
	};
	JTableHeader th = tableView.getTableHeader();
	th.addMouseListener(listMouseListener);
}

}
