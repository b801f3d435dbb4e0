package valdetor.swing;

/**
 * This class will register a ChangeListener to a JTabbedPane. It reduces the need for code to synch listeners on JTabbedPane.
 * <p>
 * Call this method when the screen is finished being drawn.
 */
public class JTabbedPane {

  /**
   * Adds listener to pane without need to register the listener manually. This method and class looks up to the parent until it finds
   * the JTabbedPane component and adds to it.
   * @param cmpP component that is a part of the JTabbedPane.
   * @param l ActionListener to add. The call-back occurs when the tab is selected.
   * @return If found the cmp inside of a JTabbedPane.
   */
  public static boolean addActionListener(java.awt.Component cmpP, java.awt.event.ActionListener l) {
    boolean bRegistered = false;
    // This class shares its name with the Swing class, so the Swing one is always fully qualified.
    javax.swing.JTabbedPane tabs = null;
    
    java.awt.Component cmp = cmpP;
    // Finds the nearest enclosing tabbed pane, counting cmpP itself.
    while (cmp != null && tabs== null) {
      if (cmp instanceof javax.swing.JTabbedPane) {
        tabs = (javax.swing.JTabbedPane)cmp;
        break;
      }
      cmp = cmp.getParent();
    }
    
    if (tabs != null) {
      // Each call adds a new listener, so repeated calls make l fire repeatedly on one tab change.
      tabs.addChangeListener(new JTabbedPane_listener(tabs, cmpP, l));  
    bRegistered = true;
    }
    return bRegistered;
  }
}
