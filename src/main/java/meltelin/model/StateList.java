/*
 * Builds State objects for the "States" table. findState looks a state up by passing findElement a
 * State that holds only the abbreviation, which is the sole key State.compareTo uses.
 */
package meltelin.model;

import pervasive.database.Database;
import pervasive.database.PsqlException;
import pervasive.database.Row;

public class StateList extends DBObjectList
{


StateList(Database d)
		throws PsqlException
{
	super(d, "States");
}

public State createState(Row r)
{
	return new State(this, r);
}

public State createState()
{
	return new State(this);
}

public State createState(String abbrev)
{
	return new State(this, abbrev);
}

public State findState(String abbrev)
		throws PsqlException
{
	return (State)findElement(createState(abbrev));
}

protected DBObject createObjectFromRow(Row row)
{
	return createState(row);
}

}
