/*
 * Shows a ContractView in the dialog's center and sizes the dialog with pack(); a PsqlException
 * from building the view reaches the caller.
 */
package meltelin.views;

import java.awt.Frame;

import pervasive.database.PsqlException;

public class ContractsDialog extends PVideoDialog {
    public ContractsDialog(Frame parent) throws PsqlException {
        super(parent, "Rental Contracts", false);
        ContractView cp = new ContractView();
        this.getContentPane().add("Center", cp);
        pack();
    }
}
