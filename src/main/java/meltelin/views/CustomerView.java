/*
 * Edits one customer through five stacked panels: card number, name, address, phone and status. It
 * follows the customer list's selection and shows a blank customer when nothing is selected.
 * setCustomer copies a customer's fields into the panels, and getCustomer copies them all back
 * into that same object, which CustomerPanel then saves after checking isValidInput.
 */
package meltelin.views;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

import meltelin.model.Customer;
import meltelin.model.CustomerList;
import meltelin.model.DBListSelectionEvent;
import meltelin.model.DBListSelectionListener;
import meltelin.model.DBObject;
import meltelin.utils.LayoutUtils;

/**
 * Unlike CustomerInfoView, every panel here stays editable, so all fields are copied back in
 * getCustomer.
 */
class CustomerView extends JPanel {
    private CardPanel _cardPanel;
    private NamePanel _namePanel;
    private AddressPanel _addressPanel;
    private PhonePanel _phonePanel;
    private StatusPanel _statusPanel;
    
    /**
     * Used both for selection events and to create blank customers; the card panel receives the
     * same list.
     */
    private CustomerList _customers;
    
    /**
     * Customer last passed to setCustomer; getCustomer changes and returns this object rather than
     * building a new one.
     */
    private Customer _customer;
        
    public CustomerView(CustomerList customers) {
        _customers = customers;
        
        setLayout(new GridBagLayout());
        
        // layout GridBagConstraints variable
        GridBagConstraints constraints = new GridBagConstraints();
        
        _cardPanel = new CardPanel("Card Information", customers);
        LayoutUtils.constrain(constraints, this, _cardPanel, 0,0, 1,1, 
                              GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                              1.0, 0.0, 0,0,0,0);                
        add(_cardPanel);       
        
        _namePanel = new NamePanel("Name");
        LayoutUtils.constrain(constraints, this, _namePanel, 0,1, 1,1,
                              GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                              1.0, 0.0, 0,0,0,0);
        add(_namePanel);        
                
        _addressPanel = new AddressPanel("Address");
        LayoutUtils.constrain(constraints, this, _addressPanel, 0,2, 1,1,
                              GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                              1.0, 0.0, 0,0,0,0);
        add(_addressPanel);
        
        _phonePanel = new PhonePanel("Phone");
        LayoutUtils.constrain(constraints, this, _phonePanel, 0,3, 1,1,
                              GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                              1.0, 0.0, 0,0,0,0);
        add(_phonePanel);
        
        _statusPanel = new StatusPanel("Status");
        LayoutUtils.constrain(constraints, this, _statusPanel, 0,4, 1,1, 
                              GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                              1.0, 0.0, 0,0,0,0);
        add(_statusPanel);
        
        // add custom Listener
        _customers.addDBListSelectionListener(new DBListSelectionListener() {
            // Each selection change in the list replaces the whole form, including changes made by
            // CustomerPanel's actions.
            public void valueChanged(DBListSelectionEvent evt) {
                DBObject customer = evt.getSelectedObject();
                // no selection shows an empty customer
                if (customer == null) customer = _customers.createCustomer();               
                setCustomer((Customer)customer);
            }
        });
    }
        
    public void setCustomer(Customer customer) {
        // Held before any panel is filled, and it must be non-null since each line below reads
        // from it.
        _customer = customer;
        
        _cardPanel.setCardNumber(_customer.getID());        
        _namePanel.setLastName(_customer.getLastName());
        _namePanel.setFirstName(_customer.getFirstName());
        _addressPanel.setStreet1(_customer.getAddress1());
        _addressPanel.setStreet2(_customer.getAddress2());
        _addressPanel.setCity(_customer.getCity());
        _addressPanel.setState(_customer.getState());
        _addressPanel.setZip(_customer.getZip());
        _phonePanel.setHomePhone(_customer.getHomePhone());
        _phonePanel.setWorkPhone(_customer.getWorkPhone());        
        _statusPanel.setStatus(_customer.getStatus());
        _statusPanel.setClubMember(_customer.isMember());
        _statusPanel.setExpiration(_customer.getExpiration());       
    }
    
    public Customer getCustomer() {
        // setCustomer must have run first, because every field is written into the held customer
        // rather than into a new object.
        _customer.setID(_cardPanel.getCardNumber());
        _customer.setLastName(_namePanel.getLastName());
        _customer.setFirstName(_namePanel.getFirstName());
        _customer.setAddress1(_addressPanel.getStreet1());
        _customer.setAddress2(_addressPanel.getStreet2());
        _customer.setCity(_addressPanel.getCity());
        _customer.setState(_addressPanel.getState());
        _customer.setZip(_addressPanel.getZip());
        _customer.setHomePhone(_phonePanel.getHomePhone());
        _customer.setWorkPhone(_phonePanel.getWorkPhone());        
        _customer.setStatus(_statusPanel.getStatus());
        _customer.setMember(_statusPanel.isClubMember());
        _customer.setExpiration(_statusPanel.getExpiration());        
        return _customer;
    }
    
    /**
     * This methods delegates error checking to panels. If one of the panels
     * find invalid input, false is returned, to indicate that the whole
     * input (form) is not valid.
     */
    public boolean isValidInput() {        
        // Panels are checked from top to bottom, and && stops at the first failure, so later
        // panels are not checked once one fails.
        return _cardPanel.isValidInput() && _namePanel.isValidInput() &&
            _addressPanel.isValidInput() && _phonePanel.isValidInput() && 
            _statusPanel.isValidInput();                    
    }
       
} // end of class CustomerView
