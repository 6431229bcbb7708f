package meltelin.views;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.lang.reflect.Method;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import meltelin.model.DBListSelectionEvent;
import meltelin.model.DBListSelectionListener;
import meltelin.model.DBObjectList;

/**
 * Shows a DBObjectList in a single-selection JTable and keeps the table row and the list's
 * selection index in step in both directions.
 */
public class ListTableView extends JPanel
                            implements ListSelectionListener,
                                        DBListSelectionListener {

    protected DBObjectList  objectList;
    protected TableModel    tableModel;
    protected String[]      columnHeadings;
    protected String[]      columnNames;
    protected JTable	    table;

    // flag to keep track if table row selection is internal or external
    // used in table row selection
    private boolean		_externalSelected = false;
    /**
     * Set when the table pushes its selection into the list, so that the list's echoing event is
     * dropped instead of reselecting the row.
     */
    private boolean		_internalSelected = false;
    /**
     * Set by selectRow so the next vertical scroll change puts the selected row back into view.
     */
    private boolean		_adjustScrollBar = false;
    
    
    public ListTableView(DBObjectList objectList,
                        TableModel tableModel,
		    		String[] columnHeadings,
			       	String[] columnNames,
				Dimension prefSize,
				String title) {

	this.objectList = objectList;
	this.tableModel = tableModel;
	this.columnHeadings = columnHeadings;
	this.columnNames = columnNames;

	objectList.addDBListSelectionListener( this );
	
	if (title != null) {
            setBorder(new TitledBorder(new EtchedBorder(), title));
	}

	setLayout( new BorderLayout() );
 
	table = new JTable(tableModel);

	for (int i = 0; i < columnHeadings.length; i++) {
	    setColumnEditor(i);
	    setColumnWidth(i);
	}

        // Listen for row selection changes made in the table
        table.getSelectionModel().addListSelectionListener(this);
        table.setColumnSelectionAllowed(false);
	table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

        // Only the height of prefSize is kept; its width is overwritten on the caller's Dimension
        // object with the table's preferred width.
        prefSize.width = table.getPreferredSize().width;
        table.setPreferredScrollableViewportSize( prefSize );
        JScrollPane scrollPane = new JScrollPane( table );
	add("Center", scrollPane);

	// after selectRow() has run, the next change of the vertical scroll
	// bar reselects the selected row and scrolls it into view
	scrollPane.getVerticalScrollBar().getModel().addChangeListener( new ChangeListener() {
	    public void stateChanged(ChangeEvent e) {
		if (_adjustScrollBar == false) {
		    return;
		}

		_adjustScrollBar = false;

            	int tableSelectedRow = table.getSelectedRow();
	    	if (tableSelectedRow == -1) {
		    return;
		}

		// With SINGLE_SELECTION, adding an interval replaces the current selection rather than
		// extending it.
		table.addRowSelectionInterval(tableSelectedRow, tableSelectedRow);

	    	// make the selection visible
	    	Rectangle cellArea = table.getCellRect(tableSelectedRow, 0, true);
	    	table.scrollRectToVisible( cellArea );
	    }
	} );
    }

    public TableModel getModel() {
       return tableModel;
    }

    protected void setColumnEditor(int column) {
       //no editors by default
    }

    protected void setColumnWidth(int column) {
	setWidthToDBColumn(column);
    }

    protected void setWidthToDBColumn(int column) {
        TableColumn col = table.getColumnModel().getColumn(column);

	// sets the Header Width
	// first, get the renderer for the headers,
	// if null, then get the renderer used by the JTableHeader
        TableCellRenderer cellRenderer = col.getHeaderRenderer();
	if (cellRenderer == null) {
            JTableHeader tableHeader = table.getTableHeader();
    
            Class headerClass = tableHeader.getClass();
            try {
                // getDefaultRenderer is looked up reflectively on the header's class. On any
                // failure the column keeps its default widths.
                Method method = headerClass.getDeclaredMethod("getDefaultRenderer", null);
                cellRenderer = (TableCellRenderer)method.invoke(tableHeader, null);
            }
            catch (Exception ex) {
                return;
            }
            
	}
	// The header component is built with a null table, only to measure its preferred width.
	Component comp = cellRenderer.getTableCellRendererComponent(null, col.getHeaderValue(), false, false, 0, 0);
	int headerWidth = comp.getPreferredSize().width;
 
	// now set the width of the column
	int len = objectList.getColumnWidth(columnNames[column]);
        // The width is the widest character times the database column length plus padding.
        // Example: 'm' 8 pixels wide, length 10 gives 8*10+5 = 85 pixels.
        int cellWidth = getFontMetrics( getFont() ).charWidth('m') * len + 5;
	
	col.setMinWidth( headerWidth );
	// The column never shrinks below its header, and never grows beyond the wider of the cell and
	// header widths.
	col.setMaxWidth( (cellWidth > headerWidth) ? cellWidth : headerWidth );
    }

    /**
     * Updates the DBObjectList when a row in the table is selected and the
     * selection has changed.
     */
    public void valueChanged(ListSelectionEvent e) {
        // Intermediate events while the mouse is dragging are ignored; only the final selection is
        // passed on.
        if (e.getValueIsAdjusting())
            return;

 	// table row selection is due to the objectList selectedIndex being changed,
	// so don't pass it back to the objectList
	if (_externalSelected == true) {
	    _externalSelected = false;
	    return;
	}

        int tableSelectedRow = table.getSelectedRow();
        if (tableSelectedRow == -1)
            return; //No selection

	_internalSelected = true;
        // The table row index is used directly as the list index, so rows must stay in list order.
        objectList.setSelectionIndex(tableSelectedRow);
    }

 
    /**
     * Sets the selected row in the table when the selected row in the
     * DBObjectList changes.
     */
    public void valueChanged(DBListSelectionEvent e) {
 	// row selection is due to the row being selected from the table,
	// so don't select it in the table again
	if (_internalSelected == true) {
	    _internalSelected = false;
	    return;
	}

        int listSelectedRow = e.getSelectedRowIndex();
        if (listSelectedRow == -1)
            return; //No selection
        selectRow( listSelectedRow );
    }

    /**
     * Selects a row in the table.
     */
    void selectRow( int row ) {
	// Tells valueChanged(ListSelectionEvent) to ignore the event this selection fires. The reset
	// below covers the case where no event fires because the row was already selected.
	_externalSelected = true;
	table.addRowSelectionInterval(row, row);
	_externalSelected = false;

	// scroll the table to the correct row
	Rectangle cellArea = table.getCellRect(row, 0, true);
	table.scrollRectToVisible( cellArea );

	// flag to tell the next stateChanged() of the vertical scroll bar
	// that it should force the viewable area to go to this selected
	// cell
	_adjustScrollBar = true;
    }
}
