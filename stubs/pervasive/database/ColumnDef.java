/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

/**
 * One column of a table. Type codes: 0 text, 1 integer, 2 floating or decimal, 3 date, 4 time,
 * 7 boolean, 15 autoincrement, 16 bytes.
 */
public class ColumnDef {
    private final String _name;
    private final int _position;
    private final int _type;
    private final int _length;

    ColumnDef(String name, int position, int type, int length) {
        _name = name;
        _position = position;
        _type = type;
        _length = length;
    }

    public String getColumnName() {
        return _name;
    }

    /** The declared length: characters for text, bytes for binary, else 4. */
    public int getDefLength() {
        return _length;
    }

    public int getType() {
        return _type;
    }

    int position() {
        return _position;
    }
}
