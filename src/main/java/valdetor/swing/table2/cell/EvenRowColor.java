/*
 * Color subclass used by ListingTable for even-indexed row backgrounds.
 */
package valdetor.swing.table2.cell;

import java.awt.Color;

public class EvenRowColor extends Color
{
	public EvenRowColor()
	{
		super(250, 253, 255);
	}
}
