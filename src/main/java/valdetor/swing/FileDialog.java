package valdetor.swing;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import valdetor.util.NString;

/**
 * Class to simplify some of the FIle dialog processing.
 * <p>
 * Allows for the declaration for the dialog to find files of a certain type and number.
 */
public class FileDialog {

  /**
   * To select multiple files that match the file type
   *
   * @param cmp The parent component for the modality.
   * @param strTitle Title of the dialog.
   * @param strFileTypeDescription File type description.
   * @param strl List of file extensions to look for.
   * @return Array of the selected files or null if not selected.
   */
  public static File[] selectFilesWithExtension(Component cmp, String strTitle, String strFileTypeDescription, String... strl) {
    JFileChooser dlg = new JFileChooser();
    dlg.setMultiSelectionEnabled(true);
    dlg.setDialogTitle(strTitle);
    // FileNameExtensionFilter rejects an empty extension list, so with no extensions the filter is
    // skipped and all files show.
    if (strl.length > 0) {
      // Matching ignores case, so XLS also accepts report.xls.
      FileNameExtensionFilter fnef = new FileNameExtensionFilter(strFileTypeDescription, strl);
      dlg.setFileFilter(fnef);
    }
    dlg.doLayout();
    Position.centerWindowOnWindow(dlg, cmp);

    // Cancel, closing the dialog and an error all give null, and the caller cannot tell them
    // apart.
    int nRC = dlg.showOpenDialog(cmp);
    if (nRC == JFileChooser.APPROVE_OPTION) {
      return dlg.getSelectedFiles();
    }
    return null;
  }

  /**
   * To select a file that matches the file type
   *
   * @param cmp The parent component for the modality.
   * @param strTitle Title of the dialog.
   * @param strFileTypeDescription File type description.
   * @param strl List of file extensions to look for.
   * @return The selected file or null if not selected.
   */
  public static File selectFileWithExtension(Component cmp, String strTitle, String strFileTypeDescription, String... strl) {
    JFileChooser dlg = new JFileChooser();
    dlg.setDialogTitle(strTitle);
    if (strl.length > 0) {
      FileNameExtensionFilter fnef = new FileNameExtensionFilter(strFileTypeDescription, strl);
      dlg.setFileFilter(fnef);
    }
    int nRC = dlg.showOpenDialog(cmp);
    if (nRC == JFileChooser.APPROVE_OPTION) {
      return dlg.getSelectedFile();
    }
    return null;
  }

  /**
   * To select a file name that matches the file type
   *
   * @param cmp The parent component for the modality.
   * @param strTitle Title of the dialog.
   * @param strFileTypeDescription File type description.
   * @param strDefultFileName Default file name when the dialog is created. Can be null or empty.
   * @param strl List of file extensions to look for.
   * @return The selected file or null if not selected.
   */
  public static File newFileWithExtension(Component cmp, String strTitle, String strFileTypeDescription, String strDefultFileName, String... strl) {
    JFileChooser dlg = new JFileChooser();
    dlg.setDialogTitle(strTitle);
    // A null or blank default name leaves the chooser's own starting selection.
    if (!NString.blank(strDefultFileName)) {
      dlg.setSelectedFile(new File(strDefultFileName));
    }
    if (strl.length > 0) {
      FileNameExtensionFilter fnef = new FileNameExtensionFilter(strFileTypeDescription, strl);
      dlg.setFileFilter(fnef);
    }
    // The returned file is exactly what was chosen or typed; no extension is added and existence
    // is not checked.
    int nRC = dlg.showSaveDialog(cmp);
    if (nRC == JFileChooser.APPROVE_OPTION) {
      return dlg.getSelectedFile();
    }
    return null;
  }

  /**
   * Manual demo that opens each dialog in turn with no parent.
   */
  public static void main(String[] args) {
    // With no varargs after it, XLS here is the default file name and no filter is set.
    newFileWithExtension(null, "The file", "The description", "XLS");
    selectFileWithExtension(null, "The file", "The description", "XLS");

    selectFilesWithExtension(null, "The file", "The description", "XLS");
  }

}
