/*
 * Drives the Video Titles dialog against a database seeded with two titles, two copies of the
 * first title and one contract detail holding title 1 and its copy 1. setUp builds the dialog once
 * and finds the titles and copies tables by their model types; tests act through buttons found by
 * tooltip and through table cells, then check the shared title and copy lists or a newly created
 * list read from the database. Every test starts with no title selected.
 */
package meltelin.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import meltelin.TestDB;
import meltelin.model.PVideoDB;
import meltelin.model.Title;
import meltelin.model.TitleCopiesTableModel;
import meltelin.model.TitleCopy;
import meltelin.model.TitleCopyList;
import meltelin.model.TitleList;
import meltelin.model.TitlesTableModel;

/** The Video Titles screen: titles with their category and quantity, and their copies. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TitlesDialogTest {
    static TitlesDialog dialog;
    static JTable titles;
    static JTable copies;
    static TitleList titleList;
    static TitleCopyList copyList;

    @BeforeAll
    static void setUp() throws Exception {
        TestDB.init();
        // Alien gets both copies, so its quantity shows 2; Heat has none.
        TestDB.sql("INSERT INTO Titles VALUES (1, 'Alien', 5, 2.5, 2), (2, 'Heat', 1, 3.0, 3)",
            "INSERT INTO Copies VALUES (1, 1, 0), (1, 2, 0)",
            "INSERT INTO ContDetail VALUES (1, 1, 1)");
        dialog = TestDB.build(() -> new TitlesDialog(new JFrame()));
        titles = TestDB.find(dialog, JTable.class, t -> t.getModel() instanceof TitlesTableModel);
        copies = TestDB.find(dialog, JTable.class, t -> t.getModel() instanceof TitleCopiesTableModel);
        titleList = (TitleList) PVideoDB.instance().getSharedDBObjectList(PVideoDB.TITLE_LIST);
        copyList = (TitleCopyList) PVideoDB.instance().getSharedDBObjectList(PVideoDB.TITLE_COPY_LIST);
    }

    /**
     * Finds the button by its tooltip, clicks it inside TestDB.run and returns the message that
     * click produced, or null.
     */
    static String button(String toolTip) throws Exception {
        return TestDB.run(TestDB.find(dialog, JButton.class, b -> toolTip.equals(b.getToolTipText()))::doClick);
    }

    static void selectTitle(int row) throws Exception {
        TestDB.run(() -> titles.setRowSelectionInterval(row, row));
    }

    static Object cell(JTable table, int row, int column) throws Exception {
        // A one-element array lets the lambda hand the cell value out, since it cannot assign a
        // local.
        Object[] value = new Object[1];
        TestDB.run(() -> value[0] = table.getValueAt(row, column));
        return value[0];
    }

    @BeforeEach
    void clearSelection() throws Exception {
        // Clears the title selection so that a selection made by an earlier test does not carry
        // over.
        TestDB.run(() -> titleList.clearSelection());
    }

    /**
     * Ordered first because later tests add titles and copies that would change the quantity read
     * here.
     */
    @Test
    @Order(1)
    void listsTitlesWithCategoryAndQuantity() throws Exception {
        // Column 2 shows the category as a name and column 5 the number of copies.
        assertEquals("Horror", cell(titles, 0, 2));
        assertEquals(2, cell(titles, 0, 5));
        assertEquals("Heat", cell(titles, 1, 1));
    }

    @Test
    void newTitleIsSelectedAndEditsAreSavedAtOnce() throws Exception {
        // The new title is appended and selected, so its row is the last one.
        button("Add a new title");
        int row = titleList.getSelectedIndex();
        int id = ((Title) titleList.getSelectedObject()).getID();
        assertEquals(titleList.getRowCount() - 1, row);
        // Each edit is expected to reach the database at once: no Save follows, and the check
        // reads a newly created list.
        TestDB.run(() -> {
            titles.setValueAt("Gattaca", row, 1);
            titles.setValueAt("Science Fiction", row, 2);
            titles.setValueAt(Double.valueOf(1.5), row, 3);
            titles.setValueAt(Long.valueOf(5), row, 4);
        });
        Title saved = ((TitleList) PVideoDB.instance().createDBObjectList(PVideoDB.TITLE_LIST)).findTitleByIndex(id);
        assertEquals("Gattaca", saved.getTitle());
        // The category was entered as a name and is expected to be stored as its number.
        assertEquals(6, saved.getCategory());
        assertEquals(1.5, saved.getPrice());
        assertEquals(5, saved.getTerm());
        // This longer title is expected to be refused, with the database error coming back as the
        // message.
        String refused = TestDB.run(() -> titles.setValueAt("Gattaca, the extended edition cut", row, 1));
        assertTrue(refused.startsWith("Psql error occured!"));
    }

    @Test
    void titleDeleteTakesItsCopiesUnlessAContractHoldsIt() throws Exception {
        selectTitle(0);
        // Alien is held by contract 1, so its delete is refused.
        assertEquals("Cannot delete this title.\nIt is referenced in contract \"1\".", button("Delete the selected title"));
        button("Add a new title");
        int id = ((Title) titleList.getSelectedObject()).getID();
        int count = titleList.getRowCount();
        // The copies field still reads 1, so one copy is added; the copy list shows only the
        // selected title's copies, hence one row.
        button("Add # of copies");
        assertEquals(1, copyList.getRowCount());
        button("Delete the selected title");
        assertEquals(count - 1, titleList.getRowCount());
        TitleCopyList all = (TitleCopyList) PVideoDB.instance().createDBObjectList(PVideoDB.TITLE_COPY_LIST);
        // The title's copy must be gone from the database too, not only from the view.
        assertNull(all.findTitleCopyByIndex(id, 1));
    }

    @Test
    void copiesAreAddedNumberedOnChangedAndDeleted() throws Exception {
        selectTitle(0);
        // The copies field is found by its text, which is why each test puts it back to 1
        // afterwards.
        JTextField count = TestDB.find(dialog, JTextField.class, f -> "1".equals(f.getText()));
        TestDB.run(() -> count.setText("2"));
        button("Add # of copies");
        TestDB.run(() -> count.setText("1"));
        // Two new copies join the two seeded ones, numbered 3 and 4; the last one added is
        // selected.
        assertEquals(4, copyList.getRowCount());
        assertEquals(3, copyList.getSelectedIndex());
        assertEquals(4, cell(titles, 0, 5));
        assertEquals(4L, cell(copies, 3, 0));
        // Setting the status by name is expected to store status 3.
        TestDB.run(() -> copies.setValueAt("Missing", 3, 1));
        assertEquals("Missing", cell(copies, 3, 1));
        assertEquals(3, ((TitleCopy) copyList.getSelectedObject()).getStatus());
        button("Delete the selected copy");
        // Deleting copy 4 leaves three rows and moves the selection to the previous one, index 2.
        assertEquals(3, copyList.getRowCount());
        assertEquals(2, copyList.getSelectedIndex());
        // Copy 1, at index 0, is held by contract 1, so its delete is refused.
        TestDB.run(() -> copyList.setSelectionIndex(0));
        assertEquals("Cannot delete this copy.\nIt is referenced in contract \"1\".", button("Delete the selected copy"));
    }

    @Test
    void emptyCountOfCopiesIsRefused() throws Exception {
        // Heat has no copies, so any copy wrongly added would show in the row count below.
        selectTitle(1);
        JTextField count = TestDB.find(dialog, JTextField.class, f -> "1".equals(f.getText()));
        TestDB.run(() -> count.setText(""));
        assertEquals("Invalid number of copies.", button("Add # of copies"));
        TestDB.run(() -> count.setText("1"));
        assertEquals(0, copyList.getRowCount());
    }
}
