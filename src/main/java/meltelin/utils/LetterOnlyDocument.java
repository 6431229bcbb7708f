/*
 * Rejects with a beep a one-character insert that is not a letter, then applies the superclass
 * length limit; inserts of two or more characters, such as pastes, skip the letter check.
 */
package meltelin.utils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/** 文字（レター）のみに入力を制限するドキュメント
 *
 */
public class LetterOnlyDocument extends MaxLengthDocument{

  /** コンストラクタ
   * @param aMaxLength 最大文字数
   */
  public LetterOnlyDocument(int aMaxLength){
    super(aMaxLength);
  }
  
  /** 入力文字列の正当性を判断する
   */
  public void insertString(int aOffs,String aStr,AttributeSet aAttributeSet) throws BadLocationException {
    if(aStr == null) return;

    char[] strc = aStr.toCharArray();
    if(aStr.length() == 1 && !Character.isLetter(strc[0]))
      java.awt.Toolkit.getDefaultToolkit().beep();
    else
      super.insertString(aOffs, aStr, aAttributeSet);
  }

}
