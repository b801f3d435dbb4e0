package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.*;
import java.awt.event.*;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.*;

import org.junit.jupiter.api.*;

class FieldsTest {
	@AfterEach
	void close() throws Exception { disposeAll(); }

	static Component north(Container c) { return ((BorderLayout) c.getLayout()).getLayoutComponent(BorderLayout.NORTH); }

	@Test
	void labeledTextFieldsAreasPasswordsAndCombos() throws Exception {
		LabeledTextField ltf = edt(() -> {
			LabeledTextField f = new LabeledTextField();
			f.setCaption("Fruit");
			f.setValue("  pear ");
			assertEquals("pear", f.getValue());
			f.setPlaceholder("type a fruit");
			f.setVerticalLayout(true);
			assertEquals("Fruit", ((JLabel) north(f)).getText());
			f.setPopUpMenuSource(new PopUpMenuSource() {
				public List<Object> getMatching(String str) { return List.of("apple", "apricot"); }
			});
			JFrame frm = new JFrame();
			frm.add(f); frm.pack(); frm.setVisible(true);
			f.getTextField().setText("ap");
			return f;
		});
		waitFor(() -> ltf.getTextField().isPopupActive());
		edt(() -> {
			LabeledTextArea ta = new LabeledTextArea();
			ta.setValue(" line1\nline2 ");
			assertEquals("line1\nline2", ta.getValue());
			ta.setCaption("Notes");
			ta.setVerticalLayout(true);
			assertSame(ta.getLabel(), north(ta));
			LabeledPassword pw = new LabeledPassword();
			pw.setValue("s3cret");
			assertEquals("s3cret", pw.getValue());
			LabeledComboBox cb = new LabeledComboBox();
			cb.addItem("one"); cb.addItem("two");
			cb.setSelectedIndex(1);
			assertEquals("two", cb.getSelectedItem());
			cb.setCaption("Pick");
			cb.setVerticalLayout(true);
			assertEquals("Pick", ((JLabel) north(cb)).getText());
		});
	}

	@Test
	void numberAndCurrencyFieldsReadBigDecimalsAndReformatOnFocusLoss() throws Exception {
		Locale old = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			LabeledCurrencyField cf = edt(() -> {
				LabeledNumberField nf = new LabeledNumberField();
				nf.setValue(" 1,234.5 ");
				assertEquals("1,234.5", nf.getValue());
				assertEquals(new BigDecimal("1234.5"), nf.getBigDecimalValue());
				LabeledCurrencyField f = new LabeledCurrencyField();
				f.setValue(new BigDecimal("1234.5"));
				assertEquals("$1,234.50", f.getValue());
				assertEquals(new BigDecimal("1234.50"), f.getBigDecimalValue());
				JFrame frm = new JFrame();
				frm.add(f, BorderLayout.NORTH); frm.add(nf, BorderLayout.SOUTH);
				frm.pack(); frm.setVisible(true);
				return f;
			});
			JTextField other = (JTextField) ((Container) cf.getParent().getComponent(1)).getComponent(1);
			for (String[] typedShown : new String[][] { { "2500", "$2,500.00" }, { "($5)", "-$5.00" }, { "abc", "" } }) {
				edt(() -> { cf.getTextField().setText(typedShown[0]); cf.getTextField().requestFocusInWindow(); });
				waitFor(() -> cf.getTextField().isFocusOwner());
				edt(() -> other.requestFocusInWindow());
				waitFor(() -> typedShown[1].equals(cf.getValue()));
			}
			assertNull(cf.getBigDecimalValue());
		} finally {
			Locale.setDefault(old);
		}
	}

	static void click(Component c) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
	}

	/** Image first, caption second: clicks toggle while editable, Y/N out, inactive images ignore clicks. */
	static void checkBox(JPanel box, java.util.function.Supplier<String> value, java.util.function.Consumer<Object> setNative, Runnable inactive) {
		List<MouseEvent> seen = new ArrayList<>();
		box.addMouseListener(new MouseAdapter() { public void mouseClicked(MouseEvent e) { seen.add(e); } });
		assertEquals("N", value.get());
		click(box.getComponent(0));
		assertEquals("Y", value.get());
		click(box.getComponent(1));
		assertEquals("N", value.get());
		assertEquals(2, seen.size());
		setNative.accept(Boolean.TRUE);
		assertEquals("Y", value.get());
		setNative.accept(" ");
		assertEquals("Y", value.get());
		Component active = box.getComponent(0);
		inactive.run();
		assertNotSame(active, box.getComponent(0));
		click(box.getComponent(0));
		assertEquals("Y", value.get());
	}

	@Test
	void checkBoxesToggleAndGiveYN() throws Exception {
		edt(() -> {
			LabeledCheckBox cb = new LabeledCheckBox();
			cb.setCaption("Paid");
			checkBox(cb, cb::getStringValue, cb::setNativeValue, () -> cb.setEditable(false));
			assertEquals(Boolean.TRUE, cb.getNativeValue());
			LabeledToggleCheckBox tb = new LabeledToggleCheckBox();
			tb.setCaption("On");
			checkBox(tb, tb::getStringValue, tb::setNativeValue, () -> tb.setEditable(false));
			tb.setEditable(true);
			click(tb.getComponent(0));
			assertFalse(tb.isSelected());
		});
	}
}
