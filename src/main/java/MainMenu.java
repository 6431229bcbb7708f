import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import pervasive.database.PsqlException;

import meltelin.utils.InfoActionArea;
import meltelin.utils.LayoutUtils;
import meltelin.views.ContractsDialog;
import meltelin.views.CustomersDialog;
import meltelin.views.EmployeesDialog;
import meltelin.views.PVideoDialog;
import meltelin.views.TitlesDialog;

/**
 * This class implements the main melteLin menu.  Menu buttons allow users to
 * choose the area they want to work in -- Contracts, Videos, Customers, or
 * Employees -- and to exit the program.
 */
class MainMenu extends JPanel
{
    /**
     * Creates the main menu panel.
     * @param parent the Frame used as the parent of the dialogs that this
     *          menu creates.
     */
    MainMenu ( Frame parent )
    {
        _parent = parent;

        // EmptyBorder takes top, left, bottom, right, so the menu gets 15 pixels above it, 30 on
        // each side and nothing below.
        setBorder ( new EmptyBorder ( 15, 30, 0, 30 ));
        setLayout ( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();

        Font bigFont = new Font ( "Serif", Font.PLAIN, 20 );

        JLabel tempLabel;

        tempLabel = new JLabel ( _heading1 );
        tempLabel.setFont ( bigFont );
        // The two headings take grid rows 0 and 1, so the buttons start at row 2.
        LayoutUtils.constrain ( c, this, tempLabel, 0, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.CENTER,
            0.0, 0.0, 0, 0, 0, 0 );
        add ( tempLabel );

        tempLabel = new JLabel ( _heading2 );
        tempLabel.setFont ( bigFont );
        LayoutUtils.constrain ( c, this, tempLabel, 0, 1, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.CENTER,
            0.0, 0.0, 0, 0, 20, 0 );
        add ( tempLabel );

        MainMenuListener listener = new MainMenuListener();

        int i;
        // i is declared outside the loop because its final value places the info area below.
        for ( i = 0; i < _menuButtonLabels.length; i++ )
        {
            JButton button = new JButton ( _menuButtonLabels[i] );
            // The listener finds the clicked button by this string. _menuButtonLabels,
            // _menuButtonActions and _mnemonic are indexed together and must have the same length,
            // or this loop throws ArrayIndexOutOfBoundsException.
            button.setActionCommand ( _menuButtonActions[i] );
            button.setMnemonic ( _mnemonic[i] );
            button.addActionListener ( listener );
            LayoutUtils.constrain ( c, this, button, 0, i + 2, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                1.0, 0.0, 0, 0, 5, 0 );

            add ( button );
        }

        //Add an empty info area below the buttons.
        InfoActionArea infoArea = new InfoActionArea (
            new String[0] );
        // After the loop, i equals the number of buttons (5), so the info area goes in row 7, just
        // below the last button.
        LayoutUtils.constrain ( c, this, infoArea, 0, i + 2, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
            1.0, 0.0, 0, 0, 0, 0 );
        add ( infoArea );
    }

    /**
     * Creates all the dialogs the menu brings up.
     * When the menu buttons are clicked, the corresponding dialogs
     * are just set to be visible.
     * @exception PsqlException if a dialog cannot be created.
     */
    void buildDialogs() throws PsqlException
    {
        // Each dialog is built once here and only shown or hidden later. The listener uses these
        // fields directly, so no button may be clicked before this method has run.
        _contractsDialog = new ContractsDialog ( _parent );
        _titlesDialog = new TitlesDialog ( _parent );
        _customersDialog = new CustomersDialog ( _parent );
        _employeesDialog = new EmployeesDialog ( _parent );
    }

    //The buttons on the menu dialog and their respective actions.  These
    //two lists must be kept in sync with each other.
    static final String[] _menuButtonLabels =
        { "Rental Contracts", "Video Titles", "Customer Information",
        "Employee Information", "Exit the Program"
        };

    /**
     * The position of each action here selects the case in MainMenuListener.actionPerformed.
     * Reordering this list means renumbering those cases.
     */
    static final String[] _menuButtonActions =
        { "contracts", "titles", "customer", "employee", "exit"
        };

    //Mnemonic for the buttons.
    static final char[] _mnemonic =
        { 'R', 'T', 'C', 'E', 'x'
        };

    static final String _heading1 =
        "Pervasive Video Rental Management (JCL)";

    static final String _heading2 =
        "Main Menu";

    private PVideoDialog _contractsDialog;
    private PVideoDialog _employeesDialog;
    private PVideoDialog _customersDialog;
    private PVideoDialog _titlesDialog;
    private Frame _parent;

    /**
     * This class allows the MainMenu to perform actions based upon which
     * button was clicked.
     */
    class MainMenuListener implements ActionListener
    {
        public void actionPerformed ( ActionEvent e )
        {
            String cmd = e.getActionCommand();

            // The loop leaves i at the index of the matching action. If no action matches, i ends
            // at the array length (5), which no case handles, so the click does nothing.
            int i;
            //Establish to which dialog the click corresponds.
            for ( i = 0;
                  i < _menuButtonActions.length && !cmd.equals (
                      _menuButtonActions[i] );
                  i++ )
                {}
            // The case numbers follow the order of _menuButtonActions.
            switch ( i )
            {
                case 0:
                    _contractsDialog.setVisible ( true );
                    break;
                case 1:
                    _titlesDialog.setVisible ( true );
                    break;
                case 2:
                    _customersDialog.setVisible ( true );
                    break;
                case 3:
                    _employeesDialog.setVisible ( true );
                    break;
                case 4:
                    // exit never returns, so this break is never reached.
                    PVideo.exit ( 0, null );
                    break;
            }
        }
    }
}
