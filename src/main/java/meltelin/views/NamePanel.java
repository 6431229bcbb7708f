/*
 * Lets the user enter a last name and a first name in two labelled text fields, with a Filler
 * added beside them. Callers fill and read the fields through the set and get methods and lock
 * both at once with setEditable. isValidInput requires both names to be non-empty.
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
import meltelin.utils.MaxLengthDocument;

public class NamePanel extends JPanel {
    private JTextField _firstNameTF = null;
    private JTextField _lastNameTF = null;

    public NamePanel( String name ) {
        setBorder(new TitledBorder(new EtchedBorder(), name));

        setLayout( new GridBagLayout() );

        GridBagConstraints gc = new GridBagConstraints();

        JLabel jl = new JLabel("Last");
        LayoutUtils.constrain( gc, this, jl, 0, 0, 1, 1, GridBagConstraints.NONE,
                   GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 2, 5 );
        add(jl);

        jl = new JLabel("First");
        LayoutUtils.constrain( gc, this, jl, 1, 0, 1, 1, GridBagConstraints.NONE,
                   GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 2, 5 );
        add(jl);

        // Both fields get a MaxLengthDocument built with 24; the 10 is the JTextField column
        // count, which sets the preferred width only and does not limit typing.
        _lastNameTF = new JTextField( new MaxLengthDocument(24), "", 10 );
        LayoutUtils.constrain( gc, this, _lastNameTF, 0, 1, 1, 1, GridBagConstraints.NONE,
                   GridBagConstraints.CENTER, 0.0, 0.0, 0, 5, 3, 5 );
        add(_lastNameTF);

        _firstNameTF = new JTextField( new MaxLengthDocument(24), "", 10 );
        LayoutUtils.constrain( gc, this, _firstNameTF, 1, 1, 1, 1, GridBagConstraints.NONE,
                   GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 3, 5 );
        add(_firstNameTF);

	// The Filler is the only component given GridBagConstraints.BOTH and nonzero weight arguments,
	// so it takes the space the panel gets beyond its preferred size.
	Filler filler = new Filler();
	LayoutUtils.constrain( gc, this, filler, 2, 0, 1, 2, GridBagConstraints.BOTH,
            GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0 );
	add(filler);
    }

    /**
     * Checks the last name before the first name and stops at the first empty one, so at most one
     * message is raised per call, attached to that field. Only zero length fails: a single space
     * has length 1 and passes.
     */
    public boolean isValidInput() {
	if ( _lastNameTF.getText().length() == 0 ) {
            ErrorMessage.showMessage( _lastNameTF, "Missing Last Name." );
            return false;
        }
	else if ( _firstNameTF.getText().length() == 0 ) {
            ErrorMessage.showMessage( _firstNameTF, "Missing First Name." );
            return false;
        }

        return true;
    }

    /**
     * Switches both text fields together; the labels and the filler are not affected.
     */
    public void setEditable(boolean b) {
	_lastNameTF.setEditable( b );
	_firstNameTF.setEditable( b );
    }

    public void setFirstName( String s ) {
    	_firstNameTF.setText( s );
    }

    /**
     * Returns the text exactly as typed, with no trimming of leading or trailing spaces.
     */
    public String getFirstName() {
	return _firstNameTF.getText();
    }

    public void setLastName( String s ) {
	_lastNameTF.setText( s );
    }

    public String getLastName() {
	return _lastNameTF.getText();
    }
}
