package si.galsavo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void excelSerialDatesGiveTheirDayAndTimeInAnyZone() {
		TimeZone zone = TimeZone.getDefault();
		try {
			for (String id : new String[] { "UTC", "Pacific/Kiritimati", "America/Los_Angeles" }) {
				TimeZone.setDefault(TimeZone.getTimeZone(id));
				assertEquals(LocalDateTime.of(2023, 3, 15, 0, 0), DateUtils.getLocalDateTimeFromExcelNumberDate(45000));
				assertEquals(LocalDateTime.of(2023, 3, 15, 12, 0), DateUtils.getLocalDateTimeFromExcelNumberDate(45000.5));
			}
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void intervalsOverlapByTheirBorderRules() {
		LocalDateTime eight = LocalDateTime.of(2024, 5, 1, 8, 0);
		LocalDateTime ten = eight.plusHours(2);
		LocalDateTime twelve = eight.plusHours(4);
		assertFalse(DateUtils.doLocalDateTimeIntervalsOverlapWithoutBorderCheck(eight, ten, ten, twelve));
		assertTrue(DateUtils.doLocalDateTimeIntervalsOverlap(eight, ten, ten, twelve, false, true));
		assertTrue(DateUtils.doLocalDateTimeIntervalsOverlap(ten, twelve, eight, ten, true, false));
		assertFalse(DateUtils.doLocalDateTimeIntervalsOverlap(eight, ten, null, twelve, true, true));
	}

	@Test
	public void calendarHelpersCountAndShiftDays() {
		LocalDate monday = LocalDate.of(2024, 3, 4);
		assertEquals(3, DateUtils.getNumberOfWeekDaysInPeriod(monday, monday.plusDays(14), DayOfWeek.MONDAY));
		assertEquals(0, DateUtils.getNumberOfWeekDaysInPeriod(monday.plusDays(1), monday.plusDays(5), DayOfWeek.MONDAY));
		assertEquals(monday, DateUtils.getCurrentDateOrFirstWorkingDayOnWeekend(LocalDate.of(2024, 3, 2)));
		assertEquals(LocalDate.of(2023, 1, 1), DateUtils.getFirstDatePreviousYear(LocalDate.of(2024, 7, 9)));
		assertEquals(monday.plusDays(3), DateUtils.addNumberOfDaysBetweenTwoLocalDatesToLocalDate(monday, monday, monday.plusDays(3)));
		assertTrue(DateUtils.isDateRepresentingAnyOfWeekDays(monday, Arrays.asList(1, 5)));
		assertTrue(DateUtils.isLocalDateComparedWeekDay(monday.plusDays(6), 7));
		assertEquals(LocalDateTime.of(monday, java.time.LocalTime.of(14, 5)), DateUtils.getLocalDateTimeFromDateAnd24HourTimeString(monday, "14:05"));
		assertEquals("20240304", DateUtils.formatDateToYyyyMmDdString(monday));
	}
}
