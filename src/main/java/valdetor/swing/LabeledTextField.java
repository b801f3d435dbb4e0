/*
 * Combines a caption JLabel and a TextField in one panel, the caption on the left and the field
 * taking the rest of the width. Setters forward to one part or the other. Values are trimmed when
 * set and when read, and setVerticalLayout can rebuild the panel with the caption above the field.
 */
package valdetor.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import valdetor.swing.layout.IVerticalLayout;

public class LabeledTextField extends JPanel implements IVerticalLayout{
    private JLabel lbl = new JLabel();
    private TextField tf = new TextField();

    public LabeledTextField() {
        super();
        setLayout(new BorderLayout(5, 0));
        setOpaque(false);
        tf.setColumns(10);
        add(lbl, BorderLayout.WEST);
        add(tf, BorderLayout.CENTER);
    }

    public void setCaption(String caption) {
        lbl.setText(caption);
    }

    public String getCaption() {
        return lbl.getText();
    }

    public void setValue(String value) {
        // Trimming here and in getValue means surrounding blanks are never stored or returned;
        // value must not be null.
        tf.setText(value.trim());
    }

    public String getValue() {
        String currentText = tf.getText();
        return currentText.trim();
    }

    public void setFieldColumns(int columns) {
        tf.setColumns(columns);
    }

    public void setCaptionColor(java.awt.Color color) {
        lbl.setForeground(color);
    }

    public void setCaptionWidth(int n) {
        // Only the width is chosen by the caller; the height is the label's current laid-out
        // height.
        Dimension dim = new Dimension(n, lbl.getHeight());
        lbl.setPreferredSize(dim);
    }

    public void setEditable(boolean editable) {
        tf.setEditable(editable);
    }

    @Override
    public void setFont(Font font) {
        // If setFont is called from the JPanel constructor, tf is not yet assigned, so the check
        // skips that call. The caption keeps its own face and takes only the new size.
        if(tf != null){
            tf.setFont(font);
            lbl.setFont(lbl.getFont().deriveFont(font.getSize2D()));
        }
    }

    @Override
    public Font getFont() {
        return tf == null?null:tf.getFont();
    }

    public void setPlaceholder(String placeholder) {
        tf.setPlaceholder(placeholder);
    }

    public String getPlaceholder() {
        return tf.getPlaceholder();
    }

    public TextField getTextField() {
        return tf;
    }

    public JLabel getLabel() {
        return lbl;
    }
    
    @Override
    public void setVerticalLayout(boolean vertical) {
        // Both children are removed and re-added so the caption moves between WEST and NORTH. The
        // vertical branch swaps in a new JLabel that copies only the text, and getLabel returns
        // that label afterwards.
        this.removeAll();
        if (vertical) {
            lbl = new JLabel(lbl.getText());
            add(lbl, BorderLayout.NORTH);
            add(tf, BorderLayout.CENTER);
        } else {
            add(lbl, BorderLayout.WEST);
            add(tf, BorderLayout.CENTER);
        }
        this.invalidate();
        this.validate();
    }

    public void setPopUpMenuSource(IPopUpMenuSource source) {
        tf.setPopUpMenuSource(source);
    }

}
