/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A table of the database. Its columns come from the schema; its keys are the schema's indexes
 * whose comment holds the key number (0, 1, ...). Records are told apart by H2's _ROWID_, which
 * also orders records with equal keys in insertion order.
 */
public class Table {
    private final Connection _connection;
    private final String _name;
    private final TableMetaData _metaData;
    private final Map<Integer, List<Integer>> _keys = new TreeMap<>();
    private final Map<String, Integer> _keyNumbers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Table(Connection connection, String name) throws PsqlException {
        _connection = connection;
        _name = name.toUpperCase();
        List<ColumnDef> columns = new ArrayList<>();
        try (PreparedStatement st = connection.prepareStatement(
                "SELECT COLUMN_NAME, DATA_TYPE, CHARACTER_MAXIMUM_LENGTH, IS_IDENTITY"
                + " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = 'PUBLIC'"
                + " AND TABLE_NAME = ? ORDER BY ORDINAL_POSITION")) {
            st.setString(1, _name);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                int length = rs.getInt(3);
                columns.add(new ColumnDef(rs.getString(1), columns.size(),
                        typeCode(rs.getString(2), "YES".equals(rs.getString(4))),
                        length == 0 ? 4 : length));
            }
        } catch (SQLException e) {
            throw PsqlException.from(e);
        }
        if (columns.isEmpty())
            throw new PsqlException("No table " + name);
        _metaData = new TableMetaData(columns.toArray(new ColumnDef[0]));

        try (PreparedStatement st = connection.prepareStatement(
                "SELECT I.REMARKS, I.INDEX_NAME, C.COLUMN_NAME FROM INFORMATION_SCHEMA.INDEXES I"
                + " JOIN INFORMATION_SCHEMA.INDEX_COLUMNS C ON C.INDEX_SCHEMA = I.INDEX_SCHEMA"
                + " AND C.INDEX_NAME = I.INDEX_NAME WHERE I.TABLE_SCHEMA = 'PUBLIC'"
                + " AND I.TABLE_NAME = ? AND I.REMARKS IS NOT NULL ORDER BY C.ORDINAL_POSITION")) {
            st.setString(1, _name);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                int key = Integer.parseInt(rs.getString(1).trim());
                _keyNumbers.put(rs.getString(2), key);
                _keys.computeIfAbsent(key, k -> new ArrayList<>())
                        .add(_metaData.getColumnDef(rs.getString(3)).position());
            }
        } catch (SQLException e) {
            throw PsqlException.from(e);
        }
    }

    private static int typeCode(String type, boolean identity) {
        if (type.contains("CHAR"))
            return 0;
        if (type.contains("BINARY"))
            return 16;
        if (type.contains("INT"))
            return identity ? 15 : 1;
        if (type.equals("DATE"))
            return 3;
        if (type.startsWith("TIME"))
            return 4;
        if (type.equals("BOOLEAN"))
            return 7;
        return 2;
    }

    public RowSet createRowSet() {
        return new RowSet(this);
    }

    public TableMetaData getTableMetaData() {
        return _metaData;
    }

    int[] key(int number) throws PsqlException {
        List<Integer> columns = _keys.get(number);
        if (columns == null)
            throw new PsqlException("Table " + _name + " has no key " + number);
        return columns.stream().mapToInt(Integer::intValue).toArray();
    }

    int keyNumber(String name) throws PsqlException {
        Integer number = _keyNumbers.get(name);
        if (number == null)
            throw new PsqlException("Table " + _name + " has no key " + name);
        return number;
    }

    String column(int position) {
        return '"' + _metaData.column(position).getColumnName() + '"';
    }

    private static void bind(PreparedStatement st, List<Object> params) throws SQLException {
        for (int i = 0; i < params.size(); i++)
            st.setObject(i + 1, params.get(i));
    }

    /** The first record that passes the condition in the given order, or null. */
    Row first(String where, List<Object> params, String order) throws PsqlException {
        StringBuilder sql = new StringBuilder("SELECT _ROWID_");
        for (int i = 0; i < _metaData.size(); i++)
            sql.append(", ").append(column(i));
        sql.append(" FROM ").append(_name).append(" WHERE ").append(where)
                .append(" ORDER BY ").append(order).append(" LIMIT 1");
        try (PreparedStatement st = _connection.prepareStatement(sql.toString())) {
            bind(st, params);
            ResultSet rs = st.executeQuery();
            if (!rs.next())
                return null;
            Row row = new Row(_metaData);
            row._recordId = rs.getLong(1);
            for (int i = 0; i < _metaData.size(); i++)
                row._values[i] = rs.getObject(i + 2);
            return row;
        } catch (SQLException e) {
            throw PsqlException.from(e);
        }
    }

    int count(String where, List<Object> params) throws PsqlException {
        try (PreparedStatement st = _connection.prepareStatement(
                "SELECT COUNT(*) FROM " + _name + " WHERE " + where)) {
            bind(st, params);
            ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getInt(1);
        } catch (SQLException e) {
            throw PsqlException.from(e);
        }
    }

    private long update(String sql, List<Object> params) throws PsqlException {
        try (PreparedStatement st = _connection.prepareStatement(sql)) {
            bind(st, params);
            return st.executeUpdate();
        } catch (SQLException e) {
            throw PsqlException.from(e);
        }
    }

    /** An autoincrement column given 0 takes the highest value stored there + 1. */
    void insert(Row row) throws PsqlException {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < _metaData.size(); i++) {
            Object value = row._values[i];
            if (_metaData.column(i).getType() == 15
                    && (value == null || ((Number) value).longValue() == 0))
            {
                Row last = first("1 = 1", List.of(), column(i) + " DESC");
                row._values[i] = last == null ? 1 : ((Number) last._values[i]).intValue() + 1;
            }
            names.append(i == 0 ? "" : ", ").append(column(i));
            marks.append(i == 0 ? "?" : ", ?");
        }
        update("INSERT INTO " + _name + " (" + names + ") VALUES (" + marks + ")",
                Arrays.asList(row._values));
        row._recordId = first("1 = 1", List.of(), "_ROWID_ DESC")._recordId;
    }

    void update(Row row) throws PsqlException {
        StringBuilder sql = new StringBuilder("UPDATE " + _name + " SET ");
        List<Object> params = new ArrayList<>();
        for (int i = 0; i < _metaData.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(column(i)).append(" = ?");
            params.add(row._values[i]);
        }
        params.add(row._recordId);
        if (update(sql + " WHERE _ROWID_ = ?", params) == 0)
            throw new PsqlOperationException(4, "The record is not in " + _name);
    }

    void delete(Row row) throws PsqlException {
        if (update("DELETE FROM " + _name + " WHERE _ROWID_ = ?", List.of(row._recordId)) == 0)
            throw new PsqlOperationException(4, "The record is not in " + _name);
    }
}
