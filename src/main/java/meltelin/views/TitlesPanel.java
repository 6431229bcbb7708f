package meltelin.views;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pervasive.database.PsqlException;

import meltelin.model.ContractTitle;
import meltelin.model.ContractTitleList;
import meltelin.model.DBListSelectionEvent;
import meltelin.model.DBListSelectionListener;
import meltelin.model.PVideoDB;
import meltelin.model.Title;
import meltelin.model.TitleCopyList;
import meltelin.model.TitleList;
import meltelin.model.TitlesTableModel;
import meltelin.utils.ErrorMessage;
import meltelin.utils.LayoutUtils;

/**
 * This class displays the video titles, with actions to add and delete them.
 */
class TitlesPanel extends JPanel
{
  //========================================================================
  // static data -- title columns headings

  private static String[] _titleColumnHeadings = new String[]{"Title ID",
                                                              "Title",
                                                              "Category",
                                                              "Price",
                                                              "Term",
                                                              "Quantity"};

  //========================================================================
  // static data -- title column names (for JTable)

  private static String[] _titleColumnNames = new String[]{"TitleID",
                                                           "Title",
                                                           "Category",
                                                           "Price",
                                                           "Term",
                                                           null};


  //========================================================================
  // instance data

  private TitleList _titles;          //list of titles
  private TitlesTableView _titleTableView; //titles table view

  private TitleCopyList _copies;       //list of copies of selected title
  private ContractTitleList _contract_titles; //list of contract titles

  //==========================================================================
  // Constructor

  TitlesPanel() throws PsqlException
  {
    this.setBorder(new TitledBorder(new EtchedBorder(),"Titles"));
    //use GridBagLayout to interlace the titles/action areas
    this.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    //get the necessary list data
    PVideoDB db = PVideoDB.instance();
    // These are the shared lists TitleCopiesPanel restricts. Deleting a title here relies on
    // _copies holding only the selected title's copies.
    _titles = (TitleList)db.getSharedDBObjectList(PVideoDB.TITLE_LIST);
    // _titles listens to copy list changes so its copy count follows adds and deletes; Quantity
    // has no column name of its own.
    _copies = (TitleCopyList)db.getSharedDBObjectList(PVideoDB.TITLE_COPY_LIST);
    //now that we have copies and titles, tie 'em together for CopyCount
    _copies.addDBListModelListener(_titles);

    //use ContractTitleList as well, to determine if title copies are involved
    //in a contract
    _contract_titles = (ContractTitleList)db.createDBObjectList(PVideoDB.CONTRACT_TITLE_LIST);

    //now create the titles table model for the titles
    TitlesTableModel titleTableModel =
                      new TitlesTableModel(_titles
                                          ,_titleColumnHeadings
                                          ,_titleColumnNames);

    //...and the titles view for the table model
    _titleTableView = new TitlesTableView(_titles
                                         ,titleTableModel
                                         ,_titleColumnHeadings
                                         ,_titleColumnNames
                                         ,new Dimension(400,100)
                                         ,"Title List");
    //top left
    LayoutUtils.constrain(gbc,this,_titleTableView,0,0,1,1,
            GridBagConstraints.BOTH,
            GridBagConstraints.CENTER,
            1.0,1.0,
            0,0,0,0);
    this.add(_titleTableView);

    //now make the list's actions
    TitleActions titleActions = new TitleActions();
    // Row 1 stretches across but has no vertical weight, so the table takes the height.
    LayoutUtils.constrain(gbc,this,titleActions,0,1,1,1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.CENTER,
            1.0,0.0,
            0,0,0,0);
    this.add(titleActions);
  }

  //========================================================================
  // Inner class: action panel for title list add/delete

  class TitleActions extends JPanel
  {
    //new title button
    JButton _newBtn = new JButton("New");

    //delete title button
    JButton _deleteBtn;

    /**
     * The panel's default FlowLayout places New and Delete side by side.
     */
    TitleActions()
    {
      //add a new title
      add(_newBtn);
      _newBtn.setToolTipText("Add a new title");
      _newBtn.addActionListener(new NewTitleListener());

      //delete: disabled until a title is highlighted
      _deleteBtn = new JButton("Delete");
      // Delete is enabled only while the titles list has a selected row.
      _deleteBtn.setEnabled(false);
      add(_deleteBtn);
      _deleteBtn.setToolTipText("Delete the selected title");
      _deleteBtn.addActionListener(new DeleteTitleListener());

      //add a select listener to check when the titles list changes
      _titles.addDBListSelectionListener(new DBListSelectionListener()
      {
        public void valueChanged(DBListSelectionEvent event)
        {
          _deleteBtn.setEnabled(event.getSelectedRowIndex() != -1);
        }
      });
    }

    //========================================================================
    // Inner class: handle clicks on the new button

    class NewTitleListener implements ActionListener
    {
      /**
       * Saves a blank title and selects it. New is always enabled, with no selection needed.
       */
      public void actionPerformed(ActionEvent event)
      {
        //create the new title
        try
        {
          _titles.save(_titles.createTitle());
        } catch(PsqlException pe)
          {
            ErrorMessage.showMessage(event,pe);
            return;
          }

        //now make sure the last one added shows up as the selected row
        try
        {
          // getLast moves to the last record. The current index it leaves becomes the selection,
          // so the new title shows as the last row selected.
          _titles.getLast();
          _titles.setSelectionIndex(_titles.getCurrentIndex());
        } catch(PsqlException pe)
          {
            ErrorMessage.showMessage(event,pe);
            return;
          }
      }
    }

    //========================================================================
    // Inner class: handle clicks on the delete button

    class DeleteTitleListener implements ActionListener
    {
      /**
       * Refuses to delete a title any contract references. Otherwise it deletes the title with its
       * copies and selects a nearby row: with rows 0 to 2, deleting row 2 selects 1, and deleting
       * an only row sets -1.
       */
      public void actionPerformed(ActionEvent event)
      {
        boolean was_last_row;
        int      selected_row_num;

        //check to see if title is referenced in a contract
        //if so, don't allow delete
        try
        {
          //get the row # before deleting the row
          selected_row_num = _titles.getSelectedIndex();
          //remember whether the selected row is the last one
          was_last_row = _titles.isSelectedLast();

          Title title = (Title)_titles.getSelectedObject();
          // Any contract line for this title id blocks the delete, whichever copy it names.
          ContractTitle contract_title = _contract_titles.findContractTitle(title.getID());

          if(contract_title != null)
          {
            //now tell them that one of the title's copies is referenced
            ErrorMessage.showMessage(event
                                    ,"Cannot delete this title.\n"
                                     + "It is referenced in contract \""
                                     + contract_title.getContractID()
                                     + "\".");
            return;
          } else
          {
            // The title and its copies are deleted in one transaction, so a failure in either
            // leaves both in place.
            try
            {
              //start a transaction
              PVideoDB.instance().getSession().startTransaction(0);
              //delete the title
              _titles.delete(title);
              //delete all the title's copies
              _copies.deleteAll();
              PVideoDB.instance().getSession().commitTransaction();
            } catch(PsqlException pe)
              {
                // Both deletes are rolled back, the error is shown, and the method returns.
                PVideoDB.instance().getSession().abortTransaction();
                ErrorMessage.showMessage(event, pe);
                return;
              }
          }

          //work out where to set the selected row
          if(!was_last_row)
            _titles.setSelectionIndex(selected_row_num);
          else
            _titles.setSelectionIndex(selected_row_num - 1);

        } catch(PsqlException pe)
          {
            ErrorMessage.showMessage(event, pe);
            return;
          }
      }
    }
  }
}
