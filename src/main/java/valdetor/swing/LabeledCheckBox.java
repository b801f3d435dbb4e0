package valdetor.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import valdetor.swing.images.controls.CheckboxActiveChecked;
import valdetor.swing.images.controls.CheckboxActiveUnchecked;
import valdetor.swing.images.controls.CheckboxInactiveChecked;
import valdetor.swing.images.controls.CheckboxInactiveUnchecked;
import valdetor.util.NString;

/**
 * Checkbox drawn as one of four images beside a caption; the value is a boolean, shown outside as
 * Y or N.
 */
public class LabeledCheckBox extends JPanel {

  private JLabel lbl;
  /**
   * Holds true if value selected.
   */
  protected boolean bValue;
  /**
   * Holds true if component active.
   */
  protected boolean bActive;

  /**
   * All four images are built once; refreshImage only swaps which one is in the panel.
   */
  protected final JLabel activeCheckedImage;
  protected final JLabel activeUncheckedImage;
  protected final JLabel inactiveCheckedImage;
  protected final JLabel inactiveUncheckedImage;
  protected JLabel current;

  /**
   * String for values
   */
  public final static String SELECTED = "Y";
  public final static String NOT_SELECTED = "N";

  public LabeledCheckBox() {
    super();
    lbl = new JLabel();
    bValue = false;
    bActive = true;

    this.setLayout(new FlowLayout(FlowLayout.LEADING));

    this.setOpaque(false);

    // Images are sized from the caption font size at construction; later font changes do not
    // resize them.
    int nSize = lbl.getFont().getSize();
    activeCheckedImage = new CheckboxActiveChecked().getSwingComponent(nSize);
    activeUncheckedImage = new CheckboxActiveUnchecked().getSwingComponent(nSize);
    inactiveCheckedImage = new CheckboxInactiveChecked().getSwingComponent(nSize);
    inactiveUncheckedImage = new CheckboxInactiveUnchecked().getSwingComponent(nSize);
    addListeners();
    refreshImage();
  }

  private void addListeners() {
    // Only the active images get listeners, so clicks on an inactive image change nothing.
    Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    activeCheckedImage.setCursor(handCursor);
    activeCheckedImage.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // Flip the value, then replay the click to listeners on this panel so outside code sees
        // clicks on the image.
        LabeledCheckBox.this.setNativeValue(!bValue);
        LabeledCheckBox.this.revalidate();
        LabeledCheckBox.this.repaint();
        for (MouseListener l : LabeledCheckBox.this.getMouseListeners()) {
          l.mouseClicked(e);
        }
      }
    });
    activeUncheckedImage.setCursor(handCursor);
    activeUncheckedImage.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        LabeledCheckBox.this.setNativeValue(!bValue);
        LabeledCheckBox.this.revalidate();
        LabeledCheckBox.this.repaint();
        for (MouseListener l : LabeledCheckBox.this.getMouseListeners()) {
          l.mouseClicked(e);
        }
      }
    });
    // The caption toggles the value too while active; registered once so a click toggles only once.
    lbl.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        if (!bActive) {
          return;
        }
        LabeledCheckBox.this.setNativeValue(!bValue);
        LabeledCheckBox.this.revalidate();
        LabeledCheckBox.this.repaint();
        for (MouseListener l : LabeledCheckBox.this.getMouseListeners()) {
          l.mouseClicked(e);
        }
      }
    });
  }

  private void refreshImage() {
    // Removing and re-adding both keeps the image left of the caption in the flow layout.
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

  /**
   * Set the width in pixels for the caption.
   *
   * @param n Width
   */
  public void setCaptionWidth(int n) {
    // Height is the caption's own preferred height, so its text is not clipped.
    Dimension dim = new Dimension(n, lbl.getPreferredSize().height);
    lbl.setPreferredSize(dim);
  }

  public void setEditable(boolean b) {
    bActive = b;
    super.setEnabled(b);
    refreshImage();
  }

  public void setCaption(String str) {
    lbl.setText(str);
    refreshImage();
  }

  public void setValue(String str) {
    // A null or blank string leaves the value unchanged but still redraws.
    if (!NString.isBlank(str)) {
      bValue = NString.convertStringToBoolean(str);
    }
    refreshImage();
  }

  public String getStringValue() {
    return (bValue ? SELECTED : NOT_SELECTED);
  }

  /**
   * Sets the string value as if it was the textField.
   *
   * @param str Value to convert to a boolean.
   */
  public void setStringValue(String str) {
    setValue(str);
  }

  /**
   * @return Returns the value of the component for use in a bean assignment.
   * <p>
   * It will be a Boolean type.
   */
  public Object getNativeValue() {
    Object o;
    if (bValue) {
      o = Boolean.TRUE;
    } else {
      o = Boolean.FALSE;
    }
    return o;
  }

  /**
   * Translates and sets the input value to the checkbox.
   *
   * @param o Boolean or String
   */
  public void setNativeValue(Object o) {
    // Booleans become Y or N and go through setValue; anything else is cast to String.
    if (o instanceof Boolean) {
      if ((Boolean) o) {
        setValue(SELECTED);
      } else {
        setValue(NOT_SELECTED);
      }
    } else {
      setValue((String) o);
    }

  }

  public boolean isSelected() {
    return bValue;
  }

  public void setCaptionColor(Color c) {
    lbl.setForeground(c);
  }

}
