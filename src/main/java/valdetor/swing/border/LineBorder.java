/*
 * Paints a border whose four sides each have their own width and color, and reports those widths
 * as the component's insets. A side is painted only when its width is above zero and its color is
 * not null.
 */
package valdetor.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
A simple line Border with separate top/left/bottom/right widths and colors
*/
public class LineBorder extends AbstractBorder {
	int nTop ;
	Color cTop ;
	int nBottom ;
	Color cBottom ;
	int nLeft ;
	Color cLeft ;
	int nRight ;
	Color cRight ;
	/**
	 * Gives all four sides the same width and color. The per-side setters can change them later.
	 */
	public LineBorder(int nWidth, Color cColor) {
		nTop = nWidth ;
		cTop = cColor ;
		nBottom = nWidth ;
		cBottom = cColor ;
		nLeft = nWidth ;
		cLeft = cColor ;
		nRight = nWidth ;
		cRight = cColor ;
	}
	
	public void setTopWidth(int nWidth) { nTop = nWidth; }
	public void setTopColor(Color cColor) { cTop = cColor; }
	public void setBottomWidth(int nWidth) { nBottom = nWidth; }
	public void setBottomColor(Color cColor) { cBottom = cColor; }
	public void setLeftWidth(int nWidth) { nLeft = nWidth; }
	public void setLeftColor(Color cColor) { cLeft = cColor; }
	public void setRightWidth(int nWidth) { nRight = nWidth; }
	public void setRightColor(Color cColor) { cRight = cColor; }
	
	/**
	 * A side of width 1 is drawn as a line, wider sides as filled rectangles. Example: nBottom=3
	 * with y=0 and height=20 fills rows 15 to 17, ending two pixels above the bottom edge.
	 */
	public void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {
		if (nTop>0 && cTop!=null) {
			g.setColor(cTop);
			if (nTop==1) {
				g.drawLine(x,y,x+width-2,y);
			} else {
				g.fillRect(x, y, width-2, nTop) ;
			}
		}
		if (nBottom>0 && cBottom!=null) {
			g.setColor(cBottom);
			if (nBottom==1) {
				g.drawLine(x,y+height-2,x+width-2,y+height-2);
			} else {
				g.fillRect(x, y+height-2-nBottom, width-2, nBottom) ;
			}
		}
		if (nLeft>0 && cLeft!=null) {
			g.setColor(cLeft);
			if (nLeft==1) {
				g.drawLine(x,y,x,y+height-2);
			} else {
				g.fillRect(x, y, nLeft, height-2) ;
			}
		}
		if (nRight>0 && cRight!=null) {
			g.setColor(cRight);
			if (nRight==1) {
				g.drawLine(x+width-2,y,x+width-2,y+height-2);
			} else {
				g.fillRect(x+width-nRight,y, nRight, height-2) ;
			}
		}
	}
	
	/**
	 * Insets follow the widths even for a side with a null color, so space is still reserved for
	 * it.
	 */
	public Insets getBorderInsets(Component component) {
		return new Insets(nTop,nLeft,nBottom,nRight);
	}
	
	/**
	 * Writes into the caller's Insets and returns that same object.
	 */
	public Insets getBorderInsets(Component component, Insets insets) {
		insets.set(nTop,nLeft,nBottom,nRight);
		return insets;
	}
	
	public boolean isBorderOpaque() { return false; }
}
