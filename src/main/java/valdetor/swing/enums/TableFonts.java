/*
 * Two shared fonts for tables, a bold heading font and a plain body font, both size 13.
 */
package valdetor.swing.enums;

import java.awt.Font;

public enum TableFonts {
    HEADING(new Font("Lucida Grande", Font.BOLD, 13)), BODY(new Font("Lucida Grande", Font.PLAIN, 13));
    private Font font;
    
    private TableFonts(Font font) {
	this.font = font;
    }

    public Font getFont() {
	return font;
    }

}
