/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

import java.util.Date;

/**
 * The values of one record, by column position or name. A row read from a table, or inserted,
 * remembers which record it is, so that an update or delete reaches that record even after its
 * key values were changed.
 */
public class Row {
    private final TableMetaData _metaData;
    final Object[] _values;
    long _recordId = -1;

    Row(TableMetaData metaData) {
        _metaData = metaData;
        _values = new Object[metaData.size()];
    }

    private Object value(int position) {
        Object value = _values[position];
        if (value == null)
            throw new PsqlNullValueException(_metaData.column(position).getColumnName() + " is null");
        return value;
    }

    private int position(String name) {
        ColumnDef column = _metaData.getColumnDef(name);
        if (column == null)
            throw new IllegalArgumentException("No column " + name);
        return column.position();
    }

    public String getString(int position) {
        return value(position).toString();
    }

    public int getInt(int position) {
        return ((Number) value(position)).intValue();
    }

    public short getShort(int position) {
        return ((Number) value(position)).shortValue();
    }

    public double getDouble(int position) {
        return ((Number) value(position)).doubleValue();
    }

    public Date getDate(int position) {
        return new Date(((Date) value(position)).getTime());
    }

    public byte[] getBytes(int position) {
        return (byte[]) value(position);
    }

    public String getString(String name) {
        return getString(position(name));
    }

    public long getLong(String name) {
        return ((Number) value(position(name))).longValue();
    }

    public double getDouble(String name) {
        return getDouble(position(name));
    }

    public Date getDate(String name) {
        return getDate(position(name));
    }

    public boolean getBoolean(String name) {
        return (Boolean) value(position(name));
    }

    public byte[] getBytes(String name) {
        return getBytes(position(name));
    }

    public void setString(int position, String value) {
        _values[position] = value;
    }

    public void setInt(int position, int value) {
        _values[position] = value;
    }

    public void setShort(int position, short value) {
        _values[position] = value;
    }

    public void setDouble(int position, double value) {
        _values[position] = value;
    }

    public void setDate(int position, Date value) {
        _values[position] = value == null ? null : new java.sql.Date(value.getTime());
    }

    public void setBytes(int position, byte[] value) {
        _values[position] = value;
    }
}
