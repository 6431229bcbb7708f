/*
 * A modal dialog asks for a user name and password for a named server and records whether the user
 * confirmed. Showing it blocks the caller until dispose runs. The caller then reads getResponse
 * and, on YES_OPTION, getUsername and getPassword from the embedded PasswordPanel.
 */
package meltelin.views;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PasswordDialog extends JDialog {

    private PasswordPanel _passwordPanel;
    
    // result of dialog's operation; closing the window counts as Cancel
    private int _response = JOptionPane.NO_OPTION;

    class PasswordActionArea extends JPanel implements ActionListener {

	PasswordActionArea() {

	    // OK button
	    JButton b = new JButton( "Ok" );
	    add( b );
	    b.addActionListener( this );
	    // Making Ok the root pane's default button lets Enter in either field trigger it.
	    PasswordDialog.this.getRootPane().setDefaultButton( b );

	    b = new JButton( "Cancel" );
	    add( b );
	    b.addActionListener( this );
	}

	/**
	 * A JButton's action command defaults to its label, so this test depends on the text "Ok", and
	 * any other source, here Cancel, sets NO_OPTION. An Ok press with invalid input returns before
	 * dispose, leaving the dialog open for correction.
	 */
	public void actionPerformed( ActionEvent e ) {
	    String s = e.getActionCommand();

	    if ( s.equals("Ok") ) {
		if ( !_passwordPanel.isValidInput() ) {
		    return;
		}
		_response = JOptionPane.YES_OPTION;
	    }
	    else {
		_response = JOptionPane.NO_OPTION;
	    }

	    dispose();
	}	
    }

    public PasswordDialog( Frame frame, String serverName ) {
	super(frame, "Security credentials for Server \"" + serverName + "\"",
	      true);

	_passwordPanel = new PasswordPanel();
	getContentPane().add("Center", _passwordPanel);

        getContentPane().add("South", new PasswordActionArea());
	
	pack();

	// place dialog in the center of the screen
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension myDim = getSize();
	int x = (screenSize.width - myDim.width) / 2;
	int y = (screenSize.height - myDim.height) / 2;
	setLocation( new Point(x, y) );

	addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
		// Disposes only when both fields are filled and leaves _response unchanged, so a close
		// here reads back as NO_OPTION.
		if ( _passwordPanel.isValidInput() ) 
		    dispose();
		}
	    } );
    }

    /**
     * Read after the dialog has been disposed; it is YES_OPTION only after an Ok press that passed
     * validation.
     */
    public int getResponse() {
	return _response;
    }

    public String getUsername() {
	return _passwordPanel.getUsername();
    }

    public String getPassword() {
	return _passwordPanel.getPassword();
    }
}
