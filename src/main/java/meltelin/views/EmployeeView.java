/*
 * Shows one employee's initials, SSN, name and address in three sub-panels and copies edits back
 * into the same Employee object. The constructor builds the panels and subscribes to the
 * EmployeeList's selection events. Each event leads to setEmployee, which fills every widget from
 * the chosen record. getEmployee writes the widget text back onto whichever Employee was set last.
 * isValidInput reports whether all three panels accept their current text.
 */
package meltelin.views;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

import meltelin.model.DBListSelectionEvent;
import meltelin.model.DBListSelectionListener;
import meltelin.model.DBObject;
import meltelin.model.Employee;
import meltelin.model.EmployeeList;
import meltelin.utils.LayoutUtils;

class EmployeeView extends JPanel {
    /**
     * Record last passed to setEmployee; getEmployee mutates and returns this same instance, so it
     * must be set before getEmployee is first called.
     */
    private Employee _employee;
    private EmployeeList _employees;

    private AddressPanel  _addressPanel;
    private NamePanel     _namePanel;
    private EmployeeIDPanel _idPanel;

    /**
     * The panels are added in the order ID, name, address, with constraint arguments that differ
     * only in the second position (0, 1, 2).
     */
    public EmployeeView(EmployeeList empList) {
        _employees = empList;

        GridBagConstraints c = new GridBagConstraints();
        setLayout(new GridBagLayout());

        _idPanel = new EmployeeIDPanel(_employees);
        LayoutUtils.constrain(c, this, _idPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.CENTER, 1.0, 0.0, 0, 0, 0, 0);
        add(_idPanel);

        _namePanel = new NamePanel("Name");
        LayoutUtils.constrain(c, this, _namePanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.CENTER, 1.0, 0.0, 0, 0, 0, 0);
        add(_namePanel);

        _addressPanel = new AddressPanel("Address");
        LayoutUtils.constrain(c, this, _addressPanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.CENTER, 1.0, 0.0, 0, 0, 0, 0);
        add(_addressPanel);

        /* when nothing is selected in the list, show a new employee
           from createEmployee, otherwise show the selected employee
        */

        _employees.addDBListSelectionListener(new DBListSelectionListener() {
            public void valueChanged(DBListSelectionEvent evt ) {
                DBObject obj = evt.getSelectedObject();

                // Because of this fallback, setEmployee is never called with null from this
                // listener, which keeps _employee non-null for getEmployee once any selection
                // event has fired.
                if( obj == null ) {
                    obj = _employees.createEmployee();
                }
                setEmployee( (Employee)obj );
            }
        } );
    }

    /**
     * Only pushes values into the widgets; the record itself is left untouched until getEmployee
     * copies the edited text back.
     */
    public void setEmployee(Employee emp) {
        _employee = emp;

        _idPanel.setInitials( emp.getInitials() );
        _idPanel.setSSN( emp.getSSN() );

        _namePanel.setLastName( emp.getLastName() );
        _namePanel.setFirstName( emp.getFirstName() );
        _addressPanel.setStreet1( emp.getAddress1() );
        _addressPanel.setStreet2( emp.getAddress2() );
        _addressPanel.setCity( emp.getCity() );
        _addressPanel.setState( emp.getState() );
        _addressPanel.setZip( emp.getZip() );
    }

    /**
     * Overwrites all nine fields of the held record with the current widget text without
     * validating it, and returns that same object rather than a new one.
     */
    public Employee getEmployee() {
        _employee.setInitials( _idPanel.getInitials() );
        _employee.setSSN( _idPanel.getSSN() );

        _employee.setLastName( _namePanel.getLastName() );
        _employee.setFirstName( _namePanel.getFirstName() );
        _employee.setAddress1( _addressPanel.getStreet1() );
        _employee.setAddress2( _addressPanel.getStreet2() );
        _employee.setCity( _addressPanel.getCity() );
        _employee.setState( _addressPanel.getState() );
        _employee.setZip( _addressPanel.getZip() );

        return _employee;
    }

    /**
     * Evaluated left to right with short-circuit &&, so once the ID panel fails, the name and
     * address panels are not checked at all.
     */
    boolean isValidInput() {
        return (_idPanel.isValidInput() && _namePanel.isValidInput() && _addressPanel.isValidInput());
    }
}
