/*
 * Presents one table's rowset as an ordered list of DBObjects, with a cursor (_currentIndex,
 * _currentRow), a selection, a cached row count and listener lists. Every read goes through
 * _getNext, which moves the cursor one step in the rowset's current direction. Access by index and
 * by key is therefore done by stepping from wherever the cursor last stopped. Subclasses turn rows
 * into objects through createObjectFromRow. save, delete and setRestriction adjust cursor,
 * selection and count and then notify model listeners, while selection changes notify selection
 * listeners; failures in counting and index lookup go to one static error listener instead of
 * being thrown.
 */
package meltelin.model;

import java.util.Enumeration;
import java.util.Vector;

import pervasive.database.ColumnDef;
import pervasive.database.Database;
import pervasive.database.PsqlEOFException;
import pervasive.database.PsqlException;
import pervasive.database.Row;
import pervasive.database.RowSet;
import pervasive.database.RowSetMetaData;
import pervasive.database.Table;

abstract public class DBObjectList {
    // db wrapper class
    private Database _db;
    /**
     * The single cursor used by all traversal. Its direction is a setting on _rowsetMD, so each
     * traversal method sets the direction before reading.
     */
    protected RowSet _rowset;
    protected RowSetMetaData _rowsetMD;
    private Table _table;
    private Restriction _restriction;

    // selection management
    private DBObject _selectedObject;
    private Row _selectedRow;
    /**
     * -1 means nothing is selected.
     */
    private int _selectedIndex = -1;

    // current index management
    private int _currentIndex = -1;
    /**
     * Row last returned by _getNext, at position _currentIndex. The index is -1 before the first
     * row when reading forward, and _rowCount past the last row when reading backward.
     */
    private Row _currentRow = null;

    // list management
    private int _rowCount = -1;
    private Vector _selectionListeners = new Vector();
    private Vector _listModelListeners = new Vector();
    /**
     * One listener shared by every list in the process.
     */
    private static DBObjectListErrorListener _errorListener;

    // abstract methods
    abstract protected DBObject createObjectFromRow(Row row);

    // constructors
    public DBObjectList(Database db, String rowsetName) throws PsqlException {
        _db = db;

        _table = _db.getTable(rowsetName);
        _rowset = _table.createRowSet();
        _rowsetMD = _rowset.getRowSetMetaData();

        // Cached count used by reset, isSelectedLast and the event index in save. The public
        // getRowCount re-reads the count from the rowset on every call.
        _rowCount = getRowCount();
    }

    // methods for rowset access
    public RowSet getRowSet() {
        return _rowset;
    }

    public Table getTable() {
        return _table;
    }

    public RowSetMetaData getRowSetMetaData() {
        return _rowsetMD;
    }

    public String[] getColumnNames() {
        return _table.getTableMetaData().getColumnNames();
    }

    public ColumnDef getColumnDef(String columnName) {
        return _table.getTableMetaData().getColumnDef(columnName);
    }

    public int getColumnWidth(String columnName) {
        return getColumnDef(columnName).getDefLength();
    }

    /**
     * Asks the rowset metadata each call rather than returning _rowCount. On failure it reports to
     * the error listener and returns -1.
     */
    public int getRowCount() {
        int rowCount = -1;
        try {
            rowCount = _rowsetMD.getRowCount();
        } catch (Exception e) {
            fireDBObjectListError(this, e);
        }
        return rowCount;
    }

    public Row createRow() {
        return _rowset.createRow();
    }

    public void setRestriction(Restriction rest) {
        // Forward direction must be set before reset, so that reset puts the cursor at -1 rather
        // than at _rowCount.
        _rowsetMD.setDirection(1);
        reset();

        // The cached count is read again under the new restriction. Passing a null restriction
        // throws.
        _restriction = rest;
        // Filters the rowset on the restriction's column, operator and value. The count is then
        // re-read so the cache reflects only matching rows.
        _rowsetMD.addFirstTerm(_rowsetMD.getColumnDef(rest.columnNumber),
                rest.operator, rest.value);
        _rowCount = getRowCount();
        // An event with no row or type tells listeners to reload everything.
        fireDBListModelChanged(new DBListModelEvent(this));
    }

    public Restriction getRestriction() {
        return _restriction;
    }

