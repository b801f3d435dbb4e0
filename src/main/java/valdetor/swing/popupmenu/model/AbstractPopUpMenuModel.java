/*
 * Holds the menu source that concrete popup models use for lookups and text.
 */
package valdetor.swing.popupmenu.model;

import valdetor.swing.IPopUpMenuSource;

public abstract class AbstractPopUpMenuModel implements IPopUpMenuModel {

    protected final IPopUpMenuSource menuSource;

    public AbstractPopUpMenuModel(IPopUpMenuSource iPopUpMenuSource) {
        this.menuSource = iPopUpMenuSource;
    }
    
}
