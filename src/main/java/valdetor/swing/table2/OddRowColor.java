/*
 * Color subclass that ListingTable uses for odd-indexed row backgrounds and for headers.
 */
package valdetor.swing.table2;

import java.awt.Color;

public class OddRowColor extends Color
{
	public OddRowColor()
	{
		super(193, 193, 193);
	}
}
