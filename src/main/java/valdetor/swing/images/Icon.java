/*
 * Loads and caches square PNG icons from classpath resources beside this class. A request for a
 * name and size first loads the smallest stored size at least as large, from rv/name_size.png,
 * then scales it to the exact size asked for. Both the loaded and the scaled image stay in one map
 * keyed by name_size.png. Names starting with o5: are handed unchanged to o5.getInstance().
 * getInstance and the static getIcon share one lazily made instance, and so one cache.
 */
package valdetor.swing.images;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class Icon {

    /**
     * Values are icon names passed as strIcon: those prefixed o5: go to o5, and the rest map to
     * rv/ resources. Some constants share a value, such as CMD_OPEN with CMD_FOLDER, and
     * CMD_PREFERENCES with CMD_TABLE_PROPERTIES.
     */
    public static final String CMD_ADD = "o5:add";
    public static final String CMD_ADD_ROW = "o5:add_row";
    public static final String CMD_ALIGN_CENTER = "text_align_center";
    public static final String CMD_ALIGN_JUSTIFY = "text_align_justify";
    public static final String CMD_ALIGN_RIGHT = "text_align_right";
    public static final String CMD_ALIGN_LEFT = "text_align_left";
    public static final String CMD_ALIGN_BOLD = "text_bold";
    public static final String CMD_ALIGN_ITALIC = "text_italic";
    public static final String CMD_ALIGN_UNDERLINE = "text_underline";
    public static final String CMD_AREA_CHART = "realvista_business_area_chart";
    public static final String CMD_FILTER = "o5:filter_data";
    public static final String CMD_FONT_SIZE_INCREASE = "text_font_size_increase";
    public static final String CMD_FONT_SIZE_DECREASE = "text_font_size_decrease";
    public static final String CMD_insert_hyperlink = "o5:text_insert_hyperlink";
    public static final String CMD_BACK = "back";
    public static final String CMD_CLOSE = "close";
     public static final String CMD_CHECK_MARK = "check_mark";
     public static final String CMD_CLIPBOARD = "clipboard";
     public static final String CMD_COLOR = "o5:color";
    public static final String CMD_CONFIGURATION = "configuration";
    public static final String CMD_COPY = "o5:copy";
    public static final String CMD_CUT = "scissors";
    public static final String CMD_DELETE = "o5:delete";
    public static final String CMD_DELETE_ROW = "o5:delete_row";
    public static final String CMD_EXPORT = "o5:export";
    public static final String CMD_FAX = "fax";
    public static final String CMD_FILE = "file";
    public static final String CMD_FILE_DOCUMENT = "o5:file_document";
    public static final String CMD_FIND = "o5:binoculars";
    public static final String CMD_FIRST = "first";
    public static final String CMD_FOLDER = "o5:folder";
    public static final String CMD_FORMULA = "o5:maths";
    public static final String CMD_HELP = "o5:help";
    public static final String CMD_LAST = "last";
    public static final String CMD_LIST = "list";
    public static final String CMD_MAIL = "o5:mail";
    public static final String CMD_MOVE_ROW_UP = "o5:move_row_up";
    public static final String CMD_MOVE_ROW_DOWN = "o5:move_row_down";
    public static final String CMD_NEXT = "next";
    public static final String CMD_OPEN = "o5:folder";
    public static final String CMD_PASTE = "o5:paste";
    public static final String CMD_PASTE_CLIPBOARD = "o5:paste_clipboar_notes";
    public static final String CMD_PHONE = "phone";
    public static final String CMD_PRINT = "o5:printer";
    public static final String CMD_REFRESH = "o5:refresh";
    public static final String CMD_ROTATE = "rotate";
    public static final String CMD_ROTATE_LEFT = "rotate_left";
    public static final String CMD_SAVE = "o5:diskette";
    public static final String CMD_SORT = "sort";
    public static final String CMD_SCAN = "o5:flatbed_scanner";
    public static final String CMD_SEND_RECEIVE = "send_receive";
    public static final String CMD_SPELL_CHECK = "spell_check";
    public static final String CMD_STAR = "o5:star";
    public static final String CMD_TABLE = "o5:table";
    public static final String CMD_TABLE_PROPERTIES = "o5:table_properties";
    public static final String CMD_PREFERENCES = "o5:table_properties";
    public static final String CMD_ZOOM = "zoom";
    public static final String CMD_ZOOM_IN = "zoom_in";
    public static final String CMD_ZOOM_OUT = "zoom_out";

    public static final String MOBILE_PDA = "mobile_pda";
    public static final String MOBILE_ANDROID = "mobile_android_platform";
    public static final String MOBILE_APPLE = "mobile_iphone";
    /**
     * Lists the same sizes as the ladder in getBaseImage, which writes them out rather than
     * reading this array, so both need to change together.
     */
    public static final int[] SIZES = new int[] {16, 24, 32, 48, 64, 72, 128, 256, 512};
    /**
     * Cache of loaded and scaled icons keyed by name_size.png. Entries are never removed, and a
     * failed load stores nothing.
     */
    HashMap<String, ImageIcon> hmIcons;
    private static Icon one;
    

    /**
     * Creates the shared instance on first call; the public constructor still allows separate
     * instances with their own caches.
     */
    public static Icon getInstance() {
        if (one == null) {
            one = new Icon();
        }
        return one;

    }
    
    public Icon(){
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
        // Class.getResource resolves a name without a leading slash against this class's package,
        // so a bare file name is looked up beside this class. The caller must close the returned
        // stream.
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
        // Checked before the cache, so o5: names never enter hmIcons here.
        if(strIcon.startsWith("o5:"))
            return o5.getInstance().getIconAsNeeded(nSizeNeeded, strIcon);
        
        String strIcon2 = strIcon+"_"+nSizeNeeded+".png";
        ImageIcon ii = hmIcons.get(strIcon2);
        
        if(ii==null){
            // For example, a request for size 20 finds no x_20.png in the cache. getBaseImage then
            // loads rv/x_24.png, and a smooth 20 by 20 copy is stored as x_20.png.
            ImageIcon iiBase = getBaseImage(nSizeNeeded, strIcon);
            if(iiBase!=null){
                // Looked up again because, for a size that is itself a stored size such as 32,
                // getBaseImage has just cached the loaded file under this same key, and that image
                // is then returned unscaled.
                ii = hmIcons.get(strIcon2);
                if(ii==null){
                    Image image = iiBase.getImage().getScaledInstance(nSizeNeeded, nSizeNeeded, Image.SCALE_SMOOTH);
                    ii = new ImageIcon(image);
                    hmIcons.put(strIcon2, ii);
                }
            }
        }
        // Null when neither the cache nor rv/ has the icon; such misses are retried on every call
        // because nothing is cached for them.
        return ii;
    }
    
    public ImageIcon getBaseImage(int nSize, String strNeeded) {
        
        // Rounds the size up to the next stored size. Anything above 256 becomes 512, and anything
        // at or below 16, zero and negatives included, becomes 16; for example, 49 becomes 64.
        if(nSize<=16)
            nSize = 16;
        else if(nSize<=24)
            nSize = 24;
        else if(nSize<=32)
            nSize = 32;
        else if(nSize<=48)
            nSize = 48;
        else if(nSize<=64)
            nSize = 64;
        else if(nSize<=72)
            nSize = 72;
        else if(nSize<=128)
            nSize = 128;
        else if(nSize<=256)
            nSize = 256;
        else
            nSize = 512;
        
        String strIcon2 = strNeeded+"_"+nSize+".png";
        ImageIcon ii = hmIcons.get(strIcon2);
        if(ii==null){
            // The path is relative to this class's package, so the files sit in an rv folder
            // beside it.
            URL url = getClass().getResource("rv/"+strIcon2);
            if(url!=null){
                ii = new ImageIcon(url);
                hmIcons.put(strIcon2, ii);
            }
        }
        return ii;
    }

    /**
     * Static shortcut to the shared instance's getIconAsNeeded.
     */
    static public ImageIcon getIcon(int nSize, String strNeeded) {
        return getInstance().getIconAsNeeded(nSize, strNeeded);
    }
}
