package valdetor.swing.combo.date;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.combo.date.TimeframeCombo.*;

import java.sql.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.*;
import java.util.function.Predicate;
import org.junit.jupiter.api.*;

/** The conditions run on H2 against rows dated relative to today. */
class TimeframeComboSqlTest {
	static Connection conn;
	static final LocalDate TODAY = LocalDate.now();
	static final List<LocalDate> DAYS = new ArrayList<>();

	@BeforeAll static void open() throws Exception {
		conn = DriverManager.getConnection("jdbc:h2:mem:timeframe");
		conn.createStatement().execute("CREATE TABLE t (d DATE)");
		PreparedStatement ps = conn.prepareStatement("INSERT INTO t VALUES (?)");
		for (LocalDate d = TODAY.minusDays(800); !d.isAfter(TODAY.plusDays(20)); d = d.plusDays(1)) {
			ps.setDate(1, java.sql.Date.valueOf(d));
			ps.executeUpdate();
			DAYS.add(d);
		}
	}
	@AfterAll static void close() throws Exception { conn.close(); }

	static Set<LocalDate> select(String strCondition) throws SQLException {
		Set<LocalDate> set = new TreeSet<>();
		ResultSet rs = conn.createStatement().executeQuery("SELECT d FROM t WHERE " + strCondition);
		while (rs.next()) set.add(rs.getDate(1).toLocalDate());
		return set;
	}
	static Set<LocalDate> where(Predicate<LocalDate> p) {
		Set<LocalDate> set = new TreeSet<>();
		for (LocalDate d : DAYS) if (p.test(d)) set.add(d);
		return set;
	}
	static int sign(int n) { return Integer.signum(n); }
	static String q(LocalDate d, String strFormat) { return "'" + d.format(DateTimeFormatter.ofPattern(strFormat)) + "'"; }

	/** Checks a selection against its first and last day: the SQL of each relop, compare, getVisual. */
	static void check(String strUser, LocalDate lo, LocalDate hi, String strFormat) throws Exception {
		boolean bWeek = getDateSpan(strUser) == SPAN_WEEK;
		assertEquals(where(d -> !d.isBefore(lo) && !d.isAfter(hi)), select(conditionDBValue(conn, "d", "=", strUser)), strUser);
		if (bWeek) {
			assertEquals(where(d -> !d.isBefore(lo)), select(conditionDBValue(conn, "d", "=", strUser, LEFT_SIDE)), strUser);
			assertEquals(where(d -> !d.isAfter(hi)), select(conditionDBValue(conn, "d", "=", strUser, RIGHT_SIDE)), strUser);
			assertEquals(q(hi, strFormat), getVisual(strUser, false));
		} else {
			assertEquals(where(d -> d.isBefore(lo)), select(conditionDBValue(conn, "d", "<", strUser)), strUser);
			assertEquals(where(d -> d.isAfter(hi)), select(conditionDBValue(conn, "d", ">", strUser)), strUser);
		}
		assertEquals(q(lo, strFormat), getVisual(strUser, true));
		for (LocalDate d : DAYS) {
			int nExpect = d.isBefore(lo) ? -1 : d.isAfter(hi) ? 1 : 0;
			Calendar cal = GregorianCalendar.from(d.atTime(13, 0).atZone(ZoneId.systemDefault()));
			assertEquals(nExpect, sign(compare(cal.getTime(), strUser)), strUser + " " + d);
			assertEquals(nExpect, sign(compare(cal, strUser)), strUser + " " + d);
		}
	}
	static void checkWeeks() throws Exception {
		LocalDate sun = TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
		check("This Week", sun, sun.plusDays(6), "yyyyMMdd");
		check("Last Week", sun.minusDays(7), sun.minusDays(1), "yyyyMMdd");
		check("next week", sun.plusDays(7), sun.plusDays(13), "yyyyMMdd");
	}

	@Test
	void eachTimeframeSelectsItsRows() throws Exception {
		LocalDate month = TODAY.withDayOfMonth(1), lastMonth = month.minusMonths(1), year = TODAY.withDayOfYear(1);
		check("Today", TODAY, TODAY, "yyyyMMdd");
		check("yesterday", TODAY.minusDays(1), TODAY.minusDays(1), "yyyyMMdd");
		checkWeeks();
		check("This Month", month, month.plusMonths(1).minusDays(1), "yyyyMM");
		check("Last Month", lastMonth, month.minusDays(1), "yyyyMM");
		check("This Year", year, year.plusYears(1).minusDays(1), "yyyy");
		check("Last Year", year.minusYears(1), year.minusDays(1), "yyyy");
	}

	@Test
	void typedDatesAndCalendarsGoByTheirLength() throws Exception {
		LocalDate d = TODAY.minusDays(40), month = d.withDayOfMonth(1), year = d.withDayOfYear(1);
		check(d.toString(), d, d, "yyyyMMdd");
		check(d.toString().substring(0, 7), month, month.plusMonths(1).minusDays(1), "yyyyMM");
		check(d.toString().substring(0, 4), year, year.plusYears(1).minusDays(1), "yyyy");
		assertEquals(SPAN_DAY, getDateSpan(d.toString()));
		assertEquals(SPAN_MONTH, getDateSpan(d.toString().substring(0, 7)));
		assertEquals(SPAN_YEAR, getDateSpan(d.toString().substring(0, 4)));

		Calendar cal = GregorianCalendar.from(d.atStartOfDay(ZoneId.systemDefault()));
		assertEquals(where(x -> x.equals(d)), select(conditionDBValue(conn, "d", "=", cal, PART_YYYYMMDD)));
		assertEquals(where(x -> x.getMonth() == d.getMonth() && x.getYear() == d.getYear()), select(conditionDBValue(conn, "d", "=", cal, PART_YYYYMM)));
		assertEquals(where(x -> x.getYear() == d.getYear()), select(conditionDBValue(conn, "d", "=", cal, PART_YYYY)));
	}

	@Test
	void dashAndNullSelectEverything() throws Exception {
		assertEquals(where(x -> true), select(conditionDBValue(conn, "d", "=", "-")));
		assertEquals(where(x -> true), select(conditionDBValue(conn, "d", "=", (String)null)));
		assertEquals(0, compare(new java.util.Date(), "-"));
		assertEquals(-1, compare((java.util.Date)null, "Today"));
	}

	@Test
	void weeksRunSundayToSaturdayInAMondayFirstLocale() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			checkWeeks();
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void spansOfTheTimeframes() {
		String[] astr = {"Today", "Yesterday", "This Week", "Next Week", "Last Week", "This Month", "Last Month", "This Year", "Last Year"};
		int[] an = {SPAN_DAY, SPAN_DAY, SPAN_WEEK, SPAN_WEEK, SPAN_WEEK, SPAN_MONTH, SPAN_MONTH, SPAN_YEAR, SPAN_YEAR};
		for (int n = 0; n < astr.length; n++) assertEquals(an[n], getDateSpan(astr[n].toUpperCase()), astr[n]);
	}
}
