package meltelin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.h2.tools.RunScript;

import meltelin.model.PVideoDB;

/** Test helper: the database from the shipped script, and Swing actions that may show a message. */
public class TestDB {
    public static final String URI = "btrv://clerk@localhost/pvideodb?pwd=video";
    private static Path _folder;
    private static final Set<Window> _closed = new HashSet<>();

    /** Creates pvideodb from the shipped script in a temporary folder that the stand-in reads. */
    public static void create() throws Exception {
        _folder = Files.createTempDirectory("pvideo");
        System.setProperty("btrv.data", _folder.toString());
        sql();
    }

    public static void init() throws Exception {
        create();
        PVideoDB.init(URI, "", null, null);
    }

    /** Runs statements on a connection of its own; with none, the script creates the database. */
    public static void sql(String... statements) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + _folder.resolve("pvideodb"),
                "clerk", "video"); Statement st = c.createStatement()) {
            if (statements.length == 0)
                RunScript.execute(c, new InputStreamReader(TestDB.class.getResourceAsStream("/pvideodb.sql")));
            for (String s : statements)
                st.execute(s);
        }
    }

    /**
     * Runs the action on the event thread and closes every message it shows; gives their texts,
     * or null when none showed. An exception thrown by the action is thrown here.
     */
    public static String run(Runnable action) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeLater(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                done.countDown();
            }
        });
        String messages = null;
        long end = System.currentTimeMillis() + 20000;
        while (!done.await(20, TimeUnit.MILLISECONDS)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("action did not end; messages: " + messages);
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w instanceof JDialog && w.isShowing() && !_closed.contains(w)
                        ? find(w, JOptionPane.class, p -> true) : null;
                if (pane != null) {
                    _closed.add(w);
                    messages = (messages == null ? "" : messages + "|") + pane.getMessage();
                    SwingUtilities.invokeLater(w::dispose);
                }
            }
        }
        if (failure[0] instanceof Exception)
            throw (Exception) failure[0];
        if (failure[0] != null)
            throw new RuntimeException(failure[0]);
        return messages;
    }

    /** Builds a screen on the event thread. */
    public static <T> T build(Callable<T> screen) throws Exception {
        Object[] built = new Object[1];
        run(() -> {
            try {
                built[0] = screen.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        @SuppressWarnings("unchecked")
        T result = (T) built[0];
        return result;
    }

    /** Waits up to 60 seconds for the supplier to give something other than null. */
    public static <T> T waitFor(Supplier<T> supplier) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            T value = supplier.get();
            if (value != null)
                return value;
            Thread.sleep(20);
        }
        throw new AssertionError("waited in vain");
    }

    /** A showing window of that class, or null. */
    public static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing() && find(w, JOptionPane.class, p -> true) == null)
                return type.cast(w);
        return null;
    }

    /** Waits for a message that another thread shows, closes it and gives its text. */
    public static String message() throws InterruptedException {
        JDialog dialog = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && !_closed.contains(w)
                        && find(w, JOptionPane.class, p -> true) != null)
                    return (JDialog) w;
            return null;
        });
        _closed.add(dialog);
        String text = String.valueOf(find(dialog, JOptionPane.class, p -> true).getMessage());
        SwingUtilities.invokeLater(dialog::dispose);
        return text;
    }

    /** Clicks the button with that text inside root; gives the messages the click showed. */
    public static String click(Container root, String text) throws Exception {
        AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()));
        if (button == null)
            throw new AssertionError("no button " + text);
        return run(button::doClick);
    }

    /** The first component of that class inside root, depth first, that passes the test. */
    public static <T> T find(Component root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root)))
            return type.cast(root);
        if (root instanceof Container)
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type, test);
                if (found != null)
                    return found;
            }
        return null;
    }
}
