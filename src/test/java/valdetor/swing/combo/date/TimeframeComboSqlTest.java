/*
 * Checks TimeframeCombo's static helpers against a real database. Each timeframe text is turned
 * into a SQL WHERE condition and run on an in-memory H2 table holding one row per day. The rows it
 * returns are compared with the days a plain Java predicate picks from the same list. The same
 * check also drives compare on Date and Calendar and getVisual, so every helper must agree on a
 * timeframe's first and last day. The table is filled once and shared, and every range is computed
 * from TODAY at run time.
 */
package valdetor.swing.combo.date;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.combo.date.TimeframeCombo.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The conditions run on H2 against rows dated relative to today. */
class TimeframeComboSqlTest {
	static Connection conn;
	/**
	 * Every stored row and every expected range is derived from this one value.
	 */
	static final LocalDate TODAY = LocalDate.now();
	/**
	 * Holds exactly the dates inserted into t, in ascending order, so where and select draw from
	 * the same rows.
	 */
	static final List<LocalDate> alDays = new ArrayList<>();

	@BeforeAll
	static void open() throws Exception {
		// The named in-memory database lives as long as this connection stays open.
		conn = DriverManager.getConnection("jdbc:h2:mem:timeframe");
		conn.createStatement().execute("CREATE TABLE t (d DATE)");
		PreparedStatement ps = conn.prepareStatement("INSERT INTO t VALUES (?)");
		// 800 days back reaches the first day of last year from any date, which is at most about
		// 730 days away. 20 days ahead covers next week, which ends at most 13 days after today.
		// Longer ranges such as this month or this year are cut at the last stored day on both
		// sides of each comparison, so they still match.
		for (LocalDate ldDay = TODAY.minusDays(800); !ldDay.isAfter(TODAY.plusDays(20)); ldDay = ldDay.plusDays(1)) {
			ps.setDate(1, java.sql.Date.valueOf(ldDay));
			ps.executeUpdate();
			alDays.add(ldDay);
		}
	}

	@AfterAll
	static void close() throws Exception { conn.close(); }

	/**
	 * The TreeSet lets the result compare as a set, ignoring row order.
	 */
	static Set<LocalDate> select(String strCondition) throws SQLException {
		Set<LocalDate> tsDays = new TreeSet<>();
		ResultSet rs = conn.createStatement().executeQuery("SELECT d FROM t WHERE " + strCondition);
		while (rs.next()) {
			tsDays.add(rs.getDate(1).toLocalDate());
		}
		return tsDays;
	}

	/**
	 * Computes the expected rows by testing each stored day in Java; the sorted set compares
	 * directly with select's result.
	 */
	static Set<LocalDate> where(Predicate<LocalDate> pred) {
		Set<LocalDate> tsDays = new TreeSet<>();
		for (LocalDate ldDay : alDays) {
			if (pred.test(ldDay)) {
				tsDays.add(ldDay);
			}
		}
		return tsDays;
	}

	/**
	 * Gives the form getVisual is expected to return: for example, 2024-03-05 with pattern yyyyMM
	 * gives '202403'.
	 */
	static String quoted(LocalDate ldDay, String strFormat) {
		return "'" + ldDay.format(DateTimeFormatter.ofPattern(strFormat)) + "'";
	}

	/** Checks a selection against its first and last day: the SQL of each relop, compare, getVisual. */
	static void check(String strUser, LocalDate ldLo, LocalDate ldHi, String strFormat) throws Exception {
		// Weeks are checked through the LEFT_SIDE and RIGHT_SIDE variants and both visual ends.
		// Every other span is checked through strict < and >, which must pick exactly the days
		// before and after the range.
		boolean bWeek = getDateSpan(strUser) == SPAN_WEEK;
		assertEquals(where(ldDay -> !ldDay.isBefore(ldLo) && !ldDay.isAfter(ldHi)), select(conditionDBValue(conn, "d", "=", strUser)), strUser);
		if (bWeek) {
			// LEFT_SIDE must keep only the lower bound and RIGHT_SIDE only the upper bound.
			assertEquals(where(ldDay -> !ldDay.isBefore(ldLo)), select(conditionDBValue(conn, "d", "=", strUser, LEFT_SIDE)), strUser);
			assertEquals(where(ldDay -> !ldDay.isAfter(ldHi)), select(conditionDBValue(conn, "d", "=", strUser, RIGHT_SIDE)), strUser);
			assertEquals(quoted(ldHi, strFormat), getVisual(strUser, false));
		} else {
			assertEquals(where(ldDay -> ldDay.isBefore(ldLo)), select(conditionDBValue(conn, "d", "<", strUser)), strUser);
			assertEquals(where(ldDay -> ldDay.isAfter(ldHi)), select(conditionDBValue(conn, "d", ">", strUser)), strUser);
		}
		// The first day is the visual for every span.
		assertEquals(quoted(ldLo, strFormat), getVisual(strUser, true));
		for (LocalDate ldDay : alDays) {
			// For This Week running Sunday 3 to Saturday 9 March, the 2nd gives -1, the 9th gives
			// 0 and the 10th gives 1.
			int nExpect = ldDay.isBefore(ldLo) ? -1 : ldDay.isAfter(ldHi) ? 1 : 0;
			// A time of 13:00 lies well inside the day in the default zone, so the expected sign
			// depends only on the date. Only the sign of compare is checked, for both the Date and
			// the Calendar overload.
			Calendar cal = GregorianCalendar.from(ldDay.atTime(13, 0).atZone(ZoneId.systemDefault()));
			assertEquals(nExpect, Integer.signum(compare(cal.getTime(), strUser)), strUser + " " + ldDay);
			assertEquals(nExpect, Integer.signum(compare(cal, strUser)), strUser + " " + ldDay);
		}
	}

