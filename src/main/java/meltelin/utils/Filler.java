package meltelin.utils;

import javax.swing.JComponent;

/** スペーサーコンポネント
 *  コンポネントの間に位置するスペーサーを表すコンポネント
 *
 */
public class Filler extends JComponent{

  /** コンストラクタ
   */
  public Filler(){

  }

}
