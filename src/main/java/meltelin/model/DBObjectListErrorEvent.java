/*
 * Carries an exception a DBObjectList caught, with that list as source, to the shared error
 * listener.
 */
package meltelin.model;

import java.util.EventObject;

public class DBObjectListErrorEvent extends EventObject {
    // fields
    private Exception _ex;

    public DBObjectListErrorEvent(DBObjectList source, Exception ex) {
        super(source);
        _ex = ex;
    }

    // methods
    public Exception getError() {
        return _ex;
    }
}
