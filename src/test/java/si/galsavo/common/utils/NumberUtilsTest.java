/*
 * Checks NumberUtils against fixed inputs and expected values for arithmetic, comparisons,
 * rounding, decimal-place counting, sequences and splitting. assertEquals on BigDecimal uses
 * equals, which compares scale as well as value, so an expected "2.00" also fixes the result's
 * scale; isEqualTo is asserted separately to compare by value alone.
 */
package si.galsavo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

import si.galsavo.common.enums.RoundType;

public class NumberUtilsTest {

	private static BigDecimal d(String value) {
		return new BigDecimal(value);
	}

	@Test
	public void arithmeticTreatsNullAsZeroAndPercentagesScale() {
		assertEquals(d("6"), NumberUtils.sum(d("2"), null, d("4")));
		// The expected 2.00 is (2 + 4 + 0) / 3 at scale 2, so the null counts as a zero term in
		// the divisor; leaving it out would give 3.00.
		assertEquals(d("2.00"), NumberUtils.average(2, d("2"), d("4"), null));
		// 15 percent of 200 is 30, so reduced gives 170.00, increased 230.00 and the share itself
		// 30.00, all at the requested scale 2.
		assertEquals(d("170.00"), NumberUtils.getReducedValueByPercentage(d("200"), d("15"), 2));
		assertEquals(d("230.00"), NumberUtils.getIncreasedValueByPercentage(d("200"), d("15"), 2));
		assertEquals(d("30.00"), NumberUtils.getValueByPercentage(d("200"), d("15"), 2));
		assertEquals(d("0.80"), NumberUtils.getOneMinusPercentageValue(d("20"), 2));
		assertEquals(null, NumberUtils.getReducedValueByPercentage(null, d("15"), 2));
		assertEquals(d("-3"), NumberUtils.subtract(d("2"), d("5"), null));
	}

	@Test
	public void comparisonsAndBoundsFollowTheirNullRules() {
		assertTrue(NumberUtils.isSmallerThan(null, BigDecimal.ONE));
		assertFalse(NumberUtils.isEqualTo((BigDecimal) null, null));
		assertTrue(NumberUtils.isEqualTo(d("1.0"), d("1.00")));
		// The two flags include the lower and the upper bound: 5 passes as an included lower
		// bound, and 10 fails as an excluded upper bound.
		assertTrue(NumberUtils.isBetween(d("5"), d("5"), d("10"), true, false));
		assertFalse(NumberUtils.isBetween(d("10"), d("5"), d("10"), true, false));
		assertTrue(NumberUtils.isBetween(d("100"), d("5"), null, false, false));
		assertFalse(NumberUtils.isBetween(d("1"), null, null, true, true));
		assertTrue(NumberUtils.isEqualToWithNull((Long) null, null));
		assertTrue(NumberUtils.isEmptyOrZero((Integer) null));
		assertEquals(null, NumberUtils.trimByMaxValue(d("5"), null));
	}

	@Test
	public void roundingFollowsTheRoundTypeCode() {
		assertEquals(d("1.235"), NumberUtils.roundByRoundTypeString("THREE_DECIMAL_PLACES", d("1.2345")));
		assertEquals(d("3"), NumberUtils.roundByRoundTypeString("WHOLE", d("2.5")));
		// The expected values equal the input times ten or a thousand, rounded half up: 12.5 gives
		// 13 and 1249.7 gives 1250.
		assertEquals(d("13"), NumberUtils.roundByRoundTypeString("WHOLE_TEN", d("1.25")));
		assertEquals(d("1250"), NumberUtils.roundByRoundTypeString("WHOLE_THOUSAND", d("1.2497")));
		assertEquals(d("1.2345"), NumberUtils.roundByRoundTypeString("NO_SUCH_ROUNDING", d("1.2345")));
		assertTrue(NumberUtils.checkZeroAmountWithRounding(d("0.0004")));
		assertEquals("3", NumberUtils.roundAndFormatNumberToNumFracDigits(d("2.5"), 0, Locale.ENGLISH));
		assertEquals("1.5", NumberUtils.roundAndFormatNumberToNumFracDigits(d("1.50"), 2, Locale.ENGLISH));
	}

	@Test
	public void decimalPlacesAreCountedAlsoForVerySmallFractions() {
		assertEquals(3, NumberUtils.getNumOfDecPlaces(d("12.340")));
		assertEquals(2, NumberUtils.getNumOfDecPlaces(d("-1.25")));
		assertEquals(0, NumberUtils.getNumOfDecPlaces(d("7")));
		// BigDecimal.toString writes this value as 1E-7, so a count read from that text would miss
		// the seven places.
		assertEquals(7, NumberUtils.getNumOfDecPlaces(d("0.0000001")));
	}

	@Test
	public void sequencesSkipExcludedNumbersAndPartsSplitAtThePoint() {
		// Starting at 2 and producing three numbers, 3 and 4 are skipped, which gives 2, 5, 6.
		assertEquals(Arrays.asList(2L, 5L, 6L), NumberUtils.generateSequentialNumbersWithExludedSkip(Arrays.asList(3L, 4L), 2, 3));
		String[] parts = NumberUtils.getWholeAndDecimalPartsInStringFromNumber(d("12.50"));
		assertEquals(Arrays.asList("12", "50"), Arrays.asList(parts));
		assertEquals(d("12.50"), NumberUtils.constructBigDecimalFromWholeAndDecimalPartsInString(parts));
		// -1.5 gives -2, so the result rounds toward negative infinity rather than toward zero.
		assertEquals(-2, NumberUtils.trunc(d("-1.5")));
		assertEquals(255, NumberUtils.getDecimalFromHexString("ff").intValue());
	}
}
