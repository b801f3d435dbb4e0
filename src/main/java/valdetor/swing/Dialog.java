package valdetor.swing;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Class for common dialog routines.
 */
public class Dialog {

  /**
   * Utility to set the ok button and esc button on a dialog.
   * <p>
   * Null buttons are skipped.
   *
   * @param dlg JDialogbox
   * @param cmdOk JButton for the default button.
   * @param cmdCancel JButton for the Esc key.
   */
  public static void setDefaultAndESCButtons(JDialog dlg, JButton cmdOk, JButton cmdCancel) {
    if (cmdOk != null) {
      // Enter activates this button while the dialog has focus.
      dlg.getRootPane().setDefaultButton(cmdOk);
    }
    if (cmdCancel != null) {
      // Esc works from any focused child of the dialog and clicks cancel, so the cancel button's
      // own handlers run.
      dlg.getRootPane().registerKeyboardAction(new ESCListener(dlg, cmdCancel), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
  }

}
