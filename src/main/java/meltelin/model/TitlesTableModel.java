/*
 * Adapts a TitleList to a table with six columns. Columns 0, 3 and 4 pass through from the
 * superclass. Column 1 turns an all-space title into null, column 2 maps a numeric category id to
 * a description cached in a static array shared by all instances, and column 5 counts copies by
 * restricting a separate copy list to the row's title id. Edits go to the list's selected Title
 * and are saved at once, with save errors shown in a dialog. The constructor loads the category
 * cache before any cell is read.
 */
package meltelin.model;

import java.awt.Component;
import java.awt.Toolkit;

import pervasive.database.PsqlException;

import meltelin.utils.ErrorMessage;

/** テーブルモデル
 *
 */
public class TitlesTableModel extends ListTableModelAdapter {

  // カテゴリー名を保持する
  private static String[] _categoryStrs;

  private TitleList _titles;
  private TitleCopyList _copies;

  /** コンストラクタ
   */
  public TitlesTableModel(TitleList list , String[] columnHeadings , String[] columnNames)
      throws PsqlException {
    super(list , columnHeadings , columnNames);
    _titles = list;
    // コピー数算出のために用意
    _copies = (TitleCopyList) PVideoDB.instance().createDBObjectList(PVideoDB.TITLE_COPY_LIST);
    // カテゴリー名を保持する
    this.getCategoryStrs();
  }

  /** カテゴリー名を保持する
   */
  public synchronized String[] getCategoryStrs(){
    // The cache is static and filled once, so later instances reuse it; if loading failed it stays
    // null and the next call tries again.
    if (_categoryStrs != null)
      return _categoryStrs;

    CategoryList categories = null;
    try{
      categories = (CategoryList)PVideoDB.instance().createDBObjectList(PVideoDB.CATEGORY_LIST);
      // Entry i holds the description of the i-th category returned, and getValueAt reads id n at
      // index n-1: for example, id 3 reads _categoryStrs[2].
      _categoryStrs = new String[categories.getRowCount()];
      Object obj = null;
      int i = 0;
      while( (obj = categories.getNext()) != null){
        Category category = (Category)obj;
        _categoryStrs[i++] = category.getDescription();
      }
    }catch(PsqlException e){
      // After a database error the cache is null, so column 2 shows null for every row.
      _categoryStrs = null;
    }
    return _categoryStrs;
  }

  /** 該当セルの値を返す
   * @param aRow 指定行数
   * @param aCol 指定列数
   */
  public Object getValueAt(int aRow,int aCol){
    Object value = null;
    switch(aCol){
    case 0:
    case 3:
    case 4:
      value = super.getValueAt(aRow, aCol);
      break;

    case 1: // 空白のみならnullにする
      value = super.getValueAt(aRow, aCol);
      String title = (String)value;
      boolean valid = true;
      // The loop stops at the first non-space character, so "   " and the empty string become null
      // while " a" is kept.
      for(int i=0; (i<title.length()) && valid; i++){
        if(title.charAt(i)!=' ')
          valid = false;
      }
      if(valid==true)
        value = null;
      break;

    case 2:
      Long idCategory = (Long)super.getValueAt(aRow, aCol);
      int id = idCategory.intValue();
      value = (_categoryStrs != null) ? _categoryStrs[id-1] : null;
      break;

    case 5:
      Long idTitle = (Long)super.getValueAt(aRow, 0);
      // One shared copy list is re-restricted to the row's title id (column 0) on each call before
      // its rows are counted, so every read of column 5 changes that list's restriction.
      _copies.setRestriction
	(new Restriction(0, (byte) 1, idTitle.toString()));
      value = new Integer(_copies.getRowCount());
      break;
    }
    return value;
  }

  /** 該当行と列の値を置き換える
   * @param aObject 置き換え後のオブジェクト
   * @param aRow 行番号
   * @param aCol 列番号
   */
  public void setValueAt(Object aObject,int aRow,int aCol) {
    // 選択されているTitleオブジェクトを決定
    Title title = (Title)_titles.getSelectedObject();
    // Edits apply to the list's selected title whatever aRow is; with nothing selected, nothing is
    // changed or saved.
    if (title == null)
      return;

    switch(aCol){
    case 1: // タイトル
      title.setTitle((String)aObject);
      break;
    case 2: // カテゴリー
      // findCategory returns a 0-based index, and the +1 makes it the id that getValueAt's id-1
      // lookup expects; an unknown name gives -1, so 0 is stored.
      title.setCategory(this.findCategory((String)aObject) + 1);
      break;
    case 3:
      try {
	// Text that is not a number only beeps, and the save below still runs with the price
	// unchanged.
	title.setPrice(Double.valueOf(aObject.toString()));
      } catch (Exception ex) {
	Toolkit.getDefaultToolkit().beep();
      }
      break;
    case 4:
      try {
	title.setTerm(Long.valueOf(aObject.toString()).intValue());
      } catch (Exception ex) {
	Toolkit.getDefaultToolkit().beep();
      }
      break;
    }

    // 変更結果を保存する
    try {
      _titles.save(title);
    } catch (PsqlException e) {
      System.err.println(e);
      ErrorMessage.showMessage((Component)null, e);
    }
  }

  /** 指定したカラムのクラスを取得する
   * @param aCol カラム番号
   */
  public Class getColumnClass(int aCol){
    if (aCol == 2)
      return(String.class);
    else if (aCol == 5)
      return(Integer.class);
    else
      return(super.getColumnClass(aCol));
  }

  /** （ユーザーが）該当セルが修正可能か？の判定
   * 修正可能＝true
   * @param row 指定行数
   * @param col 指定列数
   */
  public boolean isCellEditable(int row, int col){
    boolean result = true;
    if(col == 0 // タイトルIDは変更不可
       || col == 5) // コピー数は変更不可
      result = false;
    return result;
  }

  // カテゴリーのインデックスを返す。該当無しなら-1
  private int findCategory(String aStr) {
    // Expects the category cache to be loaded, and matches by exact string equality.
    for (int i = 0; i < _categoryStrs.length; i++)
      if (aStr.equals(_categoryStrs[i]))
	return i;
    return -1;
  }

}
