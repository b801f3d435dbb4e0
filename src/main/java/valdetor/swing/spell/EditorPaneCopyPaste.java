/*
 * Shows a right-click context menu over an editor pane. The menu holds Copy and Paste items and,
 * when the spell checker supplies one, a submenu of suggestions for the clicked point. The
 * constructor registers the object as the pane's mouse listener. Each right click on an enabled
 * pane builds a fresh popup, fresh menu items and fresh listeners, then shows the popup later on
 * the event thread. Copy and Paste act through the pane's own selection and clipboard methods.
 */
package valdetor.swing.spell;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class EditorPaneCopyPaste extends MouseAdapter
{
	/**
	 * Cap on how many spelling suggestions the checker puts into the submenu.
	 */
	public static final int MAX_SUGGESTIONS = 10;

	JEditorPane tf;
	BackgroundChecker bc;
	JPopupMenu popup = null;
	JMenuItem miCopy = null;
	JMenuItem miPaste = null;

	public EditorPaneCopyPaste( JEditorPane tf, BackgroundChecker bc )
	{
		this.tf = tf;
		this.bc = bc;
		tf.addMouseListener( this );
	}

	@Override
	public void mouseClicked( final MouseEvent e )
	{
		if ( tf.isEnabled() && e.getButton() == MouseEvent.BUTTON3 )
		{
			// The previous popup is hidden before it is replaced, so an older menu is not left
			// open beside the new one.
			if ( popup != null )
			{
				popup.setVisible( false );
				popup = null;
			}
			popup = new JPopupMenu();
			miCopy = new JMenuItem();
			miPaste = new JMenuItem();
			try
			{
				jbInit();
			}
			catch ( Exception ex )
			{
				ex.printStackTrace();
			}
			// Suggestions are for the click point, at most MAX_SUGGESTIONS of them. The checker may
			// return no menu; then only Copy and Paste are shown.
			JMenu menu = bc.createPopupMenu( e.getX(), e.getY(), MAX_SUGGESTIONS, "Ignore All", "Add", "(No suggestions)" );
			if ( menu != null )
			{
				popup.add( menu );
			}
			tf.requestFocus();
			// Paste is greyed out on a read-only pane; the action handler checks again because the
			// state can change while the menu is open.
			miPaste.setEnabled( tf.isEditable() );
			// Showing is queued with invokeLater, so it runs after the current click has been
			// handled; e is final so the inner class can read the click coordinates.
			SwingUtilities.invokeLater( new Runnable()
			{
				@Override
				public void run()
				{
					popup.show( tf, e.getX(), e.getY() );
				}
			} );
		}
	}

	/**
	 * Sets labels and listeners on the items just created and adds Copy, then Paste, so they come
	 * before the suggestion submenu added after this call.
	 */
	private void jbInit() throws Exception
	{
		miCopy.setText( "Copy" );
		miCopy.addActionListener(
				new ActionListener()
				{
					@Override
					public void actionPerformed( ActionEvent e )
					{
						miCopy_actionPerformed(e);
					}
				}
		);
		miPaste.setText( "Paste" );
		miPaste.addActionListener(
				new ActionListener()
				{
					@Override
					public void actionPerformed( ActionEvent e )
					{
						miPaste_actionPerformed(e);
					}
				}
		);
		popup.add( miCopy );
		popup.add( miPaste );
	}

	void miCopy_actionPerformed( ActionEvent e )
	{
		tf.copy();
	}

	void miPaste_actionPerformed( ActionEvent e )
	{
		// Rechecked at action time because the pane may have become read-only or disabled after
		// the menu was built.
		if ( tf.isEditable() && tf.isEnabled() )
		{
			tf.paste();
		}
	}
}
