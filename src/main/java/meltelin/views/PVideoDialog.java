/*
 * A JFrame that, the first time it is shown, centres itself over its parent frame and clamps the
 * resulting corner so it stays at or right of and below the screen origin.
 */
package meltelin.views;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JFrame;

public class PVideoDialog extends JFrame {
    private Frame _parent; 

    private boolean _first = true;

    public PVideoDialog( Frame parent, String title, boolean modal ) {

	super(title);
	_parent = parent;
    }

    /**
     * Example: a parent 800x600 at (100,50) and a window 400x300 give an offset of (200,150) and a
     * location of (300,200). A window larger than a parent near the top left gives negative
     * values, which are clamped to 0. The parent must be showing, since getLocationOnScreen needs
     * it on screen.
     */
    public void setVisible( boolean b ) {
        if ( b && _first ) {
            Point parentLoc = _parent.getLocationOnScreen();
            Dimension parentSize = _parent.getSize();
            Dimension mySize = getSize();

            int x = (parentSize.width - mySize.width) / 2;
            int y = (parentSize.height - mySize.height) / 2;

            parentLoc.translate( x, y );
            if ( parentLoc.x < 0 )
		parentLoc.x = 0;
            if ( parentLoc.y < 0 )
		parentLoc.y = 0;

            setLocation( parentLoc );
            _first = false;
        }

        super.setVisible( b );
    }

}
