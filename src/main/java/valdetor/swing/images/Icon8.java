/*
 * Loads icons from icon8/ resources beside this class, using the name as the full file name, and
 * caches one source image per name under name_500. Each requested size is scaled from that image
 * and cached under name_size, while o5: names go to o5.getInstance() instead.
 */
package valdetor.swing.images;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class Icon8 {

    public static final String I8_LIST = "incons8-List.png";
    public static final String I8_GRAPH = "incons8-Graph.png";
    public static final String I8_INCREASE = "incons8-Increase.png";
    HashMap<String, ImageIcon> hmIcons;
    private static Icon8 one;

    /**
     * Lazily creates the single shared instance used by getIcon.
     */
    public static Icon8 getInstance() {
        if (one == null) {
            one = new Icon8();
        }
        return one;

    }

    public Icon8() {
        hmIcons = new HashMap<String, ImageIcon>();
    }

    /**
     * Returns an InputStream for a file in a jar.
     *
     * @param strFileName a <code>String</code> holding the name of the file
     * within the jar.
     * @exception java.io.IOException if the file doesn't exist or can't be
     * read.
     */
    public InputStream getResourceAsStream(String strFileName)
            throws IOException {
        Class cl = getClass();
        URL url = cl.getResource(strFileName);
        if (url == null) {
            throw new IOException("File not found: "
                    + strFileName);
        } else {
            return url.openStream();
        }
    }

    public ImageIcon getIconAsNeeded(int nSizeNeeded, String strIcon) {
        if (strIcon.startsWith("o5:")) {
            return o5.getInstance().getIconAsNeeded(nSizeNeeded, strIcon);
        }
        // Keys carry no extra suffix, so a request for size 500 builds the base key name_500. The
        // second lookup then returns the loaded image unscaled.
        String strIcon2 = strIcon + "_" + nSizeNeeded;
        ImageIcon ii = hmIcons.get(strIcon2);

        if (ii == null) {
            ImageIcon iiBase = getBaseImage(strIcon);
            if (iiBase != null) {
                ii = hmIcons.get(strIcon2);
                if (ii == null) {
                    Image image = iiBase.getImage().getScaledInstance(nSizeNeeded, nSizeNeeded, Image.SCALE_SMOOTH);
                    ii = new ImageIcon(image);
                    hmIcons.put(strIcon2, ii);
                }
            }
        }
        return ii;
    }

    /**
     * There is no size ladder here: every size is scaled from the single file, whatever its actual
     * pixel size.
     */
    public ImageIcon getBaseImage(String strIcon) {

        String strIcon2 = strIcon + "_500";
        ImageIcon ii = hmIcons.get(strIcon2);
        if (ii == null) {
            // A missing resource returns null and nothing is cached, so getIconAsNeeded returns
            // null as well.
            URL url = getClass().getResource("icon8/" + strIcon);
            if (url != null) {
                ii = new ImageIcon(url);
                hmIcons.put(strIcon2, ii);
            }
        }
        return ii;
    }

    static public ImageIcon getIcon(int nSize, String strNeeded) {
        return getInstance().getIconAsNeeded(nSize, strNeeded);
    }
}
