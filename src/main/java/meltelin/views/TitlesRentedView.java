package meltelin.views;

import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pervasive.database.PsqlException;

import meltelin.model.ContractList;
import meltelin.model.ContractTitleList;
import meltelin.model.TableSorter;
import meltelin.model.TitleCopy;
import meltelin.model.TitleCopyList;
import meltelin.model.TitleList;
import meltelin.model.TitlesRentedTableModel;
import meltelin.utils.ErrorMessage;
import meltelin.utils.LayoutUtils;
import meltelin.utils.NumericOnlyDocument;

/** displays a list of rented Titles for a particular Contract */
class TitlesRentedView extends JPanel
{
	/**
	 * Shared by the table model and the table view below, so both show the same four headings.
	 */
	private static String[] _columnHeadings = 
								{"Number", "Title", "Price", "Date Due"};
	// data members
	private JTextField _numberTF;
	private JTextField _copyTF;
	private JButton _addBtn;
	private JButton _deleteBtn;
	private TitlesRentedTableModel _tableModel;
	private TitleList _titles;
	private TitleCopyList _titleCopies;
	/**
	 * Model row chosen in the table, or -1 when none; written by the selection listener and read by
	 * the Delete button.
	 */
	private int _selectedIndex = -1;
	
	/** constructor */
	TitlesRentedView(
		ContractList contracts, ContractTitleList contractTitles, 
		TitleList titles, TitleCopyList titleCopies) 
	{
		_titles = titles;
		_titleCopies = titleCopies;

		// set border
		setBorder(
			new TitledBorder(
				new EtchedBorder(), "Titles Rented"
			)
		);
		// set layout
		setLayout(new GridBagLayout());
		// local variables
		GridBagConstraints gridC = new GridBagConstraints();		


		//*****************************************************************
		// number input text field
		
		// "Number" label
		JLabel valueLbl = new JLabel("Number");
		// Grid: row 0 holds the labels, row 1 the number, dash, copy, Add and Delete in columns 0
		// to 4, and row 2 the table spanning all five columns.
		LayoutUtils.constrain(gridC, this,
			valueLbl, 0, 0, 1, 1, GridBagConstraints.NONE,
			GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 0, 3);		
		add(valueLbl);

		// "Copy" label
		JLabel copyLbl = new JLabel("Copy");
		LayoutUtils.constrain(gridC, this,
			copyLbl, 2, 0, 1, 1, GridBagConstraints.NONE,
			GridBagConstraints.WEST, 0.0, 0.0, 5, 3, 0, 5);		
		add(copyLbl);
		
		// text field
		_numberTF = new JTextField(
			new NumericOnlyDocument(5), "", 4);
		LayoutUtils.constrain(gridC, this, _numberTF,
			0, 1, 1, 1, GridBagConstraints.NONE,
			GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 5, 3);
		add(_numberTF);
		_numberTF.getDocument().addDocumentListener(
			new TextFieldDocumentListener()
		);

		// "-" label
		JLabel dashLbl = new JLabel("-");
		dashLbl.setFont(new Font("Monospaced",Font.PLAIN,20));
		LayoutUtils.constrain(gridC, this, dashLbl,
			1, 1, 1, 1, GridBagConstraints.NONE,
			GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 0, 0);
		add(dashLbl);
		
		// copy text field
		_copyTF = new JTextField(
			new NumericOnlyDocument(2), "", 2);
		LayoutUtils.constrain(gridC, this, _copyTF,
			2, 1, 1, 1, GridBagConstraints.NONE,
			GridBagConstraints.WEST, 0.0, 0.0, 0, 3, 5, 5);
		add(_copyTF);
		_copyTF.getDocument().addDocumentListener(
			new TextFieldDocumentListener()
		);

		// "Add" button to add a title
		_addBtn = new JButton("Add");
		LayoutUtils.constrain(gridC, this, _addBtn,
			3, 1, 1, 1, GridBagConstraints.NONE,
			GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 5, 15);
		add(_addBtn);
		_addBtn.setToolTipText("Add title to list");
		// Stays disabled until both the number and copy fields hold text; see
		// setEnabledTitleAddButton.
		_addBtn.setEnabled(false);
		_addBtn.addActionListener(new AddTitleActionListener());
		
		// delete button to delete title from list
		_deleteBtn = new JButton("Delete");
		_deleteBtn.setToolTipText("Delete title from list");
		LayoutUtils.constrain(gridC, this, _deleteBtn,
			4, 1, 1, 1, GridBagConstraints.NONE,
			GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 5, 15);
		add(_deleteBtn);		
		// Enabled only while the selection listener reports a selected row.
		_deleteBtn.setEnabled(false);
		_deleteBtn.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{			
				// -1 means no row is selected, so there is nothing to delete.
				if (_selectedIndex != -1)
					_tableModel.deleteRow(_selectedIndex);
			}				
		});		
		
		//*****************************************************************		
		// create titles rented table model.  
		_tableModel =
			new TitlesRentedTableModel(
				contracts, contractTitles, titles, 
				TitlesRentedView._columnHeadings
			);
		// create titles table
		final ContractTitlesTableView titlesTableView = 
			new ContractTitlesTableView(
				contractTitles, _tableModel, 
				_columnHeadings, new Dimension(1, 50), "Contract Titles"
			);
		titlesTableView.addListSelectionListener(
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e) 
				{
					// The selected view row is mapped to its model row through the sorter; with
					// no row selected, Delete is disabled and the stored index is reset to -1.
					int row = titlesTableView.table.getSelectedRow();
					if(row != -1) 
					{
						_deleteBtn.setEnabled(true);
						_selectedIndex = ((TableSorter)titlesTableView.getModel()).indexes[row];
					}
					else	
					{
						_deleteBtn.setEnabled(false);
						_selectedIndex = -1;
					}
				}
			}
		);
		// set constraints
		LayoutUtils.constrain(gridC, this, titlesTableView,
			0, 2, 5, 1, GridBagConstraints.BOTH, 
			GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);
		// add titles panel
		add(titlesTableView);		
	}
	
	TitlesRentedTableModel getTableModel() { return _tableModel; }
	/** 
	 *   set add button enabled 
	 */
	void setEnabledTitleAddButton()
	{
		// if nothing entered disable add title button
		if (_numberTF.getDocument().getLength() > 0 &&
		   _copyTF.getDocument().getLength() > 0)
			_addBtn.setEnabled(true);
		else
			_addBtn.setEnabled(false);
	}
	/**
	 * Attached to both fields, so any insert, removal or attribute change in either one
	 * re-evaluates the Add button.
	 */
	class TextFieldDocumentListener implements DocumentListener
	{
		public void changedUpdate(DocumentEvent evt) { setEnabledTitleAddButton(); }
		public void insertUpdate(DocumentEvent evt) { setEnabledTitleAddButton(); }
		public void removeUpdate(DocumentEvent evt) { setEnabledTitleAddButton(); }
	}
	class AddTitleActionListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent evt) 
		{
			// Parsed before the try block, which catches only PsqlException; this relies on Add
			// being enabled only when both fields are non-empty.
			int titleNumber = Integer.parseInt(_numberTF.getText());
			int titleCopy = Integer.parseInt(_copyTF.getText());
			try 
			{
				// A database failure here is shown as an error and leaves both fields unchanged.
				TitleCopy titleCopyRec = _titleCopies.findTitleCopyByIndex(
					titleNumber, titleCopy);
				// null if title copy not found
				if (titleCopyRec == null)
				{
					ErrorMessage.showMessage(evt, 
					  "Title\"" + titleNumber + "\" copy \"" +
					  titleCopy + "\" not found.");
					return;
				}
				// status must be Available (0)
				if (titleCopyRec.getStatus() != 0)
				{					
					ErrorMessage.showMessage(evt, 
						"Title copy status is \"" +
							_titleCopies.getStatusStr(titleCopyRec.getStatus()) +
							"\".");
					return;
				}
				// add title if found
				_tableModel.addRow(titleNumber, titleCopy);
				// clear "number" and "copy" TextField
				_numberTF.setText("");
				// Each clear fires the document listener, so Add is disabled again until both
				// fields are refilled.
				_copyTF.setText("");
			}
			catch (PsqlException e)
			{
				ErrorMessage.showMessage(evt, e);
			}
		}
	}
}
