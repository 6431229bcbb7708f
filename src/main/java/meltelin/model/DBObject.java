/*
 * Base for one table record held as fields and tied to the list that made it. Objects built from a
 * row start as not new. Objects built empty stay new until save inserts them. Subclasses define
 * key ordering and conversion back to a row.
 */
package meltelin.model;

import pervasive.database.PsqlException;
import pervasive.database.Row;

abstract public class DBObject {
    // fields
    protected DBObjectList _parent;
    protected Row _row;
    private boolean _isNew = true;

    // abstract methods
    abstract public Row objAsRow() throws PsqlException;

    abstract public int compareTo(Object obj);

    // constructors
    protected DBObject(DBObjectList parent, Row row) {
        _parent = parent;
        _row = row;
        _isNew = false;
    }

    protected DBObject(DBObjectList parent) {
        _parent = parent;
    }

    // methods
    void setNew(boolean isNew) {
        _isNew = isNew;
    }

    public boolean isNew() {
        return _isNew;
    }
}
