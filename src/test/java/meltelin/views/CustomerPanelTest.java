/*
 * Drives the customer screen, CustomerPanel with its buttons and table and the CustomerView form
 * inside it, sharing the customer list the test reads. Three customers are inserted and only the
 * first is named by a contract; the tests are unordered, and each saved or deleted row stays for
 * the tests after it.
 */
package meltelin.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import meltelin.TestDB;
import meltelin.model.Customer;
import meltelin.model.CustomerList;
import meltelin.model.PVideoDB;

/** The Customer Information screen. */
class CustomerPanelTest {
    static CustomerPanel panel;
    static CustomerView form;
    static CustomerList customers;

    @BeforeAll
    static void setUp() throws Exception {
        TestDB.init();
        // Customer 1 has no work phone and is the one contract 1 refers to; the other two have
        // both phones.
        TestDB.sql("INSERT INTO Customers VALUES (1, 'Smith', 'Ann', '1 Main St', NULL, 'Austin', 'TX',"
            + " '78701', '512-555-0101', NULL, 0, X'01', DATE '2027-01-01'), (2, 'Jones', 'Bob',"
            + " '2 Oak St', NULL, 'Dallas', 'TX', '75201', '214-555-0102', '214-555-0103', 2, X'00',"
            + " DATE '2026-01-01'), (3, 'Brown', 'Cy', '3 Elm St', NULL, 'Waco', 'TX', '76701',"
            + " '254-555-0104', '254-555-0105', 1, X'00', DATE '2026-01-01')",
            "INSERT INTO Contracts VALUES (1, 1, DATE '2026-12-01', 'AB')");
        panel = TestDB.build(() -> new CustomerPanel());
        form = TestDB.find(panel, CustomerView.class, v -> true);
        customers = (CustomerList) PVideoDB.instance().getSharedDBObjectList(PVideoDB.CUSTOMER_LIST);
    }

    static String shown() {
        return TestDB.find(form, NamePanel.class, p -> true).getLastName();
    }

    static String nav(String command) throws Exception {
        // Navigation buttons are found by action command, not label, and clicked on the event
        // thread.
        return TestDB.run(TestDB.find(panel, JButton.class, b -> command.equals(b.getActionCommand()))::doClick);
    }

    static void card(String number) throws Exception {
        // The card number goes through Integer.parseInt, so it must be numeric.
        TestDB.run(() -> TestDB.find(form, CardPanel.class, p -> true).setCardNumber(Integer.parseInt(number)));
    }

    @Test
    void browseByBarRowAndCard() throws Exception {
        nav("Begin");
        assertEquals("Smith", shown());
        nav("Next");
        assertEquals("Jones", shown());
        JTable table = TestDB.find(panel, JTable.class, t -> true);
        // Selecting a table row also changes the form, so the table and the buttons move one
        // shared selection.
        TestDB.run(() -> table.setRowSelectionInterval(0, 0));
        assertEquals("Smith", shown());
        card("2");
        // Find by card 2 selects index 1; with card 9, the first Find in the form, reached depth
        // first, reports the missing ID.
        TestDB.click(TestDB.find(form, CardPanel.class, p -> true), "Find");
        assertEquals(1, customers.getSelectedIndex());
        assertEquals("Jones", shown());
        card("9");
        assertEquals("Customer ID \"9\" not found.", TestDB.click(form, "Find"));
    }

