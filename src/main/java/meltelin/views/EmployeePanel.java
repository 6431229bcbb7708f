/*
 * Builds the employee editing screen the same way CustomerPanel builds the customer one. It holds
 * a listing of the shared employee list, an EmployeeView form, a navigation bar and five action
 * buttons indexed 0 to 4 for new, save, delete, reset and close. Most actions work by changing the
 * list's selection, so the listing and form follow through their listeners. Unlike the customer
 * screen, a saved employee is always found again by initials, and delete removes the selected row
 * without looking at contracts.
 */
package meltelin.views;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import pervasive.database.PsqlException;

import meltelin.model.Employee;
import meltelin.model.EmployeeList;
import meltelin.model.ListTableModelAdapter;
import meltelin.model.PVideoDB;
import meltelin.utils.ErrorMessage;
import meltelin.utils.InfoActionArea;
import meltelin.utils.LayoutUtils;
import meltelin.utils.NavigationBar;

class EmployeePanel extends JPanel implements ActionListener {
    /**
     * Headings and column names pair up by position, so both arrays must keep the same order and
     * length.
     */
    private static String[] _columnHeadings = new String[] {
        "Initials", "Last Name", "First Name"
    };
        
    private static String[] _columnNames = new String[] {
        "Initials", "LastName", "FirstName"
    };
    
    /**
     * Given in button order, matching the indices handled in actionPerformed.
     */
    private static final String[] _actionToolTips = {
        "Create a new employee", "Save current employee", 
        "Delete current employee", "Reset current employee to original values",
        "Close Employees Dialog"
    };
    
    private EmployeeView _employeeView;
    private InfoActionArea _infoActionArea;
    private EmployeeList _employees;
    /**
     * Row selected before New, kept so Reset can go back to it; -1 means no new employee is
     * pending.
     */
    private int _restore_index = -1;
    
    public EmployeePanel() throws PsqlException {    
        _employees = (EmployeeList)PVideoDB.instance().getSharedDBObjectList(PVideoDB.EMPLOYEE_LIST);
        
        setLayout(new GridBagLayout());
        
        // layout GridBagConstrains variable
        GridBagConstraints constraints = new GridBagConstraints();
        
        ListTableModelAdapter listAdapter = 
            new ListTableModelAdapter(_employees, _columnHeadings, _columnNames);
        ListTableView list = new ListTableView(_employees, listAdapter, _columnHeadings, _columnNames,
                new Dimension(200, 1), "Listing");
        // The listing keeps its first width: with a viewport 1 pixel high, its first row would
        // widen it by a scroll bar and squeeze the form to its minimum size on the next layout.
        list.setPreferredSize(list.getPreferredSize());
        LayoutUtils.constrain(constraints, this, list, 0,0, 1,2,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                1.0, 1.0, 0,0,0,0);
        add(list);
        
        _employeeView = new EmployeeView(_employees);
        LayoutUtils.constrain(constraints, this, _employeeView, 1,0, 1,1,
                GridBagConstraints.NONE, GridBagConstraints.CENTER,
                0.0, 0.0, 0,0,0,0);
        add(_employeeView);
        
        NavigationBar navigationBar = new NavigationBar(_employees);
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
        
        // Selecting row 0 lets the form's listener fill it; an empty list leaves nothing selected.
        if (_employees.getRowCount() > 0) {
            _employees.setSelectionIndex(0); // select the first row
        }
    }
    
    public void actionPerformed(ActionEvent evt) {
        String command = evt.getActionCommand();
        int buttonIndex = _infoActionArea.getButton(command);
        switch (buttonIndex) {
            case 0: { // new
                // Remembered before the blank employee replaces the form, since the list selection
                // itself does not change.
                _restore_index = _employees.getSelectedIndex();
                _employeeView.setEmployee(_employees.createEmployee());
                // The blank employee is not in the list yet, so there is nothing to delete.
                setDeleteAvailable(false);
                break;
            }
            case 1: { // save
                // Invalid input ends the action and leaves the form as typed.
                if (!_employeeView.isValidInput()) return;
                Employee employee = _employeeView.getEmployee();
                if (employee == null) return;
                try {
                    _employees.save(employee);
                    // Initials locate the saved row whether the employee was new or already
                    // existed, so one lookup serves both cases.
                    _employees.findEmployee(employee.getInitials());
                    // select the row of the saved employee
                    _employees.setSelectionIndex(_employees.getCurrentIndex());
                    setDeleteAvailable(true);                    
                    _restore_index = -1;
                } 
                catch (PsqlException pe) {
                    ErrorMessage.showMessage(evt, pe);
                }
                break;
            }
            case 2: { // delete
                Employee employee = (Employee)_employees.getSelectedObject();
                if (employee == null) break;
                try {
                    // Read before deleting because the list shrinks. With rows 0 to 3, deleting
                    // row 1 reselects index 1, now the old row 2, while deleting row 3 selects row
                    // 2.
                    boolean is_last = _employees.isSelectedLast();
                    int selectedIndex = _employees.getSelectedIndex();
                    _employees.delete(employee);
                    if (!is_last) _employees.setSelectionIndex(selectedIndex);
                    else _employees.setSelectionIndex(selectedIndex - 1);
                }
                catch (PsqlException pe) {
                    ErrorMessage.showMessage(evt, pe);
                }
                break;
            }
            case 3: { // reset
                // Returns to the row remembered by New, or reselects the current one, so the form
                // can reload the stored values over unsaved edits.
                _employees.setSelectionIndex(
                        _restore_index != -1 ? _restore_index : _employees.getSelectedIndex()
                );
                _restore_index = -1;
                setDeleteAvailable(true);
                break;
            }
            case 4: { // close
                // Hidden rather than disposed, so the panel keeps its list and selection for the
                // next showing.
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
