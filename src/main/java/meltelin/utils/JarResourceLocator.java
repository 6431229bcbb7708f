/*
 * Reads a classpath resource fully into memory, one byte at a time, and builds an ImageIcon from
 * those bytes. A null path or any failure returns null.
 */
package meltelin.utils;

import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.swing.ImageIcon;

/**
 * JAR 中のリソースを読み込むクラス
 *
 *
 */
public class JarResourceLocator{
	
  public static ImageIcon getImageIcon(String aRef){
    if(aRef == null)
      return null;

    ImageIcon icon = null;
    try{
      // 中の仕組みがわからないが、とりあえずこうすれば読み込める。
      ByteArrayOutputStream byte_out = new ByteArrayOutputStream(1000);
      // A path without a leading '/' resolves relative to this class's package; a missing resource
      // gives null here, and the exception from the read is swallowed below.
      InputStream in = JarResourceLocator.class.getResourceAsStream(aRef);
      int b = 0;
      while((b=in.read()) != -1)
	byte_out.write(b);
      in.close();
      icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(byte_out.toByteArray()));
    }catch(Exception e){

    }
    return icon;
  }
	
}
