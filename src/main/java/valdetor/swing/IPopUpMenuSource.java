/*
 * Supplies the objects that match a string, plus a menu item and text for each.
 */
package valdetor.swing;

import java.util.List;

import javax.swing.JMenuItem;

public interface IPopUpMenuSource {

  public List<Object> getMatching(String str);

  public JMenuItem createMenuItem(Object menuItem);

  public String getText(Object menuItem);

}
