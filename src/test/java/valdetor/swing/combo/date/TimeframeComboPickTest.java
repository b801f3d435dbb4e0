/*
 * Opens each picker dialog through Ui.modal: activate runs on the EDT, the dialog is found, a
 * choice is made, and activate's return value is compared. Ok is expected to return the picked
 * text or date. Cancel and the close box return null, except that the day picker given a date
 * returns that same Date on Cancel. The last test runs the day picker's main and checks that it
 * returns and that the owner frame is released.
 */
package valdetor.swing.combo.date;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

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
	void close() throws Exception { disposeAll(); }

	@Test
	void pickersGiveTheirTextOnOkAndNoneOnCancelOrCloseBox() throws Exception {
		// A shown frame serves as owner for every dialog.
		JFrame frm = show(new JLabel("owner"));
		assertEquals("2024-03-05", modal(() -> TimeframeComboPickDay.activate(frm), TimeframeComboPickDay.class, wnd -> {
			pickDate(wnd, 2024, Calendar.MARCH, 5);
			press(wnd, "Ok");
		}));
		assertNull(modal(() -> TimeframeComboPickDay.activate(frm), TimeframeComboPickDay.class, wnd -> press(wnd, "Cancel")));
		assertNull(modal(() -> TimeframeComboPickDay.activate(frm), TimeframeComboPickDay.class, Ui::closeBox));

		assertEquals("2024-05", modal(() -> TimeframeComboPickMonth.activate(frm), TimeframeComboPickMonth.class, wnd -> {
			// The year comes from the year chooser and the month from its button, giving
			// "2024-05".
			pickYear(wnd, 2024);
			press(wnd, "May");
			press(wnd, "Ok");
		}));
		assertNull(modal(() -> TimeframeComboPickMonth.activate(frm), TimeframeComboPickMonth.class, wnd -> press(wnd, "Cancel")));
		assertNull(modal(() -> TimeframeComboPickMonth.activate(frm), TimeframeComboPickMonth.class, Ui::closeBox));

		String strYear = "" + Calendar.getInstance().get(Calendar.YEAR);
		// Ok without any choice gives the current year, read from the clock when the test runs.
		assertEquals(strYear, modal(() -> TimeframeComboPickYear.activate(frm), TimeframeComboPickYear.class, wnd -> press(wnd, "Ok")));
		assertNull(modal(() -> TimeframeComboPickYear.activate(frm), TimeframeComboPickYear.class, wnd -> press(wnd, "Cancel")));
		assertNull(modal(() -> TimeframeComboPickYear.activate(frm), TimeframeComboPickYear.class, Ui::closeBox));
	}

	@Test
	void dayPickerWithADateGivesThePickedDateOrKeepsTheGivenOne() throws Exception {
		JFrame frm = show(new JLabel("owner"));
		Date dateNow = new GregorianCalendar(2020, Calendar.JUNE, 15).getTime();
		// the calendar opens on the given date
		assertEquals(dateNow, modal(() -> TimeframeComboPickDay.activate(frm, dateNow), TimeframeComboPickDay.class, wnd -> press(wnd, "Ok")));
		Date datePicked = modal(() -> TimeframeComboPickDay.activate(frm, dateNow), TimeframeComboPickDay.class, wnd -> {
			pickDate(wnd, 2021, Calendar.JANUARY, 2);
			press(wnd, "Ok");
		});
		Calendar cal = Calendar.getInstance();
		cal.setTime(datePicked);
		// Packs the result into yyyymmdd, adding one to the zero-based month, so only the calendar
		// day is compared and not the time of day.
		assertEquals(20210102, cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DATE));
		// assertSame, because Cancel must return the very Date object that was passed in.
		assertSame(dateNow, modal(() -> TimeframeComboPickDay.activate(frm, dateNow), TimeframeComboPickDay.class, wnd -> press(wnd, "Cancel")));
		assertNull(modal(() -> TimeframeComboPickDay.activate(frm, null), TimeframeComboPickDay.class, Ui::closeBox));
	}

	@Test
	void mainShowsTheDayPicker() throws Exception {
		// main runs on its own thread so this thread can find the dialog and press Ok, and the
		// join then expects main to have returned.
		Thread th = new Thread(() -> TimeframeComboPickDay.main(new String[0]));
		th.start();
		TimeframeComboPickDay dlg = window(TimeframeComboPickDay.class);
		press(dlg, "Ok");
		th.join(10000);
		assertFalse(th.isAlive());
		// the hidden frame main gave the picker is disposed, so the program can end
		assertFalse(edt(() -> dlg.getOwner().isDisplayable()));
	}
}
