/*
 * Static helpers with no shared state: null-or-empty checks, joining of lists and arrays,
 * java.util.Date arithmetic and comparison, RGB colour string conversion, list set operations,
 * JavaBeans reflection to read and write properties by name, and a few utilities for streams, HTML
 * image tags and server properties. Date work uses either Calendar in the JVM default time zone or
 * conversions to java.time made by DateUtils. The day-precision comparisons are the base that the
 * range methods build on: isBetweenDatesWithoutTimeInstance and
 * addDaysToCurrentDateAndReturnNewDate drive the day-by-day counting loops. The property setters
 * first resolve an accessor through getMethodFromClassByPropertyName and then invoke it
 * reflectively.
 */
package si.galsavo.common.utils;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.validator.routines.EmailValidator;
import org.apache.commons.validator.routines.UrlValidator;

import si.galsavo.common.data.DayMonthYearData;
import si.galsavo.common.data.MonthYearData;
import si.galsavo.common.data.RangeData;
import si.galsavo.common.enums.BaseLocaleID;
import si.galsavo.common.enums.Const;
import si.galsavo.common.interfaces.IDRetrievable;

public class Utils {

	/**
	 * The private constructor keeps the class from being instantiated, so every member is used
	 * statically.
	 */
	private Utils() {
	}

	public static boolean isNullOrEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isNotNullOrEmpty(List<?> list) {
		return !isNullOrEmpty(list);
	}

	public static boolean isNullOrEmpty(Object[] objects) {
		return objects == null || objects.length == 0;
	}

	public static boolean isNotNullOrEmpty(Object[] objects) {
		return !isNullOrEmpty(objects);
	}

	public static boolean isNullOrEmpty(byte[] bytes) {
		return bytes == null || bytes.length == 0;
	}

	public static boolean isNullOrEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	/**
	 * Joins with a bare "," and no space, so [a, b] becomes "a,b".
	 */
	public static <T> String getCommaSeparatedStringsFromList(List<T> list) {
		return getStringSeparatedStringsFromList(",", list);
	}

