package valdetor.swing.combo.date;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.combo.date.Gui.*;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import javax.swing.JFrame;
import javax.swing.JLabel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TimeframeComboPickTest {
	@AfterEach void close() throws Exception { disposeAll(); }

	@Test
	void pickersGiveTheirTextOnOkAndNoneOnCancelOrCloseBox() throws Exception {
		JFrame f = show(new JLabel("owner"));
		assertEquals("2024-03-05", modal(() -> TimeframeComboPickDay.activate(f), TimeframeComboPickDay.class,
			w -> { pickDate(w, 2024, Calendar.MARCH, 5); press(w, "Ok"); }));
		assertEquals("2023-11-25", modal(() -> TimeframeComboPickDay.activate(f), TimeframeComboPickDay.class,
			w -> { pickDate(w, 2023, Calendar.NOVEMBER, 25); press(w, "Ok"); }));
		assertNull(modal(() -> TimeframeComboPickDay.activate(f), TimeframeComboPickDay.class, w -> press(w, "Cancel")));
		assertNull(modal(() -> TimeframeComboPickDay.activate(f), TimeframeComboPickDay.class, Gui::closeBox));

		assertEquals("2024-05", modal(() -> TimeframeComboPickMonth.activate(f), TimeframeComboPickMonth.class,
			w -> { pickYear(w, 2024); press(w, "May"); press(w, "Ok"); }));
		assertEquals("2019-12", modal(() -> TimeframeComboPickMonth.activate(f), TimeframeComboPickMonth.class,
			w -> { pickYear(w, 2019); press(w, "Dec"); press(w, "Ok"); }));
		assertNull(modal(() -> TimeframeComboPickMonth.activate(f), TimeframeComboPickMonth.class, w -> press(w, "Cancel")));
		assertNull(modal(() -> TimeframeComboPickMonth.activate(f), TimeframeComboPickMonth.class, Gui::closeBox));

		String strYear = "" + Calendar.getInstance().get(Calendar.YEAR);
		assertEquals(strYear, modal(() -> TimeframeComboPickYear.activate(f), TimeframeComboPickYear.class, w -> press(w, "Ok")));
		assertNull(modal(() -> TimeframeComboPickYear.activate(f), TimeframeComboPickYear.class, w -> press(w, "Cancel")));
		assertNull(modal(() -> TimeframeComboPickYear.activate(f), TimeframeComboPickYear.class, Gui::closeBox));
	}

	@Test
	void dayPickerWithADateGivesThePickedDateOrKeepsTheGivenOne() throws Exception {
		JFrame f = show(new JLabel("owner"));
		Date now = new GregorianCalendar(2020, Calendar.JUNE, 15).getTime();
		// the calendar opens on the given date
		assertEquals(now, modal(() -> TimeframeComboPickDay.activate(f, now), TimeframeComboPickDay.class, w -> press(w, "Ok")));
		Date picked = modal(() -> TimeframeComboPickDay.activate(f, now), TimeframeComboPickDay.class,
			w -> { pickDate(w, 2021, Calendar.JANUARY, 2); press(w, "Ok"); });
		Calendar cal = Calendar.getInstance();
		cal.setTime(picked);
		assertEquals(20210102, cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DATE));
		assertSame(now, modal(() -> TimeframeComboPickDay.activate(f, now), TimeframeComboPickDay.class, w -> press(w, "Cancel")));
		assertNull(modal(() -> TimeframeComboPickDay.activate(f, null), TimeframeComboPickDay.class, Gui::closeBox));
	}

	@Test
	void mainShowsTheDayPicker() throws Exception {
		Thread t = new Thread(() -> TimeframeComboPickDay.main(new String[0]));
		t.start();
		press(dialog(TimeframeComboPickDay.class), "Ok");
		t.join(10000);
		assertFalse(t.isAlive());
	}
}
