/*
 * Places a caption label to the left of a password field. Values are set and read as plain strings
 * without trimming.
 */
package valdetor.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class LabeledPassword extends JPanel {

    JLabel lbl = new JLabel();
    /**
     * Password field that masks its contents. It starts at 10 columns.
     */
    JPasswordField tf = new JPasswordField();

    /**
     * Creates a new instance of LabeledPassword
     */
    public LabeledPassword() {
        super();
        setLayout(new BorderLayout(5, 0));
        setOpaque(false);
        tf.setColumns(10);
        add(lbl, BorderLayout.WEST);
        add(tf, BorderLayout.CENTER);
    }

    public JPasswordField getTextField() {
        return tf;
    }

    public void setCaption(String caption) {
        lbl.setText(caption);
    }

    public String getCaption() {
        return lbl.getText();
    }

    public void setValue(String value) {
        tf.setText(value);
    }

    public String getValue() {
        return tf.getText();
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

    /**
     * Only the width takes effect. `BorderLayout` stretches the WEST label to the panel's height,
     * so the label's current height, which may still be zero, does not matter.
     */
    public void setCaptionWidth(int width) {
        Dimension dim = new Dimension(width, lbl.getHeight());
        lbl.setPreferredSize(dim);
    }
}
