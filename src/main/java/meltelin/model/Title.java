/*
 * Holds one title as ID, title text, category, price and term, mapped to row columns 0 to 4 in
 * that order by the row constructor and by objAsRow. A Title built without a row starts with an
 * empty title, category 1, price 2.95 and term 3.
 */
package meltelin.model;

import pervasive.database.PsqlException;
import pervasive.database.Row;

public class Title extends DBObject
{
private int _ID;
private String _title = "";
private int _category = 1;
private double _price = 2.95;
private int _term = 3;


Title(TitleList parent)
{
	super(parent);
}

Title(TitleList parent, Row row)
{
	super(parent, row);
	_ID = row.getInt(0);
	_title = row.getString(1);
	_category = row.getInt(2);
	_price = row.getDouble(3);
	_term = row.getInt(4);
}

public int compareTo(Object o)
{
	// A title whose ID is still 0 compares greater than any other, even one whose ID is also 0.
	// Otherwise IDs are compared numerically, so ID 5 against ID 9 gives -1.
	if (_ID == 0) {
		return 1;
	}

	Title title = (Title)o;
	int id2 = title.getID();

	if (_ID == id2) {
		return 0;
	}
	else if (_ID < id2) {
		return -1;
	}
	else {
		return 1;
	}
}

public Row objAsRow()
		throws PsqlException
{
	// The row is created through the parent list on first use and then reused, with all five
	// columns refilled on each call.
	if (_row == null) {
		_row = _parent.createRow();
	}

	_row.setInt(0, _ID);
	_row.setString(1, _title);
	_row.setInt(2, _category);
	_row.setDouble(3, _price);
	_row.setInt(4, _term);

	return _row;
}

public int getID()
{
	return _ID;
}

public void setID(int ID)
{
	_ID = ID;
}

public String getTitle()
{
	return _title;
}

public void setTitle(String str)
{
	_title = str;
}

public int getCategory()
{
	return _category;
}

public void setCategory(int catID)
{
	_category = catID;
}

public double getPrice()
{
	return _price;
}

public void setPrice(double price)
{
	_price = price;
}

public int getTerm()
{
	return _term;
}

public void setTerm(int term)
{
	_term = term;
}

public String toString()
{
	String str = "\n" +

			"ID:       " + _ID + "\n" +
			"title:    " + _title + "\n" +
			"Category: " + _category + "\n" +
			"Price:    " + _price + "\n" +
			"Term:     " + _term + "\n";

	return str;
}


}
