/*
 * Collects a user name in a text field and a password in a password field, preceded by a two-line
 * prompt. isValidInput requires both to be non-empty before callers read them through the getters.
 */
package meltelin.views;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import meltelin.utils.ErrorMessage;
import meltelin.utils.LayoutUtils;

class PasswordPanel extends JPanel {
    private static final String promptStr = "Enter your user name and password";
    private static final String promptStr2 = "for this server.";

    private JTextField _username;
    private JPasswordField _password;

    PasswordPanel() {
        // EmptyBorder insets are top, left, bottom, right, so the content gets 15 pixels of space
        // at the top, bottom and right and 20 on the left.
        setBorder(new EmptyBorder(15, 20, 15, 15));
        setLayout(new GridBagLayout());

        GridBagConstraints gc = new GridBagConstraints();

        // prompt string
        JLabel l = new JLabel(promptStr);
        LayoutUtils.constrain(gc, this, l, 0, 0, 2, 1, GridBagConstraints.NONE,
                  GridBagConstraints.WEST, 0.0, 0.0,
                  0, 0, 0, 0);
        add(l);

        l = new JLabel(promptStr2);
        LayoutUtils.constrain(gc, this, l, 0, 1, 2, 1, GridBagConstraints.NONE,
                  GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 12, 0);
        add(l);

        // Username textfield
        l = new JLabel("User name:");
        LayoutUtils.constrain(gc, this, l, 0, 2, 1, 1, GridBagConstraints.NONE,
                  GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 10);
        add(l);

        // The 15 is the column count, which sets the preferred width only; it puts no limit on how
        // many characters can be typed.
        _username = new JTextField(15);
        LayoutUtils.constrain(gc, this, _username, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        add(_username);

        // Password textfield
        l = new JLabel("Password:");
        LayoutUtils.constrain(gc, this, l, 0, 3, 1, 1, GridBagConstraints.NONE,
                  GridBagConstraints.WEST, 0.0, 0.0, 5, 0, 0, 10);
        add(l);

        _password = new JPasswordField(15);
        LayoutUtils.constrain(gc, this, _password, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        add(_password);
    }

    /**
     * The user name is checked first, and an empty one stops the check before the password is
     * looked at. Both messages are attached to the whole panel rather than to the field at fault.
     * Text made only of spaces has nonzero length and passes.
     */
    public boolean isValidInput() {
        if (_username.getText().length() == 0) {
            ErrorMessage.showMessage(this, "Missing username!");
            return false;
        }

        if (_password.getText().length() == 0) {
            ErrorMessage.showMessage(this, "Missing password!");
            return false;
        }

        return true;
    }


    /**
     * Returns the name exactly as typed, untrimmed, so surrounding spaces reach the caller.
     */
    public String getUsername() {
        return _username.getText();
    }

    /**
     * Returns the password field's contents as a String, untrimmed; the field keeps its own
     * contents afterwards.
     */
    public String getPassword() {
        return _password.getText();
    }
}
