/*
 * Exercises the model lists on a database filled once in setUp: cursor and selection indexes after
 * saves and deletes, restrictions that follow another list's selection, lookups and status codes.
 * Lists come from createDBObjectList, so each test starts with no selection, but all tests share
 * the rows and every write stays for the tests that follow.
 */
package meltelin.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pervasive.database.Row;

import meltelin.TestDB;

/** The lists' cursor, selection and restriction rules, through the lists that PVideoDB makes. */
class DBObjectListTest {
    static PVideoDB db;

    @BeforeAll
    static void setUp() throws Exception {
        TestDB.init();
        // Titles 10 to 40; title 20 has copies 1 and 2 (copy 2 with status 3), 30 has one copy and
        // 40 has three; contracts 1 and 2 both name customer 1, contract 1 renting 20/1 and
        // contract 2 renting 20/2 and 30/1.
        TestDB.sql("INSERT INTO Titles VALUES (10, 'A', 1, 1.0, 1), (20, 'B', 1, 1.0, 1), (30, 'C', 1, 1.0, 1),"
            + " (40, 'D', 1, 1.0, 1)",
            "INSERT INTO Copies VALUES (20, 1, 0), (20, 2, 3), (30, 1, 0), (40, 1, 0), (40, 2, 0), (40, 3, 0)",
            "INSERT INTO Contracts VALUES (1, 1, DATE '2026-12-01', 'AB'), (2, 1, DATE '2026-12-02', 'AB')",
            "INSERT INTO ContDetail VALUES (1, 20, 1), (2, 20, 2), (2, 30, 1)");
        db = PVideoDB.instance();
    }

    static int id(Row row) {
        return row.getInt(0);
    }

    @Test
    void stateIsFoundByItsAbbreviation() throws Exception {
        StateList states = (StateList) db.getSharedDBObjectList(PVideoDB.STATE_LIST);
        assertEquals("Texas", states.findState("TX").getName());
        assertEquals("Alabama", states.findState("AL").getName());
        assertNull(states.findState("ZZ"));
    }

    @Test
    void indexesFollowInsertUpdateAndDeleteBothWays() throws Exception {
        TitleList titles = (TitleList) db.createDBObjectList(PVideoDB.TITLE_LIST);
        // Index 2 points at title 30; the new title 5 sorts in front, giving 5, 10, 20, 30, 40, so
        // the selection and the cursor both move to 3 to stay on title 30.
        titles.setSelectionIndex(2);
        Title first = titles.createTitle();
        first.setID(5);
        titles.save(first);
        assertEquals(3, titles.getSelectedIndex());
        assertEquals(3, titles.getCurrentIndex());
        assertEquals(30, id(titles.getRowFromIndex(3)));

        Title selected = (Title) titles.getSelectedObject();
        selected.setTitle("C2");
        titles.save(selected);
        assertEquals(3, titles.getSelectedIndex());
        assertEquals("C2", titles.findTitleByIndex(30).getTitle());

        // Deleting the selected row clears the selection and leaves 5, 10, 20, 40, so index 3 now
        // holds 40.
        titles.delete(selected);
        assertEquals(-1, titles.getSelectedIndex());
        assertEquals(4, titles.getRowCount());
        assertEquals(40, id(titles.getRowFromIndex(3)));

        titles.setSelectionIndex(3);
        titles.delete(titles.getSelectedObject());
        // Deleting the last row moves the cursor back to the new last row, 2; getPrevious then
        // steps down to 0 and at the start returns null without moving.
        assertEquals(2, titles.getCurrentIndex());
        assertEquals(20, ((Title) titles.getLast()).getID());
        assertEquals(10, ((Title) titles.getPrevious()).getID());
        assertEquals(5, ((Title) titles.getPrevious()).getID());
        assertEquals(0, titles.getCurrentIndex());
        assertNull(titles.getPrevious());
        assertEquals(0, titles.getCurrentIndex());
    }

