/*
 * Drives the rental-contract screen through its buttons and fields on the event thread, against a
 * database filled once in setUp. Text fields are reached by their position in a depth-first walk
 * of the view, so field(n) follows the order listed on that helper. Each test starts with the
 * first contract selected, but saved and deleted rows stay for later tests; the last test adds a
 * check constraint and, with the highest order, runs after every unannotated test.
 */
package meltelin.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import meltelin.TestDB;
import meltelin.model.Contract;
import meltelin.model.ContractList;
import meltelin.model.ContractTitleList;
import meltelin.model.PVideoDB;
import meltelin.model.Restriction;
import meltelin.utils.InfoActionArea;

/** The Rental Contracts screen. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ContractViewTest {
    static ContractsDialog dialog;
    static ContractView view;
    static ContractList contracts;
    static JTable lines;

    @BeforeAll
    static void setUp() throws Exception {
        TestDB.init();
        // Customer 1 has contract 1, customer 2 has contracts 2 and 3; copy 1/2 has status 1 and
        // the rest 0; contract 1 rents 1/1 and 2/2, contract 2 rents 2/1 and contract 3 rents 1/1.
        TestDB.sql("INSERT INTO Customers VALUES (1, 'Smith', 'Ann', '1 Main St', NULL, 'Austin', 'TX',"
            + " '78701', '512-555-0101', NULL, 0, X'01', DATE '2027-01-01'), (2, 'Jones', 'Bob',"
            + " '2 Oak St', NULL, 'Dallas', 'TX', '75201', '214-555-0102', '214-555-0103', 2, X'00',"
            + " DATE '2026-01-01')",
            "INSERT INTO Titles VALUES (1, 'Heat', 1, 2.5, 2), (2, 'Alien', 5, 3.0, 3)",
            "INSERT INTO Copies VALUES (1, 1, 0), (1, 2, 1), (2, 1, 0), (2, 2, 0)",
            "INSERT INTO Contracts VALUES (1, 1, DATE '2026-12-01', 'AB'), (2, 2, DATE '2026-12-02', 'CD'),"
            + " (3, 2, DATE '2026-12-03', 'CD')",
            "INSERT INTO ContDetail VALUES (1, 1, 1), (1, 2, 2), (2, 2, 1), (3, 1, 1)");
        // The dialog is built on the event thread with a new frame as parent; the view and the
        // first table inside it are then found by type.
        dialog = TestDB.build(() -> new ContractsDialog(new JFrame()));
        view = TestDB.find(dialog, ContractView.class, v -> true);
        contracts = (ContractList) PVideoDB.instance().getSharedDBObjectList(PVideoDB.CONTRACT_LIST);
        lines = TestDB.find(dialog, JTable.class, t -> true);
    }

    @BeforeEach
    void firstContract() throws Exception {
        TestDB.run(() -> contracts.setSelectionIndex(0));
    }

    static List<JTextField> fields(Container root) {
        List<JTextField> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (c instanceof JTextField)
                found.add((JTextField) c);
            else if (c instanceof Container)
                found.addAll(fields((Container) c));
        }
        return found;
    }

    /** Contract number, date, clerk, card, last, first, home, work, expiration, allowed, title, copy. */
    static JTextField field(int n) {
        return fields(view).get(n);
    }

    static String set(int n, String text) throws Exception {
        return TestDB.run(() -> field(n).setText(text));
    }

    static Object cell(int row, int column) throws Exception {
        Object[] value = new Object[1];
        TestDB.run(() -> value[0] = lines.getValueAt(row, column));
        return value[0];
    }

    static String add(int title, int copy) throws Exception {
        set(10, String.valueOf(title));
        set(11, String.valueOf(copy));
        // Searching only the rented-titles view picks its button rather than one with the same
        // label elsewhere on the screen, as with Delete.
        return TestDB.click(TestDB.find(view, TitlesRentedView.class, v -> true), "Add");
    }

    static int storedLines(int contract) throws Exception {
        // A fresh list restricted on column 0 counts the lines stored for that contract, not the
        // ones only on screen.
        ContractTitleList all = (ContractTitleList) PVideoDB.instance().createDBObjectList(PVideoDB.CONTRACT_TITLE_LIST);
        all.setRestriction(new Restriction(0, (byte) 1, String.valueOf(contract)));
        return all.getRowCount();
    }

    @Test
    void browseAndFindShowCustomerAndTitles() throws Exception {
        assertEquals("1", field(0).getText());
        assertEquals("Smith", field(4).getText());
        assertEquals("512-555-0101", field(6).getText());
        assertEquals(2, lines.getRowCount());
        // Row 0 shows title and copy joined as 1-1; row 1 carries 3.0, the fourth value inserted
        // for title 2.
        assertEquals("1-1", cell(0, 0));
        assertEquals(3.0, cell(1, 2));
        assertEquals("12/4/26", cell(1, 3));
        // Next is found by its action command and moves to contract 2, which belongs to customer
        // 2.
        TestDB.run(TestDB.find(view, JButton.class, b -> "Next".equals(b.getActionCommand()))::doClick);
        assertEquals("Jones", field(4).getText());
        assertEquals("Alien", cell(0, 1));
        set(0, "3");
        TestDB.click(view, "Find");
        // Find with 3 selects contract 3 at index 2; an unknown number and an empty field each
        // give a message instead.
        assertEquals(2, contracts.getSelectedIndex());
        set(0, "9");
        assertEquals("Contract \"9\" not found.", TestDB.click(view, "Find"));
        set(0, "");
        assertEquals("Missing contract number", TestDB.click(view, "Find"));
        assertFalse(TestDB.find(view, JCheckBox.class, b -> true).isEnabled());
        assertFalse(TestDB.find(view, JRadioButton.class, b -> true).isEnabled());
    }

    @Test
    void newContractIsCheckedAndSavedWithItsLines() throws Exception {
        TestDB.click(view, "New");
        // New shows contract number 0; Save checks clerk, date, contract number, card and then
        // whether the customer exists, stopping at the first failure, so each fix here exposes the
        // next check.
        assertEquals("0", field(0).getText());
        assertEquals("Missing clerk data.", TestDB.click(view, "Save"));
        set(2, "AB");
        set(1, "soon");
        assertEquals("Invalid date format", TestDB.click(view, "Save"));
        set(1, "12/17/26");
        set(0, "");
        assertEquals("Missing contract number", TestDB.click(view, "Save"));
        set(0, "0");
        set(3, "");
        assertEquals("Missing card number.", TestDB.click(view, "Save"));
        set(3, "99");
        assertEquals("Customer \"99\"not found.", TestDB.click(view, "Save"));
        set(3, "2");
        // The card panel's own Find loads customer 2 into the name fields.
        TestDB.click(TestDB.find(view, CardPanel.class, p -> true), "Find");
        assertEquals("Jones", field(4).getText());
        // Title 9 copy 9 does not exist and copy 1/2 has status 1, so neither is added; copy 2/2
        // is added with no message even though contract 1 lists it.
        assertEquals("Title\"9\" copy \"9\" not found.", add(9, 9));
        assertEquals("Title copy status is \"Checked-out\".", add(1, 2));
        assertNull(add(2, 2));
        assertEquals(1, lines.getRowCount());
        assertNull(TestDB.click(view, "Save"));
        Contract saved = (Contract) contracts.getSelectedObject();
        // Number 0 is replaced by the next free ID, 4 after contracts 1 to 3, and only the one
        // line added is stored.
        assertEquals(4, saved.getID());
        assertEquals(2, saved.getCustomerID());
        assertEquals(1, storedLines(4));
        assertEquals("4", field(0).getText());
    }

    @Test
    void linesAreEditedSavedOrRefreshed() throws Exception {
        TestDB.run(() -> lines.setRowSelectionInterval(0, 0));
        // Deleting a line changes only the screen, so Refresh brings both stored lines back;
        // replacing 2/2 with 2/1 and saving leaves two stored lines, 1-1 and 2-1.
        TestDB.click(TestDB.find(view, TitlesRentedView.class, v -> true), "Delete");
        assertEquals(1, lines.getRowCount());
        TestDB.click(view, "Refresh");
        assertEquals(2, lines.getRowCount());
        TestDB.run(() -> lines.setRowSelectionInterval(1, 1));
        TestDB.click(TestDB.find(view, TitlesRentedView.class, v -> true), "Delete");
        assertNull(add(2, 1));
        assertNull(TestDB.click(view, "Save"));
        assertEquals(2, storedLines(1));
        assertEquals("2-1", cell(1, 0));
    }

    @Test
    void deleteTakesTheContractWithItsLines() throws Exception {
        TestDB.run(() -> contracts.setSelectionIndex(1));
        int count = contracts.getRowCount();
        // Deleting contract 2 also removes its lines; the selection stays at index 1, which now
        // holds contract 3.
        TestDB.click(TestDB.find(view, InfoActionArea.class, a -> true), "Delete");
        assertEquals(count - 1, contracts.getRowCount());
        assertEquals(0, storedLines(2));
        assertEquals(1, contracts.getSelectedIndex());
        assertEquals("3", field(0).getText());
    }

    @Test
    void headingClickSortsTheTitles() throws Exception {
        // An x just past the first column's width lands in the second heading; a plain click sorts
        // that column so title 2 comes first, and a shift-click reverses it.
        int x = lines.getColumnModel().getColumn(0).getWidth() + 5;
        TestDB.run(() -> lines.getTableHeader().dispatchEvent(new MouseEvent(lines.getTableHeader(),
            MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false)));
        assertEquals("Alien", cell(0, 1));
        TestDB.run(() -> lines.getTableHeader().dispatchEvent(new MouseEvent(lines.getTableHeader(),
            MouseEvent.MOUSE_CLICKED, 0, InputEvent.SHIFT_DOWN_MASK | InputEvent.SHIFT_MASK, x, 5, 1, false)));
        assertEquals("Heat", cell(0, 1));
    }

    @Test
    void deleteRemovesTheSelectedLineOfASortedTable() throws Exception {
        int x = lines.getColumnModel().getColumn(0).getWidth() + 5;
        TestDB.run(() -> lines.getTableHeader().dispatchEvent(new MouseEvent(lines.getTableHeader(),
            MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false)));
        // After the sort row 0 holds title 2, and deleting it leaves title 1, so the view row
        // reaches the right model row; Refresh restores both lines before the second delete.
        TestDB.run(() -> lines.setRowSelectionInterval(1, 1));
        TestDB.run(() -> lines.setRowSelectionInterval(0, 0));
        TestDB.click(TestDB.find(view, TitlesRentedView.class, v -> true), "Delete");
        assertEquals("Heat", cell(0, 1));
        TestDB.click(view, "Refresh");
        TestDB.run(() -> lines.setRowSelectionInterval(0, 0));
        TestDB.run(() -> lines.setRowSelectionInterval(1, 1));
        TestDB.click(TestDB.find(view, TitlesRentedView.class, v -> true), "Delete");
        assertEquals(1, lines.getRowCount());
        TestDB.click(view, "Refresh");
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void aFailedLineLeavesNoContract() throws Exception {
        // Copy 2/9 exists, but the constraint rejects any line whose copy is 9 or more, so Save
        // fails while writing the line; the contract count must not grow, showing the contract row
        // is not kept either.
        TestDB.sql("INSERT INTO Copies VALUES (2, 9, 0)",
            "ALTER TABLE ContDetail ADD CONSTRAINT Small_Copy CHECK (CopyID < 9)");
        int count = PVideoDB.instance().createDBObjectList(PVideoDB.CONTRACT_LIST).getRowCount();
        TestDB.click(view, "New");
        set(2, "AB");
        set(3, "1");
        add(2, 9);
        assertEquals("Psql error occured!", TestDB.click(view, "Save").split("\n")[0]);
        assertEquals(count, PVideoDB.instance().createDBObjectList(PVideoDB.CONTRACT_LIST).getRowCount());
        TestDB.sql("ALTER TABLE ContDetail DROP CONSTRAINT Small_Copy");
    }
}
