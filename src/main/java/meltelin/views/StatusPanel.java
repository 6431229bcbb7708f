/*
 * Swing panel for a member's status: a club checkbox with an expiration date field, three mutually
 * exclusive status radio buttons, and a read-only field showing the titles allowed. A radio
 * button's index is its status number; setStatus and the button listener both use that index to
 * look up _allowedStrs, so the allowed count always follows the selected button. Every expiration
 * method checks isClubMember first, so when loading a member call setClubMember before
 * setExpiration.
 */
package meltelin.views;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import meltelin.utils.ErrorMessage;
import meltelin.utils.Filler;
import meltelin.utils.LayoutUtils;
import meltelin.utils.MaxLengthDocument;

/**
 * This class displays status information for a member: club membership
 * and its expiration date, a green, red or yellow status, and the
 * no. of titles allowed for that status.
 */
public class StatusPanel extends JPanel
{
  //========================================================================
  // static data

  //status labels
  private static String[] _status_labels = new String[]{"Green",
                                                        "Red",
                                                        "Yellow"};

  //no. of titles allowed for each status
  private static String[] _allowedStrs = new String[]{"10",
                                                      "0",
                                                      "2"};

  //========================================================================
  // instance data

  private JCheckBox _club_ckb;        //check box: is member a club member?

  /**
   * Index i holds status value i, so this order must match _status_labels and _allowedStrs.
   */
  private JRadioButton[] _status_rbs; //for the status labels

  private JTextField _expirationTF;   //text field for member's expiration date

  private JTextField _allowedTF;      //text field for # of titles allowed

  private boolean _editable;

  //========================================================================
  // Constructor

  StatusPanel(String a_title)
  {
    this.setBorder(new TitledBorder(new EtchedBorder(), a_title));
    this.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    _club_ckb = new JCheckBox("Premium Club Member");
    LayoutUtils.constrain(gbc,this,_club_ckb,0,0,3,1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            0.0,0.0,
            5,5,0,5);
    this.add(_club_ckb);

    JLabel expirationLabel = new JLabel("Expiration");
    LayoutUtils.constrain(gbc,this,expirationLabel,3,0,1,1,
            GridBagConstraints.NONE,
            GridBagConstraints.EAST,
            0.0,0.0,
            5,5,0,5);
    this.add(expirationLabel);
    _expirationTF = new JTextField(new MaxLengthDocument(8),"",5);
    LayoutUtils.constrain(gbc,this,_expirationTF,4,0,1,1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            0.0,0.0,
            5,5,0,5);
    this.add(_expirationTF);

    ButtonGroup bg = new ButtonGroup();
    _status_rbs = new JRadioButton[_status_labels.length];
    StatusActionListener sal = new StatusActionListener();
    for (int i = 0; i < _status_labels.length; i++)
    {
      _status_rbs[i] = new JRadioButton(_status_labels[i]);
      // The index is stored as a string so StatusActionListener can parse it back; for example,
      // Yellow gets "2" and shows "2" titles allowed.
      _status_rbs[i].setActionCommand(String.valueOf(i));
      LayoutUtils.constrain(gbc,this,_status_rbs[i],i,1,1,1,
              GridBagConstraints.NONE,
              GridBagConstraints.WEST,
              0.0,0.0,
              5,5,0,5);
      this.add(_status_rbs[i]);
      bg.add(_status_rbs[i]);
      _status_rbs[i].addActionListener(sal);
    }

    JLabel titlesAllowedLabel = new JLabel("Titles Allowed");
    LayoutUtils.constrain(gbc,this,titlesAllowedLabel,3,1,1,1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            0.0,0.0,
            5,5,0,5);
    this.add(titlesAllowedLabel);
    _allowedTF = new JTextField(2);
    LayoutUtils.constrain(gbc,this,_allowedTF,4,1,1,1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            0.0,0.0,
            5,5,0,5);
    this.add(_allowedTF);
    _allowedTF.setHorizontalAlignment(JTextField.RIGHT);
    // The titles-allowed count comes only from the status, so this field stays read-only;
    // setEditable never changes it.
    _allowedTF.setEditable(false);

    // This filler sits in column 5 across both rows with weight 1.0 and takes all extra space, so
    // the controls stay packed at the left.
    Filler f = new Filler();
    LayoutUtils.constrain(gbc,this,f,5,0,1,2,
            GridBagConstraints.BOTH,
            GridBagConstraints.CENTER,
            1.0,1.0,
            0,0,0,0);
    this.add(f);
  }

