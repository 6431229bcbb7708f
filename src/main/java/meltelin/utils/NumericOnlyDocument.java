package meltelin.utils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/** 数字のみに入力を制限するドキュメント
 *
 */
public class NumericOnlyDocument extends MaxLengthDocument{

  /** コンストラクタ
   * @param aMaxLength 最大文字数
   */
  public NumericOnlyDocument(int aMaxLength){
    super(aMaxLength);
  }
  
  /** 入力文字列の正当性を判断する
   */
  public void insertString(int aOffs,String aStr,AttributeSet aAttributeSet) throws BadLocationException {
    if(aStr == null) return;

    // Every character of the insert, typed or pasted, must be a digit.
    if(!aStr.chars().allMatch(Character::isDigit))
      java.awt.Toolkit.getDefaultToolkit().beep();
    else
      super.insertString(aOffs, aStr, aAttributeSet);
  }

}
