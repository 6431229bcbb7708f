/*
 * Builds the customer editing screen from four parts: a listing of the shared customer list, a
 * CustomerView form, a navigation bar and a row of five action buttons, all driven by the same
 * list. Buttons are told apart by their index in InfoActionArea: 0 to 4 for new, save, delete,
 * reset and close. Most actions work by changing the list's selection, so the listing and form
 * follow it through their listeners. New fills the form without touching the selection and
 * remembers the previous row in _restore_index, which Reset uses and Save clears.
 */
package meltelin.views;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import pervasive.database.PsqlException;

import meltelin.model.Contract;
import meltelin.model.ContractList;
import meltelin.model.Customer;
import meltelin.model.CustomerList;
import meltelin.model.ListTableModelAdapter;
import meltelin.model.PVideoDB;
import meltelin.utils.ErrorMessage;
import meltelin.utils.InfoActionArea;
import meltelin.utils.LayoutUtils;
import meltelin.utils.NavigationBar;

class CustomerPanel extends JPanel implements ActionListener {
    /**
     * Headings and database column names pair up by position, so heading i labels column i and
     * both arrays must keep the same order and length.
     */
    private static String[] _columnHeadings = new String[] {
        "Customer ID", "Last Name", "First Name"
    };
        
    private static String[] _columnNames = new String[] {
        "CustID", "LastName", "FirstName"
    };
    
    /**
     * Tool tips are given in button order, which must match the indices 0 to 4 handled in
     * actionPerformed.
     */
    private static final String[] _actionToolTips = {
        "Create a new customer", "Save current customer", 
        "Delete current customer", "Reset current customer to original values",
        "Close Customers Dialog"
    };
    
    private CustomerView _customerView;
    private InfoActionArea _infoActionArea;
    private CustomerList _customers;
    /**
     * A separate contract list, used only to refuse deleting a customer that a contract still
     * refers to.
     */
    private ContractList _contracts;
    /**
     * Row selected before New was pressed, or -1 when no new customer is pending.
     */
    private int _restore_index = -1;
    
    public CustomerPanel() throws PsqlException {    
        // The customer list is shared, so other views holding it see the selections and saves made
        // here.
        _customers = (CustomerList)PVideoDB.instance().getSharedDBObjectList(PVideoDB.CUSTOMER_LIST);
        _contracts = (ContractList)PVideoDB.instance().createDBObjectList(PVideoDB.CONTRACT_LIST);
        
        setLayout(new GridBagLayout());
        
        // layout GridBagConstrains variable
        GridBagConstraints constraints = new GridBagConstraints();
        
        ListTableModelAdapter listAdapter = 
            new ListTableModelAdapter(_customers, _columnHeadings, _columnNames);
        ListTableView list = new ListTableView(_customers, listAdapter, _columnHeadings, _columnNames,
                new Dimension(300, 1), "Listing");
        // The listing keeps its first width: with a viewport 1 pixel high, its first row would
        // widen it by a scroll bar and squeeze the form to its minimum size on the next layout.
        list.setPreferredSize(list.getPreferredSize());
        LayoutUtils.constrain(constraints, this, list, 0,0, 1,2,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                1.0, 1.0, 0,0,0,0);
        add(list);
        
        _customerView = new CustomerView(_customers);
        LayoutUtils.constrain(constraints, this, _customerView, 1,0, 1,1,
                GridBagConstraints.NONE, GridBagConstraints.CENTER,
                0.0, 0.0, 0,0,0,0);
        add(_customerView);
        
        NavigationBar navigationBar = new NavigationBar(_customers);
        LayoutUtils.constrain(constraints, this, navigationBar, 1,1, 1,1, 
                GridBagConstraints.NONE, GridBagConstraints.NORTH,
                0.0, 0.0, 0,0,0,0);
        add(navigationBar);
        
        _infoActionArea = new InfoActionArea();
        _infoActionArea.setToolTips(_actionToolTips);
        LayoutUtils.constrain(constraints, this, _infoActionArea, 0,2, 2,1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                1.0, 0.0, 0,0,0,0);
        add(_infoActionArea);
        _infoActionArea.addActionListener(this);
        
        // Selecting row 0 lets the form's selection listener fill it; an empty list leaves nothing
        // selected.
        if (_customers.getRowCount() > 0) {
            _customers.setSelectionIndex(0); // select the first row
        }
    }
    
    public void actionPerformed(ActionEvent evt) {
        String command = evt.getActionCommand();
        // Maps the command back to the button's position, which is the index the cases below
        // switch on.
        int buttonIndex = _infoActionArea.getButton(command);
        switch (buttonIndex) {
            case 0: { // new
                _restore_index = _customers.getSelectedIndex();
                // The blank customer goes straight to the form and is not added to the list, so
                // the listing keeps its old selection for Reset to return to.
                _customerView.setCustomer(_customers.createCustomer());
                // Delete is disabled because the form now holds a customer that is not in the
                // list.
                setDeleteAvailable(false);
                break;
            }
            case 1: { // save
                if (!_customerView.isValidInput()) return;
                Customer customer = _customerView.getCustomer();
                if (customer == null) return;
                try {
                    // After saving, the list's current position is moved onto the saved row. An ID
                    // of 0 marks a new customer, which is taken to be the last row; any other ID
                    // is looked up.
                    _customers.save(customer);
                    if (customer.getID() == 0) { // new customer
                        _customers.getLast();
                    } else {                        
                        _customers.findCustomer(customer.getID());                        
                    }
                    // Selecting the current row updates the listing and form through their
                    // listeners and ends any pending New.
                    _customers.setSelectionIndex(_customers.getCurrentIndex());
                    setDeleteAvailable(true);
                    _restore_index = -1;
                } 
                catch (PsqlException pe) {
                    ErrorMessage.showMessage(evt, pe);
                }
                break;
            }
            case 2: { // delete
                Customer customer = (Customer)_customers.getSelectedObject();
                if (customer == null) break;
                try {
                    // A customer that a contract still refers to is kept, and the message names
                    // that contract.
                    Contract contract = _contracts.findContractWithCustomer(customer.getID());
                    if (contract != null) {
                        ErrorMessage.showMessage(evt, "Cannot delete this customer.\n"
                            + "It is referenced in contract \"" + contract.getID() + "\".");
                        return;
                    }  
                    
                    // Whether the row was last is read before deleting, because the list shrinks
                    // afterwards. With rows 0 to 4, deleting row 2 reselects index 2, which now
                    // holds the old row 3; deleting row 4 selects row 3 instead.
                    boolean is_last = _customers.isSelectedLast();
                    int selectedIndex = _customers.getSelectedIndex();
                    _customers.delete(customer);
                    if (!is_last) _customers.setSelectionIndex(selectedIndex);
                    else _customers.setSelectionIndex(selectedIndex - 1);
                }
                catch (PsqlException pe) {
                    ErrorMessage.showMessage(evt, pe);
                }
                break;
            }
            case 3: { // reset
                // Reset returns to the row saved by New, or reselects the current one, so
                // CustomerView's selection listener can load that customer back over unsaved
                // edits.
                _customers.setSelectionIndex(
                        _restore_index != -1 ? _restore_index : _customers.getSelectedIndex()
                );
                _restore_index = -1;
                setDeleteAvailable(true);
                break;
            }
            case 4: { // close
                // The window is only hidden, so this panel and its list keep their state if it is
                // shown again.
                getTopLevelAncestor().setVisible(false);
                break;
            }
        }    
    }
    
    /**
     * Button 2 is Delete.
     */
    private void setDeleteAvailable(boolean v) {
        _infoActionArea.setEnabled(2, v);
    }
}
