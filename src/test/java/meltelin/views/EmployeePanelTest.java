/*
 * Drives the Employee Information panel through its buttons against a test database seeded with
 * three employees (AB, CD, EF), checking lookup by initials, browsing, validation, saving in
 * order, deleting, refresh and layout. All tests share one panel, its ID panel and the shared
 * employee list, set up once, so each test starts from what the previous one left; the tests put
 * the table back, except the last, which empties it. A string returned by TestDB.click or find is
 * treated as the message the screen reports, null meaning none.
 */
package meltelin.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Container;

import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import meltelin.TestDB;
import meltelin.model.Employee;
import meltelin.model.EmployeeList;
import meltelin.model.PVideoDB;

/** The Employee Information screen. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EmployeePanelTest {
    static EmployeePanel panel;
    static EmployeeIDPanel id;
    static EmployeeList employees;

    @BeforeAll
    static void setUp() throws Exception {
        TestDB.init();
        TestDB.sql("INSERT INTO Employees VALUES ('AB', '111-11-1111', 'Adams', 'Al', '1 Main St', NULL,"
            + " 'Austin', 'TX', '78701', 0), ('CD', '222-22-2222', 'Cole', 'Cy', '2 Oak St', NULL, 'Austin',"
            + " 'TX', '78701', 0), ('EF', '333-33-3333', 'Ellis', 'Ed', '3 Elm St', 'Apt 4', 'Waco', 'TX',"
            + " '76701', 0)");
        panel = TestDB.build(() -> new EmployeePanel());
        id = TestDB.find(panel, EmployeeIDPanel.class, p -> true);
        // The panel's selection and row count are checked through this shared list rather than
        // through widgets.
        employees = (EmployeeList) PVideoDB.instance().getSharedDBObjectList(PVideoDB.EMPLOYEE_LIST);
    }

    /**
     * Types the initials into the ID panel and presses Find, returning the reported message.
     */
    static String find(String initials) throws Exception {
        TestDB.run(() -> id.setInitials(initials));
        return TestDB.click(id, "Find");
    }

    static String lastName() {
        return TestDB.find(panel, NamePanel.class, p -> true).getLastName();
    }

    @Test
    void browseAndFindByInitials() throws Exception {
        assertNull(find("CD"));
        assertEquals("Cole", lastName());
        // Next is expected to move from CD to the following record, EF.
        TestDB.run(TestDB.find(panel, JButton.class, b -> "Next".equals(b.getActionCommand()))::doClick);
        assertEquals("Ellis", lastName());
        assertEquals("Employee \"ZZ\" not found.", find("ZZ"));
    }

    /** Clicks New inside root and fills in the form. */
    static void fillNew(Container root, String initials, String ssn, String lastName) throws Exception {
        // root may be the panel or a dialog, so the same filling serves both tests; only initials,
        // SSN, names, street 1 and zip are set.
        TestDB.click(root, "New");
        TestDB.run(() -> {
            EmployeeIDPanel ids = TestDB.find(root, EmployeeIDPanel.class, p -> true);
            ids.setInitials(initials);
            ids.setSSN(ssn);
            NamePanel names = TestDB.find(root, NamePanel.class, p -> true);
            names.setLastName(lastName);
            names.setFirstName("Bea");
            AddressPanel address = TestDB.find(root, AddressPanel.class, p -> true);
            address.setStreet1("4 Pine St");
            address.setZip("78702");
        });
    }

    @Test
    void newEmployeeIsCheckedSavedInOrderAndDeleted() throws Exception {
        // The SSN 444-44 is expected to be refused on the first Save; the same form is then
        // corrected and saved.
        fillNew(panel, "BB", "444-44", "Baker");
        assertEquals("Invalid SSN number.", TestDB.click(panel, "Save"));
        TestDB.run(() -> id.setSSN("444-44-4444"));
        assertNull(TestDB.click(panel, "Save"));
        // BB sorts between AB and CD, so the saved record is expected at index 1 rather than at
        // the end.
        assertEquals(1, employees.getSelectedIndex());
        assertEquals("Baker", ((Employee) employees.getSelectedObject()).getLastName());
        int count = employees.getRowCount();
        TestDB.click(panel, "Delete");
        assertEquals(count - 1, employees.getRowCount());
        // After the delete the panel shows the neighbour, CD, and the table is back to its seeded
        // rows.
        assertEquals("Cole", lastName());
    }

    @Test
    void editSavesAndRefreshGoesBack() throws Exception {
        find("AB");
        NamePanel names = TestDB.find(panel, NamePanel.class, p -> true);
        TestDB.run(() -> names.setLastName("Changed"));
        // Refresh must drop the unsaved last-name change; the same NamePanel is edited next, which
        // relies on Refresh keeping that instance.
        TestDB.click(panel, "Refresh");
        assertEquals("Adams", lastName());
        TestDB.run(() -> names.setFirstName("Alan"));
        assertNull(TestDB.click(panel, "Save"));
        // A newly created list, not the shared one, so the check reads what Save stored.
        Employee saved = ((EmployeeList) PVideoDB.instance().createDBObjectList(PVideoDB.EMPLOYEE_LIST))
            .findEmployee("AB");
        assertEquals("Alan", saved.getFirstName());
    }

    /** Runs last, because it empties the table that the other tests read. */
    @Test
    @Order(Integer.MAX_VALUE)
    void formKeepsItsWidthWhenTheEmptyListGetsItsFirstEmployee() throws Exception {
        // Each pass selects the first row and deletes it, removing one row, so the loop ends with
        // an empty table.
        while (employees.getRowCount() > 0) {
            TestDB.run(() -> employees.setSelectionIndex(0));
            TestDB.click(panel, "Delete");
        }
        // Built after the table is empty, so the form's first layout is done with no employee.
        EmployeesDialog dialog = TestDB.build(() -> new EmployeesDialog(null));
        EmployeeView form = TestDB.find(dialog, EmployeeView.class, v -> true);
        int width = form.getWidth();
        fillNew(dialog, "GH", "555-55-5555", "Gray");
        assertNull(TestDB.click(dialog, "Save"));
        // Forces a fresh layout after the first employee arrives, so the width below is measured
        // after relayout.
        TestDB.run(() -> {
            form.invalidate();
            dialog.validate();
        });
        assertEquals(width, form.getWidth());
        TestDB.run(dialog::dispose);
    }
}
