/*
 * Stand-in for the client API of the record-oriented database that the program runs on: no
 * registry serves it. Storage, ordering, filtering, transactions and credentials are handed to
 * embedded H2 through JDBC. Only the members that the program calls are here.
 */
package pervasive.database;

import java.util.ArrayList;
import java.util.List;

/** Opens sessions and closes them all at the end of the program. */
public class Driver {
    private static final List<Session> _sessions = new ArrayList<>();

    public static synchronized Session establishSession() {
        Session session = new Session();
        _sessions.add(session);
        return session;
    }

    public static synchronized void killAllSessions() {
        for (Session session : _sessions)
            session.close();
        _sessions.clear();
    }
}
