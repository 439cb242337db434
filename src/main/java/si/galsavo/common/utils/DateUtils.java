/*
 * Static helpers that convert between the legacy Date and Timestamp types and java.time values,
 * compare and merge dates and times, count weekdays, test whether two time intervals overlap, and
 * format dates. Conversions to and from java.util.Date pass through the JVM default time zone. The
 * java.sql conversions use those classes' own local-field methods instead. Values only round-trip
 * if the default zone stays the same between calls.
 */
package si.galsavo.common.utils;

import java.sql.Timestamp;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class DateUtils {

	private DateUtils() {}

	/**
	 * The instant is read in the default zone, so the same Date can give different calendar days
	 * on servers set to different zones.
	 */
	public static LocalDate convertDateToLocalDate(Date date) {
		return date == null
				? null
				: Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public static LocalDateTime convertDateToLocalDateTime(Date date) {
		return date == null
				? null
				: Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
	}

	public static LocalDate convertSqlDateToLocalDate(java.sql.Date date) {
		return date == null
				? null
				: date.toLocalDate();
	}

	public static LocalDate convertSqlTimestampToLocalDate(Timestamp timestamp) {
		return timestamp == null
				? null
				: timestamp.toLocalDateTime().toLocalDate();
	}
	
	public static LocalDateTime convertSqlTimestampToLocalDateTime(Timestamp timestamp) {
		return timestamp == null
				? null
				: timestamp.toLocalDateTime();
	}

	/**
	 * The date becomes midnight at the start of the day in the default zone, and that instant is
	 * wrapped in a Date.
	 */
	public static java.util.Date convertLocalDateToDate(LocalDate localDate) {
		return localDate == null
				? null
				: Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	public static java.sql.Date convertLocalDateToSqlDate(LocalDate localDate) {
		return localDate == null
				? null
				: java.sql.Date.valueOf(localDate);
	}

	public static Date convertLocalDateTimeToDate(LocalDateTime localDateTime) {
		return localDateTime == null
				? null
				: Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
	}

	public static Timestamp convertLocalDateTimeToSqlTimestamp(LocalDateTime localDateTime) {
		return localDateTime == null
				? null
				: Timestamp.valueOf(localDateTime);
	}

	/**
	 * Expects ISO-8601 instant text ending in Z or an offset. Other text makes Instant.parse throw
	 * DateTimeParseException, and a null argument is not checked before parsing.
	 */
	public static LocalDateTime convertUTCDateStringToLocalDateTime(String utcDate) {
		return Instant.parse(utcDate).atZone(ZoneId.systemDefault()).toLocalDateTime();
	}

	/**
	 * A null on either side gives false rather than an exception. Equal dates count as a match.
	 */
	public static boolean isLocalDateAfterOrEqualToAnotherLocalDate(LocalDate localDate, LocalDate otherLocalDate) {
		return !Objects.isNull(localDate) && !Objects.isNull(otherLocalDate)
				&& (localDate.isAfter(otherLocalDate) || localDate.isEqual(otherLocalDate));
	}

	public static boolean isLocalDateBeforeOrEqualToAnotherLocalDate(LocalDate localDate, LocalDate otherLocalDate) {
		return !Objects.isNull(localDate) && !Objects.isNull(otherLocalDate)
				&& (localDate.isBefore(otherLocalDate) || localDate.isEqual(otherLocalDate));
	}

	/**
	 * Adds the signed day count from start to end, so an end before the start moves the date back.
	 * For example, a start on a Monday and an end on the Thursday after it shifts the date forward
	 * by 3 days. If any argument is null, the first date comes back unchanged, and that is null
	 * when the first date is the missing one.
	 */
	public static LocalDate addNumberOfDaysBetweenTwoLocalDatesToLocalDate(
			LocalDate dateToAddDaysBetween, LocalDate startDateForDaysBetween, LocalDate endDateForDaysBetween) {
		if (Objects.isNull(dateToAddDaysBetween) || Objects.isNull(startDateForDaysBetween) || Objects.isNull(endDateForDaysBetween)) {
			return dateToAddDaysBetween;
		} else {
			long numberOfDaysBetween = ChronoUnit.DAYS.between(startDateForDaysBetween, endDateForDaysBetween);
			return dateToAddDaysBetween.plusDays(numberOfDaysBetween);
		}
	}

	/**
	 * A Saturday moves 2 days and a Sunday moves 1 day, so either weekend day lands on the
	 * following Monday. A null date is not checked before use.
	 */
	public static LocalDate getCurrentDateOrFirstWorkingDayOnWeekend(LocalDate date) {
		if (date.getDayOfWeek() == DayOfWeek.SATURDAY) {
			return date.plusDays(2);
		} else if (date.getDayOfWeek() == DayOfWeek.SUNDAY) {
			return date.plusDays(1);
		} else {
			return date;
		}
	}
	
	/**
	 * Snaps the start forward and the end back to the wanted weekday, then counts the whole weeks
	 * between them, inclusive. A start on a Monday with an end 15 days later gives 2 weeks plus 1,
	 * which is 3 Mondays. A Tuesday-to-Thursday range with MONDAY snaps to a later first day and
	 * an earlier last day, so the count is -1 + 1 = 0.
	 */
	public static long getNumberOfWeekDaysInPeriod(LocalDate startDate, LocalDate endDate, DayOfWeek dayOfWeek) {
		if (endDate.isBefore(startDate)) {
			return 0;
		} else {
			LocalDate firstWeekDay = startDate.with(TemporalAdjusters.nextOrSame(dayOfWeek));
			LocalDate lastWeekDay = endDate.with(TemporalAdjusters.previousOrSame(dayOfWeek));
			return ChronoUnit.WEEKS.between(firstWeekDay, lastWeekDay) + 1;
		}
	}

	/**
	 * Compares if LocalDate day of week equals input value.
	 * 1 MONDAY
	 * 2 TUESDAY
	 * 3 WEDNESDAY
	 * 4 THURSDAY
	 * 5 FRIDAY
	 * 6 SATURDAY
	 * 7 SUNDAY
	 */
	public static boolean isLocalDateComparedWeekDay(LocalDate localDate, int weekDay) {
		// The numbers in the table match DayOfWeek.getValue. A weekDay outside 1..7 always yields
		// false.
		switch (localDate.getDayOfWeek()) {
		case MONDAY: return weekDay == 1;
		case TUESDAY: return weekDay == 2;
		case WEDNESDAY: return weekDay == 3;
		case THURSDAY: return weekDay == 4;
		case FRIDAY: return weekDay == 5;
		case SATURDAY: return weekDay == 6;
		case SUNDAY: return weekDay == 7;
		default: return false;
		}
	}

	/**
	 * 1 MONDAY
	 * 2 TUESDAY
	 * 3 WEDNESDAY
	 * 4 THURSDAY
	 * 5 FRIDAY
	 * 6 SATURDAY
	 * 7 SUNDAY
	 */
	public static boolean isDateRepresentingAnyOfWeekDays(LocalDate date, List<Integer> weekDays) {
		// A null or empty list gives false. Otherwise the ISO day number is compared, boxed as an
		// Integer, against the list entries.
		return Utils.isNullOrEmpty(weekDays)
				? false
				: weekDays.contains(date.getDayOfWeek().getValue());
	}

	/**
	 * Dropping everything below whole seconds makes 10:00:00.4 and 10:00:00.9 compare equal. A
	 * null on either side gives false.
	 */
	public static boolean areLocalDateTimesTruncatedToSecondsEqual(LocalDateTime d1, LocalDateTime d2) {
		return d1 != null && d2 != null 
				&& d1.truncatedTo(ChronoUnit.SECONDS).isEqual(d2.truncatedTo(ChronoUnit.SECONDS));
	}

	/*Merge date and time functions*/

	public static LocalDateTime getDateTimeFromOldDateAndNewDateTime(Date date, LocalDateTime dateTime) {
		// Only the calendar day of the Date is kept. Its own time of day is replaced by the time
		// of dateTime, or by midnight when dateTime is null.
		if (Objects.isNull(date)) {
			return null;
		}
		LocalDate localDate = DateUtils.convertDateToLocalDate(date);
		LocalDateTime localDateStartOfDay = localDate.atStartOfDay();
		if (Objects.nonNull(dateTime)) {
			return localDateStartOfDay.with(dateTime.toLocalTime());
		}
		return localDateStartOfDay;
	}

	/**
	 * Takes the day from localDate and the time of day from localDateTime. A missing time gives
	 * midnight, and a missing day gives null.
	 */
	public static LocalDateTime getDateTimeFromLocalDateAndLocalDateTime(LocalDate localDate, LocalDateTime localDateTime) {
		if (Objects.isNull(localDate)) {
			return null;
		} else if (Objects.isNull(localDateTime)) {
			return localDate.atStartOfDay();
		} else {
			LocalDateTime localDateStartOfDay = localDate.atStartOfDay();
			if (Objects.nonNull(localDateTime)) {
				return localDateStartOfDay.with(localDateTime.toLocalTime());
			}
			return localDateStartOfDay;
		}
	}

	public static LocalDateTime getLocalDateTimeFromDateAnd24HourTimeString(LocalDate localDate, String timeIn24HourFormat) {
		if (Objects.isNull(localDate)) {
			return null;
		}

		// Blank text, or text with no colon, falls back to midnight of the given day.
		if ((StringUtils.isBlank(timeIn24HourFormat)) || !timeIn24HourFormat.contains(":")) {
			return localDate.atStartOfDay();
		}
		// "9:30" splits into hour 9 and minute 30. Any parts after the second, such as seconds,
		// are ignored. LocalTime.of throws for an hour outside 0..23 or a minute outside 0..59.
		String[] splittedTime = timeIn24HourFormat.split(":");
		int hrs = StringUtils.getIntegerFromStr(splittedTime[0]);
		int mins = StringUtils.getIntegerFromStr(splittedTime[1]);

		return LocalDateTime.of(localDate, LocalTime.of(hrs, mins));
	}


	/*Check Start and End Dates*/

	public static boolean doLocalDateTimeIntervalsOverlapWithoutBorderCheck(LocalDateTime periodStart1, LocalDateTime periodEnd1, 
			LocalDateTime periodStart2, LocalDateTime periodEnd2) {
		return doLocalDateTimeIntervalsOverlap(periodStart1, periodEnd1, periodStart2, periodEnd2, false, false);
	}

	/**
	 * The intervals overlap when each one starts before the other one ends. The flags decide
	 * whether touching ends count. With ranges 10:00-12:00 and 12:00-14:00, periodEnd1 equals
	 * periodStart2, so the result is true only when includeEndBorder is set. includeStartBorder
	 * plays the same role for periodStart1 equal to periodEnd2. Any null bound gives false.
	 */
	public static boolean doLocalDateTimeIntervalsOverlap(LocalDateTime periodStart1, LocalDateTime periodEnd1, 
			LocalDateTime periodStart2, LocalDateTime periodEnd2, 
			boolean includeStartBorder, boolean includeEndBorder) {
		if (periodStart1 == null || periodEnd1 == null || periodStart2 == null || periodEnd2 ==null) {
			return false;
		}

		if (includeStartBorder && includeEndBorder) {
			return (periodStart1.isBefore(periodEnd2) || periodStart1.isEqual(periodEnd2)) 
					&& (periodEnd1.isAfter(periodStart2) || periodEnd1.isEqual(periodStart2));
		} else if (includeStartBorder && !includeEndBorder) {
			return (periodStart1.isBefore(periodEnd2) || periodStart1.isEqual(periodEnd2))
					&& periodEnd1.isAfter(periodStart2);
		} else if (!includeStartBorder && includeEndBorder) {
			return periodStart1.isBefore(periodEnd2) 
					&& (periodEnd1.isAfter(periodStart2) || periodEnd1.isEqual(periodStart2));
		} else if (!includeStartBorder && !includeEndBorder) {
			return periodStart1.isBefore(periodEnd2) && periodEnd1.isAfter(periodStart2);
		} else {
			return false;
		}
	}
	
	/*Calculations*/
	
	public static LocalDate getFirstDatePreviousYear(LocalDate date) {
		// Moving to day 1 of the year, then back one day, lands on the last day of the previous
		// year. Taking day 1 again gives the first day of that previous year. A null date uses
		// today in the default zone.
		return (Objects.isNull(date) ? LocalDate.now() : date)
				.withDayOfYear(1).minusDays(1).withDayOfYear(1);
	}
	
	/**
	 * Excel counts days from 30 Dec 1899, with the time of day as the fraction. 45000 gives
	 * 2023-03-15T00:00 and 45000.5 gives 2023-03-15T12:00, in any time zone.
	 */
	public static LocalDateTime getLocalDateTimeFromExcelNumberDate(double excelDate) {
		// Rounding to whole seconds absorbs floating-point error in the fraction, so 0.5 days
		// becomes exactly 43200 seconds.
		return LocalDateTime.of(1899, 12, 30, 0, 0).plusSeconds(Math.round(excelDate * 86400));
	}

	/*Formatters*/
	
	public static String formatDateToYyyyMmDdString(LocalDate date) {
		if (Objects.isNull(date)) {
			return null;
		}
		return date.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
	}
	
	public static String formatDateToDdMmYyyyString(LocalDate date) {
		if (Objects.isNull(date)) {
			return null;
		}
		return date.format(DateTimeFormatter.ofPattern("ddMMyyyy"));
	}
	
	public static String formatDateByPattern(LocalDate date, String pattern) {
		if (Objects.isNull(date)) {
			return null;
		}
		// The pattern is compiled on every call, and an invalid pattern makes
		// DateTimeFormatter.ofPattern throw IllegalArgumentException.
		return date.format(DateTimeFormatter.ofPattern(pattern));
	}

}
