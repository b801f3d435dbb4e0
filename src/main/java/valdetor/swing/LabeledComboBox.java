/*
 * Panel that holds a caption label and a combo box, with the label to the west by default or above
 * the box after setVerticalLayout(true). Most methods forward straight to the combo box, while
 * font and foreground changes are also pushed down to the children.
 */
package valdetor.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import valdetor.swing.layout.IVerticalLayout;

/**
 * Combo box with a label all in a JPanel
 */
public class LabeledComboBox extends JPanel implements IVerticalLayout {
  
  JLabel lbl;
  JComboBox cmb;

  public LabeledComboBox() {
    super();
    lbl = new JLabel();
    cmb = new JComboBox();
    // A 5-pixel horizontal gap separates the caption from the combo box.
    this.setLayout(new BorderLayout(5, 0));
    this.setOpaque(false);
    this.add(lbl, BorderLayout.WEST);
    this.add(cmb, BorderLayout.CENTER);

  }

  public void setCaption(String str) {
    lbl.setText(str);
  }

  public String getCaption() {
    return lbl.getText();
  }

  public void setModel(javax.swing.ComboBoxModel m) {
    cmb.setModel(m);
  }

  public JComboBox getComboBox() {
    return cmb;
  }

  public void setEditable(boolean b) {
    cmb.setEditable(b);
  }

  public void setSelectedItem(Object o) {
    cmb.setSelectedItem(o);
  }

  public void setSelectedIndex(int n) {
    cmb.setSelectedIndex(n);
  }

  public Object getSelectedItem() {
    return cmb.getSelectedItem();
  }

  public int getSelectedIndex() {
    return cmb.getSelectedIndex();
  }

  public void addItem(Object o) {
    cmb.addItem(o);
  }

  /**
   * JPanel's constructor installs a font and colors before cmb exists, hence the null checks.
   */
  @Override
  public void setFont(Font font) {
    if (cmb != null) {
      cmb.setFont(font);
      // The caption keeps its own font face and style and takes only the new size.
      lbl.setFont(lbl.getFont().deriveFont(font.getSize2D()));
    }
  }

  @Override
  public void setForeground(Color c) {
    if (cmb != null) {
      cmb.setForeground(c);
    }
    super.setForeground(c);
  }

  public void setCaptionColor(Color c) {
    lbl.setForeground(c);
  }

  public void setCaptionWidth(int n) {
    // The height is the label's current laid-out height, which is 0 before the panel's first
    // layout.
    java.awt.Dimension dim = new java.awt.Dimension(n, lbl.getHeight());
    lbl.setPreferredSize(dim);
  }

  @Override
  public void setVerticalLayout(boolean b) {
    removeAll();
    if (b) {
      // Vertical mode replaces the label with a new centered one that copies only its text, so
      // caption colour, font and width set earlier are lost, and switching back keeps this new
      // label.
      lbl = new JLabel(lbl.getText());
      lbl.setHorizontalAlignment(JLabel.CENTER);
      this.add(lbl, BorderLayout.NORTH);
      this.add(cmb, BorderLayout.CENTER);
    } else {
      this.add(lbl, BorderLayout.WEST);
      this.add(cmb, BorderLayout.CENTER);
    }
    // Invalidating and then validating lays out the rearranged children at once.
    this.invalidate();
    this.validate();
  }
}
