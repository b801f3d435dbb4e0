/*
 * Contract for handlers that recognise a drop by its flavors and return its data as a list of
 * files.
 */
package valdetor.swing.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.ArrayList;

public interface IDropToFile {

    public boolean isMine(DataFlavor[] flavs);

    public ArrayList<File> accept(Transferable transferable) throws Exception;
}
