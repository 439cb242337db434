/*
 * Turns numbers, currency amounts and dates into display strings with java.text and java.time
 * formatters, creating a new formatter on each call so no formatter state is shared. Number
 * methods go through a locale-aware DecimalFormat helper, which may be widened to unlimited
 * fraction digits. Date methods either apply a pattern or use a locale's short or medium style.
 * Most date methods return an empty string for null input, while the number-by-locale methods
 * return null.
 */
package si.galsavo.common.utils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class FormatUtils {

	/**
	 * Groups integer digits in threes and shows exactly two fraction digits: in an English locale
	 * the BigDecimal 1234.565 rounds half-even to 1,234.56, and 5 becomes 5.00.
	 */
	public static final String DEFAULT_BIG_DECIMAL_FORMAT = "###,##0.00";
	public static final String DEFAULT_SIMPLE_DATE_FORMAT = "dd.MM.yyyy";
	public static final String DEFAULT_SIMPLE_DATE_TIME_FORMAT = "dd.MM.yyyy HH:mm:ss";
	public static final String DEFAULT_SIMPLE_DATETIME_FORMAT = "dd.MM.yyyy hh:mm:ss:zzz";
	public static final String DEFAULT_JSON_DATE_FORMAT = "MM/dd/yyyy HH:mm";
	public static final String DEFAULT_SETTINGS_DATE_FORMAT = "dd/MM/yyyy";
	
	private FormatUtils() {}

	/**
	 * Uses the default locale's symbols, unlike the locale variants.
	 */
	public static String formatNumberByPattern(Number number, String pattern) {
		DecimalFormat decimalFormat = new DecimalFormat(pattern);
		return decimalFormat.format(number);
	}

	public static String formatNumberByPatternAndLocale(Number number, String pattern, Locale locale) {
		DecimalFormat decimalFormat = getDecimalFormatForPatternAndLocale(pattern, locale);
		return decimalFormat.format(number);
	}
	
	/**
	 * Starts from the locale's number format so that applyPattern keeps that locale's grouping and
	 * decimal symbols; in a German locale the default pattern gives 1.234,56.
	 */
	private static DecimalFormat getDecimalFormatForPatternAndLocale(String pattern, Locale locale) {
		DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance(locale);
		decimalFormat.applyPattern(pattern);
		return decimalFormat;
	}
	
	public static String formatNumberByPatternAndLocalePrecisely(Number number, String pattern, Locale locale) {
		DecimalFormat decimalFormatForMaximumPrecision = getDecimalFormatForPatternAndLocaleWithMaximumPrecision(pattern, locale);
		return decimalFormatForMaximumPrecision.format(number);
	}
	
	/**
	 * Only the maximum is lifted, so the pattern's minimum stays in force: with the default
	 * pattern, 1.5 still prints as 1.50, while 1.2345 keeps all four digits instead of rounding to
	 * 1.23.
	 */
	private static DecimalFormat getDecimalFormatForPatternAndLocaleWithMaximumPrecision(String pattern, Locale locale) {
		DecimalFormat decimalFormat = getDecimalFormatForPatternAndLocale(pattern, locale);
		decimalFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
		return decimalFormat;
	}

	/**
	 * Returns null, not an empty string, for a null number.
	 */
	public static String formatNumberByLocale(Number number, Locale locale) {
		if (Objects.isNull(number)) {
			return null;
		}
		DecimalFormat decimalFormat = getDecimalFormatForPatternAndLocale(DEFAULT_BIG_DECIMAL_FORMAT, locale);
		return decimalFormat.format(number);
	}
	
	public static String formatNumberByLocalePrecisely(Number number, Locale locale) {
		if (Objects.isNull(number)) {
			return null;
		}
		DecimalFormat decimalFormat = getDecimalFormatForPatternAndLocaleWithMaximumPrecision(DEFAULT_BIG_DECIMAL_FORMAT, locale);
		return decimalFormat.format(number);
	}

	/**
	 * Many locales print a two-digit year in SHORT style. The FieldPosition records where the year
	 * landed, and that exact span is overwritten with the four-digit year from the calendar, which
	 * keeps the locale's day and month order. Both the calendar and the formatter use the default
	 * time zone, so the year agrees.
	 */
	public static String formatDateByLocale(Date date, Locale locale) {
		if (date == null) {
			return "";
		}

		Calendar cal = Calendar.getInstance();
	    cal.setTime(date);

	    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		StringBuffer stringBuffer = new StringBuffer();
	    FieldPosition yearFieldPosition = new FieldPosition(DateFormat.YEAR_FIELD);
	    stringBuffer = dateFormat.format(cal.getTime(), stringBuffer, yearFieldPosition);
	    stringBuffer.replace(yearFieldPosition.getBeginIndex(), yearFieldPosition.getEndIndex(),
	    				String.valueOf(cal.get(Calendar.YEAR)));
	    return stringBuffer.toString();
	}
	
	public static String formatLocalDateWithShortStyleByLocale(LocalDate localDate, Locale locale) {
		String formattedDate = "";
		if (!Objects.isNull(localDate) && !Objects.isNull(locale)) {
			DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(locale);
			formattedDate = formatter.format(localDate);
		}
		return formattedDate;
	}
	
	public static String formatLocalDateTimeWithShortStyleByLocale(LocalDateTime localDateTime, Locale locale) {
		String formattedDateTime = "";
		if (!Objects.isNull(localDateTime) && !Objects.isNull(locale)) {
			DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).withLocale(locale);
			formattedDateTime = formatter.format(localDateTime);
		}
		return formattedDateTime;
	}

	public static String formatLocalDateByDefaultPattern(LocalDate localDate) {
		return formatLocalDateByPattern(localDate, DEFAULT_SIMPLE_DATE_FORMAT);
	}

	public static String formatLocalDateByPattern(LocalDate localDate, String pattern) {
		String formattedDate = "";
		// A null date or a blank pattern yields an empty string, but an invalid pattern still
		// makes ofPattern throw.
		if (!Objects.isNull(localDate) && !StringUtils.isBlank(pattern)) {
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
			formattedDate = formatter.format(localDate);
		}
		return formattedDate;
	}

	public static String formatLocalDateTimeByDefaultPattern(LocalDateTime localDateTime) {
		return formatLocalDateTimeByPattern(localDateTime, DEFAULT_SIMPLE_DATE_TIME_FORMAT);
	}

	public static String formatLocalDateTimeByPattern(LocalDateTime localDateTime, String pattern) {
		String formattedDateTime = "";
		if (!Objects.isNull(localDateTime) && !StringUtils.isBlank(pattern)) {
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
			formattedDateTime = formatter.format(localDateTime);
		}
		return formattedDateTime;
	}

	/**
	 * Has no null guard, so the date must be set. MEDIUM style usually includes seconds.
	 */
	public static String formatTimeByLocale(Date date, Locale locale) {
		DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
		return dateFormat.format(date);
	}

	/**
	 * The date part comes from formatDateByLocale and so carries the four-digit year; the two
	 * parts are joined by one space.
	 */
	public static String formatDateAndTimeByLocale(Date date, Locale locale) {
		return new StringBuilder().append(formatDateByLocale(date, locale)).append(" ").append(formatTimeByLocale(date, locale)).toString();
	}

	/**
	 * Uses the default locale and time zone. A null pattern, which getDateTimeFormat returns for
	 * two blank inputs, gives an empty string.
	 */
	public static String formatDateByPattern(Date date, String pattern) {
		if (date != null && pattern != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
			return simpleDateFormat.format(date);
		}
		return "";
	}

	public static String formatDateIn24HourTime(Date date) {
		return formatDateByPattern(date, "HH:mm");
	}

	public static String formatLocalDateTimeIn24HourTime(LocalDateTime localDateTime) {
		return formatLocalDateTimeByPattern(localDateTime, "HH:mm");
	}

	public static String formatDateByDateAndTimePattern(Date date, String datePattern, String timePattern) {
		return formatDateByPattern(date, getDateTimeFormat(datePattern, timePattern));
	}

	/**
	 * (dd.MM.yyyy, HH:mm) gives dd.MM.yyyy HH:mm, (blank, HH:mm) gives HH:mm, and two blanks give
	 * null.
	 */
	public static String getDateTimeFormat(String datePattern, String timePattern) {
		if (StringUtils.isBlank(datePattern) && StringUtils.isBlank(timePattern)) {
			return null;
		} else if (!StringUtils.isBlank(datePattern) && StringUtils.isBlank(timePattern)) {
			return datePattern;
		} else if (StringUtils.isBlank(datePattern) && !StringUtils.isBlank(timePattern)) {
			return timePattern;
		} else {
			return new StringBuilder().append(datePattern).append(" ").append(timePattern).toString();
		}
	}
	
	public static String formatCurrencyWithoutFractionsByLocale(BigDecimal amount, Locale locale) {
		int onlyWholeAmountNoFractions = 0;
		return formatCurrencyByLocale(amount, onlyWholeAmountNoFractions, locale);
	}
	
	/**
	 * The amount must not be null and is turned into a double first, so digits beyond double
	 * precision are lost. Lowering the maximum also lowers the minimum, so with 0 digits and
	 * half-even rounding, 12.5 becomes 12 and 13.5 becomes 14, next to the locale's currency
	 * symbol.
	 */
	public static String formatCurrencyByLocale(BigDecimal amount, int maximumFractionDigits, Locale locale) {
		NumberFormat formatter = NumberFormat.getCurrencyInstance(locale);
		formatter.setMaximumFractionDigits(maximumFractionDigits);
		return formatter.format(amount.doubleValue());
	}
}
