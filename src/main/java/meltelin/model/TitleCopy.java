/*
 * Holds one copy of a title as a title ID, a copy number and a status code, in row columns 0, 1
 * and 2. objAsRow creates the row through the parent list on first use and refills it on each
 * call.
 */
package meltelin.model;

import pervasive.database.PsqlException;
import pervasive.database.Row;

public class TitleCopy extends DBObject
{
private int _titleID;
private int _copy;
private int _status;


TitleCopy(TitleCopyList parent)
{
	super(parent);
}

TitleCopy(TitleCopyList parent, Row row)
{
	super(parent, row);
	_titleID = row.getInt(0);
	_copy = row.getInt(1);
	_status = row.getInt(2);
}


public Row objAsRow()
		throws PsqlException
{
	if (_row == null) {
		_row = _parent.createRow();
	}

	_row.setInt(0, _titleID);
	_row.setInt(1, _copy);
	_row.setInt(2, _status);

	return _row;
}

/**
 * Orders by title ID first and then by copy number, so copy 2 of title 7 sorts before copy 1 of
 * title 8.
 */
public int compareTo(Object o)
{
	TitleCopy copy = (TitleCopy)o;
	int id2 = copy.getTitleID();
	int copy2 = copy.getCopy();

	if (_titleID < id2) {
		return -1;
	}

	if (_titleID > id2) {
		return 1;
	}

	if (_copy < copy2) {
		return -1;
	}

	if (_copy > copy2) {
		return 1;
	}

	return 0;
}

public int getTitleID()
{
	return _titleID;
}

public void setTitleID(int tid)
{
	_titleID = tid;
}

public int getCopy()
{
	return _copy;
}

public void setCopy(int copy)
{
	_copy = copy;
}

public int getStatus()
{
	return _status;
}

public void setStatus(int code)
{
	// The code is used as an index into TitleCopyList's status texts, and this setter does no
	// range check.
	_status = code;
}

public String toString()
{
	String str = "\n" +

			"Title ID: " + _titleID + "\n" +
			"Copy:     " + _copy + "\n" +
			"Status:   " + _status + "\n";

	return str;
}

}
