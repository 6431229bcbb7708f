package meltelin.model;

import pervasive.database.Database;
import pervasive.database.Index;
import pervasive.database.PsqlException;
import pervasive.database.PsqlOperationException;
import pervasive.database.Row;

public class ContractTitleList extends DBObjectList
    implements DBListSelectionListener
{
    ContractTitleList ( Database theDatabase ) throws PsqlException
    {
        super ( theDatabase, "ContDetail" );
    }

    public ContractTitle createContractTitle ( Row row )
    {
        return new ContractTitle ( this, row );
    }

    public ContractTitle createContractTitle()
    {
        return new ContractTitle ( this );
    }

    /**
     * From now on, rows show only while a contract is selected in the given list.
     */
    public void setRestrictOnSelectedContract ( ContractList contracts )
    {
        _contracts = contracts;

        _contracts.addDBListSelectionListener ( this );
    }

    public ContractTitle findContractTitle ( int titleID )
        throws PsqlException
    {
        // This replaces any restriction, including one set for a selected contract.
        setRestriction ( new Restriction ( 1, ( byte ) 1,
            String.valueOf ( titleID ) ) );

        return ( ContractTitle ) getNext();
    }

    public ContractTitle findContractTitleByIndex ( int titleID, int copyID )
        throws PsqlException
    {
        // Access path 1 stays set after this method returns, so ContractTitle.compareTo then
        // orders by title and copy.
        _rowsetMD.setAccessPath ( 1 );
        Index ind = _rowset.createIndex ( 1 );
        ind.setInt ( 0, titleID );
        ind.setInt ( 1, copyID );

        Row theRow = null;
        try
        {
            theRow = _rowset.getByIndex ( 1, ind );
        }
        catch ( PsqlOperationException e )
        {
            //Error code 4: no matching row.
            if ( e.getErrorCode() != 4 )
                throw e;
        }

        // Error code 4 gives null; any other operation error is rethrown.
        if ( theRow == null )
            return null;

        return createContractTitle ( theRow );
    }

    /**
     * The count is 0 only when restricted to a contract list that has no current selection.
     */
    public int getRowCount()
    {
        //If we don't care about whether a Contract is selected or not, just
        //return the super's value.
        if ( _contracts == null )
            return super.getRowCount();

        //If a contract is currently selected, return the super's value.
        if ( _contractSelected )
            return super.getRowCount();

        //Otherwise, return zero.
        return 0;
    }

    public Contract getContract()
    {
        return _contract;
    }

    public void valueChanged ( DBListSelectionEvent e )
    {
        // Selection events from any list other than the linked contracts are ignored.
        if ( e.getSource() != _contracts )
            return;

        DBObject o = e.getSelectedObject();
        if ( o == null )
        {
            _contractSelected = false;

            //Since we are returning 0 from getRowCount when we have no
            //selection on the Contracts list, listeners need to be told
            //that the list has changed.
            fireDBListModelChanged ( new DBListModelEvent ( this ) );
            return;
        }

        // _contract is left unchanged when the selection clears, so getContract still returns the
        // last contract that was selected.
        _contractSelected = true;
        _contract = ( Contract ) o;

        // This restricts the rows to the selected contract's ID.
        setRestriction ( new Restriction ( 0, ( byte ) 1,
            String.valueOf ( _contract.getID() ) ) );
    }

    protected DBObject createObjectFromRow ( Row theRow )
    {
        return createContractTitle ( theRow );
    }

    private boolean _contractSelected = false;
    private Contract _contract;
    private ContractList _contracts;
}
