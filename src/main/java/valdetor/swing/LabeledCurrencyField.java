/*
 * Panel with a caption label and a right-aligned TextField for money amounts. Text is parsed with
 * BDMath.convert and shown in the default locale's currency format. When the field loses focus,
 * its content is parsed and rewritten in that format, so typed text is normalized once the user
 * leaves the field.
 */
package valdetor.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

import valdetor.math.BDMath;

/**
 * BigDecimal field with a label all in a JPanel
 */
public class LabeledCurrencyField extends JPanel {

  /**
   * Uses the default locale's currency format; in a US locale, for example, 1234.5 is shown as
   * $1,234.50.
   */
  NumberFormat nf = NumberFormat.getCurrencyInstance();
  JLabel lbl;
  TextField tf;

  public LabeledCurrencyField() {
    super();
    lbl = new JLabel();
    tf = new TextField();
    this.setLayout(new BorderLayout(5, 0));
    this.setOpaque(false);
    tf.setColumns(10);
    tf.setHorizontalAlignment(TextField.RIGHT);
    this.add(lbl, BorderLayout.WEST);
    this.add(tf, BorderLayout.CENTER);
    tf.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        // A null result from BDMath.convert clears the field through setValue(BigDecimal).
        setValue(getBigDecimalValue());
      }
    });
  }

  public TextField getTextField() {
    return tf;
  }

  public void setCaption(String str) {
    lbl.setText(str);
  }

  public String getCaption() {
    return lbl.getText();
  }

  public void setValue(String str) {
    // Text is stored trimmed, and a null string throws NullPointerException here.
    tf.setText(str.trim());
  }

  public void setValue(BigDecimal bd) {
    if (bd == null) {
      setValue("");
    } else {
      setValue(nf.format(bd));
    }
  }

  public String getValue() {
    String currentText = tf.getText();
    return currentText.trim();
  }

  public BigDecimal getBigDecimalValue() {
    return BDMath.convert(tf.getText());
  }

  public void setFieldColumns(int columns) {
    tf.setColumns(columns);
  }

  public void setCaptionColor(Color c) {
    lbl.setForeground(c);
  }

  public void setCaptionWidth(int n) {
    // As in the combo version, the height is 0 until the label has been laid out.
    java.awt.Dimension dim = new java.awt.Dimension(n, lbl.getHeight());
    lbl.setPreferredSize(dim);
  }

  public void setEditable(boolean b) {
    tf.setEditable(b);
  }

  public void setPlaceholder(String str) {
    tf.setPlaceholder(str);
  }

  public String getPlaceholder() {
    return tf.getPlaceholder();
  }
}
