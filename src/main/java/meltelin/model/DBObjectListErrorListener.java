/*
 * Receives exceptions DBObjectList reports instead of throwing. One listener serves all lists.
 */
package meltelin.model;

public interface DBObjectListErrorListener {
    public void internalErrorOccurred(DBObjectListErrorEvent e);
}
