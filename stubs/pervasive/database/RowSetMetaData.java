/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

/**
 * Settings of a rowset: its direction (1 forward, -1 back), its current key (access path) and
 * the restriction term that rows must pass.
 */
public class RowSetMetaData {
    private final Table _table;
    private int _direction = 1;
    private int _accessPath = 0;
    ColumnDef _termColumn;
    String _termValue;

    RowSetMetaData(Table table) {
        _table = table;
    }

    /** Counts the rows that pass the restriction. */
    public int getRowCount() throws PsqlException {
        java.util.List<Object> params = new java.util.ArrayList<>();
        return _table.count(RowSet.restriction(this, params), params);
    }

    public void setDirection(int direction) {
        _direction = direction;
    }

    public int getDirection() {
        return _direction;
    }

    /** Makes "column operator value" the restriction; operator 1 is equal, the only one here. */
    public void addFirstTerm(ColumnDef column, byte operator, String value) {
        if (operator != 1)
            throw new IllegalArgumentException("Unsupported operator " + operator);
        _termColumn = column;
        _termValue = value;
    }

    public ColumnDef getColumnDef(int position) {
        return _table.getTableMetaData().column(position);
    }

    public void setAccessPath(int key) throws PsqlException {
        _table.key(key);
        _accessPath = key;
    }

    public void setAccessPath(String keyName) throws PsqlException {
        _accessPath = _table.keyNumber(keyName);
    }

    public int getAccessPath() {
        return _accessPath;
    }
}
