/*
 * Tests labelled input widgets. Text, area and combo fields get captions and vertical layout.
 * Number and currency fields parse to BigDecimal and reformat when focus leaves. Check boxes
 * toggle on clicks and report Y or N. The currency test fixes the default locale to US and
 * restores it afterwards, because formatting and parsing follow it.
 */
package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FieldsTest {
	@AfterEach
	void close() throws Exception { disposeAll(); }

	@Test
	void labeledTextFieldsAreasAndCombos() throws Exception {
		LabeledTextField ltf = edt(() -> {
			LabeledTextField ltfFruit = new LabeledTextField();
			ltfFruit.setCaption("Fruit");
			// Values read back trimmed, so "  pear " gives "pear".
			ltfFruit.setValue("  pear ");
			assertEquals("pear", ltfFruit.getValue());
			ltfFruit.setPlaceholder("type a fruit");
			ltfFruit.setVerticalLayout(true);
			// Vertical layout puts the caption label in the north slot above the field.
			assertEquals("Fruit", ((JLabel) north(ltfFruit)).getText());
			ltfFruit.setPopUpMenuSource(fruits());
			return ltfFruit;
		});
		show(ltf);
		// Setting text on the inner field opens its completion popup, as in a plain TextField.
		edt(() -> ltf.getTextField().setText("ap"));
		waitFor(() -> ltf.getTextField().isPopupActive());
		edt(() -> {
			LabeledTextArea ta = new LabeledTextArea();
			// Only the outer whitespace is trimmed, and the inner newline stays.
			ta.setValue(" line1\nline2 ");
			assertEquals("line1\nline2", ta.getValue());
			ta.setCaption("Notes");
			ta.setVerticalLayout(true);
			assertSame(ta.getLabel(), north(ta));
			LabeledComboBox cb = new LabeledComboBox();
			cb.setCaption("Pick");
			cb.setVerticalLayout(true);
			assertEquals("Pick", ((JLabel) north(cb)).getText());
		});
	}

	@Test
	void numberAndCurrencyFieldsReadBigDecimalsAndReformatOnFocusLoss() throws Exception {
		Locale localeOld = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			LabeledCurrencyField cf = edt(() -> {
				LabeledNumberField nf = new LabeledNumberField();
				// Under the US locale, grouping commas parse, so 1,234.5 becomes 1234.5. A minus
				// between digits makes the text unreadable and gives null.
				nf.setValue(" 1,234.5 ");
				assertEquals("1,234.5", nf.getValue());
				assertEquals(new BigDecimal("1234.5"), nf.getBigDecimalValue());
				nf.setValue("12-34");
				assertNull(nf.getBigDecimalValue());
				LabeledCurrencyField lcf = new LabeledCurrencyField();
				// The currency display always shows two decimals, and reading back keeps that
				// scale, so 1234.50 is expected rather than 1234.5.
				lcf.setValue(new BigDecimal("1234.5"));
				assertEquals("$1,234.50", lcf.getValue());
				assertEquals(new BigDecimal("1234.50"), lcf.getBigDecimalValue());
				JFrame frm = new JFrame();
				frm.add(lcf, BorderLayout.NORTH);
				frm.add(nf, BorderLayout.SOUTH);
				frm.pack();
				frm.setVisible(true);
				return lcf;
			});
			// Index 1 of the number field is its text box, and focusing it takes focus away from
			// the currency field.
			JTextField tfOther = (JTextField) ((Container) cf.getParent().getComponent(1)).getComponent(1);
			// Each pair is the typed text and the text shown after focus leaves. Plain digits gain
			// the sign and decimals, parentheses mean negative, and unreadable text is cleared.
			for (String[] aTypedShown : new String[][] { { "2500", "$2,500.00" }, { "($5)", "-$5.00" }, { "abc", "" } }) {
				edt(() -> {
					cf.getTextField().setText(aTypedShown[0]);
					cf.getTextField().requestFocusInWindow();
				});
				waitFor(() -> cf.getTextField().isFocusOwner());
				edt(() -> tfOther.requestFocusInWindow());
				waitFor(() -> aTypedShown[1].equals(cf.getValue()));
			}
			// The last round cleared the field, so no number is left.
			assertNull(cf.getBigDecimalValue());
		} finally {
			Locale.setDefault(localeOld);
		}
	}

	/** Image first, caption second: clicks toggle while editable, Y/N out, inactive images ignore clicks. */
	static void checkBox(JPanel pnlBox, Supplier<String> supValue, Consumer<Object> consNative, Runnable runInactive) {
		List<MouseEvent> alSeen = new ArrayList<>();
		pnlBox.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) { alSeen.add(evt); }
		});
		assertEquals("N", supValue.get());
		// A click on the image toggles to Y, and a click on the caption toggles back. Both clicks
		// still reach the outer panel's listener, counted below.
		click(pnlBox.getComponent(0), MouseEvent.BUTTON1, 0, 1);
		assertEquals("Y", supValue.get());
		click(pnlBox.getComponent(1), MouseEvent.BUTTON1, 0, 1);
		assertEquals("N", supValue.get());
		assertEquals(2, alSeen.size());
		consNative.accept(Boolean.TRUE);
		assertEquals("Y", supValue.get());
		// A blank string leaves the box as it was.
		consNative.accept(" ");
		assertEquals("Y", supValue.get());
		Component cmpActive = pnlBox.getComponent(0);
		runInactive.run();
		// Going inactive swaps a different image component in at index 0.
		assertNotSame(cmpActive, pnlBox.getComponent(0));
		click(pnlBox.getComponent(0), MouseEvent.BUTTON1, 0, 1);
		assertEquals("Y", supValue.get());
		click(pnlBox.getComponent(1), MouseEvent.BUTTON1, 0, 1);
		assertEquals("Y", supValue.get());
	}

	@Test
	void checkBoxesToggleAndGiveYN() throws Exception {
		edt(() -> {
			LabeledCheckBox cb = new LabeledCheckBox();
			cb.setCaption("Paid");
			// Method references let the same checks run on both kinds of box.
			checkBox(cb, cb::getStringValue, cb::setNativeValue, () -> cb.setEditable(false));
			// The earlier setNativeValue(TRUE) still holds, read back as a Boolean.
			assertEquals(Boolean.TRUE, cb.getNativeValue());
			LabeledToggleCheckBox tb = new LabeledToggleCheckBox();
			tb.setCaption("On");
			checkBox(tb, tb::getStringValue, tb::setNativeValue, () -> tb.setEditable(false));
			// Editable again, a click on the image turns the toggle box from selected to
			// unselected.
			tb.setEditable(true);
			click(tb.getComponent(0), MouseEvent.BUTTON1, 0, 1);
			assertFalse(tb.isSelected());
		});
	}
}
