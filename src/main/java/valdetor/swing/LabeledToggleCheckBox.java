/*
 * Shows an on/off toggle as one of four prebuilt image labels beside a caption, chosen from the
 * checked value and whether the control is editable. Clicks on an active image, or on the caption
 * while editable, flip the value, swap the image and then pass the same click to the panel's own
 * mouse listeners. Values come in and go out as Boolean or as the strings Y and N, and every
 * change goes through setValue and refreshImage.
 */
package valdetor.swing;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import valdetor.swing.images.controls.ToggleCheckboxActiveOff;
import valdetor.swing.images.controls.ToggleCheckboxActiveOn;
import valdetor.swing.images.controls.ToggleCheckboxInactiveOff;
import valdetor.swing.images.controls.ToggleCheckboxInactiveOn;
import valdetor.util.NString;

public class LabeledToggleCheckBox extends JPanel {
    private JLabel lbl = new JLabel();
    protected boolean bValue = false;
    protected boolean bActive = true;
    protected final JLabel activeCheckedImage;
    protected final JLabel activeUncheckedImage;
    protected final JLabel inactiveCheckedImage;
    protected final JLabel inactiveUncheckedImage;
    protected JLabel current;
    public static final String SELECTED = "Y";
    public static final String NOT_SELECTED = "N";

    public LabeledToggleCheckBox() {
        super();
        setLayout(new FlowLayout(FlowLayout.LEADING));
        setOpaque(false);
        // The caption font size is passed to each image, so all four are built for the same size.
        int nSize = lbl.getFont().getSize();
        activeCheckedImage = new ToggleCheckboxActiveOn().getSwingComponent(nSize);
        activeUncheckedImage = new ToggleCheckboxActiveOff().getSwingComponent(nSize);
        inactiveCheckedImage = new ToggleCheckboxInactiveOn().getSwingComponent(nSize);
        inactiveUncheckedImage = new ToggleCheckboxInactiveOff().getSwingComponent(nSize);
        addListeners();
        refreshImage();
    }

    private void addListeners() {
        final Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        activeCheckedImage.setCursor(handCursor);
        // Only the two active images get listeners, so clicks on the inactive images do nothing
        // and no bActive test is needed here.
        activeCheckedImage.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Toggling goes through setNativeValue, which maps the Boolean to Y or N and on to
                // setValue, so the image is refreshed as well.
                setNativeValue(!bValue);
                revalidate();
                repaint();

                // getMouseListeners here belongs to the panel, so listeners added to the panel
                // also hear clicks made on its child labels.
                for (MouseListener l : getMouseListeners()) {
                    l.mouseClicked(e);
                }
            }
        });

        activeUncheckedImage.setCursor(handCursor);
        activeUncheckedImage.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                setNativeValue(!bValue);
                revalidate();
                repaint();

                for (MouseListener l : getMouseListeners()) {
                    l.mouseClicked(e);
                }
            }
        });

        // registered once so a click on the caption toggles exactly once, and only while active
        lbl.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (!bActive) {
                    return;
                }
                setNativeValue(!bValue);
                revalidate();
                repaint();

                for (MouseListener l : getMouseListeners()) {
                    l.mouseClicked(e);
                }
            }
        });
    }

    private void refreshImage() {
        // Both children are removed and re-added so that the image is always first and the caption
        // second in the flow layout.
        if (current != null) {
            remove(current);
        }
        if (lbl != null) {
            remove(lbl);
        }
        if (bActive) {
            lbl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            if (bValue) {
                current = activeCheckedImage;
            } else {
                current = activeUncheckedImage;
            }
        } else {
            lbl.setCursor(Cursor.getDefaultCursor());
            if (bValue) {
                current = inactiveCheckedImage;
            } else {
                current = inactiveUncheckedImage;
            }

        }
        add(current);
        add(lbl);
        revalidate();
        repaint();
    }

    public void setCaptionWidth(int n) {
        // The height is the caption's measured text height, so its text is not clipped.
        Dimension dim = new Dimension(n, lbl.getPreferredSize().height);
        lbl.setPreferredSize(dim);
    }

    public void setEditable(boolean editable) {
        bActive = editable;
        // bActive selects the inactive images. The panel itself is disabled as well.
        super.setEnabled(editable);
        refreshImage();
    }

    public void setCaption(String caption) {
        lbl.setText(caption);
        refreshImage();
    }

    public void setValue(String value) {
        // A blank value leaves the current state unchanged but still refreshes the image.
        if (!NString.isBlank(value)) {

            bValue = NString.convertStringToBoolean(value);
        }
        refreshImage();
    }

    public String getStringValue() {
        return bValue ? SELECTED : NOT_SELECTED;
    }

    public void setStringValue(String value) {
        setValue(value);
    }

    public Object getNativeValue() {
        Object value;
        if (bValue) {
            value = Boolean.TRUE;
        } else {
            value = Boolean.FALSE;
        }
        return value;
    }

    public void setNativeValue(Object value) {
        // A Boolean maps to Y or N. Any other value is cast to String, so a non-String throws
        // ClassCastException.
        if (value instanceof Boolean) {
            if ((Boolean) value) {
                setValue(SELECTED);
            } else {
                setValue(NOT_SELECTED);
            }

        } else {
            setValue((String) value);
        }
    }

    public boolean isSelected() {
        return bValue;
    }

    public void setCaptionColor(java.awt.Color color) {
        lbl.setForeground(color);
    }
}
