import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import pervasive.database.Driver;
import pervasive.database.PsqlException;
import pervasive.database.PsqlIOException;
import pervasive.database.PsqlSecurityException;

import meltelin.model.DBObjectList;
import meltelin.model.DBObjectListErrorEvent;
import meltelin.model.DBObjectListErrorListener;
import meltelin.model.PVideoDB;
import meltelin.utils.ErrorMessage;
import meltelin.views.PasswordDialog;

/**
 * This program manages data from the PVideoDB database.
 */

public class PVideo implements DBObjectListErrorListener
{
    /**
     * The constructor does all the setup. The program keeps running after main returns because the
     * frame stays open.
     */
    public static void main ( String args[] )
    {
        new PVideo();
    }

    public PVideo()
    {
        //Put the system look and feel in place
        try
        {
            // Exit code 1 means the look and feel could not be set. Code 2 is a database open
            // error, code 3 a failed login or dialog creation, and code 4 a broken connection.
            UIManager.setLookAndFeel (
                UIManager.getSystemLookAndFeelClassName() );
        }
        catch( Exception e )
        {
            exit ( 1, e );
        }
        // This must come after setLookAndFeel and before any component is created, because
        // components read these UIDefaults when they are built.
        setDefaultColors();

        // Only missing keys fall back to defaults. A missing PVideoRes bundle throws
        // MissingResourceException here, and it is not caught.
        ResourceBundle r = ResourceBundle.getBundle ( "PVideoRes" );

        String dbURL =  "btrv://pvideo";

        try
        {
            // A missing key keeps the default URL.
            dbURL = r.getString("DatabaseURI");
        }
        catch ( MissingResourceException e ) {}

        String dictionaryLocation = "";

        try
        {
            dictionaryLocation = r.getString ( "DictionaryLocation" );
        }
        catch ( MissingResourceException e ) {}

        JFrame theFrame = new JFrame ( "Pervasive Software Inc." );

        // Closing the window goes through exit so that database sessions are closed.
        theFrame.addWindowListener (
            new WindowAdapter() {
                public void windowClosing ( WindowEvent e )
                {
                    exit ( 0, null );
                }
            }
        );

        MainMenu mainMenu = new MainMenu ( theFrame );

        Container contentPane = theFrame.getContentPane();
        contentPane.add ( "Center", mainMenu );
        // pack sets the frame size, which the centring code below relies on.
        theFrame.pack();

        // initPVideoDB either returns connected or ends the program, so buildDialogs only runs
        // once PVideoDB is initialised.
        initPVideoDB ( theFrame, dbURL, dictionaryLocation );

        try
        {
            mainMenu.buildDialogs();
        }
        catch ( PsqlException e )
        {
            //There was an error.  Display it and die.
            ErrorMessage.showMessage ( theFrame, e );
            exit ( 3, e );
        }
        // This listener is static and program-wide. It is registered only after the dialogs exist.
        DBObjectList.setDBObjectListErrorListener ( this );

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // This centres the frame. For example, a 1024x768 screen and a 400x300 frame give the
        // point (312, 234).
        theFrame.setLocation (
            new Point (
            ( screenSize.width - theFrame.getSize().width ) / 2,
            ( screenSize.height - theFrame.getSize().height ) / 2 ) );
        theFrame.setVisible ( true );
    }

    /**
     * Handles exiting due to an internal error -- a PsqlIOException
     * meaning the database connection is broken.  In that case this method
     * will not return as it will exit the program.
     */
    public void internalErrorOccurred ( DBObjectListErrorEvent e )
    {
        Exception error = e.getError();

        // Only a PsqlIOException is treated as fatal; any other error is ignored here.
        if ( error instanceof PsqlIOException )
        {
            System.err.println ( "Fatal Error!" );
            PVideo.exit ( 4, error );
        }
    }