    /**
     * Keeps the first non-null listener. Later calls do nothing once one is set.
     */
    public static synchronized void setDBObjectListErrorListener(
            DBObjectListErrorListener listener) {
        if (_errorListener == null) {
            _errorListener = listener;
        }
    }

    /**
     * With no listener set, the error is dropped.
     */
    public static synchronized void fireDBObjectListError(DBObjectList source,
            Exception ex) {
        if (_errorListener != null) {
            _errorListener.internalErrorOccurred(new DBObjectListErrorEvent(
                    source, ex));
        }
    }

    // methods for selection management
    public void addDBListSelectionListener(DBListSelectionListener listener) {
        _selectionListeners.addElement(listener);
    }

    public void removeDBListSelectionListener(DBListSelectionListener listener) {
        _selectionListeners.removeElement(listener);
    }

    /**
     * Builds one event from the current selection fields and passes it to each listener in
     * registration order.
     */
    public void fireDBListSelectionChanged() {
        DBListSelectionEvent event = new DBListSelectionEvent(this,
                _selectedObject, _selectedRow, _selectedIndex);
        Enumeration e = _selectionListeners.elements();
        while (e.hasMoreElements()) {
            ((DBListSelectionListener) e.nextElement()).valueChanged(event);
        }
    }

    public DBObject getSelectedObject() {
        return _selectedObject;
    }

    public Row getSelectedRow() {
        return _selectedRow;
    }

    public int getSelectedIndex() {
        return _selectedIndex;
    }

    /**
     * A negative index clears the selection. A non-negative index is reached by stepping the
     * cursor there, so selecting also moves _currentIndex. If the row can't be read, the row and
     * object become null but the index keeps the requested value.
     */
    public void setSelectionIndex(int index) {
        _selectedIndex = index;
        setSelection(_selectedIndex >= 0 ? getRowFromIndex(_selectedIndex)
                : null);
    }

    /**
     * A null row gives a null object. Otherwise a fresh object is built from the row, and either
     * way listeners are notified.
     */
    private void setSelection(Row selectedRow) {
        _selectedRow = selectedRow;
        setSelection(_selectedRow != null ? createObjectFromRow(_selectedRow)
                : null);
    }

    private void setSelection(DBObject selectedObject) {
        _selectedObject = selectedObject;
        fireDBListSelectionChanged();
    }

    /**
     * setSelectionIndex(-1) nulls the selected row and object and notifies listeners.
     */
    public void clearSelection() {
        int oldSelectedIndex = _selectedIndex;
        setSelectionIndex(-1);

        if (oldSelectedIndex == -1)
            fireDBListSelectionChanged();
    }

    /**
     * Compares against the cached _rowCount. For example, an empty list (_rowCount 0) with no
     * selection gives -1 == -1, so this returns true.
     */
    public boolean isSelectedLast() {
        boolean isLast = false;
        if (_selectedIndex == _rowCount - 1)
            isLast = true;
        return isLast;
    }

    public boolean isSelectedFirst() {
        boolean isFirst = false;
        if (_selectedIndex == 0)
            isFirst = true;
        return isFirst;
    }

    public int getCurrentIndex() {
        return _currentIndex;
    }

    /**
     * Rebuilds an object from the cursor row on each call. It is null before the first read and
     * after reset.
     */
    private DBObject getCurrentObject() {
        if (_currentRow == null)
            return null;
        return createObjectFromRow(_currentRow);
    }

    private Row getCurrentRow() {
        return _currentRow;
    }

    // methods for row traversal
    protected DBObject findElement(DBObject obj) throws PsqlException {
        // Searches from the cursor row, or from the first row when the cursor is unset. An empty
        // list gives null.
        DBObject cur = getCurrentObject();
        if (cur == null) {
            cur = getFirst();
            if (cur == null) {
                return null;
            }
        }

        // determine search direction
        int cmp = cur.compareTo(obj);
        // The first comparison picks the direction. A cursor that sorts after obj means walking
        // backward.
        if (cmp == 0) {
            return cur;
        }
        boolean forward = true;
        if (cmp > 0) {
            forward = false;
        }

        // traverse, comparing to find row
        while (true) {
            if (forward) {
                cur = getNext();
            } else {
                cur = getPrevious();
            }

            if (cur == null) {
                return cur;
            }

            cmp = cur.compareTo(obj);
            if (cmp == 0) {
                return cur;
            }

            // Stepping past where obj would sit without a match means it isn't present. This
            // relies on the rowset being read in the order compareTo defines. For example, looking
            // for 3 from cursor 5 over 5, 4, 2 stops at 2 and returns null. The cursor is left
            // where the walk stopped.
            if ((forward && cmp > 0) || (!forward && cmp < 0)) {
                return null;
            }
        }
    }

