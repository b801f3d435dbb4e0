/*
 * Keeps a popup of matches from an IPopUpMenuSource under a JTextField. Text changes and widely
 * spaced clicks rebuild it, Up and Down move the armed item, and Enter clicks the armed item so
 * its text is written into the field. strLast holds the text the popup was last built for, so
 * repeat events for the same text do not rebuild it, and hidePopup clears both the popup and
 * strLast.
 */
package valdetor.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

import valdetor.util.Debug;

public class TextField_AutoCompleteMenu
{
	JPopupMenu popup = null;
	JTextField tf;
	IPopUpMenuSource source;
	/**
	 * Null forces the next adjustPopup to rebuild even when the text is unchanged.
	 */
	String strLast = null;
	
	public TextField_AutoCompleteMenu(JTextField tf, IPopUpMenuSource source)
	{
		this.tf = tf;
		this.source = source;
		tf.addMouseListener(new MouseListener());
		tf.getDocument().addDocumentListener(new DocumentListener());
		tf.addKeyListener(new KeyListener());
	}
	
	public class MouseListener implements java.awt.event.MouseListener
	{	long nLast = 0;
		@Override
		public void mouseClicked(MouseEvent e)
		{
			long nThis = System.currentTimeMillis();
			// Only a click more than 5000 ms after the previous one forces a rebuild. nLast starts
			// at 0, so the first click always does, and every click resets the timer.
			if ((nThis - nLast) > 5000)
			{	strLast = null;
				adjustPopup();
			}
			nLast = nThis;
		}

		@Override
		public void mousePressed(MouseEvent e) {		}

		@Override
		public void mouseReleased(MouseEvent e) {		}

		@Override
		public void mouseEntered(MouseEvent e) {		}

		@Override
		public void mouseExited(MouseEvent e) {		}
	}
	
	public void hidePopup()
	{	if (popup != null)
		{	popup.setVisible(false);
		}
		popup = null;
		strLast = null;
	}
	
	/**
	 * strLast is set before the isShowing check, so text seen while the field is hidden is not
	 * rebuilt by a later event. A source with no items, or only null items, leaves popup null.
	 */
	void adjustPopup()
	{	String str = tf.getText();
		if (strLast != null && strLast.equals(str))
		{	return;			}
		strLast = str;
		if (popup != null)
		{	popup.setVisible(false);
			popup = null;
		}
		if (!tf.isShowing())
		{	return;		}
		try 
		{	List<Object> al = source.getMatching(str);
			if (al != null)
			{	JMenuItem miArm = null;
				for (Object o : al)
				{	JMenuItem mi = source.createMenuItem(o);
					if (mi != null)
					{	if (popup == null)
						{	popup = new JPopupMenu();
							// Only the first item added is armed, so Enter picks it without any
							// arrow keys.
							if (miArm==null)
							{	miArm = mi;
							}
						}
						mi.addActionListener(new MenuItemListener(o));
						popup.add(mi);
					}
				}
				if (miArm != null)
				{	miArm.setArmed(true);
				}
				if (popup != null)
				{	SwingUtilities.invokeLater(new Runnable()
					{	public void run()
						{	if (popup != null)
							{	popup.show(tf, 8 * str.length(), tf.getHeight());
								doRequestFocus();
							}
						}
					});
				}
			}
		} catch(Exception ex) {
			Debug.getInstance().log(ex);
		}
	}
	
	public class MenuItemListener implements ActionListener
	{	Object o;
		MenuItemListener(Object o)
		{	this.o = o;
		}
		/**
		 * setText fires the document listener, which queues a popup for the chosen text. hidePopup
		 * then nulls it, so that queued show does nothing.
		 */
		public void actionPerformed(ActionEvent e)
		{	String strV = source.getText(o);
			if (strV != null)
			{	tf.setText(strV);
				hidePopup();
			}
		}
	}
	
	/**
	 * Returns focus to the field, then sets the caret later: to the end if the text grew
	 * meanwhile, otherwise back to its old position.
	 */
	void doRequestFocus()
	{	final int nLength = tf.getText().length();
		final int nCSR = tf.getCaretPosition();
		tf.requestFocus();
		SwingUtilities.invokeLater(new Runnable()
			{	public void run()
				{	try
					{	int nNewLength = tf.getText().length();
						if (nLength < nNewLength)
						{	tf.setCaretPosition(nNewLength);				}
						else
						{	tf.setCaretPosition(nCSR);						}
					}	catch(Exception ex)	{		Debug.getInstance().log(ex);		}
				}
			}
		);
	}
	
	public void acceptSelected()
	{	if (popup != null && popup.isVisible())
		{	for (Component cmp : popup.getComponents())
			{	if (cmp instanceof JMenuItem)
				{	JMenuItem mi = (JMenuItem)cmp;
					if (mi.isArmed())
					{	mi.doClick();
					}
				}						
			}
		}
	}
	
	public class DocumentListener implements javax.swing.event.DocumentListener
	{
		@Override
		public void changedUpdate(DocumentEvent e)
		{	adjustPopup();				}

		@Override
		public void insertUpdate(DocumentEvent e)
		{	adjustPopup();				}

		@Override
		public void removeUpdate(DocumentEvent e)
		{	adjustPopup();				}
	}
	
	public class KeyListener implements java.awt.event.KeyListener
	{	
		@Override
		public void keyTyped(KeyEvent e) {			}

		@Override
		public void keyPressed(KeyEvent e)
		{	if (popup != null)
			{	switch(e.getKeyCode())
				{	case KeyEvent.VK_ENTER:
					{	acceptSelected();
						// Consumed so Enter does nothing else on the field while a popup exists.
						e.consume();
						break;
					}
					case KeyEvent.VK_UP:
					{	if (popup!=null && popup.isVisible())
						{	for (int nIndex=popup.getComponentCount()-1;nIndex>0;nIndex--)
							{	if (popup.getComponent(nIndex) instanceof JMenuItem)
								{	JMenuItem mi = (JMenuItem)popup.getComponent(nIndex);
									if (mi.isArmed())
									{	mi.setArmed(false);
										mi = (JMenuItem)popup.getComponent(nIndex-1);
										mi.setArmed(true);
										break;
									}
								}
							}
							e.consume();
						}
						break;
					}
					case KeyEvent.VK_DOWN:
					{	if (popup!=null && popup.isVisible())
						{	for (int nIndex=0;nIndex<popup.getComponentCount()-1;nIndex++)
							{	if (popup.getComponent(nIndex) instanceof JMenuItem)
								{	JMenuItem mi = (JMenuItem)popup.getComponent(nIndex);
									if (mi.isArmed())
									{	mi.setArmed(false);
										mi = (JMenuItem)popup.getComponent(nIndex+1);
										mi.setArmed(true);
										break;
									}
								}
							}
							e.consume();
						}
						break;
					}
				}
			}
		}

		@Override
		public void keyReleased(KeyEvent e) {			}
		
	}
}
