package meltelin.views;

import java.awt.Frame;

import pervasive.database.PsqlException;

/**
 * This class implements a dialog allowing the user to view and modify
 * customers in the database.  The <code>CustomersDialog</code>
 * allows you to create, save, and delete customers from the database.
 * There are also listing and navigation buttons.
 */
public class CustomersDialog extends PVideoDialog {       
            
    /**
     * Primary constructor.
     */
    public CustomersDialog(Frame owner) throws PsqlException {
        super(owner, "Customer Information", false);    
        // A PsqlException from loading the lists reaches the caller, so no dialog is built without
        // data.
        CustomerPanel customerPanel = new CustomerPanel();
        getContentPane().add("Center", customerPanel);
        // Packed after the panel is added so the window takes the panel's preferred size.
        pack();
    }
 
} // end of class CustomersDialog
