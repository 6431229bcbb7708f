/*
 * Contract holds one rental contract as four columns in this order: ID, customer ID, date and
 * employee initials. The row constructor reads them, objAsRow writes them back into a Row fetched
 * from the parent list only when none is held yet, and compareTo orders contracts by ID.
 */
package meltelin.model;

import java.util.Date;

import pervasive.database.PsqlException;
import pervasive.database.Row;

public class Contract extends DBObject
{
    Contract ( ContractList list )
    {
        super ( list );
    }

    Contract ( ContractList list, Row theRow )
    {
        super ( list, theRow );

        _ID = theRow.getInt ( 0 );
        _customerID = theRow.getInt ( 1 );
        _date = theRow.getDate ( 2 );
        _employeeInitials = theRow.getString ( 3 );
    }

    Contract ( ContractList list, int id )
    {
        super ( list );

        _ID = id;
    }

    /**
     * The same Row is reused on later calls, so each call overwrites all four columns with the
     * current field values.
     */
    public Row objAsRow() throws PsqlException
    {
        if ( _row == null )
            _row = _parent.createRow();

        _row.setInt ( 0, _ID );
        _row.setInt ( 1, _customerID );
        _row.setDate ( 2, _date );
        _row.setString ( 3, _employeeInitials );

        return _row;
    }

    public int compareTo ( Object o )
    {
        // A zero ID yields 1 regardless of o; otherwise IDs 12 and 9 give 1.
        if ( _ID == 0 )
            return 1;
        int id = ( ( Contract ) o ).getID();
        if ( _ID == id )
            return 0;
        if ( _ID < id )
            return -1;
        else
            return 1;
    }

    public int getID()
    {
        return _ID;
    }

    public void setID ( int theID )
    {
        _ID = theID;
    }

    public int getCustomerID()
    {
        return _customerID;
    }

    public void setCustomerID ( int customerID )
    {
        _customerID = customerID;
    }

    public Date getDate()
    {
        return _date;
    }

    public void setDate ( Date date )
    {
        _date = date;
    }

    public String getEmployeeInitials()
    {
        return _employeeInitials;
    }

    public void setEmployeeInitials ( String initials )
    {
        _employeeInitials = initials;
    }

    public String toString()
    {
        return new StringBuilder()
            .append ( "\nContract ID:       " ).append ( _ID ).append ( "\n" )
            .append ( "Customer ID:       " ).append ( _customerID )
            .append ( "\n" )
            .append ( "Contract Date:     " ).append ( _date )
            .append ( "\n" )
            .append ( "Employee Initials: " ).append ( _employeeInitials )
            .append ( "\n" )
            .toString();
    }

    private int _ID;
    private int _customerID;
    /**
     * A contract built without a row starts with its creation time as its date; the row
     * constructor replaces it.
     */
    private Date _date = new Date();
    private String _employeeInitials;
}
