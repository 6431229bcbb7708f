package meltelin.views;

import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import meltelin.model.DBListModelEvent;
import meltelin.model.DBListModelListener;
import meltelin.model.TitleCopyList;

/**
 * This class provides a view of a title's copies.
 * It is a ListTableView that provides combo box editing for the
 * title copy's status.
 *
 * @see ListTableView
 */
public class TitleCopiesTableView extends ListTableView
{
  /**
   * Constructor.
   * Adds a DBListModelListener to clear the table selection when the list is cleared.
   *
   * @param a_list The TitleCopyList getting viewed for its columns.
   * @param a_tablemodel The TableModel of the view on the list.
   * @param a_column_headings Heading names for the visible columns.
   * @param a_column_names Name "bindings" for the visible columns.
   * @param a_dimension The default size of the view.
   * @param a_label The label for the list's display.
   */
  public TitleCopiesTableView(TitleCopyList a_list
                             ,TableModel a_tablemodel
                             ,String[]    a_column_headings
                             ,String[]    a_column_names
                             ,Dimension   a_dimension
                             ,String      a_label)
  {
    super(a_list, a_tablemodel, a_column_headings, a_column_names, a_dimension, a_label);

    //add a DBListModelListener - if the list is cleared, then clear selection
    a_list.addDBListModelListener(new DBListModelListener()
    {
      /** When list model changes, table changes.
       *  listChanged events occur after list model gets changed.
       */
      public void listChanged(DBListModelEvent event)
      {
        //ALL: the list was cleared or reloaded, so clear the table selection
        if(event.getType() == DBListModelEvent.ALL)
          table.clearSelection();
      }
    });
  }

  /** Sets up editing in the column to be edited (when present as a column).
   *  Double click in the column to bring up the combo box editor.
   *
   *  @param a_column The index of the column for which we may be setting up the editor.
   */
  protected void setColumnEditor(int a_column)
  {
    switch(a_column)
    {
      // Index 1 is Status in the copy column arrays, so keep it in step if the column order
      // changes. Other columns keep the table's default editor.
      case 1: //status
              //get the strings for the statuses from TitleCopyList
              String[] status_strs = ((TitleCopyList)objectList).getStatusStrs();

              //editing values (combo box editing)
              setComboBoxCellEditor(table.getColumnModel().getColumn(1), status_strs);
              break;
    }
  }

  /** Specify any special widths for the column headings.
   * @param a_column The index of the column possibly being given a width.
   */
  protected void setColumnWidth(int a_column)
  {
    switch(a_column)
    {
      case 1: //status: width is set by its combo box editor
               break;
      // Every column but status takes its width from its database column.
      default: setWidthToDBColumn(a_column);
               break;
    }
  }

  /**
   * Convenience routine for putting a table column editor
   * on a combo box.
   *
   * @param a_column The column for which combo boxing is needed.
   * @param a_strs The strings to display in the combo box for display/edit.
   */
  void setComboBoxCellEditor(TableColumn a_column, String[] a_strs)
  {
    //new combo box for status
    JComboBox combo_data = new JComboBox();

    //put in the values for the combo box
    for(int i = 0; i < a_strs.length; i++)
    combo_data.addItem(a_strs[i]);

    //this editor goes into the "status" column.  Use 2 clicks for edit.
    DefaultCellEditor edit_cell = new DefaultCellEditor(combo_data);
    // With two clicks, a single click only selects the row and does not open the combo box.
    edit_cell.setClickCountToStart(2);
    // After this the minimum width is set to the combo's preferred width plus 30 pixels, e.g. 90
    // becomes 120.
    a_column.setCellEditor(edit_cell);

    //set the size of the cell in the table
    a_column.setMinWidth(combo_data.getPreferredSize().width + 30);

    //add a tool tip for the cell renderer
    DefaultTableCellRenderer cellRenderer =
                                         new DefaultTableCellRenderer();
    // A new renderer is needed to carry the tooltip, and it replaces the column's renderer, so
    // cells show the value's text.
    cellRenderer.setToolTipText("Double click to change \"status\"");

    //add the renderer for the cell
    a_column.setCellRenderer(cellRenderer);
  }
}
