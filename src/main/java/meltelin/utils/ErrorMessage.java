/*
 * Shows modal error dialogs with an empty title. The AWTEvent overloads use the event source as
 * the parent component and delegate to the Component overloads. The exception overloads start the
 * message with a line chosen by whether the exception is a PsqlException.
 */
package meltelin.utils;

import java.awt.AWTEvent;
import java.awt.Component;

import javax.swing.JOptionPane;

import pervasive.database.PsqlException;

/** エラーメッセージ表示
 * 例外クラスを受け取ってエラーメッセージダイアログを表示する
 *
 */
public class ErrorMessage{

  /** メッセージを表示する
   */
  public static void showMessage(AWTEvent aEvent,String aStr){
    // The event source is cast to Component, so the event must come from a component.
    showMessage((Component)aEvent.getSource(),aStr);
  }

  /** メッセージを表示する
   */
  public static void showMessage(Component aComp,String aStr){
    javax.swing.JOptionPane.showMessageDialog(aComp,aStr,"",javax.swing.JOptionPane.ERROR_MESSAGE);
  }

  /** 例外を表示する
   */
  public static void showMessage(AWTEvent aEvent,Exception aE){
    showMessage((Component)aEvent.getSource(),aE);
  }

  /** 例外を表示する
   */
  public static void showMessage(Component aComp,Exception aE){
    String message = "";
    if(aE instanceof PsqlException)
      message += "Psql error occured!\n\n";
    else
      message += "Exception occured!\n\n";
    // A null message is appended as the text "null".
    message += aE.getMessage();
    javax.swing.JOptionPane.showMessageDialog(aComp,message,"",javax.swing.JOptionPane.ERROR_MESSAGE);
  }

}
