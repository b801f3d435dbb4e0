package valdetor.swing.popupmenu.model;

import javax.swing.JTextField;

import valdetor.swing.IPopUpMenuSource;
import valdetor.swing.removablelink.RemovableTextContainer;
import valdetor.util.NString;

/**
 * If the user selects something from the menu, then instead of setting it
 * into the text field (as done in TextFieldModel), we add this item to the
 * removable text container and clear the field, so more items can be selected.
 *
 * @see TextFieldModel
 */
public class MultiSelectPopUpMenuModel extends TextFieldModel {

    private final RemovableTextContainer removableTextContainer;

    public MultiSelectPopUpMenuModel(JTextField tf, RemovableTextContainer removableTextContainer, IPopUpMenuSource source) {
        super(tf, source);
        this.removableTextContainer = removableTextContainer;
    }
    /**
     * Blank values are rejected and the popup stays open.
     */
    @Override
    public boolean setText(Object selectedMenuItem) {
        String menuItemValue = this.menuSource.getText(selectedMenuItem);
        if (!NString.isBlank(menuItemValue)) {
            removableTextContainer.addText(menuItemValue);
            // Clearing fires the document listener. Blank text makes adjustPopup return null,
            // which hides the popup and leaves the field empty for the next item.
            tf.setText("");
            return true;
        }
        return false;
    }
    
}
