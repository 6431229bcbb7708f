/*
 * Customer holds one customer record spread over thirteen columns. These run from the ID at 0
 * through name, address, phones and status to a one-byte member flag at 11 and an expiration date
 * at 12. The row constructor reads them, objAsRow writes the same positions back into a Row
 * fetched from the parent list only when none is held, and compareTo orders customers by ID.
 * Fields of a customer built without a row start from defaults that the row constructor
 * overwrites.
 */
package meltelin.model;

import java.util.Date;

import pervasive.database.PsqlException;
import pervasive.database.PsqlNullValueException;
import pervasive.database.Row;

public class Customer extends DBObject
{
    Customer ( CustomerList list )
    {
        super ( list );
    }

    /**
     * A PsqlNullValueException from getString is caught and turned into a null result, so the
     * caller gets null for that column instead of an exception.
     */
    public String getNullableString ( Row theRow, int position )
    {
        String aString = null;

        try
        {
            aString = theRow.getString ( position );
        }
        catch ( PsqlNullValueException e )
        {
            aString = null;
        }

        return aString;
    }

    Customer ( CustomerList list, Row theRow )
    {
        super ( list,theRow );

        _ID = theRow.getInt ( 0 );
        _lastName = theRow.getString ( 1 );
        _firstName = theRow.getString ( 2 );
        _address1 = theRow.getString ( 3 );
        _address2 = getNullableString ( theRow, 4 );
        _city = theRow.getString ( 5 );
        _state = theRow.getString ( 6 );
        _zip = theRow.getString ( 7 );
        _homePhone = theRow.getString ( 8 );
        _workPhone = getNullableString ( theRow, 9 );
        _status = theRow.getInt ( 10 );
        // Only the first byte is checked. Java bytes are signed, so 1 gives true, while 0 and any
        // byte from 0x80 upward give false.
        _member = theRow.getBytes ( 11 )[0] > 0;
        _expiration = theRow.getDate ( 12 );
    }

    Customer ( CustomerList list, int id )
    {
        super ( list );

        _ID = id;
    }

    public Row objAsRow() throws PsqlException
    {
        if ( _row == null )
            _row = _parent.createRow();

        _row.setInt ( 0, _ID );
        _row.setString ( 1, _lastName );
        _row.setString ( 2, _firstName );
        _row.setString ( 3, _address1 );
        _row.setString ( 4, _address2 );
        _row.setString ( 5, _city );
        _row.setString ( 6, _state );
        _row.setString ( 7, _zip );
        _row.setString ( 8, _homePhone );
        _row.setString ( 9, _workPhone );
        _row.setInt ( 10, _status );

        // The member flag is stored as a single byte, 1 for true and 0 for false, which the row
        // constructor reads back as the same boolean.
        byte aByte[] = new byte[1];
        if ( _member )
            aByte[0] = 1;
        else
            aByte[0] = 0;
        _row.setBytes ( 11, aByte );
        _row.setDate ( 12, _expiration );

        return _row;
    }

    public int compareTo ( Object o )
    {
        // A zero ID returns 1 without reading o, placing such a customer after all others; IDs 4
        // and 10 give -1.
        if ( _ID == 0 )
            return 1;

        int id = ( ( Customer ) o ).getID();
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

    public void setID ( int customerID )
    {
        _ID = customerID;
    }

    public String getLastName()
    {
        return _lastName;
    }

    public void setLastName ( String lastName )
    {
        _lastName = lastName;
    }

    public String getFirstName()
    {
        return _firstName;
    }

    public void setFirstName ( String firstName )
    {
        _firstName = firstName;
    }

    public String getAddress1()
    {
        return _address1;
    }

    public void setAddress1 ( String address1 )
    {
        _address1 = address1;
    }

    public String getAddress2()
    {
        return _address2;
    }

    public void setAddress2 ( String address2 )
    {
        _address2 = address2;
    }

    public String getCity()
    {
        return _city;
    }

    public void setCity ( String city )
    {
        _city = city;
    }

    public String getState()
    {
        return _state;
    }

    public void setState ( String state )
    {
        _state = state;
    }

    public String getZip()
    {
        return _zip;
    }

    public void setZip ( String zip )
    {
        _zip = zip;
    }

    public String getHomePhone()
    {
        return _homePhone;
    }

    public void setHomePhone ( String homePhone )
    {
        _homePhone = homePhone;
    }

    public String getWorkPhone()
    {
        return _workPhone;
    }

    public void setWorkPhone ( String workPhone )
    {
        _workPhone = workPhone;
    }

    public int getStatus()
    {
        return _status;
    }

    public void setStatus ( int status )
    {
        _status = status;
    }

    public boolean isMember()
    {
        return _member;
    }

    public void setMember ( boolean member )
    {
        _member = member;
    }

    public Date getExpiration()
    {
        return _expiration;
    }

    public void setExpiration ( Date expiration )
    {
        _expiration = expiration;
    }

    public String toString()
    {
        return new StringBuilder()
            .append ( "\nID:         " ).append ( _ID ).append ( "\n" )
            .append ( "Last Name:  " ).append ( _lastName ).append ( "\n" )
            .append ( "First Name: " ).append ( _firstName ).append ( "\n" )
            .append ( "Address1:   " ).append ( _address1 ).append ( "\n" )
            .append ( "Address2:   " ).append ( _address2 ).append ( "\n" )
            .append ( "City:       " ).append ( _city ).append ( "\n" )
            .append ( "State:      " ).append ( _state ).append ( "\n" )
            .append ( "Zip:        " ).append ( _zip ).append ( "\n" )
            .append ( "Home Phone: " ).append ( _homePhone ).append ( "\n" )
            .append ( "Work Phone: " ).append ( _workPhone ).append ( "\n" )
            .append ( "Status:     " ).append ( _status ).append ( "\n" )
            .append ( "Member:     " ).append ( _member ).append ( "\n" )
            .append ( "Expiration: " ).append ( _expiration ).append ( "\n" )
            .toString();
    }

    private int _ID;
    private String _lastName;
    private String _firstName;
    private String _address1;
    private String _address2;
    /**
     * The city and state defaults, and the member flag below, matter only for customers created
     * without a row, since the row constructor assigns every field.
     */
    private String _city = "Austin";
    private String _state = "TX";
    private String _zip;
    private String _homePhone;
    private String _workPhone;
    private int _status;
    private boolean _member = true;
    /**
     * This stays null until it is set or read from a row, and toString then prints "null".
     */
    private Date _expiration;
}
