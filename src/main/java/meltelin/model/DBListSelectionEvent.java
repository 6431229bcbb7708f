/*
 * Carries the selection a DBObjectList reports to its selection listeners: the selected object,
 * its row and its list position. When the selection is cleared, the object and row are null and
 * the index is -1.
 */
package meltelin.model;

import java.util.EventObject;

import pervasive.database.Row;

public class DBListSelectionEvent extends EventObject {
    // fields
    private DBObject _selectedObject;
    private Row _selectedRow;
    private int _selectedRowIndex;

    // constructors
    public DBListSelectionEvent(Object source, DBObject selectedObject, Row selectedRow,
            int selectedRowIndex) {
        super(source);
        _selectedObject = selectedObject;
        _selectedRow = selectedRow;
        _selectedRowIndex = selectedRowIndex;
    }

    // methods
    public DBObject getSelectedObject() {
        return _selectedObject;
    }

    public Row getSelectedRow() {
        return _selectedRow;
    }

    public int getSelectedRowIndex() {
        return _selectedRowIndex;
    }
}
