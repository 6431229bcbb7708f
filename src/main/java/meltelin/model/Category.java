/*
 * Category holds one record with a short ID in column 0 and a description in column 1. The row
 * constructor reads both, and objAsRow writes them back into the Row it holds, asking the parent
 * list for one only when none is held. compareTo orders by ID, which is what
 * CategoryList.findCategory relies on when it searches with an ID-only probe.
 */
package meltelin.model;

import pervasive.database.PsqlException;
import pervasive.database.Row;

public class Category extends DBObject
{
    Category ( CategoryList list )
    {
        super ( list );
    }

    Category ( CategoryList list, Row theRow )
    {
        super ( list, theRow );

        _ID = theRow.getShort ( 0 );
        _description = theRow.getString ( 1 );
    }

    public Category ( CategoryList list, int id )
    {
        super ( list );

        _ID = id;
    }

    public int compareTo ( Object o )
    {
        // A zero ID returns 1 without looking at o, so such an object sorts after all others; IDs
        // 5 and 7 give -1.
        if ( _ID == 0 )
            return 1;
        int thatID = ( ( Category ) o ).getID();
        if ( _ID == thatID )
            return 0;
        if ( _ID < thatID )
            return -1;
        else
            return 1;
    }

    public Row objAsRow() throws PsqlException
    {
        if ( _row == null )
            _row = _parent.createRow();

        // The cast keeps only the low 16 bits, so an ID of 40000 is stored as -25536.
        _row.setShort ( 0, ( short ) _ID );
        _row.setString ( 1, _description );

        return _row;
    }

    public int getID()
    {
        return _ID;
    }

    public void setID ( int id )
    {
        _ID = id;
    }

    public String getDescription()
    {
        return _description;
    }

    public void setDescription ( String description )
    {
        _description = description;
    }

    public String toString()
    {
        return new StringBuilder()
            .append ( "\nID: " ).append ( _ID ).append ( "\n" )
            .append ( "Description: " ).append ( _description )
            .append ( "\n" )
            .toString();
    }

    private int _ID;
    private String _description;
}