    /**
     * Forces a specific selection color scheme for dialogs and windows
     * under the Windows look and feel.
     */
    private void setDefaultColors()
    {
        //Applies to the Windows look and feel only.
        if ( !UIManager.getSystemLookAndFeelClassName().equals ( _windowsLFName ) )
            return;

        // These keys change the defaults for every component created afterwards.
        UIDefaults uid = UIManager.getDefaults();
        uid.put ( "TextField.selectionBackground", SystemColor.textHighlight );
        uid.put ( "TextField.selectionForeground", Color.white );
        uid.put ( "Table.selectionBackground", SystemColor.textHighlight );
        uid.put ( "Table.selectionForeground", Color.white );
        uid.put ( "ComboBox.selectedForeground", Color.white );
        uid.put ( "ComboBox.selectedBackground",
                SystemColor.textHighlight );
        uid.put ( "ComboBox.listBackground",
                SystemColor.textHighlight );
        uid.put ( "ComboBox.listForeground", Color.white );
        uid.put ( "List.selectionBackground",
                SystemColor.textHighlight );
        uid.put ( "Table.focusCellHighlightBorder",
                new LineBorder ( SystemColor.textHighlight, 1 ) );
    }

    /**
     * Loop until either the connection is made successfully or a
     * PsqlSecurityException is not thrown.  This method inits the PVideoDB
     * object and will exit the program in the case of a fatal error.
     */
    private void initPVideoDB ( Frame theFrame,
        String dbURL, String dictionaryLocation )
    {
        //Variables for password dialog.
        PasswordDialog passwordDialog;
        int response;
        String dsn = null; //this is just used for the login dialog.
        String user = null;
        String password = null;
        StringTokenizer st;

        // Try 1 uses the configured URL with no user or password. A security failure on tries 1 to
        // 3 brings up the login dialog. A failure on try 4 exits with code 3, so the user is asked
        // at most three times.
        final int maxTries = 4;

        //Try to connect four times.  Use the passed in URL the first time,
        //then show the login dialog and create a new URL after that.
        for ( int tryCount = 0; tryCount < maxTries; )
        {
            // The count goes up before the attempt, so the catch block sees how many attempts have
            // been made, from 1 to maxTries.
            tryCount++;
            try
            {
                PVideoDB.init ( dbURL, dictionaryLocation, user, password );
                return;
            }
            catch ( PsqlSecurityException e )
            {
                //If this is our last try and we haven't made it yet, exit.
                if ( tryCount == maxTries )
                    exit ( 3, e );

                //If there was a password problem, ask the user to try again.
                //No message is shown on the first time through the loop.
                if ( tryCount != 1 )
                    ErrorMessage.showMessage ( theFrame,
                        "Invalid user name or password.\nTry again." );

                if ( dsn == null )
                {
                    st = new StringTokenizer ( dbURL, ":/" );
                    st.nextToken();
                    dsn = st.nextToken();
                }
                passwordDialog = new PasswordDialog ( theFrame, dsn );
                passwordDialog.setVisible ( true );
                response = passwordDialog.getResponse();
                // Cancel (NO_OPTION) ends the program with code 3 instead of retrying.
                if ( response == JOptionPane.NO_OPTION )
                    exit ( 3, e );

                //Poke in the password specified from the dialog.
                user = passwordDialog.getUsername();
                password = passwordDialog.getPassword();
                // Later tries pass this rebuilt URL as well as the separate user and password
                // values to PVideoDB.init.
                dbURL = "btrv://" + user + "@" + dsn + "/pvideodb?pwd="
                    + password;
            }
            catch ( PsqlException e )
            {
                //There was an error opening the database.
                exit ( 2, e );
            }
        }
    }

    /**
     * Call this method when it is time to exit the whole meltelin program.
     */
    static void exit ( int errorCode, Exception e )
    {
        // The message is printed only when an exception is given; a normal exit passes null.
        if ( e != null )
            System.err.println ( e.getMessage() );

        //Close all database sessions before exiting.
        Driver.killAllSessions();

        // This never returns.
        System.exit ( errorCode );
    }

    /**
     * Colours are only adjusted when the system look and feel class has exactly this name.
     */
    private static String _windowsLFName =
        "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
}
