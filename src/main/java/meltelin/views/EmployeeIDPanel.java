/*
 * Provides the identification part of an employee form: an initials field with a Find button, and
 * an SSN field. Both field widths come from the employee list's column widths, so the box sizes
 * follow the database columns. Find looks up the typed initials in the given EmployeeList and,
 * when they are found, selects that row so the list's selection listeners update the other views.
 * isValidInput checks both fields.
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

import pervasive.database.PsqlException;

import meltelin.model.EmployeeList;
import meltelin.utils.ErrorMessage;
import meltelin.utils.Filler;
import meltelin.utils.LayoutUtils;
import meltelin.utils.LetterOnlyDocument;
import meltelin.utils.MaxLengthDocument;

class EmployeeIDPanel extends JPanel {
    private JTextField _initialsTF;
    private JTextField _ssnTF;    
    /**
     * Package-visible list that Find searches and whose selection it changes.
     */
    EmployeeList _employees; 
    
    public EmployeeIDPanel(EmployeeList employees) {
        _employees = employees;
        setBorder(new TitledBorder(new EtchedBorder(), "Identification"));
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        
        // column names
        JLabel initialsLabel = new JLabel("Initials");
        // Labels sit in row 0 above their fields in row 1; the Find button takes column 1, so the
        // SSN label and field use column 2.
        LayoutUtils.constrain(constraints, this, initialsLabel, 0,0, 1,1, 
                              GridBagConstraints.NONE, GridBagConstraints.WEST, 
                              0.0,0.0,5,5,0,10);
        add(initialsLabel);
        
        JLabel ssnLabel = new JLabel("SSN");
        LayoutUtils.constrain(constraints, this, ssnLabel, 2,0, 1,1, 
                              GridBagConstraints.NONE, GridBagConstraints.WEST,
                              0.0,0.0,5,5,0,5);
        add(ssnLabel);
                
        // Initials
        int numChars = employees.getColumnWidth("Initials");
        // The column width serves both as the document's size argument and as the field's visible
        // column count.
        _initialsTF = new JTextField
                (new LetterOnlyDocument(numChars), "", numChars);        
        LayoutUtils.constrain(constraints, this, _initialsTF, 0,1, 1,1,
                              GridBagConstraints.NONE, GridBagConstraints.WEST,
                              0.0,0.0,0,5,5,10);
        add(_initialsTF);
        
        // add Find button here
        JButton findButton = new JButton("Find");
        LayoutUtils.constrain(constraints, this, findButton, 1,1, 1,1,
                              GridBagConstraints.NONE, GridBagConstraints.WEST,
                              0.0,0.0,0,0,5,15);
        add(findButton);
        findButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The text is read when the button is clicked, so the initials currently typed are
                // the ones searched.
                String initials = getInitials();
                try {                    
                    // A miss only reports the initials; the selection and the views stay as they
                    // were.
                    if (_employees.findEmployee(initials) == null) {
                        ErrorMessage.showMessage(evt, "Employee \"" + initials + "\" not found.");
                    }
                    else { // listeners will update other views                        
                        _employees.setSelectionIndex(_employees.getCurrentIndex());
                    }
                } catch (PsqlException e) {
                    ErrorMessage.showMessage(evt, e);
                }
            }
        });
                                                
        // SSN       
        numChars = employees.getColumnWidth("SSN");
        // Sized the same way as the initials field, but from the SSN column's width.
        _ssnTF = new JTextField
            (new MaxLengthDocument(numChars), null, numChars);        
        LayoutUtils.constrain(constraints, this, _ssnTF, 2,1, 1,1,
                              GridBagConstraints.NONE, GridBagConstraints.WEST,
                              0.0, 0.0, 0,5,5,5);
        add(_ssnTF);
                
        // The filler takes all extra width and height in column 3, which keeps the labels, fields
        // and button packed at the left.
        Filler filler = new Filler();
        LayoutUtils.constrain(constraints, this, filler, 3,0, 1,2,
                              GridBagConstraints.BOTH, GridBagConstraints.WEST,
                              1.0, 1.0, 0,0,0,0);
        add(filler);
    }
    
    public void setInitials(String initials) {
        _initialsTF.setText(initials);
    }
    
    public boolean isValidInput() {
        // Empty initials are refused first, so at most one message appears per call.
        if (_initialsTF.getText().length() == 0) {
            ErrorMessage.showMessage(_initialsTF, "Initials must contain at least 1 character.");
            return false;
        }
        // Fewer than 11 characters is refused: 10 typed characters fail here while 11 pass, and
        // the message is anchored on the SSN field.
        if (_ssnTF.getText().length() < 11) {
            ErrorMessage.showMessage(_ssnTF, "Invalid SSN number.");
            return false;
        }        
        return true;
    }
    
    public String getInitials() {
        return _initialsTF.getText();
    } 
    
    public void setSSN(String ssn) {
        _ssnTF.setText(ssn);
    }
    
    public String getSSN() {
        return _ssnTF.getText();
    }    
} // end of class EmployeeIDPanel
