/*
 * Provides a card-number field and a Find button that look up a customer in a CustomerList.
 * Pressing Find validates the field and parses it as an int. When the list finds that customer,
 * the list's selection index is set to its current index, so the result shows up as a change of
 * selection in the list rather than in this panel.
 */
package meltelin.views;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import meltelin.model.CustomerList;
import meltelin.utils.ErrorMessage;
import meltelin.utils.Filler;
import meltelin.utils.LayoutUtils;
import meltelin.utils.NumericOnlyDocument;

public class CardPanel extends JPanel implements ActionListener {
    public CardPanel(String msg, CustomerList customerList) {
        // customerList may be null, and actionPerformed then ignores Find presses.
        _customers = customerList;
        setBorder(new TitledBorder(new EtchedBorder(), msg));
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        JLabel lbl_card = new JLabel("Card No.");
        LayoutUtils.constrain(c, this, lbl_card, 0, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 5,
                5, 0, 10);
        this.add(lbl_card);

        _cardTF = new JTextField(new NumericOnlyDocument(4), "", 3);
        LayoutUtils.constrain(c, this, _cardTF, 0, 1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0,
                5, 5, 10);
        this.add(_cardTF);

        _findBtn = new JButton("Find");
        LayoutUtils.constrain(c, this, _findBtn, 1, 1,
                1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 5, 10);
        this.add(_findBtn);
        // The panel itself handles the button's action, in actionPerformed.
        _findBtn.addActionListener(this);

        // empty filler to stretch the panel to take unused space at
        // the right in case the container panel is wider than this one
        Filler filler = new Filler();
        LayoutUtils.constrain(c, this, filler, 2, 0, 1,
                2, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
        this.add(filler);

    }

    public boolean isValidInput() {
        if (_cardTF.getText().length() == 0) {
            ErrorMessage.showMessage(_cardTF, "Missing card number.");
            return false;
        }
        return true;
    }

    /**
     * Switches the field and the Find button together, so a read-only panel cannot start a lookup.
     */
    public void setEditable(boolean bEditable) {
        _cardTF.setEditable(bEditable);
        _findBtn.setEnabled(bEditable);
    }

    public void setCardNumber(int id) {
        _cardTF.setText(String.valueOf(id));
    }

    /**
     * Integer.parseInt throws NumberFormatException on empty text, so call this only after
     * isValidInput succeeds; the text "42" returns 42.
     */
    public int getCardNumber() {
        return Integer.parseInt(_cardTF.getText());
    }

    public void actionPerformed(ActionEvent evt) {
        if (_customers == null)
            return;
        // validate user input
        if (!isValidInput()) {
            return;
        }

        // get the requested customer ID
        int customerID = getCardNumber();

        try { // find the customer
            // A null result means there is no such customer, and the selection stays as it was.
            // Otherwise the list's current index after the lookup becomes its selection index.
            if (_customers.findCustomer(customerID) == null) { // the customer does not exist
                ErrorMessage.showMessage(evt, "Customer ID \"" + customerID
                        + "\" not found.");
                return;
            }
            // the customer is found in the client DB list,
            // display its information (in edit mode)
            _customers.setSelectionIndex(_customers.getCurrentIndex());
        } catch (Exception e) {
            // Errors from the lookup or the selection are shown rather than rethrown.
            ErrorMessage.showMessage(evt, e);
        }
    }

    private JTextField _cardTF;
    private JButton _findBtn;

    private CustomerList _customers;
}
