package valdetor.swing;

import java.awt.Component;
import java.awt.Image;
import java.io.File;
import java.util.HashMap;

import valdetor.util.Debug;
import valdetor.util.NString;

/**
 * This factory is responsible for maintaining and retrieving viewers of files.
 * <p>
 * The viewing calling program delivers a file and this layer instantiates the viewer based on the extension.
 * <p>
 * This viewer only supports PDF/HTML directly.
 * <p>
 * NOTE: This component is built as a singleton.
 */
public class FileViewerFactory {

  /**
   * Keys are trimmed, upper-cased extensions such as PDF or HTML.
   */
  HashMap<String, IFileViewer> viewers = new HashMap<String, IFileViewer>();
  static FileViewerFactory instance;

  /**
   * Created on the first call and reused afterwards.
   */
  public static FileViewerFactory getInstance() {
    if (instance == null) {
      instance = new FileViewerFactory();
    }
    return instance;
  }

  protected FileViewerFactory() {
    try {
      // Viewers are loaded by class name so this package does not need them to compile. Each has
      // its own try, so a missing PDF module leaves the HTML one registered.
      Class cls = getClass().getClassLoader().loadClass("valdetor.pdf.swing.PDFViewerFactory");
      Object obj = cls.newInstance();
      // A loaded class that does not implement IFileViewer is ignored without notice.
      if (obj instanceof IFileViewer) {
        addViewer("PDF", (IFileViewer) obj);
      }
    } catch (Exception ex) {
      Debug.getInstance().log(ex);
    }
    try {
      Class cls = getClass().getClassLoader().loadClass("valdetor.html.swing.HTMLViewerFactory");
      Object obj = cls.newInstance();
      if (obj instanceof IFileViewer) {
        // One instance serves both spellings of the HTML extension.
        addViewer("HTM", (IFileViewer) obj);
        addViewer("HTML", (IFileViewer) obj);
      }

    } catch (Exception ex) {
      Debug.getInstance().log(ex);
    }
  }

  /**
   * Adds a IFileViewer for a file extension.
   * <p>
   * Used internally but available for custom applications.
   *
   * @param strExtension File extension.
   * @param viewer IFileViewer to add.
   */
  public void addViewer(String strExtension, IFileViewer viewer) {
    // A later call for the same extension replaces the earlier viewer.
    viewers.put(strExtension.trim().toUpperCase(), viewer);
  }

  /**
   * Retrieves a component that will allow the user to interact with the file.
   *
   * @param file File to view.
   * @return Component to insert on screen.
   * @throws Exception For any reason.
   */
  public Component getViewer(File file) throws Exception {
    Component cmp = null;

    String strName = file.getName();
    // The extension is the last token of the name split on dots; a name with no registered
    // extension returns null.
    String[] parts = NString.tokenize(strName, ".");
    if (parts.length > 0) {
      IFileViewer viewer = viewers.get(parts[parts.length - 1].trim().toUpperCase());
      if (viewer != null) {
        cmp = viewer.getViewer(file);
      }
    }
    return cmp;
  }

  /**
   * Retrieves an image rendering the file.
   *
   * @param file File to view.
   * @param nWidth Preferred width/
   * @param nHeight Preferred height.
   * @return Image of the file, or null if no viewer is registered for its extension.
   * @throws Exception For any reason.
   */
  public Image getImage(File file, int nWidth, int nHeight) throws Exception {
    Image img = null;

    String strName = file.getName();
    String[] parts = NString.tokenize(strName, ".");
    if (parts.length > 0) {
      IFileViewer viewer = viewers.get(parts[parts.length - 1].trim().toUpperCase());
      if (viewer != null) {
        img = viewer.getImage(file, nWidth, nHeight);
      }
    }
    return img;
  }

}
