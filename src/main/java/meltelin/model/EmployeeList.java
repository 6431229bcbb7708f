/*
 * Employee list over the Employees table. It turns rows into Employee objects for the base list.
 * It finds an employee by initials by building a key-only Employee and walking the list with
 * findElement, which moves the shared cursor.
 */
package meltelin.model;

import pervasive.database.Database;
import pervasive.database.PsqlException;
import pervasive.database.Row;

public class EmployeeList extends DBObjectList {
    // constructors
    EmployeeList(Database db) throws PsqlException {
        super(db, "Employees");
    }

    // methods for db access
    public Employee createEmployee(Row row) {
        return new Employee(this, row);
    }

    public Employee createEmployee() {
        return new Employee(this);
    }

    public Employee createEmployee(String initials) {
        return new Employee(this, initials);
    }

    public Employee findEmployee(String initials) throws PsqlException {
        return (Employee) findElement(createEmployee(initials));
    }

    // conversion methods
    protected DBObject createObjectFromRow(Row row) {
        return createEmployee(row);
    }
}
