/*
 * Renders and caches SVGs from the o5 resource folder in the same way Icons8 does, using its own
 * shared instance and cache. Names may carry the "o5:" prefix, which is removed only when the file
 * is resolved, so the prefix stays in the cache key. As in Icons8, a failure returns null and
 * leaves nothing cached.
 */
package valdetor.swing.images;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

import valdetor.io.RWFile;
import valdetor.io.TempFile;
import valdetor.util.Debug;

import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;

public class o5 {
  /**
   * Separate from the Icons8 cache; keys keep whatever prefix the caller passed.
   */
  HashMap<String, ImageIcon> hmIcons = new HashMap<String, ImageIcon>();
  private static o5 one;
  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static o5 getInstance(){ if (one == null) one = new o5(); return one; }
      
  public InputStream getResourceAsStream(String name) throws IOException {
      // Strip the "o5:" set prefix before resolving the file
      if (name.startsWith("o5:")) name = name.substring(3);
    // Once the prefix is dropped, "o5:name" and "name" both resolve to
    // valdetor/swing/images/o5/name.svg.
    name = "o5/" + name + ".svg";
    Class cl = this.getClass();
    URL url = cl.getResource(name);
    if (url == null) throw new IOException("File not found: " + name);
    return url.openStream();
  }
  /**
   * Icons8 forwards "o5:" names here unchanged. So "o5:star" at size 24 is stored as "o5:star_24",
   * while a direct call with "star" uses "star_24". Both render the same file, but each is cached
   * on its own.
   */
  public ImageIcon getIconAsNeeded(int nSizeNeeded, String name){
      // Rendered icons are cached per name and size
      String strIconAsNeeded = name + "_" + nSizeNeeded;
      ImageIcon ii = hmIcons.get(strIconAsNeeded);
      if (ii==null){
                try {        
                   PNGTranscoder transcoder = new PNGTranscoder();
                   transcoder.addTranscodingHint(PNGTranscoder.KEY_WIDTH, (float) nSizeNeeded);
                   transcoder.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, (float) nSizeNeeded);
                   transcoder.addTranscodingHint(PNGTranscoder.KEY_BACKGROUND_COLOR, new Color(255, 255, 255, 0));
                   transcoder.addTranscodingHint(PNGTranscoder.KEY_FORCE_TRANSPARENT_WHITE, Boolean.TRUE);
                   InputStream is = getResourceAsStream(name);
                   TranscoderInput in = new TranscoderInput(is);
                   File fileTemp = TempFile.createTempFile("SVG_CONVERT");
                   FileOutputStream fos = new FileOutputStream(fileTemp);
                   TranscoderOutput out = new TranscoderOutput(fos);
                   transcoder.transcode(in, out);
                   fos.close();
                   is.close();
                   byte[] bytes = RWFile.readBytes(fileTemp);
                   fileTemp.delete();
                   ii = new ImageIcon(bytes);
                   hmIcons.put(strIconAsNeeded, ii);
               }
               catch(Exception ex){
                   // The failure is logged, ii stays null, and the next request for the same key
                   // renders again.
                   Debug.getInstance().log(ex);
               }      
      }
      return ii;
  }
  public static ImageIcon getIcon(int nSize, String name){
      return (o5.getInstance().getIconAsNeeded(nSize, name));
  }
}
