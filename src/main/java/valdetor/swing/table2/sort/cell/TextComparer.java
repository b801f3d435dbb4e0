/*
 * Orders text cells alphabetically, ignoring case and surrounding whitespace.
 */
package valdetor.swing.table2.sort.cell;

public class TextComparer extends CellComparer {

	@Override
	public int compare(Object o1, Object o2) {
		// Only two String values are compared here: " apple" sorts before "Banana" because "apple"
		// is compared with "banana". Any other pair goes to the base null ordering.
		if (areString(o1, o2)) {
			Cell cell1 = getCell(o1);
			Cell cell2 = getCell(o2);

			String text1 = (String) cell1.getData();
			String text2 = (String) cell2.getData();

			if (text1 != null && text2 != null) {
				if (isAscendingSort()) {
					return text1.trim().toLowerCase()
							.compareTo(text2.trim().toLowerCase());
				}

				if (isDescendingSort()) {
					return text2.trim().toLowerCase()
							.compareTo(text1.trim().toLowerCase());
				}
			}
		}
		return super.compare(o1, o2);
	}
}
