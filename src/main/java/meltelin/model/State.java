/*
 * Holds one state as an abbreviation and a name, read from row columns 0 and 1 and written back to
 * them by objAsRow.
 */
package meltelin.model;

import pervasive.database.PsqlException;
import pervasive.database.Row;

public class State extends DBObject
{
private String _abbrev;
private String _name;


State(StateList parent)
{
	super(parent);
}

State(StateList parent, Row row)
{
	super(parent, row);
	_abbrev = row.getString(0);
	_name = row.getString(1);
}

State(StateList parent, String abbrev)
{
	super(parent);
	_abbrev = abbrev;
}

public Row objAsRow()
		throws PsqlException
{
	// The row is created through the parent list only on first use and then reused, so each later
	// call overwrites the same row.
	if (_row == null) {
		_row = _parent.createRow();
	}

	_row.setString(0, _abbrev);
	_row.setString(1, _name);

	return _row;
}

/**
 * Orders by abbreviation alone, so the argument must be a State and both abbreviations must be
 * set.
 */
public int compareTo(Object o)
{
	State state = (State)o;
	return _abbrev.compareTo(state.getAbbrev());
}

public String getAbbrev()
{
	return _abbrev;
}

public void setAbbrev(String abbrev)
{
	_abbrev = abbrev;
}

public String getName()
{
	return _name;
}

public void setName(String name)
{
	_name = name;
}

public String toString(StateList statelist)
{
	String str = "\n" +

			"Name:   " + _name + "\n" +
			"Abbrev: " + _abbrev + "\n";

	return str;
}


}
