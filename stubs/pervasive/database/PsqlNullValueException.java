/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

/** A Row getter met an SQL NULL. */
public class PsqlNullValueException extends RuntimeException {
    public PsqlNullValueException(String message) {
        super(message);
    }
}
