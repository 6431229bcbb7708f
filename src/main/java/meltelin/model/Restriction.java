/*
 * Filter passed to DBObjectList.setRestriction: a column number, an operator code and a value to
 * compare against that column.
 */
package meltelin.model;

public class Restriction {
    // fields
    public int columnNumber;
    public byte operator;
    public String value;

    // constructors
    public Restriction(int columnNumber, byte operator, String value) {
        this.columnNumber = columnNumber;
        this.operator = operator;
        this.value = value;
    }
}
