package meltelin.model;

import pervasive.database.Database;
import pervasive.database.Index;
import pervasive.database.PsqlException;
import pervasive.database.PsqlOperationException;
import pervasive.database.Row;

/**
 * Customer rows from the "Customers" table, wrapped as Customer objects. Lookups by customer ID go
 * through either the list's ordered walk or a direct index read.
 */
public class CustomerList extends DBObjectList {
    // constructor
    CustomerList(Database db) throws PsqlException {
        super(db, "Customers");
    }

    // object methods
    public Customer createCustomer(Row row) {
        return new Customer(this, row);
    }

    public Customer createCustomer() {
        return new Customer(this);
    }

    public Customer createCustomer(int customerID) {
        return new Customer(this, customerID);
    }

    /**
     * Walks the rowset from the current position in compareTo order. The cursor is left on the
     * last row read.
     */
    public Customer findCustomer(int customerID) throws PsqlException {
        return (Customer) findElement(createCustomer(customerID));
    }

    /**
     * Reads through the rowset directly, so the list's current index and current row keep their
     * previous values.
     */
    public Customer findCustomerByIndex(int customerID) throws PsqlException {
        // set index retrieval mode
        _rowsetMD.setAccessPath(0);
        Index searchKey = _rowset.createIndex(0);
        searchKey.setInt(0, customerID);
        Row row = null;
        try {
            // operation 1: get equal
            row = _rowset.getByIndex(1, searchKey);
        } catch (PsqlOperationException poe) {
            // error code 4: key not found
            if (poe.getErrorCode() != 4) {
                throw poe;
            }
        }
        return row == null ? null : createCustomer(row);
    }

    // conversion methods
    protected DBObject createObjectFromRow(Row row) {
        return createCustomer(row);
    }
}
