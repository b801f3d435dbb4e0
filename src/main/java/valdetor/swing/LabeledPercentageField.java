package valdetor.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusListener;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import valdetor.math.BDMath;
import valdetor.util.Styles;

public class LabeledPercentageField extends JPanel {

    JLabel lbl = new JLabel();
    public TextField tf = new TextField();

    public LabeledPercentageField() {
        super();
        setLayout(new BorderLayout(5, 0));
        setOpaque(false);
        tf.setColumns(10);
        tf.setHorizontalAlignment(JTextField.RIGHT);
        add(lbl, BorderLayout.WEST);
        add(tf, BorderLayout.CENTER);
    }

    public void setCaption(String caption) {
        lbl.setText(caption);
    }

    public String getCaption() {
        return lbl.getText();
    }

    /**
     * Listeners go on the text field, not the panel, so focus events come from the field.
     */
    public void addFocusListener(FocusListener listener) {
        tf.addFocusListener(listener);
    }

    /**
     * Converts the string to a number and shows it formatted as a percentage.
     * @param value The value as a string
     */
    public void setValue(String value) {
        // Text is parsed and then shown in the percentage format.
        BigDecimal bd = BDMath.convert(value);
        tf.setText(Styles.getInstance().P2Format100(bd));
    }

    /**
     * Shows the value formatted as a percentage.
     * @param bd
     */
    public void setValue(BigDecimal bd) {
        tf.setText(Styles.getInstance().P2Format100(bd));
    }

    /**
     * This method will return the unconverted text of the textfield.
     * @return The value in the textfield.
     */
    public String getValue() {
        // Returns the formatted text as shown. After setValue this is the formatted form, not the
        // string passed in.
        return tf.getText();
    }

    public BigDecimal getBigDecimalValue() {
        // Parses whatever is shown, including text the user typed.
        return BDMath.convert(tf.getText());
    }

    public TextField getTextfield() {
        return tf;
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
