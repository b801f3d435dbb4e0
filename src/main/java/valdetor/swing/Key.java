package valdetor.swing;

import java.awt.event.InputEvent;

/**
 * Some functions for getting/using keys.
 */
public class Key {

  /**
   * @param ev The KeyEvent
   * @return Returns true if the CNTL key is on.
   */
  public static boolean isControl(java.awt.event.KeyEvent ev) {
    // Ctrl or Meta both count, so Command on a Mac acts as control.
    return (ev.getModifiers() & InputEvent.CTRL_MASK) != 0 || (ev.getModifiersEx() & InputEvent.META_DOWN_MASK) != 0;
  }

}
