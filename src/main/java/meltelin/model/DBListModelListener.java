/*
 * Callback a DBObjectList calls on each registered listener after its rows change.
 */
package meltelin.model;

public interface DBListModelListener {
    public void listChanged(DBListModelEvent e);
}
