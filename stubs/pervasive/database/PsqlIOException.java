/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

/** The connection to the database is closed or broken. */
public class PsqlIOException extends PsqlException {
    public PsqlIOException(String message) {
        super(message);
    }
}
