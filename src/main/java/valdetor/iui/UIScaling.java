/*
 * Computes once, on first use, the ratio of screen resolution to 96 dpi, never below 1.0 and
 * exactly 1.0 when headless, and multiplies sizes by it.
 */
package valdetor.iui;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Scales pixel sizes designed for a 96 dpi screen to the screen in use.
 */
public class UIScaling {

    static UIScaling scaling = null;

    double dRatio = 1.0;

    public static UIScaling getInstance() {
        if (scaling == null) {
            scaling = new UIScaling();
        }
        return scaling;
    }

    UIScaling() {
        if (!GraphicsEnvironment.isHeadless()) {
            dRatio = Math.max(1.0, Toolkit.getDefaultToolkit().getScreenResolution() / 96.0);
        }
    }

    public int getRatio(int nSize) {
        // At 144 dpi the ratio is 1.5: 16 gives 24, and 15 gives 22.5, rounded to 23.
        return (int) Math.round(nSize * dRatio);
    }
}
