/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * One connection to a database. The URI is btrv://[user@]host/dbname[?pwd=password]; the
 * database dbname lives in H2 files under the folder that the system property btrv.data names
 * (default: data in the working directory). A database that does not exist is not created.
 */
public class Session {
    private Connection _connection;

    Session() {
    }

    public Database connectToDatabase(String uri) throws PsqlException {
        if (!uri.startsWith("btrv://"))
            throw new PsqlException("Not a btrv URI: " + uri);
        String rest = uri.substring("btrv://".length());
        String password = "";
        int query = rest.indexOf('?');
        if (query >= 0) {
            String params = rest.substring(query + 1);
            rest = rest.substring(0, query);
            for (String param : params.split("&"))
                if (param.startsWith("pwd="))
                    password = param.substring("pwd=".length());
        }
        String user = "";
        int at = rest.lastIndexOf('@');
        if (at >= 0) {
            user = rest.substring(0, at);
            rest = rest.substring(at + 1);
        }
        String name = rest.substring(rest.indexOf('/') + 1);
        File file = new File(System.getProperty("btrv.data", "data"), name);
        try {
            _connection = DriverManager.getConnection(
                    "jdbc:h2:file:" + file.getAbsolutePath() + ";IFEXISTS=TRUE", user, password);
        } catch (SQLException e) {
            throw PsqlException.from(e);
        }
        return new Database(this);
    }

    Connection connection() {
        return _connection;
    }

    /** Holds every change until commitTransaction or abortTransaction. */
    public void startTransaction(int mode) throws PsqlException {
        try {
            _connection.setAutoCommit(false);
        } catch (SQLException e) {
            throw PsqlException.from(e);
        }
    }

    public void commitTransaction() throws PsqlException {
        try {
            _connection.commit();
            _connection.setAutoCommit(true);
        } catch (SQLException e) {
            throw PsqlException.from(e);
        }
    }

    public void abortTransaction() throws PsqlException {
        try {
            _connection.rollback();
            _connection.setAutoCommit(true);
        } catch (SQLException e) {
            throw PsqlException.from(e);
        }
    }

    void close() {
        try {
            if (_connection != null)
                _connection.close();
        } catch (SQLException e) {
            // already gone
        }
    }
}
