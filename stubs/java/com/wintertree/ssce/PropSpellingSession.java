package com.wintertree.ssce;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.text.similarity.LevenshteinDistance;

/**
 * Stand-in for the spelling session of the outside spelling engine, which cannot be had. Own code
 * written from its callers (valdetor.swing.spell.BackgroundChecker), not the engine's.
 * <p/>
 * Property WORD_LIST ("wordlist") names a plain text file holding one known word a line. Words are
 * compared ignoring case. Suggestions are known words at most MAX_DISTANCE edits away, nearest
 * first. Ignored and added words are kept for the life of the session only.
 */
public class PropSpellingSession
{
	public static final String WORD_LIST = "wordlist";
	public static final int MAX_DISTANCE = 2;

	Set<String> setWords = new TreeSet<>();
	Set<String> setIgnored = new HashSet<>();

	public PropSpellingSession( Properties properties ) throws IOException
	{
		String strFile = properties.getProperty( WORD_LIST );
		if ( strFile == null )
		{
			throw new IOException( "Property " + WORD_LIST + " is not set" );
		}
		for ( String strLine : Files.readAllLines( Paths.get( strFile ), StandardCharsets.UTF_8 ) )
		{
			if ( !strLine.isBlank() )
			{
				setWords.add( strLine.trim().toLowerCase() );
			}
		}
	}

	public boolean isKnown( String strWord )
	{
		String strLower = strWord.toLowerCase();
		return setWords.contains( strLower ) || setIgnored.contains( strLower );
	}

	/**
	 * Known words within MAX_DISTANCE edits, nearest first, then alphabetical; at most nMax.
	 */
	public List<String> suggest( String strWord, int nMax )
	{
		LevenshteinDistance ld = new LevenshteinDistance( MAX_DISTANCE );
		String strLower = strWord.toLowerCase();
		List<String> alResult = new ArrayList<>();
		for ( int nDistance = 1; nDistance <= MAX_DISTANCE; nDistance++ )
		{
			for ( String strKnown : setWords )
			{
				if ( alResult.size() < nMax && ld.apply( strLower, strKnown ) == nDistance )
				{
					alResult.add( strKnown );
				}
			}
		}
		return alResult;
	}

	public void ignore( String strWord )
	{
		setIgnored.add( strWord.toLowerCase() );
	}

	public void add( String strWord )
	{
		setWords.add( strWord.toLowerCase() );
	}
}
