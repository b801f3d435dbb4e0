package valdetor.swing;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Some general utilities for using JScrollPane that only a developer would find.
 */
public class JScrollPaneUtil {

  /**
   * Call to set up the scroll bars for a JScrollPane.
   * 
   * @param sp JScrollPane
   */
  public static void setup(JScrollPane sp) {
    // Sets 30 units per arrow or wheel step and 100 per block, in both directions.
    sp.getVerticalScrollBar().setUnitIncrement(30);
    sp.getVerticalScrollBar().setBlockIncrement(100);
    sp.getHorizontalScrollBar().setUnitIncrement(30);
    sp.getHorizontalScrollBar().setBlockIncrement(100);
  }

  /**
   * Locate the scroll pane, if any, for a component.
   *
   * @param cmp Component to start. Recurses up until parent is null.
   * @return The JScrollPane Component instance or null if not found.
   */
  public static JScrollPane locateScrollPane(Component cmp) {
    JScrollPane sp = null;
    // Returns cmp itself when it is a scroll pane; null input, or reaching a null parent, gives
    // null.
    if (cmp instanceof JScrollPane) {
      sp = (JScrollPane) cmp;
    } else if (cmp != null) {
      return locateScrollPane(cmp.getParent());
    }
    return sp;
  }

}