  /**
   * Non-members always pass. A member needs a non-empty expiration that DateFormat's locale SHORT
   * style can parse. On failure an error is shown anchored at the field and false is returned.
   */
  public boolean isValidInput()
  {
    //return false if we're a club member with an invalid expiration date
    if(!isClubMember()) return true;
    else
    {
      //if we are a club member, then our expiration date also has to be valid
      String exp_str = _expirationTF.getText();
      if(_expirationTF.getText().length() == 0)
      {
        ErrorMessage.showMessage(_expirationTF
                                ,"Missing expiration date.");
        return false;
      }
      try
      {
        DateFormat df =
                          DateFormat.getDateInstance(DateFormat.SHORT);
        df.parse(exp_str);
        return true;
      } catch(ParseException pe)
        {
          ErrorMessage.showMessage(_expirationTF
                                  ,"Invalid expiration date.");
          return false;
        }
    }
  }

  /**
   * The checkbox and radio buttons are disabled rather than made read-only, since they have no
   * editable state.
   */
  public void setEditable(boolean a_editable)
  {
    _editable = a_editable;
    _expirationTF.setEditable(a_editable);
    _club_ckb.setEnabled(a_editable);
    for (int i = 0; i < _status_rbs.length; i++)
      _status_rbs[i].setEnabled(a_editable);
  }

  /**
   * a_status must be 0, 1 or 2, or the array lookup throws. setSelected fires no ActionEvent, so
   * the listener does not run and the allowed text is set here instead.
   */
  public void setStatus(int a_status)
  {
    _status_rbs[a_status].setSelected(true);
    //show the no. of titles allowed for the status
    _allowedTF.setText(_allowedStrs[a_status]);
  }

  /**
   * Returns -1 when no button is selected, for example on a new panel before setStatus has been
   * called.
   */
  public int getStatus()
  {
    for (int i = 0; i < _status_rbs.length; i++)
      if(_status_rbs[i].isSelected())
        return i;

    return -1;
  }

  public void setClubMember(boolean a_ismember)
  {
    _club_ckb.setSelected(a_ismember);
  }

  public boolean isClubMember()
  {
    return _club_ckb.isSelected();
  }

  /**
   * Non-members always get a blank field, so the checkbox must already be set. A member with a
   * null date also gets a blank field.
   */
  public void setExpiration(Date a_date)
  {
    if(!isClubMember()) a_date = null;
    _expirationTF
            .setText((a_date != null ?
                     DateFormat
                     .getDateInstance(DateFormat.SHORT).format(a_date) : ""));
  }

  /**
   * Non-members get the current date. Members get the parsed date, or null after an error message
   * if the text does not parse; an empty field also gives null, so callers must handle null.
   */
  public Date getExpiration()
  {
    Date d;
    if(!isClubMember())
      return new Date();
    else
    {
      String date_str = _expirationTF.getText();
      d = null;
      try
      {
        DateFormat df =
                              DateFormat. getDateInstance(DateFormat.SHORT);
        d = df.parse(date_str);

      } catch(ParseException pe)
        {
          ErrorMessage.showMessage(_expirationTF, pe);
        }
    }
    return d;
  }

  //========================================================================
  // Inner class: handle clicks on buttons (radio) - changes allowed # of titles

  class StatusActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      // The action command is the index set in the constructor, so this lookup stays within the
      // range of _allowedStrs.
      _allowedTF.setText(_allowedStrs[Integer.parseInt(evt.getActionCommand())]);
    }
  }
}
