/*
 * Color subclass fixed to a single RGB value by its no-argument constructor.
 */
package valdetor.swing.table2.cell;

import java.awt.Color;

public class HighlightedCellColor extends Color
{
	public HighlightedCellColor()
	{
		super(105, 194, 255);
	}
}
