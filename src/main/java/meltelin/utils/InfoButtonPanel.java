/*
 * Places one button at the right, behind a stretching filler. Pressing it starts the external
 * command in helpCmdArray, and if the process cannot be started an error dialog appears, parented
 * to the button.
 */
package meltelin.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/** ヘルプアクションのコントロールを集中して配置するパネル
 *
 */
class InfoButtonPanel extends JPanel implements ActionListener{

  private static String[] helpCmdArray = {
    "winhlp32",
    "..\\..\\..\\drc\\psdrc-j.hlp"
  };

  
  /** コンストラクタ
   * @param aLabel ラベル
   */
  InfoButtonPanel(String aLabel){
    this.setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    Filler filler1 = new Filler();
    LayoutUtils.constrain(constraints,this,filler1,0,0,1,1,
			  GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,1.0,0.0,
			  0,0,0,0);
    this.add(filler1);

    JButton info_button = new JButton(aLabel);
    LayoutUtils.constrain(constraints,this,info_button,1,0,1,1,
			  GridBagConstraints.NONE,GridBagConstraints.CENTER,0.0,0.0,
			  0,0,0,0);
    this.add(info_button);
    info_button.addActionListener(this);
  }

  public void actionPerformed(ActionEvent aEvent) {
    try {
      // The array form passes program and argument separately, and the relative path resolves
      // against the process working directory.
      Runtime.getRuntime().exec(helpCmdArray);
    }catch(Exception e) {
      ErrorMessage.showMessage(aEvent,e);
    }
  }
}
