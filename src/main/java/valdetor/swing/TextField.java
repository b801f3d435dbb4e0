/*
 * Adds a placeholder to a JTextField: an italic grey hint is painted while a placeholder is set
 * and the text is blank. The field can also carry a popup menu built from an IPopUpMenuSource,
 * which is hidden when focus is lost permanently.
 */
package valdetor.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import valdetor.swing.popupmenu.PopUpMenu;
import valdetor.swing.popupmenu.model.TextFieldModel;
import valdetor.util.NString;

public class TextField extends JTextField
{
	String strPlaceholder;

	public TextField()
	{
		super();
		this.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				if (!e.isTemporary() && menu != null)
				{	menu.hidePopup();		}
			}
		});
	}

	@Override
	public void paint(Graphics g)
	{	super.paint(g);
		if (!NString.blank(strPlaceholder) && (NString.blank(getText())))
		{
			Font f = getFont().deriveFont(Font.ITALIC);
			g.setFont(f);
			g.setColor(Color.decode("#424447"));
			int nAscent = g.getFontMetrics(f).getAscent();
			// Centres the ascent vertically: a height of 30 and an ascent of 12 give a baseline of
			// (30-12)/2+12 = 21.
			int nBaseline = (getHeight() - nAscent) / 2 + nAscent;
			g.drawString(strPlaceholder, 10, nBaseline);
		}
	}

	public void setPlaceholder(String str)
	{	strPlaceholder = str;
		repaint();
	}

	public String getPlaceholder()
	{	return strPlaceholder;
	}

	private PopUpMenu menu;

	/**
	 * Each call builds and initialises a new menu that replaces any earlier one.
	 */
	public void setPopUpMenuSource(IPopUpMenuSource source)
	{	menu = new PopUpMenu(new TextFieldModel(this, source));
		menu.init();
	}

	public boolean isPopupActive()
	{	return(menu!=null && menu.isPopupAcive());  }
}
