/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

/** The columns of a table in their stored order. */
public class TableMetaData {
    private final ColumnDef[] _columns;

    TableMetaData(ColumnDef[] columns) {
        _columns = columns;
    }

    public String[] getColumnNames() {
        String[] names = new String[_columns.length];
        for (int i = 0; i < names.length; i++)
            names[i] = _columns[i].getColumnName();
        return names;
    }

    /** Names match without regard to case; an unknown name gives null. */
    public ColumnDef getColumnDef(String name) {
        for (ColumnDef column : _columns)
            if (column.getColumnName().equalsIgnoreCase(name))
                return column;
        return null;
    }

    ColumnDef column(int position) {
        return _columns[position];
    }

    int size() {
        return _columns.length;
    }
}
