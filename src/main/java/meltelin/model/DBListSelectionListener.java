/*
 * Callback a DBObjectList calls on each listener whenever its selection is set.
 */
package meltelin.model;

public interface DBListSelectionListener {
    public void valueChanged(DBListSelectionEvent e);
}
