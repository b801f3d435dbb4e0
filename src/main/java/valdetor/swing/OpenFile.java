package valdetor.swing;

import java.io.IOException;
import java.util.HashMap;

import valdetor.util.NString;

/**
 * Opens a file
 *
 *
 */
public class OpenFile {

    /**
     * Keys are extensions without the dot, trimmed and upper-cased.
     */
    HashMap<String, OpenFileHandler> hMap = new HashMap<>();
    static OpenFile of = null;

    /**
     * Set le factory for java's open file request
     * @param f
     */
    public static void setFactory(OpenFile f) {
        // Replaces the shared instance that getInstance returns. Otherwise a default instance is
        // created on first use.
        of = f;
    }

    public static OpenFile getInstance() {
        if (of == null) {
            of = new OpenFile();
        }

        return of;
    }

    public void addHandler(String strExtension, OpenFileHandler h) {
        hMap.put(strExtension.trim().toUpperCase(), h);
    }

    public void removeHandler(String strExtension) {
        // The key is used exactly as given, so it must be upper-case and trimmed to match what
        // addHandler stored.
        hMap.remove(strExtension);
    }

    public int openWait(java.awt.Component cmp, String strFile) throws Exception {
        // The extension is the last piece after splitting on ".". For example, "report.v2.pdf"
        // gives "PDF".
        String[] strs = NString.tokenize(strFile, ".");
        String strExt = strs[strs.length - 1].trim().toUpperCase();

        OpenFileHandler h = hMap.get(strExt);

        int nRC;

        // Result is the handler's return code, or the exit code of the launched process. Without a
        // handler, this blocks until that process ends.
        if (h != null) {
            nRC = h.open(cmp, strFile);
        } else {
            Process proc = openI(strFile);
            nRC = proc.waitFor();
        }

        return nRC;
    }

    public void open(java.awt.Component cmp, String strFile) throws Exception {
        String[] strs = NString.tokenize(strFile, ".");
        String strExt = strs[strs.length - 1].trim().toUpperCase();

        OpenFileHandler h = hMap.get(strExt);

        if (h != null) {
            h.open(cmp, strFile);
        } else {
            // Launches the process and returns at once, without keeping the process.
            openI(strFile);
        }
    }

    Process openI(String strFile) throws IOException {
        String strOS = System.getProperty("os.name");

        // Windows 95 and 98 use "start". Mac uses "open" and other systems but Windows use
        // "xdg-open", each with the raw name as a single argument. Other Windows go through
        // "cmd /c", with "start" as a fallback if cmd cannot be launched.
        if (strOS.equals("Windows 95") || strOS.equals("Windows 98")) {
            String strQuoted = quoteFileName(strFile);
            System.out.println("start " + strQuoted);
            return Runtime.getRuntime().exec(new String[]{"start", strQuoted});
        } else if (strOS.startsWith("Mac")) {
            System.out.println("open \"" + strFile + "\" []");
            return Runtime.getRuntime().exec(new String[]{"open", strFile});
        } else if (!strOS.startsWith("Windows")) {
            System.out.println("xdg-open \"" + strFile + "\"");
            return Runtime.getRuntime().exec(new String[]{"xdg-open", strFile});
        } else {
            String strQuoted = quoteFileName(strFile);
            try {
                System.out.println("cmd /c " + strQuoted);
                // cmd removes the outer pair of quotes, so the file name stays quoted
                return Runtime.getRuntime().exec(new String[]{"cmd", "/c", "\"" + strQuoted + "\""});
            } catch (IOException ex) {
                System.out.println("start /c " + strQuoted);
                return Runtime.getRuntime().exec(new String[]{"start", "/c", strQuoted});
            }
        }
    }

    private static String quoteFileName(String strFile) throws IOException {
        // A name containing a double quote cannot be enclosed in quotes, so it is rejected.
        if (strFile.indexOf('"') >= 0) {
            throw new IOException("Invalid file name: " + strFile);
        }
        return "\"" + strFile + "\"";
    }
}
