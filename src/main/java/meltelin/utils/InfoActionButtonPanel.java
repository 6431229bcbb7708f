/*
 * Holds a row of buttons built from a label array, kept in the same order as the labels so that an
 * index from getButton addresses the matching button in setEnabled. One listener passed to
 * addActionListener is added to every button.
 */
package meltelin.utils;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/** アクションのコントロールを集中して配置するパネル
 *
 */
class InfoActionButtonPanel extends JPanel{

  private JButton[] _buttons;
  private String[] _buttonLabels;

  /** コンストラクタ
   * アクションパネルに置くボタンのラベルの配列、
   * ニーモニックの配列を指定する。
   * ニーモニックの配列は必要なければnull指定。
   */
  InfoActionButtonPanel(String[] aLabels,char[] aMnemonics){
    _buttonLabels = aLabels;
    _buttons = new JButton[aLabels.length];
    for(int i=0;i<aLabels.length;i++){
      _buttons[i] = new JButton(aLabels[i]);
      if(aMnemonics != null)
	_buttons[i].setMnemonic(aMnemonics[i]);
      this.add(_buttons[i]);
    }
  }

  // アクションリスナーを登録する
  void addActionListener(ActionListener aListener){
    for(int i=0;i<_buttons.length;i++)
      _buttons[i].addActionListener(aListener);
  }

  /** ボタンのインデックスを取得する
   */
  int getButton(String aLabel){
    for(int i=0; i<_buttonLabels.length; i++){
      if(aLabel.equals(_buttonLabels[i]))
	return i;
    }
    return -1;
  }

  /** ボタンを使用可能/停止にする
   */
  void setEnabled(int aIndex,boolean aEnabled){
    // aIndex must be in range; passing -1 from a failed getButton throws
    // ArrayIndexOutOfBoundsException.
    _buttons[aIndex].setEnabled(aEnabled);
  }

  /** ボタンのToolTipTextを設定する
   */
  void setToolTips(String[] aStr){
    for(int i=0; i<_buttonLabels.length; i++){
      // aStr needs at least as many entries as there are buttons.
      _buttons[i].setToolTipText(aStr[i]);
    }
  }
  
}
