/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

import java.util.ArrayList;
import java.util.List;

/**
 * A cursor over a table's rows in the order of the current key, ties in insertion order, showing
 * only the rows that pass the restriction. It stands on a record, not on an ordinal, so that the
 * next read after a delete gives the deleted record's neighbour either way.
 */
public class RowSet {
    private final Table _table;
    private final RowSetMetaData _metaData;
    /** The record the cursor stands on: its values and record id; null when unpositioned. */
    private Object[] _position;
    private long _positionId;

    RowSet(Table table) {
        _table = table;
        _metaData = new RowSetMetaData(table);
    }

    public RowSetMetaData getRowSetMetaData() {
        return _metaData;
    }

    public Row createRow() {
        return new Row(_table.getTableMetaData());
    }

    public Index createIndex(int key) throws PsqlException {
        return new Index(key, _table.key(key), _table.getTableMetaData());
    }

    public Index createIndex(String keyName) throws PsqlException {
        return createIndex(_table.keyNumber(keyName));
    }

    /** Unpositions the cursor: the next read gives the first or the last record. */
    public void reset() {
        _position = null;
    }

    static String restriction(RowSetMetaData metaData, List<Object> params) {
        if (metaData._termColumn == null)
            return "1 = 1";
        params.add(metaData._termValue);
        return '"' + metaData._termColumn.getColumnName() + "\" = ?";
    }

    private void standOn(Row row) {
        _position = row._values.clone();
        _positionId = row._recordId;
    }

    /** Moves one record in the current direction; at the end it stays on the last record read. */
    public Row getNext() throws PsqlException {
        int[] key = _table.key(_metaData.getAccessPath());
        String way = _metaData.getDirection() == 1 ? "" : " DESC";
        List<Object> params = new ArrayList<>();
        StringBuilder where = new StringBuilder(restriction(_metaData, params));
        StringBuilder order = new StringBuilder();
        StringBuilder columns = new StringBuilder("(");
        StringBuilder marks = new StringBuilder("(");
        for (int column : key) {
            order.append(_table.column(column)).append(way).append(", ");
            columns.append(_table.column(column)).append(", ");
            marks.append("?, ");
            if (_position != null)
                params.add(_position[column]);
        }
        if (_position != null) {
            params.add(_positionId);
            where.append(" AND ").append(columns).append("_ROWID_) ")
                    .append(way.isEmpty() ? ">" : "<").append(' ').append(marks).append("?)");
        }
        Row row = _table.first(where.toString(), params, order + "_ROWID_" + way);
        if (row == null)
            throw new PsqlEOFException("End of " + _table.getTableMetaData().column(0).getColumnName());
        standOn(row);
        return row;
    }

    /** Get equal (operation 1): the first record whose key has the index's values. */
    public Row getByIndex(int operation, Index index) throws PsqlException {
        List<Object> params = new ArrayList<>();
        StringBuilder where = new StringBuilder("1 = 1");
        StringBuilder order = new StringBuilder();
        for (int segment = 0; segment < index._columns.length; segment++) {
            String column = _table.column(index._columns[segment]);
            order.append(column).append(", ");
            if (index._values[segment] != null) {
                where.append(" AND ").append(column).append(" = ?");
                params.add(index._values[segment]);
            }
        }
        Row row = _table.first(where.toString(), params, order + "_ROWID_");
        if (row == null)
            throw new PsqlOperationException(4, "Key not found");
        return row;
    }

    /** With keepPosition the cursor stays where it was, otherwise it stands on the new record. */
    public void insertRow(Row row, boolean keepPosition) throws PsqlException {
        _table.insert(row);
        if (!keepPosition)
            standOn(row);
    }

    /** With keepPosition the cursor stays where it was, otherwise it stands on the record. */
    public void updateRow(Row row, boolean keepPosition) throws PsqlException {
        _table.update(row);
        if (!keepPosition)
            standOn(row);
    }

    /** The cursor stays in the deleted record's place. */
    public void deleteRow(Row row) throws PsqlException {
        _table.delete(row);
        standOn(row);
    }
}
