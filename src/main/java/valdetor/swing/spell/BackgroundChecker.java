/*
 * Attaches to a text component's document and, after every insertion or removal, rescans the whole
 * text. It removes its own previous highlights, splits the text into words with pWord, highlights
 * each word the spelling session does not know and remembers the tags. createPopupMenu finds the
 * word under a point the same way and builds a menu whose actions replace the word, or tell the
 * session to ignore or add it and then rescan so the marks update. Marks and menu both rely on
 * document offsets, so the text always comes from the document.
 */
package valdetor.swing.spell;

import com.wintertree.ssce.PropSpellingSession;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import valdetor.util.Debug;

/**
 * Marks the misspelt words of a text component with a highlight, checking the whole text again on
 * every change of its document, and builds the suggestion menu for a point of the component.
 */
public class BackgroundChecker implements DocumentListener
{
	/**
	 * A word is a run of letters, optionally joined by apostrophes with letters on both sides:
	 * "don't" is one word, a digit splits "ab1cd" into two, and the apostrophe of "dogs'" is left
	 * out.
	 */
	static final Pattern pWord = Pattern.compile( "\\p{L}+('\\p{L}+)*" );

	JTextComponent tc;
	PropSpellingSession spellex;
	Highlighter.HighlightPainter hpMisspelt = new DefaultHighlighter.DefaultHighlightPainter( new Color( 255, 180, 180 ) );
	// Tags of this checker's highlights; the caret's selection highlight is left alone.
	List<Object> alTags = new ArrayList<>();

	public BackgroundChecker( JTextComponent tc, PropSpellingSession spellex )
	{
		this.tc = tc;
		this.spellex = spellex;
		tc.getDocument().addDocumentListener( this );
		// Marks the text already in the document, since the listener only covers later edits.
		check();
	}

	String getText()
	{
		// Document text, not tc.getText(): offsets must match the document (an HTML pane's
		// getText gives markup).
		Document doc = tc.getDocument();
		try
		{
			return doc.getText( 0, doc.getLength() );
		}
		catch ( BadLocationException ex )
		{
			Debug.getInstance().log( ex );
			return "";
		}
	}

	/**
	 * Removes the old marks and marks every unknown word again.
	 */
	void check()
	{
		Highlighter hl = tc.getHighlighter();
		for ( Object oTag : alTags )
		{
			hl.removeHighlight( oTag );
		}
		alTags.clear();
		// Every check costs a pass over the whole text, however small the edit.
		Matcher m = pWord.matcher( getText() );
		while ( m.find() )
		{
			if ( !spellex.isKnown( m.group() ) )
			{
				try
				{
					// Keeping the tag is what lets the next check remove this mark.
					alTags.add( hl.addHighlight( m.start(), m.end(), hpMisspelt ) );
				}
				catch ( BadLocationException ex )
				{
					Debug.getInstance().log( ex );
				}
			}
		}
	}

	@Override
	public void insertUpdate( DocumentEvent e )
	{
		check();
	}

	@Override
	public void removeUpdate( DocumentEvent e )
	{
		check();
	}

	/**
	 * Attribute changes leave the text as it is, so no rescan is done.
	 */
	@Override
	public void changedUpdate( DocumentEvent e )
	{
	}

	/**
	 * Menu for the word at point x, y of the component: at most nMax suggestions (choosing one
	 * replaces the word) or a disabled strNoSuggestions item, then strIgnoreAll and strAdd. Returns
	 * null when the point is on no word or on a known one.
	 */
	public JMenu createPopupMenu( int x, int y, int nMax, String strIgnoreAll, String strAdd, String strNoSuggestions )
	{
		int nPos = tc.viewToModel2D( new Point( x, y ) );
		Matcher m = pWord.matcher( getText() );
		while ( m.find() )
		{
			// The point was turned into a document offset; both ends of a word count, so a point
			// just after its last letter still finds it.
			if ( m.start() <= nPos && nPos <= m.end() )
			{
				final String strWord = m.group();
				final int nStart = m.start();
				if ( spellex.isKnown( strWord ) )
				{
					return null;
				}
				JMenu menu = new JMenu( strWord );
				List<String> alSuggestions = spellex.suggest( strWord, nMax );
				for ( final String strSuggestion : alSuggestions )
				{
					JMenuItem mi = new JMenuItem( strSuggestion );
					mi.addActionListener( new ActionListener()
					{
						@Override
						public void actionPerformed( ActionEvent e )
						{
							// text fields and areas take replaceSelection even when read-only
							if ( !tc.isEditable() )
							{
								return;
							}
							tc.select( nStart, nStart + strWord.length() );
							tc.replaceSelection( strSuggestion );
						}
					} );
					menu.add( mi );
				}
				if ( alSuggestions.isEmpty() )
				{
					JMenuItem mi = new JMenuItem( strNoSuggestions );
					mi.setEnabled( false );
					menu.add( mi );
				}
				// The ignore and add items come after a separator whether or not suggestions were
				// found.
				menu.addSeparator();
				JMenuItem miIgnore = new JMenuItem( strIgnoreAll );
				miIgnore.addActionListener( new ActionListener()
				{
					@Override
					public void actionPerformed( ActionEvent e )
					{
						spellex.ignore( strWord );
						// Rescans at once so the marks follow the session's updated word list.
						check();
					}
				} );
				menu.add( miIgnore );
				JMenuItem miAdd = new JMenuItem( strAdd );
				miAdd.addActionListener( new ActionListener()
				{
					@Override
					public void actionPerformed( ActionEvent e )
					{
						spellex.add( strWord );
						check();
					}
				} );
				menu.add( miAdd );
				return menu;
			}
		}
		return null;
	}
}
