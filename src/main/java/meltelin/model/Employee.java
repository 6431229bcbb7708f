/*
 * Holds one Employees row as ten fields in column order 0 to 9: initials, SSN, last and first
 * name, two address lines, city, state, zip and status. EmployeeList creates these in three ways.
 * An empty one is new and has default city and state. One read from a row keeps that row. One with
 * only initials serves as a search key. compareTo orders by initials, which is the order
 * findElement's walk depends on. objAsRow writes the fields back into a row for save and delete.
 */
package meltelin.model;

import pervasive.database.PsqlException;
import pervasive.database.PsqlNullValueException;
import pervasive.database.Row;

public class Employee extends DBObject {
    // fields
    private String _initials;
    private String _SSN;
    private String _lastName;
    private String _firstName;
    private String _address1;
    private String _address2;
    /**
     * These defaults apply only to empty objects. Objects built from a row overwrite them from
     * columns 6 and 7.
     */
    private String _city = "Austin";
    private String _state = "TX";
    private String _zip;
    private int _status;

    // constructors
    Employee(EmployeeList parent) {
        super(parent);
    }

    /**
     * Reads columns by position, and the order must match objAsRow. A null in column 5 leaves
     * _address2 null. A null-value exception from any other column reaches the caller.
     */
    Employee(EmployeeList parent, Row row) {
        super(parent, row);
        _initials = row.getString(0);
        _SSN = row.getString(1);
        _lastName = row.getString(2);
        _firstName = row.getString(3);
        _address1 = row.getString(4);
        try {
            _address2 = row.getString(5);
        } catch (PsqlNullValueException pnve) {
            // optional column
        }
        _city = row.getString(6);
        _state = row.getString(7);
        _zip = row.getString(8);
        _status = row.getInt(9);
    }

    /**
     * Only the initials are set, which is enough for compareTo when used as a search key. The
     * other fields stay null.
     */
    Employee(EmployeeList parent, String initials) {
        super(parent);
        _initials = initials;
    }

    // methods
    public int compareTo(Object obj) {
        // Casts without checking, so comparing with a non-Employee throws ClassCastException. Null
        // initials on this side throw NullPointerException.
        return _initials.compareTo(((Employee) obj).getInitials());
    }

    public Row objAsRow() throws PsqlException {
        // Reuses the row the object was read from, so an update writes into that same Row. A new
        // object gets an empty row from its parent list.
        if (_row == null) {
            _row = _parent.createRow();
        }
        _row.setString(0, _initials);
        _row.setString(1, _SSN);
        _row.setString(2, _lastName);
        _row.setString(3, _firstName);
        _row.setString(4, _address1);
        _row.setString(5, _address2);
        _row.setString(6, _city);
        _row.setString(7, _state);
        _row.setString(8, _zip);
        _row.setInt(9, _status);
        return _row;
    }

    // accessors and mutators
    public String getInitials() {
        return _initials;
    }

    public void setInitials(String initials) {
        _initials = initials;
    }

    public String getSSN() {
        return _SSN;
    }

    public void setSSN(String ssn) {
        _SSN = ssn;
    }

    public String getLastName() {
        return _lastName;
    }

    public void setLastName(String lastName) {
        _lastName = lastName;
    }

    public String getFirstName() {
        return _firstName;
    }

    public void setFirstName(String firstName) {
        _firstName = firstName;
    }

    public String getAddress1() {
        return _address1;
    }

    public void setAddress1(String address1) {
        _address1 = address1;
    }

    public String getAddress2() {
        return _address2;
    }

    public void setAddress2(String address2) {
        _address2 = address2;
    }

    public String getCity() {
        return _city;
    }

    public void setCity(String city) {
        _city = city;
    }

    public String getState() {
        return _state;
    }

    public void setState(String state) {
        _state = state;
    }

    public String getZip() {
        return _zip;
    }

    public void setZip(String zip) {
        _zip = zip;
    }

    public int getStatus() {
        return _status;
    }

    public void setStatus(int status) {
        _status = status;
    }

    public String toString() {
        // Multi-line text that starts with a line break and puts one labelled field per line.
        // String concatenation shows null fields as "null".
        return "\nInitials:   " + _initials + "\n" + "SSN:        " + _SSN
                + "\n" + "Last Name:  " + _lastName + "\n" + "First Name: "
                + _firstName + "\n" + "Address1:   " + _address1 + "\n"
                + "Address2:   " + _address2 + "\n" + "City:       " + _city
                + "\n" + "State:      " + _state + "\n" + "Zip:        " + _zip
                + "\n" + "Status:     " + _status + "\n";
    }
}
