/*
 * Adapts a DBObjectList to a Swing table model, where each table row is a list index and each
 * column is chosen by name. Cell reads go through getRowFromIndex, so every getValueAt steps the
 * list's shared cursor to that row. The constructor registers the adapter as a model listener.
 * List events then become table events: one row for an update, a full refresh otherwise. A
 * column's type code from the table metadata picks both its reported Java class and how each cell
 * is read.
 */
package meltelin.model;

import java.text.DateFormat;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import pervasive.database.ColumnDef;
import pervasive.database.Row;

public class ListTableModelAdapter extends AbstractTableModel implements
        DBListModelListener {
    /**
     * Indexed by the column type code, which runs 0 to 19. Each entry matches what getValueAt
     * builds for that code; for example, code 3 maps to String because that date is returned
     * formatted.
     */
    private static Class[] _btrClasses = { String.class, java.lang.Long.class,
            java.lang.Double.class, String.class, String.class,
            java.lang.Double.class, java.lang.Double.class, Boolean.class,
            java.lang.Double.class, java.lang.Double.class, String.class,
            String.class, String.class, String.class, java.lang.Long.class,
            java.lang.Long.class, java.lang.Byte.class, java.lang.Double.class,
            java.lang.Double.class, java.lang.Double.class };

    // Data
    private String[] _columnHeadings;
    private String[] _columnNames;
    private DBObjectList _list;
    private ColumnDef[] _columnDefs;

    // Constructors
    public ListTableModelAdapter(DBObjectList list) {
        this(list, null, null);
    }

    public ListTableModelAdapter(DBObjectList list, String[] columnHeadings,
            String[] columnNames) {
        _list = list;
        // Registers at once so every later list change refreshes the table.
        _list.addDBListModelListener(this);

        // Null names mean every table column, and null headings reuse the names. getColumnCount
        // counts headings while cells use _columnDefs, so both arrays need the same length.
        if (columnNames == null) {
            columnNames = _list.getColumnNames();
        }
        _columnNames = columnNames;

        if (columnHeadings == null) {
            columnHeadings = _columnNames;
        }
        _columnHeadings = columnHeadings;

        _columnDefs = new ColumnDef[columnNames.length];
        for (int i = 0; i < columnNames.length; ++i) {
            // A null name leaves its ColumnDef null, so reading that column's value or class
            // throws NullPointerException.
            if (columnNames[i] != null) {
                _columnDefs[i] = _list.getColumnDef(columnNames[i]);
            }
        }
    }

    // methods
    public DBObjectList getList() {
        return _list;
    }

    public int getRowCount() {
        // Re-read from the list's rowset on each call, and -1 when counting fails.
        return _list.getRowCount();
    }

    public int getColumnCount() {
        return _columnHeadings.length;
    }

    public Object getValueAt(int row, int col) {

        // Moves the list's shared cursor. A row outside the list gives an empty cell.
        Row r = _list.getRowFromIndex(row);
        if (r == null) {
            return null;
        }
        String columnName = _columnDefs[col].getColumnName();
        int columnType = _columnDefs[col].getType();
        Object result = null;

        // column type codes index _btrClasses
        switch (columnType) {
        // Codes 0, 10, 11 and 12 are read as String.
        case 0:
        case 10:
        case 11:
        case 12:
            result = r.getString(columnName);
            break;

        // Codes 1, 14 and 15 are read as long and boxed to match Long in _btrClasses.
        case 1:
        case 14:
        case 15:
            result = new Long(r.getLong(columnName));
            break;

        case 2:
        case 5:
        case 6:
        case 8:
        case 9:
        case 17:
        case 18:
        case 19:
            result = new Double(r.getDouble(columnName));
            break;

        // Codes 3 and 4 are formatted in the default locale's short date or time style, so these
        // cells are Strings.
        case 3:
            result = DateFormat.getDateInstance(DateFormat.SHORT).format(
                    r.getDate(columnName));
            break;

        case 4:
            result = DateFormat.getTimeInstance(DateFormat.SHORT).format(
                    r.getDate(columnName));
            break;

        case 7:
            result = new Boolean(r.getBoolean(columnName));
            break;

        // Code 13 gives an empty string without reading the row.
        case 13:
            result = new String();
            break;

        // Only the first byte of the stored value is shown.
        case 16:
            result = new Byte(r.getBytes(columnName)[0]);
            break;

        // Any other code gives a null cell.
        default:
            break;
        }

        return result;
    }

    public String getColumnName(int col) {
        return _columnHeadings[col];
    }

    public Class getColumnClass(int column) {
        // A type code outside 0 to 19 throws ArrayIndexOutOfBoundsException.
        return _btrClasses[_columnDefs[column].getType()];
    }

    public void listChanged(DBListModelEvent e) {
        // An update changes one row in place. Inserts, deletes and whole-list events shift
        // indexes, so the whole table is refreshed.
        if (e.getType() == DBListModelEvent.UPDATE) {
            fireTableChanged(new TableModelEvent(this, e.getRow()));
        }
        else {
            fireTableChanged(new TableModelEvent(this));
        }
    }
}
