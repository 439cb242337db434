/*
 * Exercises the Utils validators, bean property access by name, date joining and range splitting,
 * and the colour and percentage helpers. The nested Berth bean gives the property helpers an id, a
 * BigDecimal and an Integer to set and read. The date helper builds exact instants so results
 * compare with assertEquals.
 */
package si.galsavo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import si.galsavo.common.data.MonthYearData;
import si.galsavo.common.data.RangeData;
import si.galsavo.common.interfaces.IDRetrievable;

public class UtilsTest {

	private static Date date(int year, int month, int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		// clear zeroes the seconds and milliseconds that Calendar.getInstance would carry from the
		// current time, which would break Date equality; month - 1 is needed because Calendar
		// months start at 0.
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute);
		return calendar.getTime();
	}

	public static class Berth implements IDRetrievable {
		private Long id;
		private BigDecimal length;
		private Integer places;

		public Berth(Long id) {
			this.id = id;
		}

		@Override
		public Long getId() {
			return id;
		}

		public BigDecimal getLength() {
			return length;
		}

		public void setLength(BigDecimal length) {
			this.length = length;
		}

		public Integer getPlaces() {
			return places;
		}

		public void setPlaces(Integer places) {
			this.places = places;
		}
	}

	@Test
	public void validatorsAcceptOnlyWellFormedUrlsAndEmails() {
		assertTrue(Utils.isUrlValid("https://www.marina-portoroz.si/app"));
		assertFalse(Utils.isUrlValid("marina app"));
		assertTrue(Utils.isEmailValid("office@marina-portoroz.si"));
		assertFalse(Utils.isEmailValid("office@"));
	}

	@Test
	public void beanPropertiesAreReadAndSetFromTextAndIdsCollected() {
		Berth berth = new Berth(7L);
		// The property name matches without regard to case, and the text is converted to the
		// field's type: 12.5 to BigDecimal, and " 2" is trimmed to Integer 2.
		Utils.setPropertyValueToObjectFromStringValueWithConversion(Berth.class, berth, "LENGTH", "12.5");
		Utils.setPropertyValueToObjectFromStringValueWithConversion(Berth.class, berth, "places", " 2");
		assertEquals(new BigDecimal("12.5"), Utils.getPropertyValueFromObject(berth, "length"));
		assertEquals(Integer.valueOf(2), berth.getPlaces());
		assertNull(Utils.getPropertyValueFromObject(berth, "owner"));
		assertEquals(Arrays.asList(7L, 9L), Utils.getIdListFromObjectList(Long.class, Arrays.asList(berth, new Berth(9L))));
	}

	@Test
	public void dateAndTimeAreJoinedOnTheDatesDay() {
		// The day comes from the first date and the hours and minutes from the second.
		assertEquals(date(2024, 3, 5, 14, 30), Utils.getDateTime(date(2024, 3, 5, 10, 0), date(2000, 1, 1, 14, 30)));
		// With true, the seconds of 08:15:59 are dropped.
		assertEquals(date(2024, 3, 5, 8, 15), Utils.setTimeValueToCurrentDateFromTimeString(date(2024, 3, 5, 10, 0), "08:15:59", true));
	}

	@Test
	public void rangesAreSplitIntoMonthsWithTheirDayCounts() {
		// Both ends count: January 28 to 31 is 4 days, February 2024 has 29, and March 1 to 2 is
		// 2, which makes 35 in all.
		List<MonthYearData> months = Utils.getMonthYearAndNumberOfDaysListFromDateRange(date(2024, 1, 28, 0, 0), date(2024, 3, 2, 0, 0));
		assertEquals(3, months.size());
		for (MonthYearData month : months) {
			assertEquals(month.getMonth() == 1 ? 4 : month.getMonth() == 2 ? 29 : 2, month.getNumDays());
		}
		assertEquals(35, Utils.getSumNumberOfDaysFromMonthYearDataList(months));
		// February 29 of 2020 and of 2024 both fall in the range.
		assertEquals(2, Utils.getNumOfLeapDaysInDateRange(date(2020, 1, 1, 0, 0), date(2024, 12, 31, 0, 0)));
		// The year splits into three parts of four months, and May 15 falls in the second, May 1
		// to August 31.
		RangeData third = Utils.getRangeDateFromYearDivisionByDate(date(2024, 5, 15, 0, 0), 3);
		assertEquals(date(2024, 5, 1, 0, 0), third.getStartDate());
		assertEquals(date(2024, 8, 31, 0, 0), third.getEndDate());
		assertEquals(Arrays.asList(1, 2), Utils.getMonthsBetweenDates(date(2024, 1, 15, 0, 0), date(2024, 3, 15, 0, 0)));
		// The time of day is ignored, so the date equals the start bound and passes only when the
		// lower bound is included.
		assertTrue(Utils.isBetweenDatesWithoutTimeInstance(date(2024, 3, 10, 0, 0), date(2024, 3, 10, 9, 0), date(2024, 3, 20, 0, 0), true, false));
		assertFalse(Utils.isBetweenDatesWithoutTimeInstance(date(2024, 3, 10, 0, 0), date(2024, 3, 10, 9, 0), date(2024, 3, 20, 0, 0), false, false));
	}

	@Test
	public void colorsAreReadFromSpacedCsvAndPercentagesFromChange() {
		assertEquals("#FF6347", Utils.getHexStringFromColorCSVString("255, 99, 71"));
		assertEquals("#000000", Utils.getHexStringFromColorCSVString("255,99"));
		// The unparseable middle part gives 0, and the expected string shows that the last part is
		// 0 too.
		assertEquals("rgb(10,0,0)", Utils.getStringRGBFromStringRGBArray(new String[] { "10", "x", "30" }));
		// (100 - 80) / 80 × 100 = 25.00.
		assertEquals(new BigDecimal("25.00"), Utils.getIncreasedPercentage(new BigDecimal("80"), new BigDecimal("100")));
		assertEquals(new BigDecimal("-100"), Utils.getIncreasedPercentage(null, new BigDecimal("-3")));
	}
}
