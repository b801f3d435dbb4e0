/*
 * Places a caption label to the left of a right-aligned text field for entering numbers. Text is
 * trimmed when set and when read as a string, while `getBigDecimalValue` passes the raw text to
 * `BDMath.convert`.
 */
package valdetor.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import valdetor.math.BDMath;

public class LabeledNumberField extends JPanel {

    JLabel lbl = new JLabel();
    /**
     * `TextField` is a same-package class, returned as a `JTextField`, that also provides the
     * placeholder methods used below.
     */
    TextField tf = new TextField();

    public LabeledNumberField() {
        super();
        setLayout(new BorderLayout(5, 0));
        setOpaque(false);
        tf.setColumns(10);
        tf.setHorizontalAlignment(JTextField.RIGHT);

        add(lbl, BorderLayout.WEST);
        add(tf, BorderLayout.CENTER);
    }

    public JTextField getTextField() {
        return tf;
    }

    public void setCaption(String caption) {
        lbl.setText(caption);
    }

    public String getCaption() {
        return lbl.getText();
    }

    /**
     * A null value throws `NullPointerException` from `trim`.
     */
    public void setValue(String value) {
        tf.setText(value.trim());
    }

    public String getValue() {
        String currentText = tf.getText();
        return currentText.trim();
    }

    /**
     * Reads the untrimmed text, unlike `getValue`.
     */
    public BigDecimal getBigDecimalValue() {
        return BDMath.convert(tf.getText());
    }

    public void setFieldColumns(int columns) {
        tf.setColumns(columns);
    }

    public void setCaptionColor(Color color) {
        lbl.setForeground(color);
    }

    public void setEditable(boolean editable) {
        tf.setEditable(editable);
    }

    public void setPlaceholder(String placeholder) {
        tf.setPlaceholder(placeholder);
    }

    public String getPlaceholder() {
        return tf.getPlaceholder();
    }
}
