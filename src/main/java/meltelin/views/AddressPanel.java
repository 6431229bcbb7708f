/*
 * Builds a bordered address form with two street fields, a city, a state and a ZIP field, placed
 * on a GridBagLayout through LayoutUtils, plus a filler that takes up any extra width. Callers
 * fill the form through the setters, read it back through the getters, and call isValidInput
 * before using the values. The panel keeps no state beyond its five text fields.
 */
package meltelin.views;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import meltelin.utils.ErrorMessage;
import meltelin.utils.Filler;
import meltelin.utils.LayoutUtils;
import meltelin.utils.LetterOnlyDocument;
import meltelin.utils.MaxLengthDocument;

public class AddressPanel extends JPanel {
    /**
     * The title goes on the etched border. One GridBagConstraints object is passed to every
     * constrain call. The single lbl_street variable is reused for all five labels, and each label
     * is added right after it is constrained.
     */
    public AddressPanel(String title) {
        setBorder(new TitledBorder(new EtchedBorder(), title));
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        JLabel lbl_street = new JLabel("Street");
        LayoutUtils.constrain(c, this, lbl_street, 0, 0,
                1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 2, 5);
        this.add(lbl_street);
        lbl_street = new JLabel("City");
        LayoutUtils.constrain(c, this, lbl_street, 1,
                0, 1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 2, 5);
        this.add(lbl_street);
        // The third constructor argument is the visible width in columns, not an input limit. What
        // text the field accepts is decided by the document object passed first.
        _street1TF = new JTextField(new MaxLengthDocument(36), "", 20);
        LayoutUtils.constrain(c, this, _street1TF, 0,
                1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0,
                5, 3, 5);
        this.add(_street1TF);

        // City and state take a LetterOnlyDocument instead, so that document governs their
        // accepted input; 10 and 2 are only display widths.
        _cityTF = new JTextField(new LetterOnlyDocument(24), "", 10);
        LayoutUtils.constrain(c, this, _cityTF,
                1, 1, 2, 1,
                GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0,
                0, 3, 5);
        this.add(_cityTF);

        lbl_street = new JLabel("Street (2)");
        LayoutUtils.constrain(c, this, lbl_street, 0,
                2, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0,
                5, 2, 5);
        this.add(lbl_street);
        lbl_street = new JLabel("State");
        LayoutUtils.constrain(c, this, lbl_street, 1,
                2, 1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 2, 5);
        this.add(lbl_street);
        lbl_street = new JLabel("ZIP Code");
        LayoutUtils.constrain(c, this, lbl_street, 2,
                2, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0,
                0, 2, 5);
        this.add(lbl_street);

        _street2TF = new JTextField(new MaxLengthDocument(36), "", 20);
        LayoutUtils.constrain(c, this, _street2TF, 0,
                3, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0,
                0, 3, 5);
        this.add(_street2TF);

        _stateTF = new JTextField(new LetterOnlyDocument(2), "", 2);
        LayoutUtils.constrain(c, this, _stateTF,
                1, 3, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0,
                0, 3, 5);
        this.add(_stateTF);
        // The field displays 5 columns while its document is built with 10. The column count never
        // caps what can be typed.
        _zipTF = new JTextField(new MaxLengthDocument(10), "", 5);
        LayoutUtils.constrain(c, this, _zipTF,
                2, 3,
                1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 3, 5);
        this.add(_zipTF);

        // empty filler to stretch the panel to take unused space at
        // the right in case the container panel is wider than this one
        Filler filler = new Filler();
        LayoutUtils.constrain(c, this, filler, 3, 0, 1, 4,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0,
                1.0, 0, 0, 0, 0);
        this.add(filler);

    }

    /**
     * Checks the required fields in the order street 1, city, state, ZIP, and stops at the first
     * empty one. It shows a message anchored to that field and returns false. Street 2 is
     * optional. Only zero length counts as missing, so a field holding only spaces passes.
     */
    public boolean isValidInput() {
        if (_street1TF.getText().length() == 0) {
            ErrorMessage.showMessage(_street1TF, "Missing street data.");
            return false;
        }
        if (_cityTF.getText().length() == 0) {
            ErrorMessage.showMessage(_cityTF, "Missing city data.");
            return false;
        }
        if (_stateTF.getText().length() == 0) {
            ErrorMessage.showMessage(_stateTF, "Missing state data.");
            return false;
        }
        if (_zipTF.getText().length() == 0) {
            ErrorMessage.showMessage(_zipTF, "Missing ZIP code data.");
            return false;
        }

        return true;
    }

    /**
     * The setters and getters pass text straight to and from the fields with no trimming or
     * checking; isValidInput is the only check on the required fields.
     */
    public void setStreet1(String street) {
        _street1TF.setText(street);
    }

    public String getStreet1() {
        return _street1TF.getText();
    }

    public void setStreet2(String street) {
        _street2TF.setText(street);
    }

    public String getStreet2() {
        return _street2TF.getText();
    }

    public void setCity(String city) {
        _cityTF.setText(city);
    }

    public String getCity() {
        return _cityTF.getText();
    }

    public void setState(String state) {
        _stateTF.setText(state);
    }

    public String getState() {
        return _stateTF.getText();
    }

    public void setZip(String zip) {
        _zipTF.setText(zip);
    }

    public String getZip() {
        return _zipTF.getText();
    }

    private JTextField _street1TF;
    private JTextField _street2TF;
    private JTextField _cityTF;
    private JTextField _stateTF;
    private JTextField _zipTF;
}
