/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

/** The cursor has no further record in its direction. */
public class PsqlEOFException extends PsqlException {
    public PsqlEOFException(String message) {
        super(message);
    }
}
