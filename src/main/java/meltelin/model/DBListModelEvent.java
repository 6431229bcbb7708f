/*
 * Describes a change to a DBObjectList: the row affected and whether it was an insert, delete or
 * update. The one-argument constructor leaves both at -1, which listeners read as "the whole list
 * may have changed".
 */
package meltelin.model;

import java.util.EventObject;

public class DBListModelEvent extends EventObject {
    // constant values
    public final static int INSERT = 0x0;
    public final static int DELETE = 0x1;
    public final static int UPDATE = 0x2;
    public final static int ALL = -0x1;

    public final static int ALL_ROWS = -0x1;

    // fields
    protected int _row = ALL_ROWS;
    protected int _type = ALL;

    // constructors
    public DBListModelEvent(DBObjectList source) {
        super(source);
    }

    public DBListModelEvent(DBObjectList source, int row, int type) {
        super(source);
        _row = row;
        _type = type;
    }

    // methods
    public int getRow() {
        return _row;
    }

    public int getType() {
        return _type;
    }
}
