/*
 * CategoryList binds the "Categories" table and turns its rows into Category objects. findCategory
 * builds an ID-only probe, hands it to the inherited findElement and casts the match back to
 * Category.
 */
package meltelin.model;

import pervasive.database.Database;
import pervasive.database.PsqlException;
import pervasive.database.Row;

public class CategoryList extends DBObjectList
{
    CategoryList ( Database theDatabase ) throws PsqlException
    {
        super ( theDatabase, "Categories" );
    }

    public Category createCategory ( Row row )
    {
        return new Category ( this, row );
    }

    public Category createCategory()
    {
        return new Category ( this );
    }

    public Category createCategory ( int id )
    {
        return new Category ( this, id );
    }

    public Category findCategory ( int id ) throws PsqlException
    {
        return ( Category ) findElement ( createCategory ( id ) );
    }

    /**
     * Overriding this hook makes the rows read by the base list come back as Category objects.
     */
    protected DBObject createObjectFromRow ( Row theRow )
    {
        return createCategory ( theRow );
    }
}
