/*
 * Mouse listener that recolors one component's text while the pointer is over it: entering sets a
 * fixed highlight foreground and exiting puts back the foreground the component had at
 * construction.
 */
package valdetor.swing.listener;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class HighLightOnHover extends MouseAdapter {
    private final JComponent component;
    private final Color highLightColor = Color.decode("#69C2FF");
    private final Color originalForeGround;

    public HighLightOnHover(JComponent component) {
        this.component = component;
        // Read only once here, so a foreground set on the component later is replaced on the next
        // mouse exit.
        this.originalForeGround = this.component.getForeground();
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        changeForeGround();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        restoreForeGround();
    }

    private void changeForeGround() {
        component.setForeground(highLightColor);
    }

    private void restoreForeGround() {
        component.setForeground(originalForeGround);
    }

}
