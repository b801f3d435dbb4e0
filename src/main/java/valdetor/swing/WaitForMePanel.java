package valdetor.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

import valdetor.util.WaitForMeMonitor;

public class WaitForMePanel extends JPanel implements WaitForMeMonitor {

	Color cDim = new Color(100,100,100,100);
	Color cBorder = Color.black ;
	Color cBackground = new Color(100,100,100);
	Color cFont = Color.white ;
	Color cStatus = Color.white ;
	float nFontBig = 4F ; // Extra size for announcement font
	int nPadding = 4 ; // Padding around and inside the box to draw

	String strHeading = "Running process ..." ;
	String strStep = "Processing step" ;
	/**
	 * Only values from 0 to 100 draw the overlay. -1 or any other negative value shows nothing.
	 */
	int nStatus = -1 ; // -1 indicates nothing to do
	
	StatusArea sa ;

	public WaitForMePanel() {
		super();
		initComponents();
	}

	/**
	 * @param strHeading The strHeading to set.
	 */
	public void setHeading(String strHeading) {
		this.strHeading = strHeading;
	}
	
	/**
	 * @param strStep The strStep to set.
	 */
	public void setStep(String strStep) {
		this.strStep = strStep;
	}
	
	/**
	 * @param nValue The status to set between 0 and 100
	 * Any value less than 0 will cause the dialog to disappear
	 */
	public void setStatus(int nValue) {
		if (nValue!=nStatus) {
			nStatus = nValue;
			// Clearing sa makes the next paint rebuild the box from the current heading, step and
			// status. setHeading and setStep do not clear it, so new text appears only after a
			// status change.
			sa = null ;
			revalidate();
			repaint(); 
		} else  { // Same status: repaint again if it is negative
			// A repeated negative status still repaints, so an overlay left on screen gets
			// cleared.
			if (nValue<0) {
				invalidate();
				repaint(); 
			}
		}	
	}
	
	/**
	 * @return The status between 0 and 100.
	 */
	public int getStatus() {
		return nStatus;
	}
	
	/**
	 * @param strComments Comments to set (will set in Heading)
	 */
	public void setComments(String strComments) {
		setHeading(strComments);
	}

	public void setStatus(int nStatus, String strStep) {
		setStep(strStep);
		setStatus(nStatus);
	}

	public class StatusArea {
		int nX = 50 ;
		int nY = 50 ;
		int nWidth = 500 ;
		int nHeight = 100 ;
		Font fHeading ;
		int nHeadingHeight ;
		Font fStep ;
		int nStepHeight ;
		String strHeading ;
		String strStep ;
		int nStatus ;
		
		public StatusArea(Graphics g, String strHeading, String strStep, int nStatus) {
			this.strHeading = strHeading ;
			this.strStep = strStep ;
			this.nStatus = nStatus ;
			
			Graphics2D g2d = (Graphics2D) g ;
			
			fStep = g2d.getFont() ;
			// The heading font is the step font plus nFontBig points, e.g. 12pt gives 16pt.
			fHeading = fStep.deriveFont(fStep.getSize()+nFontBig) ;
			Rectangle2D r2Heading = fHeading.getStringBounds(strHeading, g2d.getFontRenderContext()) ;
			nHeadingHeight = (int) r2Heading.getHeight() ;
			Rectangle2D r2Step = fStep.getStringBounds(strStep, g2d.getFontRenderContext()) ;
			nStepHeight = (int) r2Step.getHeight() ;
			if (r2Step.getWidth()>r2Heading.getWidth()) {
				nWidth = (int) r2Step.getWidth() ;
			} else {
				nWidth = (int) r2Heading.getWidth() ;
			}
			nWidth += nPadding + nPadding ;
			// With padding 4, heading 20 and step 15, the height is 4+20+4+15+4+15+4 = 66. The
			// last step-height slot holds the status bar.
			nHeight = nPadding + nHeadingHeight + nPadding + nStepHeight + nPadding + nStepHeight + nPadding ;
			
		}
		
		public void paint(Graphics g) {
			g.setColor(cBackground) ;
			g.fillRect(nX, nY, nWidth, nHeight) ;
			g.setColor(cBorder) ;
			g.drawRect(nX - 1, nY - 1 , nWidth + 2, nHeight + 2) ;

			// Headings
			g.setColor(cFont) ;
			g.setFont(fHeading) ;
			// drawString takes the baseline, so the text height is added before drawing.
			int nYNow = nY + nPadding + nHeadingHeight ;
			g.drawString(strHeading, nX + nPadding, nYNow) ;
			g.setFont(fStep) ;
			nYNow = nYNow + nPadding + nStepHeight ;
			g.drawString(strStep, nX + nPadding, nYNow) ;
			
			// Status bar
			g.setColor(cStatus) ;
			nYNow += nPadding ;
			g.drawRect(nX + nPadding, nYNow, nWidth - nPadding - nPadding, nStepHeight) ;
			// The fill is proportional to status. With an inner width of 200 and status 40, it is
			// 200*40/100 = 80. Multiplying before dividing keeps the integer result from dropping
			// to 0.
			g.fillRect(nX + nPadding, nYNow, (nWidth - nPadding - nPadding) * nStatus / 100, nStepHeight) ;
		}
	} // StatusArea
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		
		// The overlay is painted after super.paint, so the dim layer and box cover the child
		// components.
		if (nStatus>=0 && nStatus<=100) {
			g.setColor(cDim) ;
			g.fillRect(0, 0, getWidth(), getHeight()) ;
			if (sa==null) {
				sa = new StatusArea(g, strHeading, strStep, nStatus) ;
			}
			sa.paint(g) ;
		}
		
	}
	
	private void initComponents() {
	}

}
