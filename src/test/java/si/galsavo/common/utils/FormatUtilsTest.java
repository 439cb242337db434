package si.galsavo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class FormatUtilsTest {

	@Test
	public void numbersAndAmountsFollowTheLocale() {
		assertEquals("1.234,50", FormatUtils.formatNumberByLocale(new BigDecimal("1234.5"), Locale.GERMANY));
		assertEquals("1,234.5678", FormatUtils.formatNumberByLocalePrecisely(new BigDecimal("1234.5678"), Locale.US));
		assertEquals("1.00", FormatUtils.formatNumberByLocalePrecisely(BigDecimal.ONE, Locale.US));
		assertNull(FormatUtils.formatNumberByLocale(null, Locale.US));
		assertEquals("$1,235", FormatUtils.formatCurrencyWithoutFractionsByLocale(new BigDecimal("1234.56"), Locale.US));
	}

	@Test
	public void datesShowTheFullYearAndGivenPatterns() {
		Calendar march7 = Calendar.getInstance();
		march7.clear();
		march7.set(2024, Calendar.MARCH, 7, 9, 5);
		assertEquals("3/7/2024", FormatUtils.formatDateByLocale(march7.getTime(), Locale.US));
		assertEquals("", FormatUtils.formatDateByLocale(null, Locale.US));
		assertEquals("07.03.2024 09:05", FormatUtils.formatDateByDateAndTimePattern(march7.getTime(), "dd.MM.yyyy", "HH:mm"));
		assertEquals("07.03.2024", FormatUtils.formatLocalDateByDefaultPattern(LocalDate.of(2024, 3, 7)));
		assertEquals("09:05", FormatUtils.formatLocalDateTimeIn24HourTime(LocalDateTime.of(2024, 3, 7, 9, 5)));
		assertNull(FormatUtils.getDateTimeFormat(" ", null));
	}
}
