/*
 * Attaches background spell checking and a right-click menu to text components, sharing one
 * spelling session loaded from a properties file. getInstance creates a single shared factory the
 * first time it is called. The constructor reads spell.properties and builds the session. Each
 * addChecker overload wraps the component in a checker plus the matching copy-paste menu class. If
 * loading fails, the error is logged, the session stays null and every addChecker call does
 * nothing.
 */
package valdetor.swing.spell;

import com.wintertree.ssce.LicenseKey;
import com.wintertree.ssce.PropSpellingSession;

import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import valdetor.util.Debug;

public class HighlighterFactory
{
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	static HighlighterFactory one;

	public static HighlighterFactory getInstance()
	{
		if ( one == null )
		{
			one = new HighlighterFactory();
		}
		return one;
	}

	public HighlighterFactory()
	{
		// spelling engine licence key
		LicenseKey.setKey(0);
		Properties properties = new Properties();
		// The relative path is resolved against the working directory, and try-with-resources
		// closes the stream even when loading fails.
		try ( FileInputStream in = new FileInputStream("spell.properties") )
		{
			properties.load(in);
			spellex = new PropSpellingSession(properties);
		}
		catch ( Exception ge )
		{
			Debug.getInstance().log(ge);
		}
	}

	private PropSpellingSession spellex;

	public void addChecker( JTextField tf )
	{
		if ( spellex != null )
		{
			BackgroundChecker bc = new BackgroundChecker( tf, spellex );
			FieldCopyPaste cp = new FieldCopyPaste( tf, bc );
			tf.addMouseListener( cp );
		}
	}

	public void addChecker( JTextArea tf )
	{
		if ( spellex != null )
		{
			BackgroundChecker bc = new BackgroundChecker( tf, spellex );
			AreaCopyPaste cp = new AreaCopyPaste( tf, bc );
			tf.addMouseListener( cp );
		}
	}

	/**
	 * A text pane is also an editor pane; both overloads attach the same editor-pane menu.
	 */
	public void addChecker( JTextPane tf )
	{
		if ( spellex != null )
		{
			BackgroundChecker bc = new BackgroundChecker( tf, spellex );
			EditorPaneCopyPaste cp = new EditorPaneCopyPaste( tf, bc );
			tf.addMouseListener( cp );
		}
	}

	public void addChecker( JEditorPane tf )
	{
		if ( spellex != null )
		{
			BackgroundChecker bc = new BackgroundChecker( tf, spellex );
			EditorPaneCopyPaste cp = new EditorPaneCopyPaste( tf, bc );
			tf.addMouseListener( cp );
		}
	}

}
