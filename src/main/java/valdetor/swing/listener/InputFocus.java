/*
 * Focus listener that gives one component a fixed light background while it has focus and restores
 * its earlier background when focus leaves.
 */
package valdetor.swing.listener;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

public class InputFocus implements FocusListener {
    private final JComponent component;
    private final Color lightYellow = new Color(255, 254, 157);
    private final Color originalBackground;

    public InputFocus(JComponent component) {
        this.component = component;
        // Captured once, so any background set after construction is overwritten on the next focus
        // loss.
        this.originalBackground = this.component.getBackground();
    }

    @Override public void focusGained(FocusEvent e) {
        component.setBackground(lightYellow);
    }

    @Override public void focusLost(FocusEvent e) {
        component.setBackground(originalBackground);
    }

}
