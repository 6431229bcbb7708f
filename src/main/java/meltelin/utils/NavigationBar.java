/*
 * Four image buttons move the selection of a DBObjectList to the first, previous, next or last
 * entry. The bar registers as a selection listener of the list and sets the button states from
 * each selection event, so the buttons start disabled and become usable only once the list reports
 * a selection. A click is matched back to its position by action command, and that position is
 * used as the BEGIN to END constant.
 */
package meltelin.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import pervasive.database.PsqlException;

import meltelin.model.DBListSelectionEvent;
import meltelin.model.DBListSelectionListener;
import meltelin.model.DBObjectList;

/** ナビゲーションバー
 * DBObjectListの現在を示す選択リストを操作する。
 *
 */
public class NavigationBar extends JPanel implements DBListSelectionListener,
							ActionListener{
  private static final int BEGIN = 0;
  private static final int PREVIOUS = 1;
  private static final int NEXT = 2;
  private static final int END = 3;

  private DBObjectList _objectList;

  /**
   * Order must match BEGIN to END, because actionPerformed switches on the matched position.
   */
  private static String[] _buttonActions = {"Begin","Previous","Next","End"};
  private static String[] _buttonImages = {"/meltelin/utils/images/begin.gif",
					   "/meltelin/utils/images/previous.gif",
					   "/meltelin/utils/images/next.gif",
					   "/meltelin/utils/images/end.gif"};

  private JButton[] _buttons = new JButton[_buttonActions.length];

  /** コンストラクタ
   * 開始時は停止状態の４つのボタンで作られる
   * @param aList DBオブジェクトのリスト
   */
  public NavigationBar(DBObjectList aList){
    _objectList = aList;
    _objectList.addDBListSelectionListener(this);

    this.setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    for(int i=0; i<_buttonActions.length; i++){
      // A missing image gives a null icon, so that button shows no picture.
      _buttons[i] = new JButton(JarResourceLocator.getImageIcon(_buttonImages[i]));
      _buttons[i].setActionCommand(_buttonActions[i]);
      _buttons[i].setEnabled(false);
      // BOTH with weighty 1.0 lets the buttons fill the bar's height, and weightx 0 keeps their
      // width.
      LayoutUtils.constrain(constraints,this,_buttons[i],i,0,1,1,
			    GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.0,1.0,
			    0,0,0,0);
      this.add(_buttons[i]);
      _buttons[i].addActionListener(this);
    }
  }

  /** ボタンイベントが発生したときの処理 (実装 ActionListener)
   */
  public void actionPerformed(ActionEvent aEvent) {
    String action_command = aEvent.getActionCommand();
    int action_type=0;
    // An unknown command leaves action_type at 4, which falls to default and does nothing.
    for(action_type=0;action_type<_buttonActions.length;action_type++){
      if(action_command.equals(_buttonActions[action_type]))
	break;
    }
    try{
      int current_index = _objectList.getSelectedIndex();
      switch (action_type) {
      case BEGIN:
	// BEGIN and END move the list to its first or last row, then select whatever index the list
	// reports as current.
	_objectList.getFirst();
	_objectList.setSelectionIndex(_objectList.getCurrentIndex());
	break;
      case PREVIOUS:
	// The step is not bounds-checked here; the ends are guarded by the buttons being disabled, so
	// at index 0 Previous is off and -1 is not reached by a click.
	_objectList.setSelectionIndex(current_index-1);
	break;
      case NEXT:
	_objectList.setSelectionIndex(current_index+1);
	break;
      case END:
	_objectList.getLast();
	_objectList.setSelectionIndex(_objectList.getCurrentIndex());
	break;
      default:
      }
    }catch(PsqlException e){
      ErrorMessage.showMessage(aEvent,e);
    }
  }

  /** 選択行が変更されたときの処理 (実装 DBListSelectionListener)
   */
  public void valueChanged(DBListSelectionEvent aEvent){
    // -1 means no selection, so all four buttons are disabled.
    if(aEvent.getSelectedRowIndex() == -1){
      _buttons[BEGIN].setEnabled(false);
      _buttons[PREVIOUS].setEnabled(false);
      _buttons[END].setEnabled(false);
      _buttons[NEXT].setEnabled(false);
      return;
    }

    // At the first row Begin and Previous are off, and at the last row End and Next are off; a
    // list with one row disables all four.
    boolean b = _objectList.isSelectedFirst();
    _buttons[BEGIN].setEnabled(!b);
    _buttons[PREVIOUS].setEnabled(!b);
    b = _objectList.isSelectedLast();
    _buttons[END].setEnabled(!b);
    _buttons[NEXT].setEnabled(!b);
  }

}
