/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

/** A key buffer: the values that a get-equal looks for, one per segment of the key. */
public class Index {
    final int _key;
    final int[] _columns;
    final Object[] _values;
    private final TableMetaData _metaData;

    Index(int key, int[] columns, TableMetaData metaData) {
        _key = key;
        _columns = columns;
        _values = new Object[columns.length];
        _metaData = metaData;
    }

    public void setInt(int segment, int value) {
        _values[segment] = value;
    }

    public void setInt(String column, int value) {
        int position = _metaData.getColumnDef(column).position();
        for (int segment = 0; segment < _columns.length; segment++)
            if (_columns[segment] == position)
                _values[segment] = value;
    }
}
