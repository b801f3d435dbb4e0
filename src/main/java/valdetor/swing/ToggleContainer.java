package valdetor.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import valdetor.swing.images.controls.ToggleCollapse;
import valdetor.swing.images.controls.ToggleExpand;
import valdetor.swing.layout.VerticalLayout;

/**
 * <p>Description:  JPanel with a collapsible area
<p>You can add anything you like to the collapsible area
using addToParent(component).

<p>To set the caption for the toggle:
objToggleContainer.setCaption(...);

<p>To set the background color of the collapse/expand toggle bar:
objToggleContainer.setBackgroundColor(Color.gray);

<p>To set the caption color of the collapse/expand toggle bar:
objToggleContainer.setCaptionColor(Color.black);


 * </p>
 *
 * @category Swing
 */
public class ToggleContainer extends JPanel {
	
	/**
	 * Two labels carry the same caption: one sits in the expand bar and one in the collapse bar,
	 * and only one bar is in NORTH at a time.
	 */
	JLabel collapseLabel = new JLabel();
	JLabel expandLabel = new JLabel();
	
	JPanel componentsParent = new JPanel();
	private JLabel collapseImage;
	private JLabel expandImage;

	
	JPanel expandContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel collapseContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
	
	/**
	 * ToggleContainer constructor
	 */
	public ToggleContainer() {
		super.setOpaque(false);
		super.setLayout(new BorderLayout());
		// The toggle bars must be built before initAndAddCenterPanel, because its collapse() call
		// puts expandContainer into NORTH straight away.
		resetToggles();
		initAndAddCenterPanel();
	}
	
	/**
	 * Add a control to the collapsible area.
	 * @param cmp
	 */
	public void addToParent(Component cmp) {
		if (cmp != null) {
			componentsParent.add(cmp);
		}
	}
	
	final void resetToggles() {
		expandContainer.removeAll();
		// The icon size comes from the label's font size, so icons made here match the caption
		// font as it stands at this call.
		expandImage = new ToggleExpand().getSwingComponent(expandLabel.getFont().getSize());
		expandContainer.add(expandImage);
		expandContainer.add(expandLabel);
		
		collapseContainer.removeAll();
		collapseImage = new ToggleCollapse().getSwingComponent(collapseLabel.getFont().getSize());
		collapseContainer.add(collapseImage);
		collapseContainer.add(collapseLabel);
		
		addMouseListenerToToggleImagesAndLabels();
	}

	/**
	 * Caption font setter
	 * @param font
	 */
	@Override
	public void setFont(Font font) {
		// Swing can call setFont from the JPanel constructor before the label fields are assigned,
		// so the null check prevents a NullPointerException then.
		if (expandLabel!=null) {
			expandLabel.setFont(font);
			collapseLabel.setFont(font);
		}
	}
	
	/**
	 * Caption font getter
	 */
	@Override
	public Font getFont() {
		// Returns null while the labels are still unassigned during the JPanel constructor.
		Font font=null;
		if (expandLabel!=null) {
			font = expandLabel.getFont();
		}
		return font;
	}
	
	/**
	 * All four toggle parts get a hand cursor and a listener that calls toggle(), so clicking
	 * either the icon or the caption toggles.
	 */
	protected void addMouseListenerToToggleImagesAndLabels() {
		Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		collapseLabel.setCursor(handCursor);
		collapseLabel.addMouseListener(new ToggleContainer.clickTC());
		collapseImage.setCursor(handCursor);
		collapseImage.addMouseListener(new ToggleContainer.clickTC());
		expandLabel.setCursor(handCursor);
		expandLabel.addMouseListener(new ToggleContainer.clickTC());
		expandImage.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		expandImage.addMouseListener(new ToggleContainer.clickTC());
	}

	private void initAndAddCenterPanel() {
		componentsParent.setLayout(new VerticalLayout());
		componentsParent.setOpaque(false);
		add(componentsParent, BorderLayout.CENTER);
		// The container always starts collapsed.
		collapse();
	}

	/**
	 *  Expand or collapse the collapsible area.
	 */
	public void toggle() {
		// The visibility of componentsParent is the only state. The bar is swapped first, then the
		// visibility is flipped, so the two always match.
		if (componentsParent.isVisible()) {
			remove(collapseContainer);
			add(expandContainer, BorderLayout.NORTH);
			revalidate(); repaint();
		} else {
			remove(expandContainer);
			add(collapseContainer, BorderLayout.NORTH);
			revalidate(); repaint();
		}
		componentsParent.setVisible(!componentsParent.isVisible());
	}
	
	/**
	 * Expand the collapsible area.
	 */
	public void expand() {
		// Expanding shows the collapse bar. remove() of a component that is not a child does
		// nothing, so calling expand twice is harmless.
		remove(expandContainer);
		add(collapseContainer, BorderLayout.NORTH);
		revalidate(); repaint();
		componentsParent.setVisible(true);
	}

	/**
	 * Collapse the collapsible area.
	 */
	public void collapse() {
		// Collapsing shows the expand bar.
		remove(collapseContainer);
		add(expandContainer, BorderLayout.NORTH);
		revalidate(); repaint();
		componentsParent.setVisible(false);
	}
	
	/**
	 * Set the toggle caption text.
	 * @param strCaption The toggle caption text
	 */
	public void setCaption(String strCaption) {
		expandLabel.setText(strCaption);
		collapseLabel.setText(strCaption);
	}
	
	/**
	 * Caption font color setter
	 * @param color
	 */
	public void setCaptionColor(Color color) {
		if (color!=null) {
			expandLabel.setForeground(color);
			collapseLabel.setForeground(color);
		}
	}
	
	/**
	 * Toggle bar background color setter
	 * @param color
	 */
	public void setBackgroundColor(Color color) {
		collapseContainer.setBackground(color);
		expandContainer.setBackground(color);
	}
	
	private class clickTC extends MouseAdapter {
		/**
		 * mouse clicked event which calls toggle()
		 * @param e MouseEvent
		 */
		@Override
		public void mouseClicked(MouseEvent e) {
			toggle();
		}
	}
}
