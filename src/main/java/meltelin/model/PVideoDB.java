/*
 * Process-wide holder of one database connection and the lists built on it. init opens a session
 * and connects to the named database on the first call only, and instance() returns null until
 * then. Lists are chosen by the integer IDs below. getSharedDBObjectList builds each list lazily
 * and gives every caller the same object. createDBObjectList builds a new list on every call.
 */
package meltelin.model;

import pervasive.database.Database;
import pervasive.database.Driver;
import pervasive.database.PsqlException;
import pervasive.database.Session;

public class PVideoDB {
    // fields
    public final static int CATEGORY_LIST = 0;
    public final static int CONTRACT_LIST = 1;
    public final static int CONTRACT_TITLE_LIST = 2;
    public final static int CUSTOMER_LIST = 3;
    public final static int EMPLOYEE_LIST = 4;
    public final static int STATE_LIST = 5;
    public final static int TITLE_COPY_LIST = 6;
    public final static int TITLE_LIST = 7;
    /**
     * Number of list IDs. It sizes _sharedList and bounds the ID check.
     */
    private final static int LIST_END = 8;

    private static PVideoDB _instance;
    private Session _session;
    private Database _db;
    private DBObjectList[] _sharedList = new DBObjectList[LIST_END];

    // static methods
    public static PVideoDB instance() {
        return _instance;
    }

    // constructors
    protected PVideoDB(String databaseName, String user, String password,
            String host) throws PsqlException {
        _session = Driver.establishSession();
        _db = _session.connectToDatabase(databaseName);
    }

    public static synchronized void init(String databaseName, String user,
            String password, String host) throws PsqlException {
        // Only the first call creates the instance. Being synchronized means concurrent first
        // calls still create just one.
        if (_instance == null) {
            _instance = new PVideoDB(databaseName, user, password, host);
        }
    }

    // methods
    public Session getSession() {
        return _session;
    }

    public synchronized DBObjectList getSharedDBObjectList(int listID)
            throws PsqlException {
        // IDs outside 0 to 7 give null.
        if (listID < 0 || listID >= LIST_END)
            return null;
        // Built on first request and cached. A shared list has one cursor and selection, so each
        // caller sees the others' moves.
        if (_sharedList[listID] == null) {
            _sharedList[listID] = createDBObjectList(listID);
        }
        return _sharedList[listID];
    }

    /**
     * Builds a new, unshared list each call. An unknown ID returns null.
     */
    public DBObjectList createDBObjectList(int listID) throws PsqlException {
        DBObjectList list = null;

        switch (listID) {
        case CATEGORY_LIST:
            list = new CategoryList(_db);
            break;
        case CONTRACT_LIST:
            list = new ContractList(_db);
            break;
        case CONTRACT_TITLE_LIST:
            list = new ContractTitleList(_db);
            break;
        case CUSTOMER_LIST:
            list = new CustomerList(_db);
            break;
        case EMPLOYEE_LIST:
            list = new EmployeeList(_db);
            break;
        case STATE_LIST:
            list = new StateList(_db);
            break;
        case TITLE_COPY_LIST:
            list = new TitleCopyList(_db);
            break;
        case TITLE_LIST:
            list = new TitleList(_db);
            break;
        default:
            break;
        }
        return list;
    }
}
