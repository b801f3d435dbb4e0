/*
 * Listener that, on any action event, passes the frame stored at construction and two fixed
 * strings to Message.msg.
 */
package valdetor.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

class Action implements ActionListener {

  JFrame frm;

  public Action(JFrame frm) {
    this.frm = frm;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    Message.msg(frm, "testing", "test");
  }

}
