/*
 * Runs the application through PVideo.main on a thread of its own, with a security manager that
 * turns each System.exit into an Exit carrying the status. The tests run in declared order and
 * share state: the third keeps the main window in frame for the next two, and the sixth relies on
 * the fifth having closed the sessions. Statuses seen are 3 for a refused or cancelled login, 0
 * for Exit and 4 for a lost connection.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import meltelin.TestDB;
import meltelin.model.DBObjectList;
import meltelin.model.PVideoDB;
import meltelin.views.PasswordDialog;

/** Start, login, help, exit and a lost connection, as PVideo runs them. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PVideoTest {
    /** What System.exit was called with; the security manager stops the exit itself. */
    static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    /**
     * Written by the application thread when main throws, usually the Exit from checkExit, and
     * read by the test thread, hence volatile.
     */
    static volatile Throwable ended;
    static JFrame frame;

    @BeforeAll
    static void setUp() throws Exception {
        TestDB.create();
        // checkPermission allows everything, so only exits are intercepted; checkExit throws on
        // whichever thread called System.exit, so an exit from the event thread surfaces through
        // TestDB.run instead of in ended.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
    }

    @AfterAll
    static void tearDown() {
        System.setSecurityManager(null);
    }

    static Thread start() {
        // Cleared first so the end of an earlier run is not taken for this one.
        ended = null;
        Thread t = new Thread(() -> {
            try {
                PVideo.main(new String[0]);
            } catch (Throwable e) {
                ended = e;
            }
        });
        t.start();
        return t;
    }

    /**
     * Fills the login dialog and presses the button, or with none closes the window; gives the
     * messages that the press showed.
     */
    static String login(String user, String password, String button) throws Exception {
        // If main has already ended, the wait fails at once with its exception rather than polling
        // for a dialog that will not come.
        PasswordDialog dialog = TestDB.waitFor(() -> {
            if (ended != null)
                throw new AssertionError("PVideo ended", ended);
            return TestDB.showing(PasswordDialog.class);
        });
        TestDB.run(() -> {
            // JPasswordField extends JTextField, so it is excluded here to reach the user-name
            // field.
            TestDB.find(dialog, JTextField.class, f -> !(f instanceof JPasswordField)).setText(user);
            TestDB.find(dialog, JPasswordField.class, f -> true).setText(password);
        });
        if (button == null)
            return TestDB.run(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        return TestDB.click(dialog, button);
    }

    static int exitStatus(Thread t) throws Exception {
        t.join(20000);
        return ((Exit) ended).status;
    }

    @Test
    @Order(1)
    void loginChecksFieldsAndCancelEndsWithCode3() throws Exception {
        Thread t = start();
        // The empty-field checks keep the dialog open, so each later login call finds the same
        // dialog again.
        assertEquals("Missing username!", login("", "", "Ok"));
        assertEquals("Missing password!", login("clerk", "", "Ok"));
        login("", "", "Cancel");
        assertEquals(3, exitStatus(t));
        t = start();
        login("clerk", "video", null);
        assertEquals(3, exitStatus(t));
    }

    @Test
    @Order(2)
    void loginAsksThreeTimesAtMost() throws Exception {
        Thread t = start();
        // The refusal message appears after the click has returned, so TestDB.message collects it;
        // the third refusal ends the run with 3 instead.
        login("clerk", "wrong", "Ok");
        assertEquals("Invalid user name or password.\nTry again.", TestDB.message());
        login("clerk", "wrong", "Ok");
        TestDB.message();
        login("clerk", "wrong", "Ok");
        assertEquals(3, exitStatus(t));
    }

    @Test
    @Order(3)
    void startShowsTheMainMenuAfterLogin() throws Exception {
        start();
        login("clerk", "video", "Ok");
        frame = TestDB.waitFor(() -> TestDB.showing(JFrame.class));
        String[] labels = new String[5];
        TestDB.run(() -> {
            int i = 0;
            // The first child of the content pane holds the menu buttons; at most five labels are
            // kept, in component order.
            for (java.awt.Component c : ((java.awt.Container) frame.getContentPane().getComponent(0)).getComponents())
                if (c instanceof JButton && i < 5)
                    labels[i++] = ((JButton) c).getText();
        });
        assertArrayEquals(new String[] {"Rental Contracts", "Video Titles", "Customer Information",
            "Employee Information", "Exit the Program"}, labels);
        assertEquals(7, PVideoDB.instance().getSharedDBObjectList(PVideoDB.CATEGORY_LIST).getRowCount());
    }

    @Test
    @Order(4)
    void infoRunsTheHelpCommand() throws Exception {
        // The help command leaves this log in the working directory; deleting it first keeps an
        // earlier run's log from passing the test.
        Path log = Path.of("winhlp32.log");
        Files.deleteIfExists(log);
        TestDB.click(frame, "Info...");
        TestDB.waitFor(() -> Files.exists(log) ? log : null);
        assertTrue(Files.readString(log).contains("psdrc-j.hlp"));
    }

    @Test
    @Order(5)
    void exitClosesTheSessionsWithCode0() throws Exception {
        // Exit extends SecurityException, a RuntimeException, so TestDB.run rethrows it from the
        // click made on the event thread.
        Exit exit = org.junit.jupiter.api.Assertions.assertThrows(Exit.class,
            () -> TestDB.click(frame, "Exit the Program"));
        assertEquals(0, exit.status);
    }

    @Test
    @Order(6)
    void lostConnectionEndsWithCode4() throws Exception {
        // the sessions were closed by the exit above, so the next read fails on the connection
        DBObjectList list = PVideoDB.instance().getSharedDBObjectList(PVideoDB.TITLE_LIST);
        // This read happens on the test thread, so the exit the application calls is thrown here.
        Exit exit = org.junit.jupiter.api.Assertions.assertThrows(Exit.class, list::getRowCount);
        assertEquals(4, exit.status);
    }
}
