/*
 * ContractTitle holds one contract line: contract ID, title ID and copy ID in columns 0 to 2. Rows
 * are read in the constructor and written back by objAsRow into a Row that is fetched lazily and
 * then reused. Its ordering depends on the parent list's current access path, which
 * ContractTitleList.findContractTitleByIndex sets to 1.
 */
package meltelin.model;

import pervasive.database.PsqlException;
import pervasive.database.Row;

public class ContractTitle extends DBObject
{
    ContractTitle ( ContractTitleList list )
    {
        super ( list );
    }

    ContractTitle ( ContractTitleList list, Row theRow )
    {
        super ( list, theRow );

        _contractID = theRow.getInt ( 0 );
        _titleID = theRow.getInt ( 1 );
        _copyID = theRow.getInt ( 2 );
    }

    public Row objAsRow() throws PsqlException
    {
        if ( _row == null )
            _row = _parent.createRow();

        _row.setInt ( 0, _contractID );
        _row.setInt ( 1, _titleID );
        _row.setInt ( 2, _copyID );

        return _row;
    }

    public int compareTo ( Object o )
    {
        int result = 0;
        ContractTitle ct = ( ContractTitle ) o;
        // The access path is read again on every call, so the same two objects can compare
        // differently once the path changes.
        int accessPath = _parent.getRowSetMetaData().getAccessPath();

        if ( accessPath == 0 )
        {
            int thatID = ct.getContractID();
            if ( _contractID < thatID )
                result = -1;
            else if ( _contractID > thatID )
                result = 1;
        }
        else if ( accessPath == 1 )
        {
            int thatTitleID = ct.getTitleID();
            int thatCopyID = ct.getCopyID();

            // Title ID decides first and copy ID only breaks ties: title 3 copy 2 against title 3
            // copy 5 gives -1.
            if ( _titleID < thatTitleID )
                result = -1;
            else if ( _titleID > thatTitleID )
                result = 1;
            else
            {
                if ( _copyID < thatCopyID )
                    result = -1;
                else if ( _copyID > thatCopyID )
                    result = 1;
            }
        }

        // Any access path other than 0 or 1 leaves result at 0, so every pair compares as equal.
        return result;
    }

    public int getContractID()
    {
        return _contractID;
    }

    public void setContractID ( int id )
    {
        _contractID = id;
    }

    public int getTitleID()
    {
        return _titleID;
    }

    public void setTitleID ( int id )
    {
        _titleID = id;
    }

    public int getCopyID()
    {
        return _copyID;
    }

    public void setCopyID ( int id )
    {
        _copyID = id;
    }

    public String toString()
    {
        return new StringBuilder()
            .append ( "\nContract ID: " ).append ( _contractID )
            .append ( "\n" )
            .append ( "Title ID:    " ).append ( _titleID ).append ( "\n" )
            .append ( "Copy ID:     " ).append ( _copyID ).append ( "\n" )
            .toString();
    }

    private int _contractID;
    private int _titleID;
    private int _copyID;
}
