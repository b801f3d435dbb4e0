package valdetor.swing.spell;

import static org.junit.jupiter.api.Assertions.*;

import com.wintertree.ssce.PropSpellingSession;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.*;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpellingTest
{
	@TempDir
	Path dir;
	PropSpellingSession session;
	JFrame frame;
	JTextField field = new JTextField( 30 );
	JTextArea area = new JTextArea( 3, 30 );
	JEditorPane pane = new JEditorPane( "text/html", "" );

	interface EdtTask
	{
		void run() throws Exception;
	}

	static void onEdt( EdtTask task ) throws Exception
	{
		SwingUtilities.invokeAndWait( () -> {
			try
			{
				task.run();
			}
			catch ( Exception ex )
			{
				throw new RuntimeException( ex );
			}
		} );
	}

	@BeforeEach
	void setUp() throws Exception
	{
		Path words = dir.resolve( "words.txt" );
		Files.write( words, List.of( "the", "quick", "brown", "fox", "cat", "bat", "hat", "rat" ) );
		Properties properties = new Properties();
		properties.setProperty( PropSpellingSession.WORD_LIST, words.toString() );
		session = new PropSpellingSession( properties );
		onEdt( () -> {
			frame = new JFrame();
			frame.setLayout( new GridLayout( 3, 1 ) );
			frame.add( field );
			frame.add( area );
			frame.add( pane );
			frame.setSize( 400, 200 );
			frame.setVisible( true );
		} );
	}

	@AfterEach
	void tearDown() throws Exception
	{
		onEdt( () -> frame.dispose() );
	}

	static String text( JTextComponent tc ) throws Exception
	{
		return tc.getDocument().getText( 0, tc.getDocument().getLength() ).trim();
	}

	static List<String> marked( JTextComponent tc ) throws Exception
	{
		List<String> words = new ArrayList<>();
		for ( Highlighter.Highlight h : tc.getHighlighter().getHighlights() )
		{
			words.add( tc.getDocument().getText( h.getStartOffset(), h.getEndOffset() - h.getStartOffset() ) );
		}
		return words;
	}

	static int offset( JTextComponent tc, String strWord ) throws Exception
	{
		return tc.getDocument().getText( 0, tc.getDocument().getLength() ).indexOf( strWord );
	}

	/** A point on the second character of the word. */
	static Point at( JTextComponent tc, String strWord ) throws Exception
	{
		Rectangle2D r = tc.modelToView2D( offset( tc, strWord ) + 1 );
		return new Point( (int) r.getCenterX(), (int) r.getCenterY() );
	}

	static void rightClick( JTextComponent tc, String strWord ) throws Exception
	{
		Point p = at( tc, strWord );
		tc.dispatchEvent( new MouseEvent( tc, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, p.x, p.y, 1, true, MouseEvent.BUTTON3 ) );
	}

	static List<String> texts( Component[] items )
	{
		List<String> texts = new ArrayList<>();
		for ( Component c : items )
		{
			texts.add( c instanceof JMenuItem ? ( (JMenuItem) c ).getText() : "-" );
		}
		return texts;
	}

	/** Checker and menu joined as HighlighterFactory.addChecker joins them; returns the menu's holder. */
	Object attach( JTextComponent tc )
	{
		BackgroundChecker bc = new BackgroundChecker( tc, session );
		MouseAdapter cp = tc == field ? new FieldCopyPaste( field, bc ) : tc == area ? new AreaCopyPaste( area, bc ) : new EditorPaneCopyPaste( pane, bc );
		tc.addMouseListener( cp );
		return cp;
	}

	static JPopupMenu popup( Object cp )
	{
		return cp instanceof FieldCopyPaste ? ( (FieldCopyPaste) cp ).popup : cp instanceof AreaCopyPaste ? ( (AreaCopyPaste) cp ).popup : ( (EditorPaneCopyPaste) cp ).popup;
	}

	@Test
	void licenceRefusedAndBehindItMisspeltWordsMarkedAndSuggested() throws Exception
	{
		onEdt( () -> assertThrows( SecurityException.class, () -> HighlighterFactory.getInstance().addChecker( field ) ) );
		for ( JTextComponent tc : new JTextComponent[] { field, area, pane } )
		{
			Object[] cp = new Object[1];
			onEdt( () -> {
				tc.setText( "the quik brown foxx" );
				cp[0] = attach( tc );
				assertEquals( List.of( "quik", "foxx" ), marked( tc ) );
				// typing: a word before "the", one x of "foxx" deleted
				tc.getDocument().remove( offset( tc, "foxx" ) + 3, 1 );
				tc.setCaretPosition( offset( tc, "the" ) );
				tc.replaceSelection( "Zorp " );
				assertEquals( List.of( "Zorp", "quik" ), marked( tc ), tc.getClass().getName() );
				rightClick( tc, "quik" );
			} );
			onEdt( () -> {
				JPopupMenu popup = popup( cp[0] );
				assertTrue( popup.isShowing() );
				assertEquals( List.of( "Copy", "Paste", "quik" ), texts( popup.getComponents() ) );
				JMenu menu = (JMenu) popup.getComponent( 2 );
				assertEquals( List.of( "quick", "-", "Ignore All", "Add" ), texts( menu.getMenuComponents() ) );
				( (JMenuItem) menu.getMenuComponent( 0 ) ).doClick();
				popup.setVisible( false );
				assertEquals( "Zorp the quick brown fox", text( tc ) );
				assertEquals( List.of( "Zorp" ), marked( tc ) );
			} );
		}
	}

	@Test
	void menuForKnownWordLimitsNoSuggestionsIgnoreAddCopyPaste() throws Exception
	{
		JTextComponent[] tcs = { field, area, pane };
		Object[] cps = new Object[3];
		onEdt( () -> {
			for ( int n = 0; n < 3; n++ )
			{
				tcs[n].setText( "zat the qwxyz zat" );
				cps[n] = attach( tcs[n] );
				rightClick( tcs[n], "the" );
			}
		} );
		onEdt( () -> {
			// On a known word the field and the pane show Copy and Paste alone, the area nothing.
			assertEquals( List.of( "Copy", "Paste" ), texts( popup( cps[0] ).getComponents() ) );
			assertNull( popup( cps[1] ).getInvoker() );
			assertEquals( List.of( "Copy", "Paste" ), texts( popup( cps[2] ).getComponents() ) );
			popup( cps[2] ).setVisible( false );
			BackgroundChecker bc = ( (FieldCopyPaste) cps[0] ).bc;
			Point p = at( field, "zat" );
			JMenu menu = bc.createPopupMenu( p.x, p.y, 2, "Ignore All", "Add", "(No suggestions)" );
			assertEquals( List.of( "bat", "cat", "-", "Ignore All", "Add" ), texts( menu.getMenuComponents() ) );
			p = at( field, "qwxyz" );
			JMenu none = bc.createPopupMenu( p.x, p.y, 2, "Ignore All", "Add", "(No suggestions)" );
			assertEquals( List.of( "(No suggestions)", "-", "Ignore All", "Add" ), texts( none.getMenuComponents() ) );
			assertFalse( none.getMenuComponent( 0 ).isEnabled() );
			assertEquals( List.of( "zat", "qwxyz", "zat" ), marked( field ) );
			( (JMenuItem) menu.getMenuComponent( 3 ) ).doClick();
			assertEquals( List.of( "qwxyz" ), marked( field ) );
			( (JMenuItem) none.getMenuComponent( 3 ) ).doClick();
			assertEquals( List.of(), marked( field ) );
			p = at( field, "zat" );
			assertNull( bc.createPopupMenu( p.x, p.y, 2, "Ignore All", "Add", "(No suggestions)" ) );
			// Copy the selected word, Paste it at the end.
			field.select( 4, 7 );
			( (JMenuItem) popup( cps[0] ).getComponent( 0 ) ).doClick();
			field.setCaretPosition( field.getText().length() );
			( (JMenuItem) popup( cps[0] ).getComponent( 1 ) ).doClick();
			assertEquals( "zat the qwxyz zatthe", field.getText() );
			field.setEditable( false );
			rightClick( field, "the" );
		} );
		onEdt( () -> {
			assertTrue( popup( cps[0] ).isShowing() );
			assertFalse( popup( cps[0] ).getComponent( 1 ).isEnabled() );
		} );
	}
}
