/*
 * Receives AWT drops on one or more components and turns each dropped payload into calls to the
 * abstract process method. The constructor registers the instance as DropTargetListener of a
 * component. While a drag hovers over that component, a black line border is drawn when it had
 * none, and it is cleared on exit and after every drop. drop tries the payload's flavors in a
 * fixed order (a Dragger_DF object, a file drop recognised by DropToFileRegistry, a Java file
 * list, a URL, then plain text) and takes the first that matches. Each accepted drop ends with
 * dropComplete(true), or with dropComplete(false) and a Debug log when processing throws.
 */
package valdetor.swing.dnd;

import java.awt.Color;
import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

import valdetor.swing.Message;
import valdetor.util.Debug;

public abstract class Dropper implements DropTargetListener {

    /**
     * Component given to the constructor. It alone gets the hover border and is passed to
     * Message.msg when a drop fails, even when more components were added through addDropTarget.
     */
    Component cmp;
    /**
     * Set on the first dragEnter over a JComponent without a border and never cleared afterwards.
     * From then on every enter draws the border, and every exit or drop sets the border to null.
     */
    boolean bDoBorder = false;
    /**
     * Keeps the DropTarget created for cmp; targets made by addDropTarget are not stored.
     */
    DropTarget dt;

    /**
     * When true, each callback prints its event and the chosen branch to standard output.
     */
    boolean bDebug = false;

    /** Registers the given component as a drop target of this instance */
    public Dropper(Component cmp) {

        this.cmp = cmp;
        // Creating the DropTarget with this as listener is what routes the component's drag events
        // to the methods below.
        dt = new DropTarget(cmp, this);
    }

    /**
     * Further components send their drops to the same process method, but border handling stays
     * tied to cmp only.
     */
    public void addDropTarget(Component cmp) {
        new DropTarget(cmp, this);
    }

    public void dragEnter(java.awt.dnd.DropTargetDragEvent dtde) {
        if (bDebug)
            System.out.println("Dropper::dragEnter: " + dtde);

        if (cmp instanceof JComponent) {
            JComponent jcmp = (JComponent) cmp;
            // The border is only taken over when the component has none of its own, because exit
            // and drop later set it to null and would otherwise wipe an existing border.
            if (!bDoBorder)
                bDoBorder = jcmp.getBorder() == null;
            if (bDoBorder) {
                Border b = BorderFactory.createLineBorder(Color.BLACK);
                jcmp.setBorder(b);
            }
        }
    }

    public void dragExit(java.awt.dnd.DropTargetEvent dte) {
        if (bDebug)
            System.out.println("Dropper::Exit: " + dte);

        if (cmp instanceof JComponent) {
            JComponent jcmp = (JComponent) cmp;
            // Clears the border only when dragEnter decided to draw one, so a component that had
            // its own border keeps it.
            if (bDoBorder)
                jcmp.setBorder(null);
        }
    }

    public void dropActionChanged(java.awt.dnd.DropTargetDragEvent dtde) {
        if (bDebug)
            System.out.println("dropActionChanged: " + dtde);
        int n = 0;
    }

    public void dragOver(java.awt.dnd.DropTargetDragEvent dtde) {
        if (bDebug)
            System.out.println("Dropper::Over: " + dtde);
    }

