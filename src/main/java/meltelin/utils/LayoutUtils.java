/*
 * Fills every GridBagConstraints field and registers them for one component through the
 * container's layout; the caller still adds the component.
 */
package meltelin.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/** GridBagLayout の制約を設定するユーティリティ
 *
 */
public class LayoutUtils{

  /** 制約を設定してコンポネントに割り当てる (追加は呼び出し側が行う)
   */
  public static void constrain(GridBagConstraints c,Container aContainer,Component aComponent,
			       int aGridx,int aGridy,int aGridwidth,int aGridheight,
			       int aFill,int aAnchor,double aWeightx,double aWeighty,
			       int aTop,int aLeft,int aBottom,int aRight){
    // All fields are overwritten, so one constraints object can serve every call; a container
    // whose layout is not a GridBagLayout fails the final cast.
    c.gridx = aGridx;
    c.gridy = aGridy;
    c.gridwidth = aGridwidth;
    c.gridheight = aGridheight;
    c.fill = aFill;
    c.anchor = aAnchor;
    c.weightx = aWeightx;
    c.weighty = aWeighty;
    c.insets = new Insets(aTop,aLeft,aBottom,aRight);
    ((GridBagLayout)aContainer.getLayout()).setConstraints(aComponent,c);
  }

}
