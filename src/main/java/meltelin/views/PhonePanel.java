/*
 * Holds a home and a work phone number in two labelled text fields with a Filler added beside
 * them. The numbers are read and written as plain strings. isValidInput applies a minimum-length
 * check to both fields, and setEditable switches both fields at once.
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

public class PhonePanel extends JPanel {
    private JTextField _homeTF = null;
    private JTextField _workTF = null;

    public PhonePanel( String name ) {
        setBorder(new TitledBorder(new EtchedBorder(), name));

        setLayout( new GridBagLayout() );

        GridBagConstraints gc = new GridBagConstraints();

        JLabel jl = new JLabel("Home");
        LayoutUtils.constrain( gc, this, jl, 0, 0, 1, 1, GridBagConstraints.NONE,
                   GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 2, 5 );
        add(jl);

        jl = new JLabel("Work");
        LayoutUtils.constrain( gc, this, jl, 1, 0, 1, 1, GridBagConstraints.NONE,
                   GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 2, 5 );
        add(jl);

        // Both fields get a MaxLengthDocument built with 13; the 12 is the JTextField column
        // count, which sets the preferred width and does not itself restrict input length.
        _homeTF = new JTextField( new MaxLengthDocument(13), "", 12 );
        LayoutUtils.constrain( gc, this, _homeTF, 0, 1, 1, 1, GridBagConstraints.NONE,
                   GridBagConstraints.CENTER, 0.0, 0.0, 0, 5, 3, 5 );
        add(_homeTF);

        _workTF = new JTextField( new MaxLengthDocument(13), "", 12 );
        LayoutUtils.constrain( gc, this, _workTF, 1, 1, 1, 1, GridBagConstraints.NONE,
                   GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 3, 5 );
        add(_workTF);

	Filler filler = new Filler();
	LayoutUtils.constrain( gc, this, filler, 2, 0, 1, 2, GridBagConstraints.BOTH,
            GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0 );
	add(filler);
    }

    /**
     * Only length is checked, not content: "555-1234" (8 characters) passes, "5551234" (7) fails,
     * and eight letters would also pass. Home is checked first, and a failure there skips the work
     * check, so one message at most is raised per call.
     */
    public boolean isValidInput() {
		if ( _homeTF.getText().length() < 8 ) {
            ErrorMessage.showMessage( _homeTF, "Invalid home phone number." );
            return false;
        }
	else if ( _workTF.getText().length() < 8 ) {
            ErrorMessage.showMessage( _workTF, "Invalid work phone number." );
            return false;
        }

        return true;
    }

    /**
     * Switches both phone fields together; the labels and the filler are not affected.
     */
    public void setEditable(boolean b) {
		_homeTF.setEditable( b );
		_workTF.setEditable( b );
    }

    public void setHomePhone( String s ) {
    	_homeTF.setText( s );
    }

    /**
     * Returns the text as typed, so separators such as dashes or spaces are kept in the value.
     */
    public String getHomePhone() {
		return _homeTF.getText();
    }

    public void setWorkPhone( String s ) {
		_workTF.setText( s );
    }

    public String getWorkPhone() {
		return _workTF.getText();
    }
}
