/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

/** A connected database; hands out its tables. */
public class Database {
    private final Session _session;

    Database(Session session) {
        _session = session;
    }

    public Table getTable(String name) throws PsqlException {
        return new Table(_session.connection(), name);
    }
}
