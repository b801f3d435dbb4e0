package valdetor.swing;

import java.awt.Color;

/**
 * You can select components in this
 *
 * setSelectColor(Color) to set the color of the dimmer
 *
 * @serial exclude
 */
public class SelectableContainer extends javax.swing.JPanel {

    /**
     * Grey with alpha 100 of 255, so the content stays visible under the dimmer.
     */
    Color cDim = new Color(100, 100, 100, 100);
    boolean bSelected = false;

    public SelectableContainer() {
        super.addMouseListener(new java.awt.event.MouseListener() {

            /**
             * Invoked when the mouse button has been clicked (pressed and released) on a component.
             */
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                // Only single clicks toggle. In a double click, the first click toggles and the
                // second is ignored.
                if (e.getClickCount() == 1) {
                    setSelected(!bSelected);
                }
            }

            /**
             * Invoked when a mouse button has been pressed on a component.
             */
            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
            }

            /**
             * Invoked when a mouse button has been released on a component.
             */
            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
            }

            /**
             * Invoked when the mouse enters a component.
             */
            @Override
            public void mouseEntered(java.awt.event.MouseEvent e) {
            }

            /**
             * Invoked when the mouse exits a component.
             */
            @Override
            public void mouseExited(java.awt.event.MouseEvent e) {
            }
        });
    }

    /**
     * Set the color of the dimmer
     * @param cDim
     */
    public void setSelectColor(Color cDim) {
        this.cDim = cDim;
    }

    @Override
    public void paint(java.awt.Graphics g) {
        // The overlay is painted after the children, so it covers them as well.
        super.paint(g);
        if (bSelected) {
            g.setColor(cDim);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    public boolean isSelected() {
        return bSelected;
    }

    public void setSelected(boolean b) {
        // repaint only queues a paint, so the paint sees the value set below. An unchanged value
        // triggers no repaint.
        if (b != bSelected) {
            repaint();
        }

        bSelected = b;
    }
}