    /**
     * Forward direction before reset restarts the cursor at -1, so the first read lands on index
     * 0. An empty rowset gives null.
     */
    public DBObject getFirst() throws PsqlException {
        _rowsetMD.setDirection(1);
        reset();

        DBObject nextObj = null;
        Row nextRow = _getNext();
        if (nextRow != null) {
            nextObj = createObjectFromRow(nextRow);
        }
        return nextObj;
    }

    /**
     * Backward direction before reset puts the cursor at _rowCount, so the first read lands on
     * _rowCount - 1.
     */
    public DBObject getLast() throws PsqlException {
        _rowsetMD.setDirection(-1);
        reset();

        DBObject nextObj = null;
        Row nextRow = _getNext();
        if (nextRow != null) {
            nextObj = createObjectFromRow(nextRow);
        }
        return nextObj;
    }

    /**
     * Reads one row forward from where the rowset cursor is, without resetting. At the end it
     * returns null and leaves _currentIndex and _currentRow unchanged.
     */
    public DBObject getNext() throws PsqlException {
        _rowsetMD.setDirection(1);

        DBObject nextObj = null;
        Row nextRow = _getNext();
        if (nextRow != null) {
            nextObj = createObjectFromRow(nextRow);
        }
        return nextObj;

    }

    /**
     * Like getNext but steps backward, so the index drops by one per row.
     */
    public DBObject getPrevious() throws PsqlException {
        _rowsetMD.setDirection(-1);

        DBObject nextObj = null;
        Row nextRow = _getNext();
        if (nextRow != null) {
            nextObj = createObjectFromRow(nextRow);
        }
        return nextObj;
    }

    /**
     * Reaches rowIndex by stepping the shared cursor abs(rowIndex - _currentIndex) times, so cost
     * grows with distance from the last access. For example, with the cursor at 2, asking for 5
     * reads forward three rows and asking for 0 reads backward two. A request past either end
     * returns null.
     */
    Row getRowFromIndex(int rowIndex) {
        // The cached row is returned without touching the rowset.
        if (_currentIndex == rowIndex) {
            return _currentRow;
        }
        Row nextRow = null;
        int offset = rowIndex - _currentIndex;
        int i = 0;

        // determine direction
        if (offset >= 0) {
            _rowsetMD.setDirection(1);
        } else {
            _rowsetMD.setDirection(-1);
        }

        offset = java.lang.Math.abs(offset);

        try {
            // A PsqlException goes to the error listener and yields null. The cursor stays where
            // the last successful read left it.
            for (i = 0; i < offset; i++)
                nextRow = _getNext();
        } catch (PsqlException pe) {
            fireDBObjectListError(this, pe);
            nextRow = null;
            System.err.println("getRow: " + pe);
        }
        return nextRow;
    }

    // methods for modification management
    public void addDBListModelListener(DBListModelListener listener) {
        _listModelListeners.addElement(listener);
    }

    public void removeDBListModelListener(DBListModelListener listener) {
        _listModelListeners.removeElement(listener);
    }

    /**
     * Notifies each listener in registration order with the same event.
     */
    public void fireDBListModelChanged(DBListModelEvent event) {
        Enumeration e = _listModelListeners.elements();
        while (e.hasMoreElements()) {
            ((DBListModelListener) e.nextElement()).listChanged(event);
        }
    }

