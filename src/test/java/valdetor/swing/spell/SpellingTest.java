/*
 * Tests a spell checker bound to three Swing text components: a single-line field, an area and an
 * HTML pane. Misspelt words get highlights that follow later edits. A right click brings up a
 * popup with Copy and Paste and, on a misspelt word, a submenu of suggestions, Ignore All and Add.
 * Each test starts from a fresh session built on an eight-word list in a temporary folder, and a
 * visible frame holding the three components. Because the factory refuses, attach() joins a
 * BackgroundChecker and the matching copy-paste listener by hand, and popup() reads the menu back
 * from that listener. Popup checks run in a later edt call than the right click that opens the
 * popup.
 */
package valdetor.swing.spell;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import com.wintertree.ssce.PropSpellingSession;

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

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpellingTest
{
	@TempDir
	Path pathDir;
	/**
	 * Every checker that attach() builds in a test is given this same session.
	 */
	PropSpellingSession spellex;
	JFrame frm;
	JTextField tf = new JTextField( 30 );
	JTextArea ta = new JTextArea( 3, 30 );
	JEditorPane ep = new JEditorPane( "text/html", "" );

	@BeforeEach
	void setUp() throws Exception
	{
		Path pathWords = pathDir.resolve( "words.txt" );
		// Words outside this list, such as "zat", "quik" or "Zorp", are the ones the tests expect
		// to see marked.
		Files.write( pathWords, List.of( "the", "quick", "brown", "fox", "cat", "bat", "hat", "rat" ) );
		Properties props = new Properties();
		props.setProperty( PropSpellingSession.WORD_LIST, pathWords.toString() );
		// The session reads the word file in its constructor, so the file must be written first.
		spellex = new PropSpellingSession( props );
		edt( () -> {
			frm = new JFrame();
			frm.setLayout( new GridLayout( 3, 1 ) );
			frm.add( tf );
			frm.add( ta );
			frm.add( ep );
			// The frame is made visible so the components have a size and a place on screen; at()
			// maps text offsets to points, and the popups are checked with isShowing.
			frm.setSize( 400, 200 );
			frm.setVisible( true );
		} );
	}

	@AfterEach
	void tearDown() throws Exception
	{
		edt( () -> frm.dispose() );
	}

	static String text( JTextComponent tc ) throws Exception
	{
		// Trimmed so the line breaks an HTML document keeps around its body text don't stop the
		// pane comparing equal to the plain components.
		return tc.getDocument().getText( 0, tc.getDocument().getLength() ).trim();
	}

	static List<String> marked( JTextComponent tc ) throws Exception
	{
		List<String> alWords = new ArrayList<>();
		// Every highlight the highlighter holds is read back as the text it covers, in the order
		// getHighlights returns them; the assertions expect document order.
		for ( Highlighter.Highlight hlMark : tc.getHighlighter().getHighlights() )
		{
			alWords.add( tc.getDocument().getText( hlMark.getStartOffset(), hlMark.getEndOffset() - hlMark.getStartOffset() ) );
		}
		return alWords;
	}

	static int offset( JTextComponent tc, String strWord ) throws Exception
	{
		// Gives the first occurrence only, or -1 when the word is absent; in the field text "the
		// quik brown foxx" the word "foxx" starts at 15, so removing one character at 15 + 3
		// deletes its last x.
		return tc.getDocument().getText( 0, tc.getDocument().getLength() ).indexOf( strWord );
	}

	/** A point on the second character of the word. */
	static Point at( JTextComponent tc, String strWord ) throws Exception
	{
		// Offset + 1 gives the caret rectangle between the first and second letters, so the point
		// lies inside the word rather than at its border with the character before.
		Rectangle2D rect = tc.modelToView2D( offset( tc, strWord ) + 1 );
		return new Point( (int) rect.getCenterX(), (int) rect.getCenterY() );
	}

	static void rightClick( JTextComponent tc, String strWord ) throws Exception
	{
		// A single CLICKED event with button 3 and one click is sent; no press or release is
		// dispatched.
		tc.dispatchEvent( mouse( tc, MouseEvent.MOUSE_CLICKED, at( tc, strWord ), MouseEvent.BUTTON3, 0, 1 ) );
	}

	/** Checker and menu joined as HighlighterFactory.addChecker joins them; returns the menu's holder. */
	Object attach( JTextComponent tc )
	{
		// The checker is built on a component that already holds text, and the first assertion
		// after attach shows that the existing misspellings are marked at once.
		BackgroundChecker bc = new BackgroundChecker( tc, spellex );
		// The listener class is picked by identity with the test's own fields; any component that
		// is neither tf nor ta gets the pane's listener, bound to ep.
		MouseAdapter cp = tc == tf ? new FieldCopyPaste( tf, bc ) : tc == ta ? new AreaCopyPaste( ta, bc ) : new EditorPaneCopyPaste( ep, bc );
		tc.addMouseListener( cp );
		return cp;
	}

	static JPopupMenu popup( Object cp )
	{
		// Reads the package-private popup field of whichever listener attach() made; an object of
		// any other class fails the cast to EditorPaneCopyPaste.
		return cp instanceof FieldCopyPaste ? ( (FieldCopyPaste) cp ).popup : cp instanceof AreaCopyPaste ? ( (AreaCopyPaste) cp ).popup : ( (EditorPaneCopyPaste) cp ).popup;
	}

	@Test
	void licenceRefusedAndBehindItMisspeltWordsMarkedAndSuggested() throws Exception
	{
		// The factory refuses with SecurityException, so each component below is wired with
		// attach() instead.
		edt( () -> assertThrows( SecurityException.class, () -> HighlighterFactory.getInstance().addChecker( tf ) ) );
		for ( JTextComponent tc : new JTextComponent[] { tf, ta, ep } )
		{
			// A one-slot array carries the listener out of the first lambda into the second,
			// because a lambda can capture only effectively final locals.
			Object[] aCp = new Object[1];
			edt( () -> {
				tc.setText( "the quik brown foxx" );
				aCp[0] = attach( tc );
				assertEquals( List.of( "quik", "foxx" ), marked( tc ) );
				// typing: a word before "the", one x of "foxx" deleted
				tc.getDocument().remove( offset( tc, "foxx" ) + 3, 1 );
				tc.setCaretPosition( offset( tc, "the" ) );
				tc.replaceSelection( "Zorp " );
				// Deleting one x of "foxx" leaves the known word "fox", so its mark goes;
				// inserting "Zorp " shifts the other marks and adds one for Zorp. The class name
				// in the message tells which of the three components failed.
				assertEquals( List.of( "Zorp", "quik" ), marked( tc ), tc.getClass().getName() );
				rightClick( tc, "quik" );
			} );
			edt( () -> {
				JPopupMenu popup = popup( aCp[0] );
				assertTrue( popup.isShowing() );
				// The third item is a submenu titled with the word under the click.
				assertEquals( List.of( "Copy", "Paste", "quik" ), texts( popup.getComponents() ) );
				JMenu menu = (JMenu) popup.getComponent( 2 );
				// "quik" is one edit from "quick" and more than two edits from every other listed
				// word, so the submenu offers that single suggestion ahead of Ignore All and Add.
				assertEquals( List.of( "quick", "-", "Ignore All", "Add" ), texts( menu.getMenuComponents() ) );
				( (JMenuItem) menu.getMenuComponent( 0 ) ).doClick();
				popup.setVisible( false );
				// Choosing the suggestion replaces "quik" in the document, which removes its mark
				// and leaves only Zorp.
				assertEquals( "Zorp the quick brown fox", text( tc ) );
				assertEquals( List.of( "Zorp" ), marked( tc ) );
				// a suggestion leaves read-only text as it is
				if ( tc != ep )
				{
					tc.setText( "teh fox" );
					tc.setEditable( false );
					// For "teh" the nearest listed word is "the", two edits away; the submenu is
					// looked up again from the listener after this click.
					rightClick( tc, "teh" );
					( (JMenu) popup( aCp[0] ).getComponent( 2 ) ).getItem( 0 ).doClick();
					assertEquals( "teh fox", text( tc ) );
				}
			} );
		}
	}

	@Test
	void menuForKnownWordNoSuggestionsIgnoreAddCopyPaste() throws Exception
	{
		JTextComponent[] aTc = { tf, ta, ep };
		// One listener per component, at the same index as in aTc.
		Object[] aCp = new Object[3];
		edt( () -> {
			for ( int n = 0; n < 3; n++ )
			{
				// "zat" is one edit from cat, bat, hat and rat, while "qwxyz" is more than two
				// edits from every listed word.
				aTc[n].setText( "zat the qwxyz zat" );
				aCp[n] = attach( aTc[n] );
				rightClick( aTc[n], "the" );
			}
		} );
		edt( () -> {
			// On a known word the field and the pane show Copy and Paste alone, the area nothing.
			assertEquals( List.of( "Copy", "Paste" ), texts( popup( aCp[0] ).getComponents() ) );
			// A popup that was never shown has no invoker, so the area's popup stayed hidden.
			assertNull( popup( aCp[1] ).getInvoker() );
			assertEquals( List.of( "Copy", "Paste" ), texts( popup( aCp[2] ).getComponents() ) );
			popup( aCp[2] ).setVisible( false );
			BackgroundChecker bc = ( (FieldCopyPaste) aCp[0] ).bc;
			Point pt = at( tf, "qwxyz" );
			// Builds a menu straight from the checker at the point of "qwxyz", with the labels
			// passed in; because the word has no suggestions, the placeholder label comes first.
			JMenu menuNone = bc.createPopupMenu( pt.x, pt.y, 2, "Ignore All", "Add", "(No suggestions)" );
			assertEquals( List.of( "(No suggestions)", "-", "Ignore All", "Add" ), texts( menuNone.getMenuComponents() ) );
			// The placeholder item is disabled, so it cannot be chosen as a replacement.
			assertFalse( menuNone.getMenuComponent( 0 ).isEnabled() );
			assertEquals( List.of( "zat", "qwxyz", "zat" ), marked( tf ) );
			rightClick( tf, "zat" );
			button( ( (JMenu) popup( aCp[0] ).getComponent( 2 ) ).getPopupMenu(), "Ignore All" ).doClick();
			// Ignore All on one "zat" removes the marks of both occurrences.
			assertEquals( List.of( "qwxyz" ), marked( tf ) );
			( (JMenuItem) menuNone.getMenuComponent( 3 ) ).doClick();
			// The Add item of the earlier menu still acts on "qwxyz", the word it was built for,
			// so after it nothing in the field is marked.
			assertEquals( List.of(), marked( tf ) );
			pt = at( tf, "zat" );
			// For a word that is now ignored, the checker builds no menu and returns null.
			assertNull( bc.createPopupMenu( pt.x, pt.y, 2, "Ignore All", "Add", "(No suggestions)" ) );
			// Copy the selected word, Paste it at the end.
			tf.select( 4, 7 );
			( (JMenuItem) popup( aCp[0] ).getComponent( 0 ) ).doClick();
			// Offsets 4 to 7 select "the"; with the caret at the end, Paste appends it straight
			// after the last "zat", with no space between.
			tf.setCaretPosition( tf.getText().length() );
			( (JMenuItem) popup( aCp[0] ).getComponent( 1 ) ).doClick();
			assertEquals( "zat the qwxyz zatthe", tf.getText() );
			tf.setEditable( false );
			rightClick( tf, "the" );
		} );
		edt( () -> {
			assertTrue( popup( aCp[0] ).isShowing() );
			// On a read-only field the popup still opens, but its Paste item is disabled.
			assertFalse( popup( aCp[0] ).getComponent( 1 ).isEnabled() );
		} );
	}
}
