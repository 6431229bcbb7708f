/*
 * Opens a non-modal window titled "Employee Information" holding a single EmployeePanel, sized by
 * pack to its preferred size.
 */
package meltelin.views;

import java.awt.Frame;

import pervasive.database.PsqlException;

public class EmployeesDialog extends PVideoDialog {

    public EmployeesDialog(Frame parent) throws PsqlException {
        super(parent, "Employee Information", false);

        EmployeePanel employeePanel = new EmployeePanel();
   
        getContentPane().add("Center", employeePanel);

        pack();
    }
}
