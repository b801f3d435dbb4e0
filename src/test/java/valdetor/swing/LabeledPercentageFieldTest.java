/*
 * Checks that LabeledPercentageField shows a number as a two-decimal percent and reads it back,
 * and that non-numeric text clears both views.
 */
package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class LabeledPercentageFieldTest {
	@Test
	void showsAndReadsBackAPercentage() {
		LabeledPercentageField fld = new LabeledPercentageField();
		fld.setValue("12.5");
		assertEquals("12.50%", fld.getValue());
		// compareTo ignores scale, so 12.50 counts as equal.
		assertEquals(0, new BigDecimal("12.5").compareTo(fld.getBigDecimalValue()));
		fld.setValue("abc");
		assertEquals("", fld.getValue());
		assertNull(fld.getBigDecimalValue());
	}
}
