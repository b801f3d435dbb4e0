/*
 * Keeps a list of distinct strings and shows each one as a removable entry in a two-column grid,
 * so a string's list index matches the grid index of its view. Adding a string appends it to both.
 * Removing a string finds its index in the list and removes that same index from both, whether the
 * call comes directly or from an entry's delete click. Null and duplicate strings are ignored.
 */
package valdetor.swing.removablelink;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import valdetor.swing.layout.VerticalLayout;
import valdetor.util.NString;

public class RemovableTextContainer extends JPanel
{
    private final List<String> allText;
    private final JPanel textViewContainer;

    public RemovableTextContainer() {
        super();
        super.setOpaque(false);
        this.allText = new ArrayList<>();
        setLayout(new VerticalLayout());
        // Zero rows lets the grid add rows as needed, with two entries per row.
        textViewContainer = new JPanel(new GridLayout(0, 2));
        textViewContainer.setOpaque(false);
        add(textViewContainer);
    }

    public void addText(List<String> someText) {
        if (someText != null) {
            for (String text : someText) {
                addText(text);
            }
        }
    }

    public void addText(String text) {
        if (text != null && !isDuplicateText(text)) {
            allText.add(text);
            textViewContainer.add(removableText(text));
            revalidate();
            repaint();
        }
    }

    public void removeText(String text) {
        if (text != null) {
            final int textIndex = findTextIndex(text);
            if (textIndex >= 0) {
                removeText(textIndex);
                super.revalidate();
                super.repaint();
            }
        }
    }

    public List<String> getAllText() {
        // Returns a copy, so callers cannot change the internal list.
        return new ArrayList<>(allText);
    }

    private int findTextIndex(String text) {
        for (int index = 0; index < allText.size(); index++) {
            String childrenText = allText.get(index);
            if (NString.equals(childrenText, text)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Both removals use the same index, which holds only while the list and the grid's children
     * stay in the same order.
     */
    private void removeText(int textIndex) {
        allText.remove(textIndex);
        textViewContainer.remove(textIndex);
    }

    private RemovableText removableText(String text) {
        final RemovableText removableText = new RemovableText(this, text);
        removableText.init();
        return removableText;
    }

    private boolean isDuplicateText(String potentialDuplicate) {
        for (String text : allText) {
            if (NString.equals(text, potentialDuplicate)) {
                return true;
            }
        }
        return false;
    }
}
