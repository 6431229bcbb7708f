/*
 * Lays out a horizontal bar in three GridBag cells: a stretching filler on the left, the action
 * buttons at their natural size in the middle, and a stretching info-button panel on the right, so
 * the action buttons stay centered. Button calls are forwarded to the inner action panel, which
 * keeps its buttons indexed in label order. The default constructor uses five labels with matching
 * mnemonics.
 */
package meltelin.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/** アクションエリア
 * アプリケーションのメインとなる操作を行うエリア。
 * DBの操作メニューや画面のクローズなど。
 *
 */
public class InfoActionArea extends JPanel{

  private static final String[] _default_labels = {"New","Save","Delete","Refresh","Close"};
  /**
   * Mnemonics pair with labels by index, so this array must be at least as long as the labels.
   */
  private static final char[] _default_mnemonics = {'N','S','D','R','C'};

  private static final String _info_label = "Info...";

  private InfoActionButtonPanel _action_button_panel;

  /** コンストラクタ
   */
  public InfoActionArea(){
    this(_default_labels,_default_mnemonics);
  }

  /** コンストラクタ
   * ラベルの配列が与えられたとき
   */
  public InfoActionArea(String[] aLabels){
    // Buttons get no mnemonics when only labels are given.
    this(aLabels,null);
  }

  /** コンストラクタ
   * ラベルとニーモニックの配列が与えられたとき
   */
  public InfoActionArea(String[] aLabels,char[] aMnemonics){
    this.setBorder(new EmptyBorder(5,10,5,10));
    this.setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    Filler filler1 = new Filler();
    LayoutUtils.constrain(constraints,this,filler1,0,0,1,1,
			  GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,1.0,0.0,
			  0,0,0,0);
    this.add(filler1);

    _action_button_panel = new InfoActionButtonPanel(aLabels,aMnemonics);
    // Fill NONE with weightx 0 keeps the buttons at preferred size, and the two side cells, each
    // with weight 1.0, split the extra width equally.
    LayoutUtils.constrain(constraints,this,_action_button_panel,1,0,1,1,
			  GridBagConstraints.NONE,GridBagConstraints.CENTER,0.0,0.0,
			  0,0,0,0);
    this.add(_action_button_panel);

    InfoButtonPanel info_button_panel = new InfoButtonPanel(_info_label);
    LayoutUtils.constrain(constraints,this,info_button_panel,2,0,1,1,
			  GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,1.0,0.0,
			  0,0,0,0);
    this.add(info_button_panel);
  }

  /** アクションリスナーを登録する
   */
  public void addActionListener(ActionListener aListener){
    _action_button_panel.addActionListener(aListener);
  }

  /** ボタンを取得する
   */
  public int getButton(String aLabel){
    // Returns the index of the first button whose label equals aLabel, or -1; that index is what
    // setEnabled expects.
    return _action_button_panel.getButton(aLabel);
  }

  /** ボタンを使用可能/停止にする
   */
  public void setEnabled(int aIndex,boolean aEnabled){
    _action_button_panel.setEnabled(aIndex,aEnabled);
  }

  /** ボタンのToolTipを設定する
   */
  public void setToolTips(String[] aStr){
    _action_button_panel.setToolTips(aStr);
  }
}