    public void drop(java.awt.dnd.DropTargetDropEvent dtde) {
        if (bDebug) {
            System.out.println("Drop start: " + getClass().getName());
            System.out.println("drop: " + dtde);
        }
        try {

            // the Transferable carrying the dragged data
            Transferable transferable = dtde.getTransferable();
            DataFlavor[] flavs = transferable.getTransferDataFlavors();
            if (bDebug) {
                for (DataFlavor f : flavs)
                    System.out.println("  Flavor: " + f
                            + ", javaclass: "
                            + f.getDefaultRepresentationClassAsString());
            }

            // The internal object flavor is checked first, so a drag from within the program is
            // taken as its object even when it also offers file or text flavors.
            if (transferable
                    .isDataFlavorSupported(Dragger_DF.getInstance())) {
                if (bDebug)
                    System.out.println("  AS OBJECT");
                // The drag and drop protocol expects acceptDrop before getTransferData is read
                // inside drop.
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                try {
                    // get object
                    Object o = transferable
                            .getTransferData(Dragger_DF
                            .getInstance());
                    process(o);
                    dtde.dropComplete(true);
                } catch (Exception ex) {
                    dtde.dropComplete(false);
                    Debug.getInstance().log(ex);
                }
            } else if (DropToFileRegistry.getInstance().isFileDrop(flavs)) {
                if (bDebug)
                    System.out.println("  AS FILE");
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                try {
                    ArrayList<File> al = DropToFileRegistry
                            .getInstance()
                            .accept(flavs, transferable);
                    for (File f : al)
                        process(f);
                    dtde.dropComplete(true);
                } catch (Exception ex) {
                    dtde.dropComplete(false);
                    Debug.getInstance().log(ex);
                }
            } else if (transferable
                    .isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                if (bDebug)
                    System.out.println("  AS FILE LIST");
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                try {
                    processFileList(transferable);
                    dtde.dropComplete(true);
                } catch (Exception ex) {
                    dtde.dropComplete(false);
                    Debug.getInstance().log(ex);
                }
            } else if (isURL(flavs)) {
                // we dragged a URL
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                try {
                    DataFlavor df = null;
                    // Picks the first supported flavor whose description contains URL or URI in
                    // any case. For example, a flavor with MIME type
                    // application/x-java-url;class=java.net.URL matches because of "URL".
                    for (DataFlavor dfT : transferable
                            .getTransferDataFlavors()) {
                        if (transferable.isDataFlavorSupported(dfT)) {
                            if (dfT.toString().toUpperCase()
                                    .contains("URL")
                                    || dfT.toString().toUpperCase()
                                    .contains("URI")) {
                                df = dfT;
                                break;
                            }
                        }
                    }
                    if (df != null) {
                        if (bDebug)
                            System.out.println("  AS URL: "
                                    + df);
                        URL url = null;
                        try {
                            Object o = transferable
                                    .getTransferData(df);
                            // The data may arrive as a URL object or as a Reader over its text;
                            // any other type leaves url null.
                            if (o instanceof URL)
                                url = (URL) transferable
                                        .getTransferData(df);
                            else if (o instanceof Reader) {
                                Reader rdr = (Reader) o;
                                StringBuilder sb = new StringBuilder();
                                // Reads one char at a time and stops when read returns -1 at end
                                // of stream or a zero char. The collected text must parse as a
                                // URL, otherwise the exception is logged and url stays null.
                                for (int n = rdr.read(); n > 0; n = rdr.read())
                                    sb.append((char) n);
                                String strURL = sb
                                        .toString();
                                System.out.println(strURL);
                                url = new URL(strURL);
                            }
                        } catch (Exception ex) {
                            Debug
                                    .getInstance()
                                    .log(ex);
                        }
                        // When no usable URL came out, the drop is retried as a file list, which
                        // only acts if the payload also offers javaFileListFlavor.
                        if (url != null) {
                            process(url);
                        } else {
                            if (bDebug)
                                System.out
                                        .println("Now trying as file list.");
                            processFileList(transferable);
                        }
                    } else {
                        // No supported flavor is described as URL or URI, so the payload is read
                        // as text instead.
                        processURLString(transferable);
                    }
                    dtde.dropComplete(true);
                } catch (Exception ex) {
                    dtde.dropComplete(false);
                    Debug.getInstance().log(ex);
                }
            } else if (transferable
                    .isDataFlavorSupported(DataFlavor.stringFlavor)) {
                if (bDebug)
                    System.out.println("  AS STRING");
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                try {
                    String str = (String) transferable
                            .getTransferData(DataFlavor.stringFlavor);
                    if (str != null) {
                        // A string equal to Dragger.INTERNAL makes the static Dragger.oInternal
                        // the processed object, so that object reaches process instead of the
                        // text.
                        if (str.equals(Dragger.INTERNAL)) {
                            process(Dragger.oInternal);
                        } else {
                            process(str);
                        }
                    }
                    dtde.dropComplete(true);
                } catch (Exception ex) {
                    dtde.dropComplete(false);
                    Debug.getInstance().log(ex);
                }
            } else {
                // unknown drop
                if (bDebug)
                    System.out.println("  UNKNOWN DROP");
                dtde.rejectDrop();
                dtde.dropComplete(false);
            }
        } catch (Exception exception) {
            Message.msg(cmp, "Could not drop", exception);
            dtde.rejectDrop();
            dtde.dropComplete(false);
        }
        // Runs after every outcome, so the hover border set in dragEnter never outlives the drop.
        if (cmp instanceof JComponent) {
            JComponent jcmp = (JComponent) cmp;
            if (bDoBorder)
                jcmp.setBorder(null);
        }
        if (bDebug)
            System.out.println("Drop end: " + getClass().getName());

    }

