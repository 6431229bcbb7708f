/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

import java.sql.SQLException;

/** A database call failed. */
public class PsqlException extends Exception {
    public PsqlException(String message) {
        super(message);
    }

    /** Turns an H2 failure into the matching kind of PsqlException. */
    static PsqlException from(SQLException e) {
        int code = e.getErrorCode();
        String state = e.getSQLState();
        if (code == 28000) // wrong user name or password
            return new PsqlSecurityException(e.getMessage());
        if ((state != null && state.startsWith("08")) || code == 90007 || code == 90067
                || code == 90098 || code == 90121) // closed or broken connection
            return new PsqlIOException(e.getMessage());
        return new PsqlException(e.getMessage());
    }
}
