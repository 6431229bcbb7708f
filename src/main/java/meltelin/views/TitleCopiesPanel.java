package meltelin.views;

import java.awt.Dimension;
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

import meltelin.model.ContractTitle;
import meltelin.model.ContractTitleList;
import meltelin.model.DBListModelEvent;
import meltelin.model.DBListModelListener;
import meltelin.model.DBListSelectionEvent;
import meltelin.model.DBListSelectionListener;
import meltelin.model.PVideoDB;
import meltelin.model.TitleCopiesTableModel;
import meltelin.model.TitleCopy;
import meltelin.model.TitleCopyList;
import meltelin.model.TitleList;
import meltelin.utils.ErrorMessage;
import meltelin.utils.Filler;
import meltelin.utils.LayoutUtils;
import meltelin.utils.NumericOnlyDocument;

/**
 * Panel that lists the current title's copies.
 */

class TitleCopiesPanel extends JPanel
{
  //========================================================================
  // static data -- CD copies columns headings

  private static String[] _copyColumnHeadings = new String[]{"Copy",
                                                             "Status"};

  //========================================================================
  // static data -- CD copies column names (for JTable)

  private static String[] _copyColumnNames = new String[]{"Copy",
                                                          "Status"};
                                                          

  //========================================================================
  // instance data

  private TitleCopyList _copies;       //list of copies of selected title
  private TitleList _titles;           //list of titles
  private ContractTitleList _contract_titles; //list of contract titles

  //========================================================================
  // Constructor

  TitleCopiesPanel() throws PsqlException
  {
    this.setBorder(new TitledBorder(new EtchedBorder(), "Selected Title's Copies"));

    //use GridBagLayout to interlace the copies/action areas
    this.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    //get the necessary list data
    PVideoDB db = PVideoDB.instance();
    // TitlesPanel asks for the same shared copies and titles lists. The restriction below ties
    // this copies list to the titles list's selection.
    _copies = (TitleCopyList)db.getSharedDBObjectList(PVideoDB.TITLE_COPY_LIST);
    _titles = (TitleList)db.getSharedDBObjectList(PVideoDB.TITLE_LIST);

    //restrict the copies to the copies associated with the selected title
    _copies.setRestrictOnSelectedTitle(_titles);

    //use ContractTitleList to determine if selected title copy is involved
    //in a contract
    _contract_titles = (ContractTitleList)
                       db.createDBObjectList(PVideoDB.CONTRACT_TITLE_LIST);

    //now create the copies table model for the title's copies
    TitleCopiesTableModel copiesTableModel =
                      new TitleCopiesTableModel(_copies
                                               ,_copyColumnHeadings
                                               ,_copyColumnNames);

    //...and the copies view for the table model
    TitleCopiesTableView copiesTableView = new TitleCopiesTableView(_copies
                                           ,copiesTableModel
                                           ,_copyColumnHeadings
                                           ,_copyColumnNames
                                           ,new Dimension(400,100)
                                           ,"Copy List");
    //top left
    LayoutUtils.constrain(gbc,this,copiesTableView,0,0,1,1,
            GridBagConstraints.BOTH,
            GridBagConstraints.CENTER,
            1.0,1.0,
            0,0,0,0);
    this.add(copiesTableView);

    //now make the list's actions
    TitleCopiesActions copyActions = new TitleCopiesActions();
    // Column 1 has no weight, so the buttons keep their size between the table and the filler.
    LayoutUtils.constrain(gbc,this,copyActions,1,0,1,1,
            GridBagConstraints.NONE,
            GridBagConstraints.CENTER,
            0.0,0.0,
            0,0,0,0);
    this.add(copyActions);

    //filler
    Filler f1 = new Filler();
    // The filler and the table both have weight 1.0, so they split the extra width equally.
    LayoutUtils.constrain(gbc,this,f1,2,0,1,1,
            GridBagConstraints.BOTH,
            GridBagConstraints.CENTER,
            1.0,1.0,
            0,0,0,0);
    this.add(f1);
  }

  //========================================================================
  // Inner class: action panel for add/delete for title copies

  class TitleCopiesActions extends JPanel
  {
    //========================================================================
    // instance data

    private JButton _newBtn;        //add a new copy
    private JButton _deleteBtn;     //delete a selected copy
    private JTextField _num_copies_tf; //text field for # of copies

    //========================================================================
    // Constructor

