package meltelin.views;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pervasive.database.PsqlException;

import meltelin.utils.InfoActionArea;

/**
 * Video Title Dialog
 *
 */
public class TitlesDialog extends PVideoDialog
{
  //========================================================================
  // Static data

  private final static String[] _actionLabels = {"Close"};
  /**
   * This parallels _actionLabels, with one mnemonic per label in the same order.
   */
  private final static char[] _actionMnemonics = {'C'};

  //========================================================================
  // Constructor

  public TitlesDialog(Frame a_frame) throws PsqlException
  {
    super(a_frame, "Video Titles", false);

    TitlesView titlesView = new TitlesView();
    this.getContentPane().add("Center", titlesView);

    //use an InfoActionArea for the actions: Close.
    InfoActionArea iaa = new InfoActionArea(_actionLabels, _actionMnemonics);
    //give some action to the close button
    iaa.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // The dialog is hidden rather than disposed, so it and its views can be shown again.
        setVisible(false);
      }
    });

    this.getContentPane().add("South", iaa);

    //pack it
    pack();
  }
}
