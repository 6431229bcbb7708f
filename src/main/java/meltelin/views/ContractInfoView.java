/*
 * Edits one contract's number, date and clerk initials and keeps them in step with a ContractList.
 * Selection events on the list push the selected contract into the fields through setContract, or
 * a fresh one from createContract when nothing is selected. The Find button changes that
 * selection, and the navigation bar gets the same list. getContract writes the fields back into
 * the same Contract object that setContract stored, so setContract must have run before it is
 * called.
 */
package meltelin.views;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pervasive.database.PsqlException;

import meltelin.model.Contract;
import meltelin.model.ContractList;
import meltelin.model.DBListSelectionEvent;
import meltelin.model.DBListSelectionListener;
import meltelin.utils.ErrorMessage;
import meltelin.utils.Filler;
import meltelin.utils.LayoutUtils;
import meltelin.utils.NavigationBar;
import meltelin.utils.NumericOnlyDocument;

class ContractInfoView extends JPanel {
    ContractInfoView(ContractList contracts) {
        _contracts = contracts;

        this.setBorder(new TitledBorder(new EtchedBorder(), "Contract Information"));
        this.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        JLabel lbl = new JLabel("Number");
        LayoutUtils.constrain(c, this, lbl, 0, 0, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 0, 10);
        this.add(lbl);

        lbl = new JLabel("Date");
        LayoutUtils.constrain(c, this, lbl, 2, 0, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 0, 10);
        this.add(lbl);

        lbl = new JLabel("Clerk");
        LayoutUtils.constrain(c, this, lbl, 3, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 0, 5);
        this.add(lbl);

        // Only the number field restricts its input through a document. The date and clerk fields
        // use plain documents, so their content is checked only by isValidInput and getContract.
        _numberTF = new JTextField(new NumericOnlyDocument(5), "", 5);
        LayoutUtils.constrain(c, this, _numberTF, 0, 1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0,
                5, 5, 10);
        this.add(_numberTF);
        // Find contract with the requested ID
        JButton btn = new JButton("Find");
        LayoutUtils.constrain(c, this, btn, 1, 1, 1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 5, 15);
        this.add(btn);
        btn.addActionListener(new FindActionListener());

        _dateTF = new JTextField(8);
        LayoutUtils.constrain(c, this, _dateTF, 2, 1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0,
                5, 5, 10);
        this.add(_dateTF);

        _clerkTF = new JTextField(5);
        LayoutUtils.constrain(c, this, _clerkTF, 3, 1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0,
                5, 5, 5);
        this.add(_clerkTF);

        // The navigation bar receives the same ContractList that this view listens to.
        NavigationBar prevNextBar = new NavigationBar(contracts);
        LayoutUtils.constrain(c, this, prevNextBar, 4, 1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 5, 5);
        this.add(prevNextBar);

        // empty filler to stretch the panel
        Filler filler = new Filler();
        LayoutUtils.constrain(c, this, filler, 5, 0, 1,
            2, GridBagConstraints.BOTH, GridBagConstraints.WEST,
            1.0, 1.0, 0, 0, 0, 0);
        this.add(filler);


        // A null selection, as after clearSelection, shows a new contract from createContract
        // instead. So setContract never receives null from here, and _contract is then an object
        // that getContract can fill.
        _contracts.addDBListSelectionListener(new DBListSelectionListener() {
            public void valueChanged(DBListSelectionEvent evt) {
                Contract contract = (Contract) evt.getSelectedObject();
                setContract(contract != null ? contract : _contracts.createContract());
            }
        });

    }

    /**
     * Checks the clerk, then the date, then the number, and stops at the first failure with a
     * message on that field. The date must parse in the default locale's SHORT format.
     * DateFormat.parse(String) throws only when nothing parses from the start of the text, so
     * trailing characters are ignored.
     */
    public boolean isValidInput() {
        if (_clerkTF.getText().length() == 0) {
            ErrorMessage.showMessage(_clerkTF, "Missing clerk data.");
            return false;
        }
        try {
            // This will throw a ParseException if the date format is wrong
            DateFormat.getDateInstance(DateFormat.SHORT).parse(_dateTF.getText());
        }
        catch (ParseException pex) {
            ErrorMessage.showMessage(_dateTF, "Invalid date format");
            return false;
        }
        if (_numberTF.getText().length() == 0) {
            ErrorMessage.showMessage(_numberTF, "Missing contract number");
            return false;
        }
        return true;
    }

    /**
     * Keeps the contract by reference, so later writes through getContract change this same
     * object. A contract with ID 7 shows "7" in the number field. The date is formatted in the
     * SHORT style, so isValidInput can parse it back.
     */
    public void setContract(Contract contract) {
        _contract = contract;
        _numberTF.setText(String.valueOf(_contract.getID()));
        _clerkTF.setText(_contract.getEmployeeInitials());
        _dateTF.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(contract.getDate()));
    }

    /**
     * Copies the fields into the stored contract and returns that same object. The date is parsed
     * first; if it fails, a message is shown and null is returned with the ID and initials
     * untouched. parseInt throws on an empty number field, so callers check isValidInput first.
     */
    public Contract getContract() {
        try {
            // This will throw a ParseException if the date format is wrong
            _contract.setDate(DateFormat.getDateInstance(DateFormat.SHORT).parse(_dateTF.getText()));
        } catch (ParseException pex) {
            ErrorMessage.showMessage(this, "Invalid date format");
            return null;
        }
        _contract.setID(Integer.parseInt(_numberTF.getText()));
        _contract.setEmployeeInitials(_clerkTF.getText());
        return _contract;
    }

    class FindActionListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            try { // find contract
                // An empty number field makes parseInt throw; it is reported like a missing number.
                int contractID = Integer.parseInt(_numberTF.getText());
                // A null result means the ID is not in the list, and the current selection is left
                // unchanged.
                if (_contracts.findContract(contractID) == null) { // requested ID does not exist
                                // Display an error message
                    ErrorMessage.showMessage(evt, "Contract \""
                            + contractID + "\" not found." );
                    return;
                }
                // If the contract was found in the client DB list
                // get it's associated index
                int contractIndex = _contracts.getCurrentIndex();
                // Now set the newly found contract to be the current contract
                _contracts.setSelectionIndex(contractIndex);
            } catch (PsqlException e) {
                // Database errors are shown against the Find button that fired the event.
                ErrorMessage.showMessage((Component) evt.getSource(), e);
                return;
            } catch (NumberFormatException e) {
                ErrorMessage.showMessage(_numberTF, "Missing contract number");
            }
        }
    }

    // Input controls
    private JTextField _numberTF;
    private JTextField _dateTF;
    private JTextField _clerkTF;

    private ContractList _contracts;
    private Contract _contract;
}
