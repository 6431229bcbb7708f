package meltelin.utils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** 最大文字数を制限するドキュメント
 *
 */
public class MaxLengthDocument extends PlainDocument{
  private int _maxLength;

  /** コンストラクタ
   * @param aMaxLength 最大文字数
   */
  public MaxLengthDocument(int aMaxLength){
    _maxLength = aMaxLength;
  }
  
  /** 入力文字列の正当性を判断する
   */
  public void insertString(int aOffs,String aStr,AttributeSet aAttributeSet) throws BadLocationException{
    // A null insert is ignored.
    if(aStr == null) return;

    // The limit counts the text already there. With max 5 and 4 characters held, inserting "ab"
    // anywhere gives 6 and is refused.
    if((getLength() + aStr.length()) > _maxLength)
      java.awt.Toolkit.getDefaultToolkit().beep();
    else
      super.insertString(aOffs, aStr, aAttributeSet);
  }
  
}