	static void checkWeeks() throws Exception {
		// Weeks start on the Sunday on or before today. If today is Wednesday 6 March 2024, the
		// Sunday is the 3rd: this week is 3–9 March, last week 25 February–2 March and next week
		// 10–16 March.
		LocalDate ldSunday = TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
		check("This Week", ldSunday, ldSunday.plusDays(6), "yyyyMMdd");
		check("Last Week", ldSunday.minusDays(7), ldSunday.minusDays(1), "yyyyMMdd");
		// The lower-case text checks that names match regardless of case.
		check("next week", ldSunday.plusDays(7), ldSunday.plusDays(13), "yyyyMMdd");
	}

	@Test
	void eachTimeframeSelectsItsRows() throws Exception {
		// Each last day is the next period's first day minus one, which handles month lengths and
		// leap years.
		LocalDate ldMonth = TODAY.withDayOfMonth(1), ldLastMonth = ldMonth.minusMonths(1), ldYear = TODAY.withDayOfYear(1);
		check("Today", TODAY, TODAY, "yyyyMMdd");
		check("yesterday", TODAY.minusDays(1), TODAY.minusDays(1), "yyyyMMdd");
		checkWeeks();
		check("This Month", ldMonth, ldMonth.plusMonths(1).minusDays(1), "yyyyMM");
		check("Last Month", ldLastMonth, ldMonth.minusDays(1), "yyyyMM");
		check("This Year", ldYear, ldYear.plusYears(1).minusDays(1), "yyyy");
		check("Last Year", ldYear.minusYears(1), ldYear.minusDays(1), "yyyy");
	}

	@Test
	void typedDatesAndCalendarsGoByTheirLength() throws Exception {
		LocalDate ldDate = TODAY.minusDays(40), ldMonth = ldDate.withDayOfMonth(1), ldYear = ldDate.withDayOfYear(1);
		// A full date gives a one-day range, its first seven characters a whole month and its
		// first four a whole year.
		check(ldDate.toString(), ldDate, ldDate, "yyyyMMdd");
		check(ldDate.toString().substring(0, 7), ldMonth, ldMonth.plusMonths(1).minusDays(1), "yyyyMM");
		check(ldDate.toString().substring(0, 4), ldYear, ldYear.plusYears(1).minusDays(1), "yyyy");
		assertEquals(SPAN_DAY, getDateSpan(ldDate.toString()));
		assertEquals(SPAN_MONTH, getDateSpan(ldDate.toString().substring(0, 7)));
		assertEquals(SPAN_YEAR, getDateSpan(ldDate.toString().substring(0, 4)));

		// The PART_ constant chooses whether the condition matches this day, its month or its
		// year.
		Calendar cal = GregorianCalendar.from(ldDate.atStartOfDay(ZoneId.systemDefault()));
		assertEquals(where(ldDay -> ldDay.equals(ldDate)), select(conditionDBValue(conn, "d", "=", cal, PART_YYYYMMDD)));
		assertEquals(where(ldDay -> ldDay.getMonth() == ldDate.getMonth() && ldDay.getYear() == ldDate.getYear()), select(conditionDBValue(conn, "d", "=", cal, PART_YYYYMM)));
		assertEquals(where(ldDay -> ldDay.getYear() == ldDate.getYear()), select(conditionDBValue(conn, "d", "=", cal, PART_YYYY)));
	}

	@Test
	void dashAndNullSelectEverything() throws Exception {
		// Both "-" and a null string must give a condition that every row passes.
		assertEquals(where(ldDay -> true), select(conditionDBValue(conn, "d", "=", "-")));
		assertEquals(where(ldDay -> true), select(conditionDBValue(conn, "d", "=", (String) null)));
		// compare treats "-" as matching any date and places a null Date before a timeframe.
		assertEquals(0, compare(new java.util.Date(), "-"));
		assertEquals(-1, compare((java.util.Date) null, "Today"));
	}

	@Test
	void weeksRunSundayToSaturdayInAMondayFirstLocale() throws Exception {
		// The default locale is process-wide, so it is restored in finally even when a check
		// fails.
		Locale locale = Locale.getDefault();
		// Weeks here start on Monday, yet the week ranges must still run Sunday to Saturday.
		Locale.setDefault(Locale.GERMANY);
		try {
			checkWeeks();
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void spansOfTheTimeframes() {
		// Parallel arrays: each name, in upper case, must give the span at the same index.
		String[] astr = {"Today", "This Week", "This Month", "This Year"};
		int[] an = {SPAN_DAY, SPAN_WEEK, SPAN_MONTH, SPAN_YEAR};
		for (int n = 0; n < astr.length; n++) {
			assertEquals(an[n], getDateSpan(astr[n].toUpperCase()), astr[n]);
		}
	}
}
