/*
 * ContractList binds the "Contracts" table and builds Contract objects from its rows. findContract
 * searches with an ID-only probe, while findContractWithCustomer reads directly through the
 * CCustomer_ID index.
 */
package meltelin.model;

import pervasive.database.Database;
import pervasive.database.Index;
import pervasive.database.PsqlException;
import pervasive.database.PsqlOperationException;
import pervasive.database.Row;

public class ContractList extends DBObjectList
{
    ContractList ( Database theDatabase ) throws PsqlException
    {
        super ( theDatabase, "Contracts" );
    }

    public Contract createContract ( Row row )
    {
        return new Contract ( this, row );
    }

    public Contract createContract()
    {
        return new Contract ( this );
    }

    public Contract createContract ( int id )
    {
        return new Contract ( this, id );
    }

    public Contract findContract ( int id ) throws PsqlException
    {
        return ( Contract ) findElement ( new Contract ( this, id ) );
    }

    public Contract findContractWithCustomer ( int customerID )
        throws PsqlException
    {
        // The access path is switched to CCustomer_ID and never restored, so it remains set after
        // this method returns.
        _rowsetMD.setAccessPath ( "CCustomer_ID" );
        Index ind = _rowset.createIndex ( "CCustomer_ID" );
        ind.setInt ( "CustomerID", customerID );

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

        // Only one row is fetched, so when several contracts share the customer ID just that one
        // is returned. A null row, left behind by error code 4, means no contract and yields null.
        if ( theRow == null )
            return null;

        return createContract ( theRow );
    }

    protected DBObject createObjectFromRow ( Row theRow )
    {
        return createContract ( theRow );
    }
}
