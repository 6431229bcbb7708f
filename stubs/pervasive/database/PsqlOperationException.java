/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

/** An operation failed with a status code; 4 means that no record has the key. */
public class PsqlOperationException extends PsqlException {
    private final int _errorCode;

    public PsqlOperationException(int errorCode, String message) {
        super(message);
        _errorCode = errorCode;
    }

    public int getErrorCode() {
        return _errorCode;
    }
}
