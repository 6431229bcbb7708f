package meltelin.views;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.Method;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import meltelin.model.TitleList;
import meltelin.model.TitlesTableModel;

/** table view for titles */
public class TitlesTableView extends ListTableView
{
	/** constructor */		
	public TitlesTableView(
		TitleList titles, TableModel model, String[] columnHeadings, 
		String[] columnNames, Dimension prefSize, String titleStr)
	{
		super(
			titles, model, columnHeadings, columnNames, prefSize, 
			titleStr			
		);	
	}
	/** 
	 *   Set cell editor & renderer for specified column 
	 */
	protected void setColumnEditor(int column)
	{
		// set category combo box
		if (column == 2)
		{
			// get category strings
			String[] categoryStrs = ((TitlesTableModel)tableModel).getCategoryStrs();
			// set combo box for category column
			setComboBoxCellEditor(
				table.getColumnModel().getColumn(2), categoryStrs);
		}
	}
	/** assign column width, header and/or footer renderer */
	protected void setColumnWidth(int column)
	{
		// Column 2 is sized by setComboBoxCellEditor to the combo box width, so it is left alone
		// here.
		if (column == 2)
			return;
		if (column == 5)
		{
			// size column to its header
			TableColumn col = table.getColumnModel().getColumn(column);
			TableCellRenderer renderer = col.getHeaderRenderer();
			
			// With no header renderer on the column, the header's default renderer is fetched by
			// reflection; if that fails, the column keeps its default width.
			if (renderer == null)
			{
				JTableHeader header = table.getTableHeader();
				Class cl = header.getClass();
				Method dgr = null;
				try 
				{ 
					// getDeclaredMethod searches only the header's own class, not its
					// superclasses.
					dgr = cl.getDeclaredMethod("getDefaultRenderer", null); 
					renderer = (TableCellRenderer) dgr.invoke(header, null);
				}
				catch(Exception e) { return; }
			}	
			// Measures the header text alone, so no table is passed.
			Component c = renderer.getTableCellRendererComponent(
				null, col.getHeaderValue(), false, false, 0, 0);
			int width = c.getPreferredSize().width;
			
			// Equal minimum and maximum widths pin the column so the user cannot resize it.
			col.setMinWidth(width);
			col.setMaxWidth(width);			
		}
		else
			setWidthToDBColumn(column);
	}
	/** 
	 *   set combobox cell editor for table column 
	 */
    void setComboBoxCellEditor(TableColumn column, String[] strs) 
    {
	    JComboBox cb = new JComboBox();
	    
	    for (int i = 0; i < strs.length; i++)
	    	cb.addItem(strs[i]);
	    DefaultCellEditor editor = new DefaultCellEditor(cb);
	    // Two clicks are needed to open the combo box, matching the tooltip below.
	    editor.setClickCountToStart(2);
	    column.setCellEditor(editor);
	    // determine cb preferred width
	    int width = cb.getPreferredSize().width;
	    // set min and max column width to combo pref size
	    column.setMinWidth(width);
	    column.setMaxWidth(width);
	    // renderer with tool tip
		DefaultTableCellRenderer cr = new DefaultTableCellRenderer();
		cr.setToolTipText(
			"Double click to change \"category\""
		);
    	column.setCellRenderer(cr);	    
    }
}