    @Test
    void rowsAreSavedAndDeletedWithNothingSelected() throws Exception {
        TitleList titles = (TitleList) db.createDBObjectList(PVideoDB.TITLE_LIST);
        // Saving works without a selection, and a fresh list reads the change back from the
        // database.
        Title title = titles.findTitleByIndex(10);
        title.setTitle("A2");
        titles.save(title);
        assertEquals("A2", ((TitleList) db.createDBObjectList(PVideoDB.TITLE_LIST)).findTitleByIndex(10).getTitle());

        TitleCopyList copies = (TitleCopyList) db.createDBObjectList(PVideoDB.TITLE_COPY_LIST);
        // With this restriction the list holds only title 40's copies 1, 2 and 3, so deleting the
        // first leaves 2 and 3 at indexes 0 and 1.
        copies.setRestriction(new Restriction(0, (byte) 1, "40"));
        copies.delete(copies.getFirst());
        assertEquals(2, copies.getRowFromIndex(0).getInt(1));
        assertEquals(3, copies.getRowFromIndex(1).getInt(1));
        // After deleteAll the restricted list is empty, so the new copy 9 is its only row.
        copies.deleteAll();
        TitleCopy added = copies.createTitleCopy();
        added.setTitleID(40);
        added.setCopy(9);
        copies.save(added);
        assertEquals(9, copies.getRowFromIndex(0).getInt(1));
    }

    @Test
    void copiesAndLinesFollowTheSelectedTitleAndContract() throws Exception {
        TitleList titles = (TitleList) db.createDBObjectList(PVideoDB.TITLE_LIST);
        TitleCopyList copies = (TitleCopyList) db.createDBObjectList(PVideoDB.TITLE_COPY_LIST);
        // The copy list follows the titles' selection: none selected gives no rows, and clearing
        // the selection empties it again.
        copies.setRestrictOnSelectedTitle(titles);
        assertEquals(0, copies.getRowCount());
        titles.setSelectionIndex(1);
        assertEquals(2, copies.getRowCount());
        assertEquals(2, ((TitleCopy) copies.getLast()).getCopy());
        assertEquals(1, copies.getCurrentIndex());
        titles.clearSelection();
        assertEquals(0, copies.getRowCount());

        ContractList contracts = (ContractList) db.createDBObjectList(PVideoDB.CONTRACT_LIST);
        ContractTitleList lines = (ContractTitleList) db.createDBObjectList(PVideoDB.CONTRACT_TITLE_LIST);
        // Contract index 1 is contract 2, whose lines name titles 20 and 30.
        lines.setRestrictOnSelectedContract(contracts);
        assertEquals(0, lines.getRowCount());
        contracts.setSelectionIndex(1);
        assertEquals(2, lines.getRowCount());
        assertEquals(30, ((ContractTitle) lines.getLast()).getTitleID());
        assertEquals(2, lines.getContract().getID());
        contracts.clearSelection();
        assertEquals(0, lines.getRowCount());
    }

    @Test
    void referencesAreFoundBeforeDeleting() throws Exception {
        ContractList contracts = (ContractList) db.createDBObjectList(PVideoDB.CONTRACT_LIST);
        // Customer 1 is on contracts 1 and 2 and the first, 1, is returned; title 20 copy 2
        // appears only on contract 2, while title 20 alone first matches contract 1.
        assertEquals(1, contracts.findContractWithCustomer(1).getID());
        assertNull(contracts.findContractWithCustomer(2));
        ContractTitleList lines = (ContractTitleList) db.createDBObjectList(PVideoDB.CONTRACT_TITLE_LIST);
        assertEquals(2, lines.findContractTitleByIndex(20, 2).getContractID());
        assertNull(lines.findContractTitleByIndex(30, 2));
        assertEquals(1, lines.findContractTitle(20).getContractID());
        assertNull(lines.findContractTitle(10));
    }

    @Test
    void copyStatusCodesMatchTheirTexts() throws Exception {
        TitleCopyList copies = (TitleCopyList) db.createDBObjectList(PVideoDB.TITLE_COPY_LIST);
        // Status text and code map both ways; an unknown text gives -1, and copy 20/2, inserted
        // with code 3, reads as Missing.
        assertEquals(4, copies.getStatus("Out of Service (getting fixed)"));
        assertEquals(-1, copies.getStatus("Lost"));
        assertEquals("Missing", copies.getStatusStr(copies.findTitleCopyByIndex(20, 2).getStatus()));
    }
}