    TitleCopiesActions()
    {
      this.setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();

      //new btn
      _newBtn = new JButton("New");
      // New stays disabled until the _titles listener below sees a selected title.
      _newBtn.setEnabled(false);
      LayoutUtils.constrain(gbc,this,_newBtn,0,0,1,1,
              GridBagConstraints.HORIZONTAL,
              GridBagConstraints.CENTER,
              1.0,0.0,
              0,10,5,10);
      this.add(_newBtn);
      _newBtn.setToolTipText("Add # of copies");
      _newBtn.addActionListener(new NewCopyListener());

      //label for # of copies
      JLabel num_copies_label = new JLabel("# of copies");
      LayoutUtils.constrain(gbc,this,num_copies_label,1,0,1,1,
              GridBagConstraints.NONE,
              GridBagConstraints.CENTER,
              0.0,0.0,
              0,0,0,5);
      this.add(num_copies_label);

      //default # of copies
      _num_copies_tf = new JTextField(new NumericOnlyDocument(2), "1", 2);
      LayoutUtils.constrain(gbc,this,_num_copies_tf,2,0,1,1,
              GridBagConstraints.NONE,
              GridBagConstraints.CENTER,
              0.0,0.0,
              0,0,0,0);
      this.add(_num_copies_tf);

      //delete btn
      _deleteBtn = new JButton("Delete");
      // Delete stays disabled until a copy row is selected.
      _deleteBtn.setEnabled(false);
      LayoutUtils.constrain(gbc,this,_deleteBtn,0,1,1,1,
              GridBagConstraints.HORIZONTAL,
              GridBagConstraints.CENTER,
              1.0,0.0,
              0,10,5,10);
      this.add(_deleteBtn);
      _deleteBtn.setToolTipText("Delete the selected copy");
      _deleteBtn.addActionListener(new DeleteCopyListener());

      //add a select listener to check when the copies list changes
      _copies.addDBListSelectionListener(new DBListSelectionListener()
      {
        public void valueChanged(DBListSelectionEvent event)
        {
          // -1 means no copy row is selected.
          _deleteBtn.setEnabled(event.getSelectedRowIndex() != -1);
        }
      });

      _copies.addDBListModelListener(new DBListModelListener()
      {
        public void listChanged(DBListModelEvent event)
        {
          //ALL: the list was cleared or reloaded
          if(event.getType() == DBListModelEvent.ALL)
          {
            // Once the list is cleared no row remains to delete.
            _deleteBtn.setEnabled(false);
          }
        }
      });

      //add a select listener to check when the titles list changes
      _titles.addDBListSelectionListener(new DBListSelectionListener()
      {
        public void valueChanged(DBListSelectionEvent event)
        {
          // New needs a selected title, because that title's id becomes the new copies' title id.
          _newBtn.setEnabled(event.getSelectedRowIndex() != -1);
        }
      });
    }

    //========================================================================
    // Inner class: handle clicks on the new button

    class NewCopyListener implements ActionListener
    {
      /**
       * Adds the requested number of copies, numbered on from the title's last copy, then selects
       * the last row.
       */
      public void actionPerformed(ActionEvent event)
      {
        //get title id of the current title
        int title_id = Integer.parseInt(_copies.getRestriction().value);
        // The next copy number starts at 1 when the title has no copies,
        // e.g. last copy 3 with "2" in the field saves copies 4 and 5.
        int next_copy_num = 1;

        //set the starting copy # to the title's last copy + 1
        try
        {
          TitleCopy last_copy = (TitleCopy)_copies.getLast();
          // A null last copy means the title has no copies yet, so numbering starts at 1.
          if(last_copy != null)
            next_copy_num = last_copy.getCopy() + 1;

        } catch(PsqlException pe)
          {
            ErrorMessage.showMessage(event,pe);
            return;
          }

        //find out how many copies we're adding
        String num_copies_str = _num_copies_tf.getText();
        // An empty field would make parseInt throw NumberFormatException.
        if(num_copies_str.length() == 0)
        {
          ErrorMessage.showMessage(event,"Invalid number of copies.");
          return;
        }

        //now add the copies the user wants
        int num_copies_to_add = Integer.parseInt(num_copies_str);
        // "0" adds nothing, but the last row is still reselected below.
        for(int i = 0; i < num_copies_to_add; i++)
        {
          TitleCopy new_copy = _copies.createTitleCopy();
          new_copy.setTitleID(title_id);
          new_copy.setCopy(next_copy_num++);
          //set default status
          new_copy.setStatus(0);

          // The number has already advanced, so a copy whose save fails leaves a gap in the
          // numbering.
          try
          {
            _copies.save(new_copy);
          } catch(PsqlException pe)
            {
              // The error is reported for this copy, and the loop goes on with the rest.
              ErrorMessage.showMessage(event,pe);
            }
        }

        //now make sure the last one added shows up as the selected row
        try
        {
          // getLast is called for its positioning: afterwards getCurrentIndex is the last row's
          // index, which becomes the selection.
          _copies.getLast();
          _copies.setSelectionIndex(_copies.getCurrentIndex());
        } catch(PsqlException pe)
          {
            ErrorMessage.showMessage(event,pe);
            return;
          }
      }
    }

    //========================================================================
    // Inner class: handle clicks on the delete button

    class DeleteCopyListener implements ActionListener
    {
      /**
       * Refuses to delete a copy that a contract references. Otherwise it deletes the copy and
       * selects a row near the old position: with rows 0 to 2, deleting row 1 selects index 1 (the
       * former row 2), deleting row 2 selects 1, and deleting an only row sets -1.
       */
      public void actionPerformed(ActionEvent event)
      {
        boolean was_last_row;
        int      selected_row_num;

        //check to see if title copy is referenced in a contract
        //if so, don't allow delete
        try
        {
          //get the row # before deleting the row
          selected_row_num = _copies.getSelectedIndex();
          //remember whether the selected row is the last one
          was_last_row = _copies.isSelectedLast();

          // Delete is enabled only while a row is selected, so this is the row the user chose.
          TitleCopy selected_title_copy = (TitleCopy)_copies.getSelectedObject();
          // A contract line is matched on the pair of title id and copy number.
          ContractTitle contract_title = _contract_titles
                                         .findContractTitleByIndex(selected_title_copy.getTitleID()
                                                                  ,selected_title_copy.getCopy());
          if(contract_title != null)
          {
            ErrorMessage.showMessage(event
                                    ,"Cannot delete this copy.\n"
                                     + "It is referenced in contract \""
                                     + contract_title.getContractID()
                                     + "\".");
            return;
          } else
            _copies.delete(_copies.getSelectedObject());

          //work out where to set the selected row
          if(!was_last_row)
            _copies.setSelectionIndex(selected_row_num);
          else
            _copies.setSelectionIndex(selected_row_num - 1);

        } catch(PsqlException pe)
          {
            ErrorMessage.showMessage(event, pe);
            return;
          }
      }
    }
  }
}