    @Test
    void newCustomerTakesTheNextCardAfterTheChecks() throws Exception {
        TestDB.click(panel, "New");
        // New shows 0 in the form's first text field until Save assigns the next ID, 4.
        assertEquals("0", TestDB.find(form, JTextField.class, f -> true).getText());
        TestDB.run(() -> {
            TestDB.find(form, NamePanel.class, p -> true).setLastName("Green");
            TestDB.find(form, AddressPanel.class, p -> true).setStreet1("4 Pine St");
            TestDB.find(form, AddressPanel.class, p -> true).setZip("78702");
            TestDB.find(form, PhonePanel.class, p -> true).setHomePhone("512-555-0106");
            TestDB.find(form, PhonePanel.class, p -> true).setWorkPhone("512-555-0107");
            TestDB.find(form, StatusPanel.class, p -> true).setStatus(0);
        });
        // Save reports the first name before the expiration date; clearing club membership lets
        // the save pass without a date.
        assertEquals("Missing First Name.", TestDB.click(panel, "Save"));
        TestDB.run(() -> TestDB.find(form, NamePanel.class, p -> true).setFirstName("Di"));
        assertEquals("Missing expiration date.", TestDB.click(panel, "Save"));
        TestDB.run(() -> TestDB.find(form, StatusPanel.class, p -> true).setClubMember(false));
        assertNull(TestDB.click(panel, "Save"));
        Customer saved = (Customer) customers.getSelectedObject();
        assertEquals("Green", saved.getLastName());
        assertEquals(4, saved.getID());
        assertEquals("Austin", saved.getCity());
    }

    @Test
    void editSavesAndRefreshGoesBack() throws Exception {
        nav("Begin");
        nav("Next");
        NamePanel names = TestDB.find(form, NamePanel.class, p -> true);
        TestDB.run(() -> names.setLastName("Changed"));
        // Refresh discards the unsaved last name and shows the stored one; the later first-name
        // change is saved, and a fresh list shows it with status 2 kept.
        TestDB.click(panel, "Refresh");
        assertEquals("Jones", shown());
        TestDB.run(() -> names.setFirstName("Rob"));
        assertNull(TestDB.click(panel, "Save"));
        Customer saved = ((CustomerList) PVideoDB.instance().createDBObjectList(PVideoDB.CUSTOMER_LIST))
            .findCustomerByIndex(2);
        assertEquals("Rob", saved.getFirstName());
        assertEquals(2, saved.getStatus());
    }

    @Test
    void deleteIsRefusedWhileAContractNamesTheCustomer() throws Exception {
        nav("Begin");
        // Customer 1 is refused because contract 1 names it; the last customer can be deleted, and
        // the selection moves to the row before.
        assertEquals("Cannot delete this customer.\nIt is referenced in contract \"1\".", TestDB.click(panel, "Delete"));
        int count = customers.getRowCount();
        nav("End");
        int last = customers.getSelectedIndex();
        TestDB.click(panel, "Delete");
        assertEquals(count - 1, customers.getRowCount());
        assertEquals(last - 1, customers.getSelectedIndex());
    }

    @Test
    void formChecksStopAtTheFirstBadField() throws Exception {
        nav("Begin");
        JTextField state = TestDB.find(form, JTextField.class, f -> "TX".equals(f.getText()));
        TestDB.run(() -> {
            // Typing Q into the state field leaves it unchanged, so the field refuses that edit.
            state.setCaretPosition(0);
            state.replaceSelection("Q");
        });
        assertEquals("TX", state.getText());
        PhonePanel phones = TestDB.find(form, PhonePanel.class, p -> true);
        // Each Save reports only the first failing check, city before home phone and home before
        // work phone; customer 1 has no work phone, so that check fails first here.
        assertEquals("Invalid work phone number.", TestDB.click(panel, "Save"));
        TestDB.run(() -> phones.setHomePhone("555-12"));
        assertEquals("Invalid home phone number.", TestDB.click(panel, "Save"));
        TestDB.run(() -> TestDB.find(form, AddressPanel.class, p -> true).setCity(""));
        assertEquals("Missing city data.", TestDB.click(panel, "Save"));
        TestDB.run(() -> TestDB.find(form, JTextField.class, f -> f.getText().equals("1/1/27")).setText("soon"));
        // Refresh restores the stored city, home phone and date field; the work phone is then
        // filled, so the invalid date is the only failure left.
        TestDB.click(panel, "Refresh");
        TestDB.run(() -> {
            phones.setWorkPhone("512-555-0199");
            TestDB.find(form, JTextField.class, f -> f.getText().equals("1/1/27")).setText("soon");
        });
        assertEquals("Invalid expiration date.", TestDB.click(panel, "Save"));
        // The final Refresh puts the stored values back on screen, leaving nothing unsaved.
        TestDB.click(panel, "Refresh");
    }
}
