/*
 * Handles the Escape key for a dialog by clicking the stored cancel button when one was given;
 * otherwise it disposes the dialog, since the one-argument constructor leaves the button null.
 */
package valdetor.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

class ESCListener implements ActionListener {

  JDialog dlg;
  JButton btn;

  public ESCListener(JDialog dlg) {
    this.dlg = dlg;
  }

  public ESCListener(JDialog dlg, JButton btn) {
    this.dlg = dlg;
    this.btn = btn;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (btn != null) {
      btn.doClick();
    } else {
      dlg.dispose();
    }
  }

}
