package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class LabeledPercentageFieldTest
{
	@Test
	void showsAndReadsBackAPercentage()
	{
		LabeledPercentageField field = new LabeledPercentageField();
		field.setValue( "12.5" );
		assertEquals( "12.50%", field.getValue() );
		assertEquals( 0, new BigDecimal( "12.5" ).compareTo( field.getBigDecimalValue() ) );
		field.setValue( "abc" );
		assertEquals( "", field.getValue() );
		assertNull( field.getBigDecimalValue() );
	}
}
