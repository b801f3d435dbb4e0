package valdetor.swing.popupmenu.model;

import java.awt.Component;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.event.DocumentListener;

import valdetor.swing.IPopUpMenuSource;

/**
 * Model must abstract away some information in order for this to work
 */
public interface IPopUpMenuModel {

    /**
     * Move the caret and the focus
     */
    void doRequestFocus();

    /**
     * Calculate a list of possible values for this model change or NULL if the menu should not activate or may have to be killed
     * @return List
     */
    List<Object> adjustPopup();

    /**
     * Add a mouse listener to this model text/component
     * @param mouseListener
     */
    void setMouseListener(MouseListener mouseListener);

    /**
     * Add document listener (for text)
     * @param documentListener
     */
    void setDocumentListener(DocumentListener documentListener);

    /**
     * Add key listener to model (for better control)
     * @param keyListener
     */
    void setKeyListener(KeyListener keyListener);

    /**
     * Calculate the width to display for the popup menu based on the current model text/component
     * @return
     */
    int getWidth();

    /**
     * Calculate the height for the popup menu based on the current model text/component
     * @return
     */
    int getHeight();

    /**
     * Set the text for the model value
     * @param text
     * @return
     */
    boolean setText(Object text);

    /**
     * Convenience method
     * @return IPopUpMenuSource
     */
    IPopUpMenuSource getMenuSource();

    /**
     * The component the popup is shown on. getWidth and getHeight give the popup's offset within
     * it, and the key, mouse and document listeners are attached to it.
     */
    Component getComponent();

    /**
     * Move the focus, but no caret
     */
    void doRequestFocusOnly();
}