    /**
     * Passes each file in the platform file list to process, in list order. A file whose name ends
     * in .url in any case is read as text, and its last line starting with URL= supplies the URL
     * instead; a line URL=x gives the text x, which must parse as a URL. If no such line exists,
     * the URL constructor throws, the remaining files are skipped and the exception reaches drop.
     */
    void processFileList(Transferable transferable)
            throws Exception {
        if (transferable
                .isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            // get the list of dropped files
            @SuppressWarnings("unchecked")
            List<File> list = (List<File>) transferable
                    .getTransferData(DataFlavor.javaFileListFlavor);
            for (int nIndex = 0; nIndex < list.size(); nIndex++) {
                File file = list.get(nIndex);
                if (file.getName().toUpperCase().endsWith(".URL")) {
                    String strURL = null;
                    BufferedReader br = new BufferedReader(
                            new FileReader(file));
                    for (String strLine = br.readLine(); strLine != null; strLine = br
                            .readLine()) {
                        if (strLine.startsWith("URL=")) {
                            strURL = strLine.substring("URL=".length());
                        }
                    }
                    br.close();
                    if (bDebug)
                        System.out.print("PROCESS URL: "
                            + strURL);
                    process(new URL(strURL));
                } else {
                    process(file);
                }
            }
        }
    }

    /**
     * Handles a URL drop with no URL-like flavor by reading it as text. Text starting with http:
     * in any case becomes a URL directly. Anything else, other schemes included, is opened as a
     * file path and read like a shortcut file, taking the value after the last URL= line. A
     * missing file or a missing URL= line throws to drop, which reports the drop as failed.
     */
    void processURLString(Transferable transferable)
            throws Exception {
        if (bDebug)
            System.out.println("  AS URL - string");
        String str = (String) transferable
                .getTransferData(DataFlavor.stringFlavor);
        if (str != null) {
            if (str.toUpperCase().startsWith("HTTP:")) {
                if (bDebug)
                    System.out.print("PROCESS URL: "
                        + str);
                process(new URL(str));
            } else {
                File file = new File(str);
                String strURL = null;
                BufferedReader br = new BufferedReader(
                        new FileReader(file));
                for (String strLine = br.readLine(); strLine != null; strLine = br
                        .readLine()) {
                    if (strLine.startsWith("URL=")) {
                        strURL = strLine.substring("URL=".length());
                    }
                }
                br.close();
                if (bDebug)
                    System.out.print("PROCESS URL: "
                        + strURL);
                process(new URL(strURL));
            }
        }
    }

    /**
     * Receives every dropped item, one call per item: a Dragger_DF object, a File, a URL, a String
     * or Dragger.oInternal. Any exception it throws makes drop log it and report the drop as
     * failed.
     */
    abstract public void process(Object object) throws Exception;

    /**
     * True only when some flavor's MIME type contains both application/x-java-url; and
     * class=java.net.URL. File-list flavors do not affect the result.
     */
    protected boolean isURL(DataFlavor[] flavs) {
        boolean bURL = false;
        boolean bFile = false;
        for (DataFlavor df : flavs) {
            if (df.getMimeType().indexOf("application/x-java-url;") >= 0) {
                if (df.getMimeType().indexOf("class=java.net.URL") >= 0)
                    bURL = true;
            }
            if (df.getMimeType().indexOf("application/x-java-file-list") >= 0) {

                bFile = true;
            }
        }
        return bURL;
    }
}
