/*
 * Static checks on a mouse event: whether button one was used, optionally also requiring a click
 * count of exactly one or exactly two.
 */
package valdetor.swing.listener;

import java.awt.event.MouseEvent;

public class MouseClickUtil {

    public static boolean isLeftButtonClickedOnce(MouseEvent e) {
        return isLeftButtonClicked(e) && e.getClickCount() == 1;
    }

    public static boolean isLeftButtonClickedTwice(MouseEvent e) {
        return isLeftButtonClicked(e) && e.getClickCount() == 2;
    }

    public static boolean isLeftButtonClicked(MouseEvent e) {
        return e.getButton() == MouseEvent.BUTTON1;
    }
}