	/**
	 * Returns null, not an empty string, for a null or empty list. The separator goes only between
	 * items, so ["a","b","c"] with "; " gives "a; b; c". A null element is appended as the text
	 * "null".
	 */
	public static <T> String getStringSeparatedStringsFromList(String separator, List<T> list) {
		if (isNullOrEmpty(list)) {
			return null;
		}
		StringBuilder joinedStringBuilder = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			joinedStringBuilder.append(list.get(i));
			if (i < (list.size() - 1)) {
				joinedStringBuilder.append(separator);
			}
		}
		return joinedStringBuilder.toString();
	}

	/**
	 * Resets the time fields through a Calendar in the default time zone, which gives local
	 * midnight of the same day. A null input returns null.
	 */
	public static Date truncDate(Date date) {
		if (date == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * The result is the number of milliseconds since local midnight, wrapped in a Date, so it is
	 * an offset and not a real instant. For example, 14:30:00 gives 52,200,000 ms. The input must
	 * be non-null because getTime is called on it directly.
	 */
	public static Date getTimeFromDate(Date date) {
		Date time = new Date();
		time.setTime(date.getTime() - Utils.truncDate(date).getTime());
		return time;
	}

	/**
	 * Adds the time-of-day offset of time to local midnight of date. For example, date 5 March
	 * 09:00 and time 1 January 14:30 give 5 March 14:30. Both arguments must be non-null.
	 */
	public static Date getDateTime(Date date, Date time) {
		Date dateTime = new Date(Utils.truncDate(date).getTime());
		Date justTime = new Date(time.getTime());
		dateTime.setTime(dateTime.getTime() + Utils.getTimeFromDate(justTime).getTime());
		return dateTime;
	}

	/**
	 * Compares only the calendar days that DateUtils derives, so 10:00 and 23:59 on the same day
	 * are equal. Either argument being null yields false.
	 */
	public static boolean isEqualWithoutTimeInstance(Date firstDate, Date secondDate) {
		if (firstDate != null && secondDate != null) {
			return DateUtils.convertDateToLocalDate(firstDate).isEqual(DateUtils.convertDateToLocalDate(secondDate));
		} else {
			return false;
		}
	}

	/**
	 * Differs from isEqualWithoutTimeInstance only in that two nulls count as equal. A single null
	 * is still false.
	 */
	public static boolean isEqualWithoutTimeInstanceWithNullEquality(Date firstDate, Date secondDate) {
		if (firstDate == null && secondDate == null) {
			return true;
		}
		return isEqualWithoutTimeInstance(firstDate, secondDate);
	}

	/**
	 * Uses day precision, so an earlier hour on the same day is not "before". Null on either side
	 * yields false.
	 */
	public static boolean isBeforeWithoutTimeInstance(Date firstDate, Date secondDate) {
		if (firstDate != null && secondDate != null) {
			return DateUtils.convertDateToLocalDate(firstDate).isBefore(DateUtils.convertDateToLocalDate(secondDate));
		} else {
			return false;
		}
	}

	/**
	 * Calls both checks, converting each date to a LocalDate up to twice. Because each check
	 * returns false on null, so does this method.
	 */
	public static boolean isBeforeOrEqualWithoutTimeInstance(Date firstDate, Date secondDate) {
		return isBeforeWithoutTimeInstance(firstDate, secondDate) || isEqualWithoutTimeInstance(firstDate, secondDate);
	}

	/**
	 * Same-day values are not "after". Null yields false.
	 */
	public static boolean isAfterWithoutTimeInstance(Date firstDate, Date secondDate) {
		if (firstDate != null && secondDate != null) {
			return DateUtils.convertDateToLocalDate(firstDate).isAfter(DateUtils.convertDateToLocalDate(secondDate));
		} else {
			return false;
		}
	}

	/**
	 * Null yields false, so a null argument never satisfies this check.
	 */
	public static boolean isAfterOrEqualWithoutTimeInstance(Date firstDate, Date secondDate) {
		return isAfterWithoutTimeInstance(firstDate, secondDate) || isEqualWithoutTimeInstance(firstDate, secondDate);
	}

	/**
	 * Compares to the millisecond with Date.after, unlike the day-precision variants above. Null
	 * yields false.
	 */
	public static boolean isAfter(Date firstDate, Date secondDate) {
		if (firstDate != null && secondDate != null) {
			return firstDate.after(secondDate);
		} else {
			return false;
		}
	}

	/**
	 * Millisecond comparison with Date.before. Null yields false.
	 */
	public static boolean isBefore(Date firstDate, Date secondDate) {
		if (firstDate != null && secondDate != null) {
			return firstDate.before(secondDate);
		} else {
			return false;
		}
	}

	/**
	 * Adds days to the LocalDateTime, so the wall-clock time is kept. If the conversion yields
	 * null, the result is null.
	 */
	public static Date addDaysToCurrentDateAndReturnNewDate(Date date, int days) {
		LocalDateTime localDateTime = DateUtils.convertDateToLocalDateTime(date);
		return Objects.isNull(localDateTime) ? null : DateUtils.convertLocalDateTimeToDate(localDateTime.plusDays(days));
	}

	/**
	 * Adds hours on the LocalDateTime converted by DateUtils. If that conversion is null, the
	 * result is null.
	 */
	public static Date addHoursToCurrentDateAndReturnNewDate(Date date, int hours) {
		LocalDateTime localDateTime = DateUtils.convertDateToLocalDateTime(date);
		return Objects.isNull(localDateTime) ? null : DateUtils.convertLocalDateTimeToDate(localDateTime.plusHours(hours));
	}

	/**
	 * With use24HourClock false, hours goes into Calendar.HOUR, which keeps the date's AM/PM. For
	 * example, a 15:00 date with hours 2 becomes 14:00. Seconds and milliseconds are cleared, and
	 * date must be non-null.
	 */
	public static Date setHoursAndMinutesToCurrentDateAndReturnNewDate(Date date, int hours, int minutes, boolean use24HourClock) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(use24HourClock ? Calendar.HOUR_OF_DAY : Calendar.HOUR, hours);
		cal.set(Calendar.MINUTE, minutes);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * The string is split on ":", and the first two parts are taken as hours and minutes. For
	 * example, "09:45" gives 9 and 45, while any seconds part is ignored. The method returns null
	 * when the date is null, the string is blank or the string has no colon.
	 */
	public static Date setTimeValueToCurrentDateFromTimeString(Date currentDate, String timeString, boolean use24HourClock) {
		if (currentDate != null && !StringUtils.isBlank(timeString) && timeString.contains(":")) {
			String[] timeSplittedString = timeString.split(":");
			return Utils.setHoursAndMinutesToCurrentDateAndReturnNewDate(currentDate, StringUtils.getIntegerFromStr(timeSplittedString[0]),
					StringUtils.getIntegerFromStr(timeSplittedString[1]), use24HourClock);
		} else {
			return null;
		}

	}

	/**
	 * Always reads the 0–23 hour field, whatever clock style was used to set it.
	 */
	public static int getHoursFromDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	public static int getMinutesFromDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.MINUTE);
	}

	/**
	 * Formats as two-digit hours and minutes, for example 07:05.
	 */
	public static String getHoursAndMinutesStringFromDate(Date date) {
		LocalDateTime localDateTime = DateUtils.convertDateToLocalDateTime(date);
		return localDateTime.format(DateTimeFormatter.ofPattern("HH:mm"));
	}

	public static Long getDayFromDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return (long) cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Calendar.MONTH is zero-based, so March reads 2 and is returned as 3.
	 */
	public static Long getMonthFromDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return Long.valueOf(cal.get(Calendar.MONTH)) + 1;
	}

	/**
	 * When timeRetainingDate is null, the result is midnight of date. Otherwise the year, month
	 * and day come from date and the time of day from timeRetainingDate.
	 */
	public static Date setYearMonthAndDayValuesFromDateButRetainTime(Date date, Date timeRetainingDate) {
		if (timeRetainingDate == null) {
			return truncDate(date);
		} else {
			Calendar cal = Calendar.getInstance();
			cal.setTime(timeRetainingDate);
			cal.set(getYearFromDate(date), getMonthFromDate(date).intValue() - 1, getDayFromDate(date).intValue()); // subtract one because of index 0
			return cal.getTime();
		}
	}

	/**
	 * Counts whole days between the two LocalDateTimes, truncating partial units and keeping the
	 * sign. For example, 1 January 10:00 to 3 January 09:00 gives 1. Either date being null gives
	 * -1.
	 */
	public static int getNumOfDaysBetweenDates(Date date1, Date date2) {
		return Objects.nonNull(date1) && Objects.nonNull(date2) ? (int) ChronoUnit.DAYS.between(DateUtils.convertDateToLocalDateTime(date1), DateUtils.convertDateToLocalDateTime(date2)) : -1;
	}

	public static int getNumOfWeeksBetweenDates(Date date1, Date date2) {
		return Objects.nonNull(date1) && Objects.nonNull(date2) ? (int) ChronoUnit.WEEKS.between(DateUtils.convertDateToLocalDateTime(date1), DateUtils.convertDateToLocalDateTime(date2)) : -1;
	}

	/**
	 * Whole months by calendar fields and time. For example, 31 January to 28 February gives 0,
	 * because the day-of-month 28 has not reached 31.
	 */
	public static int getNumOfMonthsBetweenDates(Date date1, Date date2) {
		return Objects.nonNull(date1) && Objects.nonNull(date2) ? (int) ChronoUnit.MONTHS.between(DateUtils.convertDateToLocalDateTime(date1), DateUtils.convertDateToLocalDateTime(date2)) : -1;
	}

	public static int getNumOfYearsBetweenDates(Date date1, Date date2) {
		return Objects.nonNull(date1) && Objects.nonNull(date2) ? (int) ChronoUnit.YEARS.between(DateUtils.convertDateToLocalDateTime(date1), DateUtils.convertDateToLocalDateTime(date2)) : -1;
	}

	public static Date addMinutesToCurrentDateAndReturnNewDate(Date date, int minutes) {
		return DateUtils.convertLocalDateTimeToDate(DateUtils.convertDateToLocalDateTime(date).plusMinutes(minutes));
	}

	public static Date addSecondsToCurrentDateAndReturnNewDate(Date date, int seconds) {
		LocalDateTime localDateTime = DateUtils.convertDateToLocalDateTime(date);
		return Objects.isNull(localDateTime) ? null : DateUtils.convertLocalDateTimeToDate(localDateTime.plusSeconds(seconds));
	}

	/**
	 * The null check is on the input Date. plusMonths clamps to the last valid day, so 31 January
	 * plus 1 gives the end of February.
	 */
	public static Date addMonthsToDateAndReturnNewDate(Date date, int months) {
		LocalDateTime localDateTime = DateUtils.convertDateToLocalDateTime(date);
		return Objects.isNull(date) ? null : DateUtils.convertLocalDateTimeToDate(localDateTime.plusMonths(months));
	}

	/**
	 * Each week adds seven days of wall-clock time. A null date returns null.
	 */
	public static Date addWeeksToDateAndReturnNewDate(Date date, int weeks) {
		LocalDateTime localDateTime = DateUtils.convertDateToLocalDateTime(date);
		return Objects.isNull(date) ? null : DateUtils.convertLocalDateTimeToDate(localDateTime.plusWeeks(weeks));
	}

	/**
	 * plusYears clamps leap days, so 29 February 2024 plus 1 gives 28 February 2025.
	 */
	public static Date addYearsToDateAndReturnNewDate(Date date, int years) {
		LocalDateTime localDateTime = DateUtils.convertDateToLocalDateTime(date);
		return Objects.isNull(date) ? null : DateUtils.convertLocalDateTimeToDate(localDateTime.plusYears(years));
	}

	public static int getYearFromDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * A null date fills all three fields with 0 instead of failing. The month is one-based, as
	 * returned by getMonthFromDate.
	 */
	public static DayMonthYearData getDayMonthAndYearFromDate(Date date) {
		DayMonthYearData dayMonthYearData = new DayMonthYearData();
		dayMonthYearData.setDay(date != null ? getDayFromDate(date).intValue() : 0);
		dayMonthYearData.setMonth(date != null ? getMonthFromDate(date).intValue() : 0);
		dayMonthYearData.setYear(date != null ? getYearFromDate(date) : 0);
		return dayMonthYearData;
	}

	/**
	 * When isStartExclusive is true, a date on the same day as startDate counts as inside; when it
	 * is false, the date must be strictly after startDate. isEndExclusive works the same way for
	 * endDate. Comparisons are at day precision, and any null makes the result false.
	 */
	public static boolean isBetweenDatesWithoutTimeInstance(Date checkingDate, Date startDate, Date endDate, boolean isStartExclusive, boolean isEndExclusive) {
		if (isStartExclusive && isEndExclusive) {
			// Both flags true: both boundary days are included.
			return (isEqualWithoutTimeInstance(checkingDate, startDate) || isAfterWithoutTimeInstance(checkingDate, startDate)) && (isEqualWithoutTimeInstance(checkingDate, endDate) || isBeforeWithoutTimeInstance(checkingDate, endDate));
		} else if (isStartExclusive && !isEndExclusive) {
			return (isEqualWithoutTimeInstance(checkingDate, startDate) || isAfterWithoutTimeInstance(checkingDate, startDate)) && isBeforeWithoutTimeInstance(checkingDate, endDate);
		} else if (!isStartExclusive && isEndExclusive) {
			return isAfterWithoutTimeInstance(checkingDate, startDate) && (isEqualWithoutTimeInstance(checkingDate, endDate) || isBeforeWithoutTimeInstance(checkingDate, endDate));
		} else if (!isStartExclusive && !isEndExclusive) {
			// Both flags false: only days strictly between the two boundaries qualify.
			return isAfterWithoutTimeInstance(checkingDate, startDate) && isBeforeWithoutTimeInstance(checkingDate, endDate);
		} else {
			return false;
		}
	}

	/**
	 * Shifts dateToAddTo by the signed day span. If startDate or endDate is null, the span is -1,
	 * so the result is one day before dateToAddTo.
	 */
	public static Date addDaysBetweenTwoDatesToDateAndReturnNewDate(Date startDate, Date endDate, Date dateToAddTo) {
		return addDaysToCurrentDateAndReturnNewDate(dateToAddTo, getNumOfDaysBetweenDates(startDate, endDate));
	}

	/**
	 * month is zero-based, as in Calendar.MONTH. clear() zeroes the time, so the result is local
	 * midnight. Calendar is lenient by default, so overflow rolls forward: (31, 1, 2023) gives 3
	 * March 2023.
	 */
	public static Date getDateFromDayMonthAndYear(int day, int month, int year) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.DATE, day);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.YEAR, year);
		return cal.getTime();
	}

	/**
	 * Returns the key of the first matching entry in the map's iteration order, or null when none
	 * matches. value must be non-null because equals is called on it.
	 */
	public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
		for (Map.Entry<T, E> entry : map.entrySet()) {
			if (value.equals(entry.getValue())) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Index 0 is January, which matches the zero-based Calendar.MONTH used elsewhere in this
	 * class.
	 */
	public static String[] getMonthNamesByCurrentLocale(Locale locale) {
		return new DateFormatSymbols(locale).getMonths();
	}

	/**
	 * Returns the percentage change from baseValue to valueOfIncrease. An empty or zero base
	 * cannot be divided by, so it maps to zero, Const.ONE_HUNDRED or its negation, depending on
	 * the sign of the new value.
	 */
	public static BigDecimal getIncreasedPercentage(BigDecimal baseValue, BigDecimal valueOfIncrease) {
		if (NumberUtils.isEmptyOrZero(baseValue) && NumberUtils.isEmptyOrZero(valueOfIncrease)) {
			return BigDecimal.ZERO;
		} else if (NumberUtils.isEmptyOrZero(baseValue) && NumberUtils.isBiggerThan(valueOfIncrease, BigDecimal.ZERO)) {
			return Const.ONE_HUNDRED;
		} else if (NumberUtils.isEmptyOrZero(baseValue) && NumberUtils.isSmallerThan(valueOfIncrease, BigDecimal.ZERO)) {
			return Const.ONE_HUNDRED.negate();
		} else {
			// For a base of 200 and a new value of 250, the difference 50 is multiplied by
			// Const.ONE_HUNDRED and divided by 200. The result is rounded half-even to two
			// decimals.
			BigDecimal difference = valueOfIncrease.subtract(baseValue);
			return Const.ONE_HUNDRED.multiply(difference).divide(baseValue, 2, RoundingMode.HALF_EVEN);
		}
	}

	/**
	 * A null array or one without exactly 3 entries yields {0, 0, 0}. On the first unparsable
	 * component, it returns with the values parsed so far and zeros after. Example: {"10", "x",
	 * "30"} gives {10, 0, 0}. Values are not clamped to 0–255.
	 */
	public static Integer[] getIntegerRGBArrayFromStringRGBArray(String[] stringRGBarray) {
		Integer[] rgbInt = new Integer[] { 0, 0, 0 };
		if (stringRGBarray != null && stringRGBarray.length == 3) {
			for (int i = 0; i < stringRGBarray.length; i++) {
				Integer num = StringUtils.getIntegerFromStr(stringRGBarray[i]);
				if (num == null) {
					return rgbInt;
				} else {
					rgbInt[i] = num;
				}
			}
			return rgbInt;
		} else {
			return rgbInt;
		}
	}

	/**
	 * %02X gives two uppercase hex digits per channel, so {255, 99, 71} becomes #FF6347.
	 */
	public static String getHexStringFromColorStringArray(String[] stringRGBarray) {
		Integer[] rgbInt = getIntegerRGBArrayFromStringRGBArray(stringRGBarray);
		return String.format("#%02X%02X%02X", rgbInt[0], rgbInt[1], rgbInt[2]);
	}

	public static String getHexStringFromColorCSVString(String colorCSVString) {
		// A blank string or one without exactly three comma parts falls back to black. The parts
		// are passed on untrimmed, so whether " 99" parses depends on
		// StringUtils.getIntegerFromStr.
		String[] stringRGBarray = (StringUtils.isBlank(colorCSVString) || colorCSVString.split(",").length != 3) ? "0, 0, 0".split(",") : colorCSVString.split(",");
		Integer[] rgbInt = getIntegerRGBArrayFromStringRGBArray(stringRGBarray);
		return String.format("#%02X%02X%02X", rgbInt[0], rgbInt[1], rgbInt[2]);
	}

	/**
	 * Trims each part, so "255, 99, 71" becomes {"255","99","71"}. Any other shape gives
	 * {"0","0","0"}.
	 */
	public static String[] getStringArrayFromColorCSVString(String colorCSVString) {
		if (!StringUtils.isBlank(colorCSVString) && colorCSVString.split(",").length == 3) {
			String[] rgbStrSplitted = colorCSVString.split(",");
			for (int i = 0; i < rgbStrSplitted.length; i++) {
				rgbStrSplitted[i] = rgbStrSplitted[i].trim();
			}
			return rgbStrSplitted;
		} else {
			return new String[] { "0", "0", "0" };
		}
	}

	/**
	 * A null or empty array returns null. An array of any other wrong length still yields
	 * rgb(0,0,0) through the integer helper.
	 */
	public static String getStringRGBFromStringRGBArray(String[] stringRGBarray) {
		if (isNullOrEmpty(stringRGBarray)) {
			return null;
		}
		Integer[] rgbInt = getIntegerRGBArrayFromStringRGBArray(stringRGBarray);
		return "rgb(" + rgbInt[0] + "," + rgbInt[1] + "," + rgbInt[2] + ")"; // rgb(255,99,71)
	}

	/**
	 * Duplicates are removed, and the result order follows the HashSet, not the inputs.
	 */
	public static <T> List<T> listUnion(List<T> firstList, List<T> secondList) {
		Set<T> set = new HashSet<>();
		set.addAll(firstList);
		set.addAll(secondList);
		return new ArrayList<>(set);
	}

	/**
	 * Keeps the order and duplicates of firstList. Each contains call scans secondList, so the
	 * cost grows with the product of the sizes.
	 */
	public static <T> List<T> listIntersection(List<T> firstList, List<T> secondList) {
		List<T> intersectedList = new ArrayList<>();
		for (T element : firstList) {
			if (secondList.contains(element)) {
				intersectedList.add(element);
			}
		}
		return intersectedList;
	}

	/**
	 * Returns the distinct elements of firstList that are absent from secondList, in no particular
	 * order.
	 */
	public static <T> List<T> listDifference(List<T> firstList, List<T> secondList) {
		Set<T> firstSet = new HashSet<>();
		firstSet.addAll(firstList);

		Set<T> secondSet = new HashSet<>();
		secondSet.addAll(secondList);
		firstSet.removeAll(secondSet);
		return new ArrayList<>(firstSet);
	}

	/**
	 * Treats null as false.
	 */
	public static boolean getPrimitiveFromBoolean(Boolean bool) {
		if (bool == null) {
			return false;
		} else {
			return bool.booleanValue();
		}
	}

	public static boolean isNullOrEmpty(Set<?> set) {
		return set == null || set.isEmpty();
	}

	/**
	 * Only finds public no-argument methods. Any failure prints the stack trace and returns null,
	 * which cannot be told apart from a method that returns null.
	 */
	public static <T> Object getValueFromObjectWithMethod(T object, String methodName) {
		try {
			return object.getClass().getMethod(methodName).invoke(object);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reflection failures leave result at null.
	 */
	public static Object invokeMethod(Method method, Object object, Object... args) {
		Object result = null;
		try {
			result = method.invoke(object, args);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			// failed invocation yields null
		}
		return result;
	}

	/**
	 * Returns the name of the getter or setter found by property name, or null when none exists.
	 */
	public static String getMethodNameFromClassByFieldName(Class<?> c, String fieldName, boolean searchForGetter) {
		Method method = getMethodFromClassByPropertyName(c, fieldName, searchForGetter);
		return method == null ? null : method.getName();
	}

	/**
	 * Uses JavaBeans introspection, which includes inherited properties such as "class". Matching
	 * is case-insensitive, so "firstname" finds getFirstName. A read-only or write-only property
	 * can return a null accessor. An introspection failure returns null.
	 */
	public static Method getMethodFromClassByPropertyName(final Class<?> clazz, final String propertyName, final boolean searchForGetter) {
		BeanInfo beanInfo = null;
		try {
			beanInfo = Introspector.getBeanInfo(clazz);
		} catch (IntrospectionException e) {
			return null;
		}
		if (beanInfo != null) {
			for (PropertyDescriptor propertyDescriptor : beanInfo.getPropertyDescriptors()) {
				// The property name goes through StringUtils.emptyIfNull before it is upper-cased,
				// so the first property whose name matches is used.
				if (StringUtils.emptyIfNull(propertyName).toUpperCase().equals(propertyDescriptor.getName().toUpperCase())) {
					return searchForGetter ? propertyDescriptor.getReadMethod() : propertyDescriptor.getWriteMethod();
				}
			}
		}
		return null;
	}

	/**
	 * Resolves the getter name first, then looks it up again as a public no-argument method. Any
	 * reflective failure returns null.
	 */
	public static Object getPropertyValueFromObject(Object object, String fieldName) {
		if (object == null || fieldName == null) {
			return null;
		}
		String methodName = getMethodNameFromClassByFieldName(object.getClass(), fieldName, true);
		if (methodName == null) {
			return null;
		}
		try {
			Method method = object.getClass().getMethod(methodName);
			return method.invoke(object);
		} catch (NoSuchMethodException e) {
			return null;
		} catch (SecurityException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		} catch (InvocationTargetException e) {
			return null;
		}
	}

	/**
	 * Picks the string conversion from the getter's return type on cls, while the setter is later
	 * looked up on the object's own class. Branch order matters: String is tested first. A
	 * property type with no matching branch is left unchanged without notice.
	 */
	public static void setPropertyValueToObjectFromStringValueWithConversion(Class<?> cls, Object object, String propertyName, String value) {
		if (Objects.isNull(object) || StringUtils.isBlank(propertyName)) {
			return;
		}
		Method getterMethod = getMethodFromClassByPropertyName(cls, propertyName, true);
		if (Objects.isNull(getterMethod)) {
			return;
		}
		// isAssignableFrom is called on the return type, so an Object or CharSequence property
		// also takes the raw String.
		if (getterMethod.getReturnType().isAssignableFrom(String.class)) {
			setPropertyValueToObject(object, propertyName, value, String.class);
		} else if (getterMethod.getReturnType().isAssignableFrom(BigDecimal.class)) {
			setPropertyValueToObject(object, propertyName, StringUtils.getBigDecimalFromStr(value), BigDecimal.class);
		} else if (getterMethod.getReturnType().isAssignableFrom(Long.class)) {
			setPropertyValueToObject(object, propertyName, StringUtils.getLongFromStr(value), Long.class);
		} else if (getterMethod.getReturnType().isAssignableFrom(Integer.class)) {
			setPropertyValueToObject(object, propertyName, StringUtils.getIntegerFromStr(value), Integer.class);
		} else if (getterMethod.getReturnType().isAssignableFrom(Date.class)) {
			setPropertyValueToObject(object, propertyName, StringUtils.getDateFromStr(value), Date.class);
		} else if (getterMethod.getReturnType().isAssignableFrom(LocalDate.class)) {
			setPropertyValueToObject(object, propertyName, StringUtils.getLocalDateFromStr(value), LocalDate.class);
		}
	}

	/**
	 * Failures are logged rather than thrown, so the caller cannot tell whether the value was set.
	 */
	public static void setPropertyValueToObject(Object object, String fieldName, Object value, Class<?> propertyClass) {
		if (object == null || fieldName == null) {
			return;
		}
		String methodName = getMethodNameFromClassByFieldName(object.getClass(), fieldName, false);
		if (methodName == null) {
			return;
		}
		try {
			// getMethod needs the exact parameter type, so a setter taking a primitive int is not
			// found for Integer.class.
			Method method = object.getClass().getMethod(methodName, propertyClass);
			method.invoke(object, value);
		} catch (NoSuchMethodException e) {
			Logger.log(e);
		} catch (SecurityException e) {
			Logger.log(e);
		} catch (IllegalAccessException e) {
			Logger.log(e);
		} catch (IllegalArgumentException e) {
			Logger.log(e);
		} catch (InvocationTargetException e) {
			Logger.log(e);
		}
	}

	/**
	 * Uses the same test order as the setter conversion above. Unmatched types return the original
	 * string.
	 */
	public static Object convertStringValueToConvertedObjectValue(Class<?> cls, String value) {
		if (cls.isAssignableFrom(String.class)) {
			return value;
		} else if (cls.isAssignableFrom(BigDecimal.class)) {
			return StringUtils.getBigDecimalFromStr(value);
		} else if (cls.isAssignableFrom(Long.class)) {
			return StringUtils.getLongFromStr(value);
		} else if (cls.isAssignableFrom(Integer.class)) {
			return StringUtils.getIntegerFromStr(value);
		} else if (cls.isAssignableFrom(Date.class)) {
			return StringUtils.getDateFromStr(value);
		} else if (cls.isAssignableFrom(LocalDate.class)) {
			return StringUtils.getLocalDateFromStr(value);
		} else {
			return value;
		}
	}

	/**
	 * Walks day by day from inRangeFrom to inRangeTo and counts the days that fall within
	 * overlapFrom..overlapTo, with both ends inclusive. For example, a range of 30 January to 2
	 * February against an overlap of 1–28 February gives 2. Null bounds make the loop condition
	 * false, so the count is 0.
	 */
	public static int getNumberOfDaysInDateRangeOverlap(Date inRangeFrom, Date inRangeTo, Date overlapFrom, Date overlapTo) {
		int numOfDays = 0;
		while (Utils.isBeforeOrEqualWithoutTimeInstance(inRangeFrom, inRangeTo)) {
			if (Utils.isBetweenDatesWithoutTimeInstance(inRangeFrom, overlapFrom, overlapTo, true, true)) {
				numOfDays++;
			}
			// Only the local parameter is reassigned, so the caller's Date is not changed. The
			// cost grows linearly with the range length.
			inRangeFrom = Utils.addDaysToCurrentDateAndReturnNewDate(inRangeFrom, 1);
		}
		return numOfDays;
	}

	/**
	 * Same walk as the day-overlap count, but a day is counted only if
	 * DateUtils.isLocalDateComparedWeekDay also accepts it for weekDay.
	 */
	public static int getNumberOfWeekDaysInDateRangeOverlap(Date inRangeFrom, Date inRangeTo, Date overlapFrom, Date overlapTo, int weekDay) {
		int numOfDays = 0;
		while (Utils.isBeforeOrEqualWithoutTimeInstance(inRangeFrom, inRangeTo)) {
			if (Utils.isBetweenDatesWithoutTimeInstance(inRangeFrom, overlapFrom, overlapTo, true, true) && DateUtils.isLocalDateComparedWeekDay(DateUtils.convertDateToLocalDate(inRangeFrom), weekDay)) {
				numOfDays++;
			}
			inRangeFrom = Utils.addDaysToCurrentDateAndReturnNewDate(inRangeFrom, 1);
		}
		return numOfDays;
	}

	/**
	 * Steps one month at a time while still before the end, which is exclusive. For example, 15
	 * January to 10 April gives [1, 2, 3].
	 */
	public static List<Integer> getMonthsBetweenDates(Date dateFrom, Date dateTo) {
		LocalDate startDate = DateUtils.convertDateToLocalDate(dateFrom);
		LocalDate endDate = DateUtils.convertDateToLocalDate(dateTo);
		Period step = Period.ofMonths(1);
		List<Integer> list = new ArrayList<>();
		while (startDate.isBefore(endDate)) {
			list.add(startDate.getMonthValue());
			startDate = startDate.plus(step);
		}
		return list;
	}

	/**
	 * Adds one MonthYearData per day in the inclusive range. The set holds one entry per month
	 * only when MonthYearData equality is by month and year.
	 */
	public static Set<MonthYearData> getMonthYearDataFromDateRange(Date startDate, Date endDate) {
		Set<MonthYearData> rangeSet = new HashSet<>();
		while (Utils.isBeforeOrEqualWithoutTimeInstance(startDate, endDate)) {
			Integer month = getMonthFromDate(startDate).intValue();
			Integer year = getYearFromDate(startDate);
			MonthYearData monthYear = new MonthYearData(month, year);
			rangeSet.add(monthYear);
			startDate = Utils.addDaysToCurrentDateAndReturnNewDate(startDate, 1);
		}
		return rangeSet;
	}

	/**
	 * The list order follows the HashSet, not the calendar. Each entry is changed in place to
	 * carry its day count.
	 */
	public static List<MonthYearData> getMonthYearAndNumberOfDaysListFromDateRange(Date startDate, Date endDate) {
		List<MonthYearData> rangeList = new LinkedList<>();
		Set<MonthYearData> rangeSet = Utils.getMonthYearDataFromDateRange(startDate, endDate);
		for (MonthYearData monthYearData : rangeSet) {
			// Subtracts one because getDateFromDayMonthAndYear expects a zero-based month.
			Date firstDateOfMonth = Utils.getDateFromDayMonthAndYear(1, monthYearData.getMonth() - 1, monthYearData.getYear());
			Date lastDateOfMonth = Utils.setDayOfMonthToLastAndReturnNewDate(firstDateOfMonth);
			// Re-walks the whole input range for each month, so the total cost is the range length
			// times the number of months.
			int daysInRangeFromMonth = Utils.getNumberOfDaysInDateRangeOverlap(startDate, endDate, firstDateOfMonth, lastDateOfMonth);
			monthYearData.setNumDays(daysInRangeFromMonth);
			rangeList.add(monthYearData);
		}
		return rangeList;
	}

	/**
	 * Sums the numDays of each entry. The list must be non-null.
	 */
	public static int getSumNumberOfDaysFromMonthYearDataList(List<MonthYearData> monthYearDataList) {
		int sum = 0;
		for (MonthYearData monthYearData : monthYearDataList) {
			sum += monthYearData.getNumDays();
		}
		return sum;
	}

	/**
	 * Produces 24 entries, starting at local midnight and stepping one hour at a time with
	 * Calendar.add.
	 */
	public static List<Date> getAllFullHoursOnDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		List<Date> allHoursList = new ArrayList<>();
		for (int i = 0; i < 24; i++) {
			allHoursList.add(calendar.getTime());
			calendar.add(Calendar.HOUR_OF_DAY, 1);
		}
		return allHoursList;
	}

	/**
	 * Produces 48 entries, 30 minutes apart, from midnight given by truncDate.
	 */
	public static List<Date> getAllHalfHoursOnDate(Date date) {
		LocalDateTime localDateTime = DateUtils.convertDateToLocalDateTime(truncDate(date));
		List<Date> list = new ArrayList<>(48);

		for (int i = 0; i < 48; i++) {
			list.add(DateUtils.convertLocalDateTimeToDate(localDateTime));
			localDateTime = localDateTime.plusMinutes(30L);
		}
		return list;
	}

	/**
	 * Produces 96 entries, 15 minutes apart, from midnight.
	 */
	public static List<Date> getAllQuarterHoursOnDate(Date date) {
		LocalDateTime localDateTime = DateUtils.convertDateToLocalDateTime(truncDate(date));
		List<Date> list = new ArrayList<>(96);

		for (int i = 0; i < 96; i++) {
			list.add(DateUtils.convertLocalDateTimeToDate(localDateTime));
			localDateTime = localDateTime.plusMinutes(15L);
		}
		return list;
	}

	/**
	 * Keeps the date, hour and minute, and drops the seconds and milliseconds.
	 */
	public static Date truncDateToMinutePrecision(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * The two dates are equal when they share the same day, hour and minute. Seconds are ignored,
	 * and null yields false.
	 */
	public static boolean isEqualToWithMinutePrecision(Date firstDate, Date secondDate) {
		if (firstDate != null && secondDate != null) {
			return isEqualWithoutTimeInstance(firstDate, secondDate) && getHoursFromDate(firstDate) == getHoursFromDate(secondDate) && getMinutesFromDate(firstDate) == getMinutesFromDate(secondDate);
		} else {
			return false;
		}
	}

	/**
	 * Overlap is tested at day precision with both ends inclusive. For example, 1–5 January and
	 * 5–9 January overlap on 5 January. Any null argument returns false.
	 */
	public static boolean doDateIntervalsOverlap(Date startDateFirstInterval, Date endDateFirstInterval, Date startDateSecondInterval, Date endDateSecondInterval) {
		if (startDateFirstInterval != null && endDateFirstInterval != null && startDateSecondInterval != null && endDateSecondInterval != null) {
			return isBeforeOrEqualWithoutTimeInstance(startDateSecondInterval, endDateFirstInterval) && isAfterOrEqualWithoutTimeInstance(endDateSecondInterval, startDateFirstInterval);
		} else {
			return false;
		}
	}

	/**
	 * isStartExclusive true lets a first interval that starts exactly when the second ends count
	 * as overlapping. isEndExclusive true lets a first interval that ends exactly when the second
	 * starts count as overlapping.
	 */
	public static boolean doDateIntervalsOverlapWithMinutePrecision(Date startDateFirstInterval, Date endDateFirstInterval, Date startDateSecondInterval, Date endDateSecondInterval,
			boolean isStartExclusive, boolean isEndExclusive) {
		if (startDateFirstInterval != null && endDateFirstInterval != null && startDateSecondInterval != null && endDateSecondInterval != null) {
			// Truncating first means second differences cannot affect the boundaries, so 11:00:30
			// matches 11:00:00.
			startDateFirstInterval = truncDateToMinutePrecision(startDateFirstInterval);
			endDateFirstInterval = truncDateToMinutePrecision(endDateFirstInterval);
			startDateSecondInterval = truncDateToMinutePrecision(startDateSecondInterval);
			endDateSecondInterval = truncDateToMinutePrecision(endDateSecondInterval);
			if (isStartExclusive && isEndExclusive) {
				return (startDateFirstInterval.before(endDateSecondInterval) || startDateFirstInterval.equals(endDateSecondInterval)) && (endDateFirstInterval.after(startDateSecondInterval) || endDateFirstInterval.equals(startDateSecondInterval));
			} else if (isStartExclusive && !isEndExclusive) {
				return (startDateFirstInterval.before(endDateSecondInterval) || startDateFirstInterval.equals(endDateSecondInterval)) && (endDateFirstInterval.after(startDateSecondInterval));
			} else if (!isStartExclusive && isEndExclusive) {
				return (startDateFirstInterval.before(endDateSecondInterval)) && (endDateFirstInterval.after(startDateSecondInterval) || endDateFirstInterval.equals(startDateSecondInterval));
			} else if (!isStartExclusive && !isEndExclusive) {
				// Both flags false: 10:00–11:00 and 11:00–12:00 only touch, so the result is
				// false.
				return (startDateFirstInterval.before(endDateSecondInterval)) && (endDateFirstInterval.after(startDateSecondInterval));
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * True only at exactly 00:00:00.000 local time. Null yields false.
	 */
	public static boolean isMidnight(Date date) {
		if (date == null) {
			return false;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0 && calendar.get(Calendar.SECOND) == 0 && calendar.get(Calendar.MILLISECOND) == 0;
	}

	/**
	 * Relies on Apache Commons Validator defaults, which accept the http, https and ftp schemes.
	 */
	public static boolean isUrlValid(String url) {
		return UrlValidator.getInstance().isValid(url);
	}

	/**
	 * Validation is delegated entirely to the shared EmailValidator instance.
	 */
	public static boolean isEmailValid(String email) {
		return EmailValidator.getInstance().isValid(email);
	}

	/**
	 * Each element is cast to IDRetrievable, so an element that does not implement it throws
	 * ClassCastException. The cast to T1 is unchecked, so a type mismatch only shows when the list
	 * is read. A null or empty input returns an empty list.
	 */
	public static <T1, T2> List<T1> getIdListFromObjectList(Class<T1> idObjectClass, List<T2> objectList) {
		List<T1> idList = new ArrayList<>();

		if (isNullOrEmpty(objectList)) {
			return idList;
		}
		for (T2 objectFromList : objectList) {
			IDRetrievable objectFromListCasted = (IDRetrievable) objectFromList;
			idList.add((T1) objectFromListCasted.getId());
		}
		return idList;
	}

	/**
	 * Returns the length of the month that contains date; February 2024 gives 29. If the
	 * conversion yields null, the result is 0.
	 */
	public static int getNumberOfDaysInMonth(Date date) {
		int numberOfDays = 0;
		LocalDateTime localDateTime = DateUtils.convertDateToLocalDateTime(date);
		if (!Objects.isNull(localDateTime)) {
			numberOfDays = YearMonth.of(localDateTime.getYear(), localDateTime.getMonthValue()).lengthOfMonth();
		}
		return numberOfDays;
	}

	/**
	 * Counts 29 February days with both ends inclusive, walking one day at a time. For example, 1
	 * January 2024 to 31 December 2028 gives 2.
	 */
	public static int getNumOfLeapDaysInDateRange(Date dateFrom, Date dateTo) {
		LocalDate startDate = DateUtils.convertDateToLocalDate(dateFrom);
		LocalDate endDate = DateUtils.convertDateToLocalDate(dateTo);
		int numberOfLeapDays = 0;
		while (startDate.isEqual(endDate) || startDate.isBefore(endDate)) {
			if (startDate.getMonthValue() == 2 && startDate.getDayOfMonth() == 29) {
				numberOfLeapDays++;
			}
			startDate = startDate.plusDays(1);
		}
		return numberOfLeapDays;
	}

	/**
	 * Only the day changes; the time of day stays as it was.
	 */
	public static Date setDayOfMonthToFirstAndReturnNewDate(Date date) {
		if (date == null) {
			return null;
		} else {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
			return cal.getTime();
		}
	}

	/**
	 * getActualMaximum accounts for the month length, so February 2023 gives the 28th with the
	 * time kept.
	 */
	public static Date setDayOfMonthToLastAndReturnNewDate(Date date) {
		if (date == null) {
			return null;
		} else {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			return cal.getTime();
		}
	}

	/**
	 * Scans the whole list with no early exit. The result is true only when every element is null.
	 */
	public static boolean isNullOrEmptyOrFullOfNulls(List<?> list) {
		if (isNullOrEmpty(list)) {
			return true;
		} else {
			boolean allNull = true;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null) {
					allNull = false;
				}
			}
			return allNull;
		}
	}

	/**
	 * Falls back to the en_GB locale from BaseLocaleID.
	 */
	public static Locale getDefaultLocale() {
		return Locale.getDefault() == null ? BaseLocaleID.en_GB.getLocale() : Locale.getDefault();
	}

	/**
	 * Reads 16 KiB chunks until end of stream. The stream is left open, so the caller owns closing
	 * it.
	 */
	public static byte[] getByteArrayFromInputStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[16384];
		int len;
		while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
			bos.write(buffer, 0, len);
		}
		bos.flush();
		return bos.toByteArray();
	}

	public static String getCommaSeparatedStringFromStringArray(String[] stringArray) {
		return getStringSeparatedStringFromStringArray(",", stringArray);
	}

	/**
	 * Works like the list joiner: null or empty input returns null, and the separator goes only
	 * between elements.
	 */
	public static String getStringSeparatedStringFromStringArray(String separator, String[] stringArray) {
		if (isNullOrEmpty(stringArray)) {
			return null;
		}
		StringBuilder joinedStringBuilder = new StringBuilder();
		for (int i = 0; i < stringArray.length; i++) {
			joinedStringBuilder.append(stringArray[i]);
			if (i < (stringArray.length - 1)) {
				joinedStringBuilder.append(separator);
			}
		}
		return joinedStringBuilder.toString();
	}

	/**
	 * Embeds the file as a data URI whose subtype is the file extension. For example, logo.png
	 * gives src='data:image/png;base64,...'.
	 */
	public static String getHtmlImageTagContentFromImageFile(File imageFile) {
		String extension = FilenameUtils.getExtension(imageFile.getName());
		String fileBase64Representation = FileUtils.getBase64RepresentationFromFile(imageFile);
		return "<img alt ='" + imageFile.getName() + "' src='data:image/" + extension + ";base64," + fileBase64Representation + "'/>";
	}

	/**
	 * Null attributes become empty strings. The values are concatenated into the tag as given.
	 */
	public static String getHtmlImageTagFromAttributes(String dataId, String dataAlt, String src) {
		String dataIdForImgTag = StringUtils.emptyIfNull(dataId);
		String dataAltForImgTag = StringUtils.emptyIfNull(dataAlt);
		String srcBase64 = StringUtils.emptyIfNull(src);
		return "<img data-id='" + dataIdForImgTag + "' alt ='" + dataAltForImgTag + "' src='" + srcBase64 + "' />";
	}

	/**
	 * Returns null when the system property is not set.
	 */
	public static String getServerName() {
		return System.getProperty("jboss.server.name");
	}

	public static String getServerPath() {
		return System.getProperty("jboss.home.dir");
	}

	/**
	 * Combines the calendar day of the first argument with the time of day of the second, using
	 * DateUtils.
	 */
	public static Date setTimeToDateFromDate(Date dateWhichToChange, Date dateFromWhichToGetTime) {
		return DateUtils.convertLocalDateTimeToDate(
				DateUtils.getDateTimeFromLocalDateAndLocalDateTime(DateUtils.convertDateToLocalDate(dateWhichToChange), DateUtils.convertDateToLocalDateTime(dateFromWhichToGetTime)));
	}

	/**
	 * Splits the year of dateFrom into equal parts and returns the part that contains it. month is
	 * zero-based. divisionNumber 1 is the whole year, 2 is halves, 3 is four-month thirds and 4 is
	 * quarters.
	 */
	public static RangeData getRangeDateFromYearDivisionByDate(Date dateFrom, int divisionNumber) {
		int month = getMonthFromDate(dateFrom).intValue() - 1;
		int year = getYearFromDate(dateFrom);
		if (divisionNumber == 1) {
			return new RangeData(Utils.getDateFromDayMonthAndYear(1, 0, year), Utils.getDateFromDayMonthAndYear(31, 11, year));
		} else if (divisionNumber == 2) {
			// Months 0–5 (January to June) fall in the first half.
			if (month <= 5) {
				return new RangeData(Utils.getDateFromDayMonthAndYear(1, 0, year), Utils.getDateFromDayMonthAndYear(30, 5, year));
			} else {
				return new RangeData(Utils.getDateFromDayMonthAndYear(1, 6, year), Utils.getDateFromDayMonthAndYear(31, 11, year));
			}
		} else if (divisionNumber == 3) {
			// Thirds run January–April, May–August and September–December. For example, May (index
			// 4) gives 1 May to 31 August.
			if (month <= 3) {
				return new RangeData(Utils.getDateFromDayMonthAndYear(1, 0, year), Utils.getDateFromDayMonthAndYear(30, 3, year));
			} else if (month > 3 && month <= 7) {
				return new RangeData(Utils.getDateFromDayMonthAndYear(1, 4, year), Utils.getDateFromDayMonthAndYear(31, 7, year));
			} else {
				return new RangeData(Utils.getDateFromDayMonthAndYear(1, 8, year), Utils.getDateFromDayMonthAndYear(31, 11, year));
			}
		} else if (divisionNumber == 4) {
			// Quarters end on 31 March, 30 June, 30 September and 31 December.
			if (month <= 2) {
				return new RangeData(Utils.getDateFromDayMonthAndYear(1, 0, year), Utils.getDateFromDayMonthAndYear(31, 2, year));
			} else if (month > 2 && month <= 5) {
				return new RangeData(Utils.getDateFromDayMonthAndYear(1, 3, year), Utils.getDateFromDayMonthAndYear(30, 5, year));
			} else if (month > 5 && month <= 8) {
				return new RangeData(Utils.getDateFromDayMonthAndYear(1, 6, year), Utils.getDateFromDayMonthAndYear(30, 8, year));
			} else {
				return new RangeData(Utils.getDateFromDayMonthAndYear(1, 9, year), Utils.getDateFromDayMonthAndYear(31, 11, year));
			}
		}
		// Any divisionNumber other than 1–4 returns null.
		return null;
	}
}
