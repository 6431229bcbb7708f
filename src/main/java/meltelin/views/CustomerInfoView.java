/*
 * Shows the customer behind the selected contract, or the selected customer, as a read-only
 * summary in which only the card number can be edited. Three sources feed setCustomer: selection
 * changes in the contract list, selection changes in the customer list, and update events from the
 * shared customer list. The update events refresh the summary when the same customer is saved
 * elsewhere. The shown customer is held in one field, and getCustomer writes the card number back
 * into it, so setCustomer must run before getCustomer.
 */
package meltelin.views;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pervasive.database.PsqlException;

import meltelin.model.Contract;
import meltelin.model.ContractList;
import meltelin.model.Customer;
import meltelin.model.CustomerList;
import meltelin.model.DBListModelEvent;
import meltelin.model.DBListModelListener;
import meltelin.model.DBListSelectionEvent;
import meltelin.model.DBListSelectionListener;
import meltelin.model.PVideoDB;
import meltelin.utils.ErrorMessage;
import meltelin.utils.LayoutUtils;

class CustomerInfoView extends JPanel {
    private CardPanel _cardPanel;
    private PhonePanel _phonePanel;
    private NamePanel _namePanel;
    private StatusPanel _statusPanel;
    
    /**
     * Supplies the current contract selection, which decides in setCustomer whether the card
     * number is editable.
     */
    private ContractList _contracts;
    private CustomerList _customers;
    /**
     * Shared list whose update events refresh this view; it stays null if fetching it failed in
     * the constructor.
     */
    private CustomerList _sharedCustomers;
    
    /**
     * The customer on display; getCustomer returns this same object after copying the card number
     * into it.
     */
    private Customer _customer;
    
    CustomerInfoView(ContractList contracts, CustomerList customers) {
        _contracts = contracts;
        _customers = customers;
        
        setBorder(new TitledBorder(new EtchedBorder(), "Customer"));
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        
        _cardPanel = new CardPanel("Card Information", _customers);
        LayoutUtils.constrain(constraints, this, _cardPanel, 0,0, 1,1, 
                              GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                              1.0, 0.0, 0,0,0,0);                
        add(_cardPanel);
                
        _namePanel = new NamePanel("Name");
        LayoutUtils.constrain(constraints, this, _namePanel, 1,0, 1,1,
                              GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                              1.0, 1.0, 0,0,0,0);
        add(_namePanel);
        // Name, phone and status are display-only here; later, only the card panel's editability
        // changes, in setCustomer.
        _namePanel.setEditable(false);
        
        _phonePanel = new PhonePanel("Phone");
        LayoutUtils.constrain(constraints, this, _phonePanel, 0,1, 2,1,
                              GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                              1.0, 0.0, 0,0,0,0);
        add(_phonePanel);
        _phonePanel.setEditable(false);
        
        _statusPanel = new StatusPanel("Status");
        LayoutUtils.constrain(constraints, this, _statusPanel, 0,2, 2,1, 
                              GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                              1.0, 0.0, 0,0,0,0);
        add(_statusPanel);
        _statusPanel.setEditable(false);
        
        // Both listeners lead into setCustomer, so whichever list changed its selection last
        // decides the customer shown.
        _contracts.addDBListSelectionListener(new ContractSelectionListener());
        _customers.addDBListSelectionListener(new CustomerSelectionListener());
        
        try {
            // Fetched after the panels are built; if fetching fails, the error is shown and the
            // constructor returns before registering the update listener, so the view then follows
            // selections only.
            _sharedCustomers = (CustomerList)PVideoDB.instance().getSharedDBObjectList(PVideoDB.CUSTOMER_LIST);
        } catch (PsqlException e) {
            ErrorMessage.showMessage(this, e);
            return;
        }
        _sharedCustomers.addDBListModelListener(new DBListModelListener() {
            public void listChanged(DBListModelEvent evt) {
                // There is nothing to refresh when no customer is shown or its ID is 0, the value
                // CustomerPanel's save treats as a new customer.
                if (_customer == null || _customer.getID() == 0) return;
                
                // refresh the shown customer when it was saved elsewhere
                if (evt.getType() == DBListModelEvent.UPDATE) {
                    // The shared list's selected object is taken as the customer just saved, and
                    // only a matching ID replaces the shown one. For example, saving customer 42
                    // refreshes the view while 42 is shown, but not while 17 is.
                    Customer savedCustomer = (Customer)_sharedCustomers.getSelectedObject();
                    if (savedCustomer.getID() == _customer.getID()) {
                        setCustomer(savedCustomer);
                    }
                }
            }
        });
    }
    
    public void setCustomer(Customer customer) {
        // Stored before the panels are filled; the argument must be non-null because every getter
        // below reads from it.
        _customer = customer;
        
        _cardPanel.setCardNumber(_customer.getID());        
        _phonePanel.setHomePhone(_customer.getHomePhone());
        _phonePanel.setWorkPhone(_customer.getWorkPhone());
        _namePanel.setFirstName(_customer.getFirstName());
        _namePanel.setLastName(_customer.getLastName());         
        _statusPanel.setStatus(_customer.getStatus());
        _statusPanel.setClubMember(_customer.isMember());
        _statusPanel.setExpiration(_customer.getExpiration()); 
        
        // the card number is editable only while no contract is selected
        _cardPanel.setEditable(_contracts.getSelectedObject() == null);      
    }

    /**
     * Only the card number is checked, since it is the one field this view lets the user change.
     */
    public boolean isValidInput() {
        return _cardPanel.isValidInput();
    }

    public Customer getCustomer() {
        // The card number becomes the ID of the held customer, changing that object in place; the
        // other fields are returned as they were last loaded.
        _customer.setID(_cardPanel.getCardNumber());
        return _customer;
    }

    /**
     * Keeps the summary in step with the chosen contract by looking up the contract's customer ID.
     */
    class ContractSelectionListener implements DBListSelectionListener {
        public void valueChanged(DBListSelectionEvent evt) {            
            Contract contract = (Contract)evt.getSelectedObject();
            if (contract == null) {
                // With no contract selected, a fresh customer is shown, and setCustomer leaves its
                // card number editable so one can be typed.
                setCustomer(_customers.createCustomer());
                return;
            }
            else {
                try {
                    Customer customer = _customers.findCustomer(contract.getCustomerID());
                    // An unknown ID leaves the previously shown customer in place, and the message
                    // reports that ID.
                    if (customer == null) {
                        ErrorMessage.showMessage(CustomerInfoView.this, 
                            "Customer \"" + contract.getCustomerID() + "\" not found.");
                        return;
                    }
                    else {
                        setCustomer(customer);
                    }
                } catch (PsqlException e) {
                    ErrorMessage.showMessage(CustomerInfoView.this, e);
                }
            }      
        }
    }
    
    /**
     * A cleared customer selection is ignored, so the last customer shown stays on screen.
     */
    class CustomerSelectionListener implements DBListSelectionListener {
        public void valueChanged(DBListSelectionEvent evt) {            
            Customer customer = (Customer)evt.getSelectedObject();
            if (customer != null) {
                setCustomer(customer);
            }
        }
    }
}