    public void save(DBObject obj) throws PsqlException {
        // New objects are inserted. Objects read from the table are updated.
        if (obj.isNew()) {
            // Taken before the insert so the cursor index can be shifted if the new row sorts
            // before it.
            DBObject curObj = getCurrentObject();

            _rowset.insertRow(obj.objAsRow(), true);

            // A row inserted ahead of the cursor or the selection pushes their positions up by
            // one. For example, with the selection at index 3 with key "M", inserting "C" makes it
            // index 4.
            if ((curObj != null) && (obj.compareTo(curObj) < 0)) {
                ++_currentIndex;
            }
            if ((_selectedObject != null) && (obj.compareTo(_selectedObject)) < 0) {
                ++_selectedIndex;
            }

            // Marking the object as not new makes a later save of the same object update instead
            // of insert.
            obj.setNew(false);
            ++_rowCount;

            // The event carries the new last index, _rowCount - 1.
            fireDBListModelChanged(new DBListModelEvent(this, _rowCount - 1, DBListModelEvent.INSERT));
        }
        else {
            // Compared by key with an object rebuilt from the selected row, to tell whether the
            // updated record is the selected one.
            DBObject selectedObj = null;
            if (_selectedRow != null)
                selectedObj = createObjectFromRow(_selectedRow);
            Row row = obj.objAsRow();
            if ((selectedObj != null) && (obj.compareTo(selectedObj) == 0)) {
                // With a selection index, the selection and cursor point at the updated row, so a
                // read of that index returns it without stepping.
                if (_selectedIndex != -1) {
                    _selectedObject = obj;
                    _selectedRow = row;
                    _rowset.updateRow(row, false);
                    _currentRow = row;
                    _currentIndex = _selectedIndex;
                }
                else {
                    _rowset.updateRow(row, true);
                }
                fireDBListModelChanged(new DBListModelEvent(this, _selectedIndex, DBListModelEvent.UPDATE));
            }
            else {
                // For any other record, the cursor is rewound, the selection dropped and listeners
                // told to reload everything.
                _rowset.updateRow(row, false);
                reset();
                clearSelection();
                fireDBListModelChanged(new DBListModelEvent(this));
            }
        }
    }

    public void delete(DBObject obj) throws PsqlException {
        // An object never saved has no table row, so nothing is deleted and no event fires.
        if (obj.isNew()) {
            return;
        }
        _rowset.deleteRow(obj.objAsRow());
        --_rowCount;

        // When the list is now empty, the cursor goes back to its unset state.
        if (_rowCount == 0) {
            _currentIndex = -1;
            _currentRow = null;
        }
        else if (_selectedIndex == -1) {
            // With no selection the deleted row's place is unknown, so the cursor starts over.
            reset();
        }
        else if (_selectedIndex < _rowCount) {
            // Sets the index one below the selection and reads forward, so the cursor lands at the
            // deleted row's old index. For example, deleting index 2 of 5 leaves 4 rows: the index
            // becomes 1, and the read makes it 2.
            _currentIndex = _selectedIndex - 1;
            getNext();
        }
        else {
            // The deleted row was the last one, so the cursor steps back to the new last row.
            getPrevious();
        }
        // Sent before clearSelection so the event still carries the deleted row's index.
        fireDBListModelChanged(new DBListModelEvent(this, _selectedIndex, DBListModelEvent.DELETE));
        clearSelection();
    }

    public void deleteAll() throws PsqlException {
        // Resets the rowset directly and deletes each row as it is read; reset() then restarts the
        // index over the empty list.
        _rowset.reset();
        Row row = null;
        // Each read moves _currentIndex; the reset below puts the cursor back to its unset state.
        while ((row = _getNext()) != null) {
            _rowset.deleteRow(row);
        }
        _rowCount = 0;
        reset();
        clearSelection();
        fireDBListModelChanged(new DBListModelEvent(this));
    }

    // private internal methods
    private Row _getNext() throws PsqlException {
        // The only place rows are read. A successful read moves _currentIndex one step in the
        // current direction and records the row. At the end of the rowset the PsqlEOFException is
        // swallowed, null is returned and the index and row stay as they were.
        Row next = null;
        try {
            next = _rowset.getNext();
            if (_rowsetMD.getDirection() == 1) {
                ++_currentIndex;
            }
            else {
                --_currentIndex;
            }
            _currentRow = next;
        } catch (PsqlEOFException e) {
            // end of rowset: no further row
        }
        return next;
    }

    protected void reset() {
        // Puts the index just outside the end that will be read first: -1 forward, _rowCount
        // backward. The next read then gives 0 or _rowCount - 1, so callers must set the direction
        // first.
        _rowset.reset();

        if (_rowsetMD.getDirection() == 1) {
            _currentIndex = -1;
        }
        else {
            _currentIndex = _rowCount;
        }

        _currentRow = null;
    }
}
