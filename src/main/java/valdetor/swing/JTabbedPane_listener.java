/*
 * Change listener, added by JTabbedPane.addActionListener, that calls the wrapped ActionListener
 * when the selected tab contains the watched component.
 */
package valdetor.swing;

public class JTabbedPane_listener implements javax.swing.event.ChangeListener {

  javax.swing.JTabbedPane tabs;
  java.awt.Component cmpP;
  java.awt.event.ActionListener al;

  public JTabbedPane_listener(javax.swing.JTabbedPane tabs,  java.awt.Component cmp,  java.awt.event.ActionListener al) {
    this.tabs = tabs;
    this.cmpP = cmp;
    this.al = al;
  }

  @Override
  public void stateChanged(javax.swing.event.ChangeEvent e) {
    boolean bIn = false;

    java.awt.Component cmp = cmpP;
    // The parent walk stops at the first tabbed pane it reaches, so only a tab of the nearest
    // enclosing pane can match.
    while (cmp != null && !(cmp instanceof javax.swing.JTabbedPane)) {
      if (cmp == tabs.getSelectedComponent()) {
        bIn = true;
        break;
      }
      cmp = cmp.getParent();
    }
    
    if (bIn) {
    // The event's source is the tabbed pane, its id is -1 and its command is the selected tab's
    // title.
    al.actionPerformed(new java.awt.event.ActionEvent(tabs, -1, tabs.getTitleAt(tabs.getSelectedIndex())));
    }
  }

}
