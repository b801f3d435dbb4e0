package valdetor.swing.combo.date;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import valdetor.swing.Ui;

class TimeframeComboPickTest {
	@AfterEach
	void close() throws Exception {
		Ui.disposeAll();
	}

	@Test
	void pickersGiveTheirTextOnOkAndNoneOnCancelOrCloseBox() throws Exception {
		JFrame frm = Ui.show(new JLabel("owner"));
		assertEquals("2024-03-05", Ui.modal(() -> TimeframeComboPickDay.activate(frm), TimeframeComboPickDay.class, wnd -> {
			Ui.pickDate(wnd, 2024, Calendar.MARCH, 5);
			Ui.press(wnd, "Ok");
		}));
		assertNull(Ui.modal(() -> TimeframeComboPickDay.activate(frm), TimeframeComboPickDay.class, wnd -> Ui.press(wnd, "Cancel")));
		assertNull(Ui.modal(() -> TimeframeComboPickDay.activate(frm), TimeframeComboPickDay.class, Ui::closeBox));

		assertEquals("2024-05", Ui.modal(() -> TimeframeComboPickMonth.activate(frm), TimeframeComboPickMonth.class, wnd -> {
			Ui.pickYear(wnd, 2024);
			Ui.press(wnd, "May");
			Ui.press(wnd, "Ok");
		}));
		assertNull(Ui.modal(() -> TimeframeComboPickMonth.activate(frm), TimeframeComboPickMonth.class, wnd -> Ui.press(wnd, "Cancel")));
		assertNull(Ui.modal(() -> TimeframeComboPickMonth.activate(frm), TimeframeComboPickMonth.class, Ui::closeBox));

		String strYear = "" + Calendar.getInstance().get(Calendar.YEAR);
		assertEquals(strYear, Ui.modal(() -> TimeframeComboPickYear.activate(frm), TimeframeComboPickYear.class, wnd -> Ui.press(wnd, "Ok")));
		assertNull(Ui.modal(() -> TimeframeComboPickYear.activate(frm), TimeframeComboPickYear.class, wnd -> Ui.press(wnd, "Cancel")));
		assertNull(Ui.modal(() -> TimeframeComboPickYear.activate(frm), TimeframeComboPickYear.class, Ui::closeBox));
	}

	@Test
	void dayPickerWithADateGivesThePickedDateOrKeepsTheGivenOne() throws Exception {
		JFrame frm = Ui.show(new JLabel("owner"));
		Date dateNow = new GregorianCalendar(2020, Calendar.JUNE, 15).getTime();
		// the calendar opens on the given date
		assertEquals(dateNow, Ui.modal(() -> TimeframeComboPickDay.activate(frm, dateNow), TimeframeComboPickDay.class, wnd -> Ui.press(wnd, "Ok")));
		Date datePicked = Ui.modal(() -> TimeframeComboPickDay.activate(frm, dateNow), TimeframeComboPickDay.class, wnd -> {
			Ui.pickDate(wnd, 2021, Calendar.JANUARY, 2);
			Ui.press(wnd, "Ok");
		});
		Calendar cal = Calendar.getInstance();
		cal.setTime(datePicked);
		assertEquals(20210102, cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DATE));
		assertSame(dateNow, Ui.modal(() -> TimeframeComboPickDay.activate(frm, dateNow), TimeframeComboPickDay.class, wnd -> Ui.press(wnd, "Cancel")));
		assertNull(Ui.modal(() -> TimeframeComboPickDay.activate(frm, null), TimeframeComboPickDay.class, Ui::closeBox));
	}

	@Test
	void mainShowsTheDayPicker() throws Exception {
		Thread th = new Thread(() -> TimeframeComboPickDay.main(new String[0]));
		th.start();
		TimeframeComboPickDay dlg = Ui.window(TimeframeComboPickDay.class);
		Ui.press(dlg, "Ok");
		th.join(10000);
		assertFalse(th.isAlive());
		// the hidden frame main gave the picker is disposed, so the program can end
		assertFalse(Ui.edt(() -> dlg.getOwner().isDisplayable()));
	}
}
