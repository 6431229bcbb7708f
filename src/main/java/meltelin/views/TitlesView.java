/*
 * Stacks a titles panel above a title copies panel in one grid-bag column, both filling their
 * cells and stretching with the window.
 */
package meltelin.views;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

import pervasive.database.PsqlException;

import meltelin.utils.LayoutUtils;

/** title info */
class TitlesView extends JPanel
{
	/** constructor */
	TitlesView() throws PsqlException
	{
		// set layout manager
		setLayout(new GridBagLayout());
		GridBagConstraints gridC = new GridBagConstraints();
		// titles view panel
		TitlesPanel titlesPanel = new TitlesPanel();
		// Vertical weight 3.0 against the copies panel's 1.0 gives the titles panel three quarters
		// of any extra height, e.g. 200 spare pixels split 150 to 50.
		LayoutUtils.constrain(gridC, this, titlesPanel,
			0, 0, 1, 1, GridBagConstraints.BOTH, 
			GridBagConstraints.CENTER, 1.0, 3.0, 0, 0, 0, 0);
		add(titlesPanel);
		// title copies view panel
		TitleCopiesPanel titleCopiesPanel = new TitleCopiesPanel();
		LayoutUtils.constrain(gridC, this, titleCopiesPanel,
			0, 1, 1, 1, GridBagConstraints.BOTH, 
			GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);
		add(titleCopiesPanel);
	}
}
