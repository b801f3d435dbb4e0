/*
 * Pairs a caption with a word-wrapping text area. The caption sits to the left by default, or
 * above the area after `setVerticalLayout(true)`, and string values are trimmed both ways.
 */
package valdetor.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import valdetor.swing.layout.IVerticalLayout;

public class LabeledTextArea extends JPanel implements IVerticalLayout {

    JLabel lbl = new JLabel();
    JTextArea ta = new JTextArea();

    public LabeledTextArea() {
        super();
        setLayout(new BorderLayout());
        setOpaque(false);
        add(lbl, BorderLayout.WEST);
        add(ta, BorderLayout.CENTER);
        ta.setColumns(10);
        // The area wraps long lines at word boundaries instead of growing sideways.
        ta.setWrapStyleWord(true);
        ta.setLineWrap(true);
    }

    public void setCaption(String caption) {
        lbl.setText(caption);
    }

    public String getCaption() {
        return lbl.getText();
    }

    public void setValue(String value) {
        ta.setText(value.trim());
    }

    public String getValue() {
        String currentText = ta.getText();
        return currentText.trim();
    }

    public void setFieldColumns(int columns) {
        ta.setColumns(columns);
    }

    public void setCaptionColor(Color color) {
        lbl.setForeground(color);
    }

    public void setCaptionWidth(int width) {
        Dimension dim = new Dimension(width, lbl.getHeight());
        lbl.setPreferredSize(dim);
    }

    public void setEditable(boolean editable) {
        ta.setEditable(editable);
        // A read-only area becomes opaque with a null background, so it paints the background
        // inherited from its parent.
        if (!editable) {
            ta.setOpaque(true);
            ta.setBackground(null);
        }
    }

    // the null check is needed because JPanel's constructor calls setFont before ta is initialised
    public void setFont(Font font) {
        if (ta != null) {
            ta.setFont(font);
            // The caption keeps its own family and style and takes only the new size. Example: a
            // 14-point area font makes a 14-point caption.
            lbl.setFont(lbl.getFont().deriveFont(font.getSize2D()));
        }
    }

    public JTextArea getTextField() {
        return ta;
    }

    public JLabel getLabel() {
        return lbl;
    }

    /**
     * Overridden to size the text area rather than this panel, so the panel's size becomes the
     * area plus the caption.
     */
    public void setPreferredSize(Dimension size) {
        ta.setPreferredSize(size);
    }

    @Override
    public void setVerticalLayout(boolean vertical) {
        // Rebuilds the children. In vertical mode the caption is replaced by a new label that
        // copies only the text, so colour, font and width set earlier are lost, and later
        // `setCaption` calls go to the new label.
        removeAll();
        if( vertical )
        {
            lbl = new JLabel( lbl.getText() );
            add(lbl, BorderLayout.NORTH );
            add(ta, BorderLayout.CENTER);
        }
        else
        {
            add(lbl, BorderLayout.WEST );
            add(ta, BorderLayout.CENTER);
        }
        // Forces a relayout after the children change.
        invalidate();
        validate();
    }
}
