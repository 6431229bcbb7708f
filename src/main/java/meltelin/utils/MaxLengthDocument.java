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

    // The limit counts from the insert position, not from the current text length. With max 5,
    // inserting "ab" at offset 4 gives 6 and is refused.
    if((aOffs + aStr.length()) > _maxLength)
      java.awt.Toolkit.getDefaultToolkit().beep();
    else
      super.insertString(aOffs, aStr, aAttributeSet);
  }
  
}
