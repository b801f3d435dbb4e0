/*
 * One entry of a RemovableTextContainer: a transparent panel that lays out a text label and a
 * delete image left to right with no gaps. Clicking the image asks the owning container to remove
 * this entry's text. The children are added only when init is called after construction.
 */
package valdetor.swing.removablelink;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class RemovableText extends JPanel {
    private final RemovableTextContainer parent;
    private String text;

    public RemovableText(RemovableTextContainer container, String text) {
        super();
        super.setOpaque(false);
        super.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        super.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.parent = container;
        this.text = text;
    }

    private DeleteButtonImage getDeleteButton() {
        DeleteButtonImage deleteButton = new DeleteButtonImage();
        deleteButton.init();
        deleteButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Removal goes by the text value, not by this panel's position, and the container
                // looks up the matching index itself.
                parent.removeText(text);
            }
        });
        return deleteButton;
    }

    public void init() {
        add(getLabel());
        add(getDeleteButton());
    }

    /**
     * Builds a new label on each call, so calling it again does not change what this panel shows.
     */
    public JLabel getLabel() {
        JLabel label = new JLabel();
        label.setText(text);
        Border marginRight = BorderFactory.createEmptyBorder(0, 5, 0, 5);
        label.setBorder(marginRight);
        return label;
    }

    private void setBorder() {
        Border border = BorderFactory.createLineBorder(Color.BLACK, 1, true);
        Border padding = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        Border b = BorderFactory.createCompoundBorder(border, padding);
        setBorder(b);
    }

}
