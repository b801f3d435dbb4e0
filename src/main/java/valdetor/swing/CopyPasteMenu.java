package valdetor.swing;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import valdetor.swing.cp.AreaCopyPaste;
import valdetor.swing.cp.EditorPaneCopyPaste;
import valdetor.swing.cp.FieldCopyPaste;
import valdetor.swing.cp.LabelCopyPaste;

/**
 * This class will add a copy and paste mouse menu to just about any swing component that chooses to do so.
 * <p>
 * The following is an example added ro a JFrame;
 * <pre>
 *  JFrame frm;
 *  ...
 *  frm.add(cmp, BorderLayout.CENTER);
 *  CopyPasteMenu.addCopyPasteMenu(cmp);
 * </pre>
 */
public class CopyPasteMenu {

  /**
   * Adds menu to JLabel.
   *
   * @param tf JLabel instance
   */
  public static void addCopyPasteMenu(JLabel tf) {
    // The created object is not kept, so any lasting effect must come from its constructor.
    new LabelCopyPaste(tf);
  }

  /**
   * Adds menu to JTextField.
   *
   * @param tf JTextField instance
   */
  public static void addCopyPasteMenu(JTextField tf) {
    // Overloads are picked from the argument's declared type at compile time, so a component typed
    // as a plain JComponent matches none of them.
    new FieldCopyPaste(tf);
  }

  /**
   * Adds menu to JTextArea.
   *
   * @param tf JTextArea instance
   */
  public static void addCopyPasteMenu(JTextArea tf) {
    new AreaCopyPaste(tf);
  }

  /**
   * Adds menu to JEditorPane.
   *
   * @param tf JEditorPane instance
   */
  public static void addCopyPasteMenu(JEditorPane tf) {
    new EditorPaneCopyPaste(tf);
  }
}
