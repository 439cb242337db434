/*
 * Static helpers for BigDecimal, Long and Integer arithmetic, comparison, percentage, rounding and
 * formatting, with no state of their own and no instances. Most helpers pass their inputs through
 * zeroIfNull, so a null operand counts as zero, while the isEqualTo overloads return false
 * whenever either side is null. The ordering checks are built from isSmallerThan, isBiggerThan and
 * isEqualTo, and isBetween combines them. The rounding helpers select a scale from a RoundType.
 */
package si.galsavo.common.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import si.galsavo.common.enums.Const;
import si.galsavo.common.enums.RoundType;

public class NumberUtils {

	private NumberUtils() {}

	public static BigDecimal sum(BigDecimal... params) {
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = BigInteger.ZERO.intValue(); i < params.length; i++) {
			sum = sum.add(zeroIfNull(params[i]));
		}
		return sum;
	}

	/**
	 * A null element adds nothing but still counts in the divisor: average(2, 4, null) gives 4 / 2
	 * = 2.00. With no arguments the divisor is zero and divide throws ArithmeticException.
	 */
	public static BigDecimal average(int scale, BigDecimal... params) {
		return sum(params).divide(new BigDecimal(params.length), scale, RoundingMode.HALF_EVEN);
	}

	public static boolean isEmptyOrZero(Integer value) {
		if (value == null || value == 0) {
			return true;
		}
		return false;
	}

	public static boolean isNotEmptyOrZero(Integer value) {
		return !isEmptyOrZero(value);
	}

	public static boolean isEmptyOrZero(Long value) {
		if (value == null || value == 0L) {
			return true;
		}
		return false;
	}

	public static boolean isNotEmptyOrZero(Long value) {
		return !isEmptyOrZero(value);
	}

	public static BigDecimal zeroIfNull(BigDecimal value) {
		if (value == null) {
			return BigDecimal.ZERO;
		}
		return value;
	}

	/**
	 * A null input is not equal to zero here, so null comes back unchanged as null.
	 */
	public static BigDecimal nullIfZero(BigDecimal value) {
		if (isEqualTo(value, BigDecimal.ZERO)) {
			return null;
		}
		return value;
	}

	public static Long zeroIfNull(Long value) {
		if (value == null) {
			return BigInteger.ZERO.longValue();
		}
		return value;
	}

	public static Integer zeroIfNull(Integer value) {
		if (value == null) {
			return BigInteger.ZERO.intValue();
		}
		return value;
	}

	public static Long nullIfZero(Long value) {
		if (isEqualTo(value, BigInteger.ZERO.longValue())) {
			return null;
		}
		return value;
	}

	public static Long minusOneIfNull(Long value) {
		return (value == null) ? BigInteger.ONE.negate().longValue() : value;
	}

	/**
	 * Returns false for a null value or when both bounds are null; one null bound makes the check
	 * one-sided against the other bound, with its include flag deciding between the strict and
	 * inclusive comparison.
	 */
	public static boolean isBetween(BigDecimal value, BigDecimal lowBound, BigDecimal upperBound,
			boolean includeLowerBound, boolean includeUpperBound) {
		if (Objects.isNull(value) || (Objects.isNull(lowBound) && Objects.isNull(upperBound))) {
			return false;
		}

		if (Objects.isNull(lowBound)) {
				return includeUpperBound ? isSmallerThanOrEqualTo(value, upperBound) : isSmallerThan(value, upperBound);
		}

		if (Objects.isNull(upperBound)) {
				return includeLowerBound ? isBiggerThanOrEqualTo(value, lowBound) : isBiggerThan(value, lowBound);
		}

		if (includeLowerBound && includeUpperBound) {
				return isBiggerThanOrEqualTo(value, lowBound) && isSmallerThanOrEqualTo(value, upperBound);
		} else if (includeLowerBound && !includeUpperBound) {
				return isBiggerThanOrEqualTo(value, lowBound) && isSmallerThan(value, upperBound);
		} else if (!includeLowerBound && includeUpperBound) {
				return isBiggerThan(value, lowBound) && isSmallerThanOrEqualTo(value, upperBound);
		} else if (!includeLowerBound && !includeUpperBound) {
				return isBiggerThan(value, lowBound) && isSmallerThan(value, upperBound);
		}

		return false;
	}

	public static boolean isSmallerThan(BigDecimal value0, BigDecimal value1) {
		return zeroIfNull(value0).compareTo(zeroIfNull(value1)) == -1;
	}

	public static boolean isSmallerThanZero(BigDecimal value0) {
		return zeroIfNull(value0).compareTo(BigDecimal.ZERO) == -1;
	}

	/**
	 * Because isEqualTo rejects nulls while isSmallerThan treats them as zero,
	 * isSmallerThanOrEqualTo(null, 0) is false but isSmallerThanOrEqualTo(null, 5) is true; the
	 * same holds for isBiggerThanOrEqualTo.
	 */
	public static boolean isSmallerThanOrEqualTo(BigDecimal value0, BigDecimal value1) {
		return isSmallerThan(value0, value1) || isEqualTo(value0, value1);
	}

	public static boolean isBiggerThan(BigDecimal value0, BigDecimal value1) {
		return zeroIfNull(value0).compareTo(zeroIfNull(value1)) == 1;
	}

	public static boolean isBiggerThanZero(BigDecimal value0) {
		return zeroIfNull(value0).compareTo(BigDecimal.ZERO) == 1;
	}

	public static boolean isBiggerThanOrEqualTo(BigDecimal value0, BigDecimal value1) {
		return isBiggerThan(value0, value1) || isEqualTo(value0, value1);
	}

	/**
	 * compareTo ignores scale, so 1.0 and 1.00 are equal here although BigDecimal.equals would say
	 * otherwise.
	 */
	public static boolean isEqualTo(BigDecimal value0, BigDecimal value1) {
		if (value0 == null || value1 == null) {
			return false;
		}
		return zeroIfNull(value0).compareTo(zeroIfNull(value1)) == 0;
	}

	public static boolean isEmptyOrZero(BigDecimal value0) {
		return value0 == null || value0.compareTo(BigDecimal.ZERO) == 0;
	}

	public static boolean isNotEmptyOrZero(BigDecimal value0) {
		return !isEmptyOrZero(value0);
	}

	/**
	 * Null factors become zero, so any null argument makes the whole product zero.
	 */
	public static BigDecimal multiply(BigDecimal value0, BigDecimal... params) {
		BigDecimal product = zeroIfNull(value0);
		for (int i = BigInteger.ZERO.intValue(); i < params.length; i++) {
			product = product.multiply(zeroIfNull(params[i]));
		}
		return product;
	}

	/**
	 * Counts digits after the point in the fractional part: 12.345 leaves 0.345, whose plain
	 * string ".345" has length 4, minus one gives 3. Trailing zeros count, so 2.50 gives 2, and a
	 * negative value such as -1.5 leaves -0.5 and still gives 1.
	 */
	public static int getNumOfDecPlaces(BigDecimal value) {
		BigDecimal decimal = zeroIfNull(value).remainder(BigDecimal.ONE);
		if (decimal.compareTo(BigDecimal.ZERO) == 0) {
			return 0;
		}
		return decimal.toPlainString().substring(decimal.toPlainString().indexOf(".")).length() - 1;
	}


	/**
	 * An empty array yields 0 rather than a sentinel, so callers cannot tell it apart from an
	 * array whose maximum is 0.
	 */
	public static int getMaxFromArray(int[] numbers) {
		int maxValue = 0;
		if(numbers.length == 0) {
			return maxValue;
		} else {
			maxValue = numbers[0];
		}
	    for(int i=0;i<numbers.length;i++){
	        if(numbers[i]>maxValue){
	           maxValue=numbers[i];
	        }
	    }
	    return maxValue;
	}

	/**
	 * Scales the value by the complement of the percentage, dividing at the given scale with
	 * HALF_EVEN rounding; either argument being null returns null rather than zero.
	 */
	public static BigDecimal getReducedValueByPercentage(BigDecimal startValue, BigDecimal reductionPercentage, int scale) {
		if (startValue != null && reductionPercentage != null) {
			return startValue.multiply(Const.ONE_HUNDRED.subtract(reductionPercentage))
					.divide(Const.ONE_HUNDRED, scale, RoundingMode.HALF_EVEN);
		}
		return null;
	}

	public static BigDecimal getIncreasedValueByPercentage(BigDecimal startValue, BigDecimal increasePercentage, int scale) {
		if (startValue != null && increasePercentage != null) {
			return startValue.multiply(Const.ONE_HUNDRED.add(increasePercentage))
					.divide(Const.ONE_HUNDRED, scale, RoundingMode.HALF_EVEN);
		}
		return null;
	}

	/**
	 * The percentage is divided and rounded to the given scale before subtracting from one, so the
	 * scale limits the precision of the factor; a null percentage gives exactly ONE.
	 */
	public static BigDecimal getOneMinusPercentageValue(BigDecimal percentage, int scale) {
		return BigDecimal.ONE.subtract(zeroIfNull(percentage).divide(Const.ONE_HUNDRED, scale, RoundingMode.HALF_EVEN));
	}

	public static BigDecimal getOnePlusPercentageValue(BigDecimal percentage, int scale) {
		return BigDecimal.ONE.add(zeroIfNull(percentage).divide(Const.ONE_HUNDRED, scale, RoundingMode.HALF_EVEN));
	}

	public static BigDecimal getValueByPercentage(BigDecimal startValue, BigDecimal percentage, int scale) {
		if (startValue != null && percentage != null) {
			return startValue.multiply(percentage)
					.divide(Const.ONE_HUNDRED, scale, RoundingMode.HALF_EVEN);
		}
		return null;
	}

	public static boolean isEqualTo(Long value0, Long value1) {
		if (value0 == null || value1 == null) {
			return false;
		}
		return zeroIfNull(value0).compareTo(value1) == 0;
	}

	public static boolean isNotEqualTo(Long value0, Long value1) {
		return !isEqualTo(value0, value1);
	}

	/**
	 * Unlike isEqualTo, two nulls are treated as equal here, while a single null is still unequal.
	 */
	public static boolean isEqualToWithNull(Long value0, Long value1) {
		if (value0 != null && value1 != null) {
			return zeroIfNull(value0).compareTo(value1) == 0;
		} else if (value0 == null && value1 == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Null entries are dropped and longValue discards any fraction, so the result may be shorter
	 * than the input.
	 */
	public static List<Long> getLongListFromBigDecimalList(List<BigDecimal> values) {
		List<Long> resultValues = new ArrayList<Long>();
		for(BigDecimal value : values) {
			if(value != null) {
				resultValues.add(value.longValue());
			}
		}
		return resultValues;
	}

	/**
	 * Counts upward from the start, skipping any number found in the exclusion list, until the
	 * requested count is collected: start 5, count 3, excluded [6] gives 5, 7, 8. Each step scans
	 * the list with contains, and seqCounter is boxed to Long so the lookup matches Long elements.
	 */
	public static List<Long> generateSequentialNumbersWithExludedSkip(List<Long> excludedNumbers, long startSequentialNumberToGenerate, long numberOfSequentialNumbersToGenerate) {
		List<Long> generatedSequentialNumbers = new ArrayList<Long>((int) numberOfSequentialNumbersToGenerate);
		long seqCounter = startSequentialNumberToGenerate;
		long numOfAddedSeqs = BigInteger.ZERO.longValue();
		while(numOfAddedSeqs < numberOfSequentialNumbersToGenerate) {
			if (excludedNumbers.contains(seqCounter)) {
				seqCounter++;
			} else {
				generatedSequentialNumbers.add(seqCounter);
				numOfAddedSeqs++;
				seqCounter++;
			}
		}
		return generatedSequentialNumbers;
	}


	public static BigDecimal subtract(BigDecimal minuend, BigDecimal... subtrahends) {
		BigDecimal difference = zeroIfNull(minuend);
		for (int i = BigInteger.ZERO.intValue(); i < subtrahends.length; i++) {
			difference = difference.subtract(zeroIfNull(subtrahends[i]));
		}
		return difference;
	}

	/**
	 * Parses in base 16; a null string or one with non-hex characters makes the BigInteger
	 * constructor throw.
	 */
	public static BigInteger getDecimalFromHexString(String hexString) {
		return new BigInteger(hexString, 16);
	}

	public static BigDecimal roundByRoundTypeString(String roundType, BigDecimal number) {
		return roundByRoundType(RoundType.fromCode(roundType), number);
	}

	/**
	 * A null roundType makes the switch throw NullPointerException. The WHOLE_TEN, WHOLE_HUNDRED
	 * and WHOLE_THOUSAND cases multiply before rounding to an integer, so 1.25 under WHOLE_TEN
	 * becomes 12.5 and then 13. UNKNOWN returns the value unchanged, with null turned into zero.
	 */
	public static BigDecimal roundByRoundType(RoundType roundType, BigDecimal number) {
		BigDecimal decimalNumber = zeroIfNull(number);
		switch(roundType) {
		case THREE_DECIMAL_PLACES:
			return decimalNumber.setScale(3, RoundingMode.HALF_UP);
		case TWO_DECIMAL_PLACES:
			return decimalNumber.setScale(2, RoundingMode.HALF_UP);
		case ONE_DECIMAL_PLACE:
			return decimalNumber.setScale(1, RoundingMode.HALF_UP);
		case WHOLE:
			return decimalNumber.setScale(0, RoundingMode.HALF_UP);
		case WHOLE_TEN:
			return (decimalNumber.multiply(BigDecimal.TEN)).setScale(0, RoundingMode.HALF_UP);
		case WHOLE_HUNDRED:
			return (decimalNumber.multiply(Const.ONE_HUNDRED)).setScale(0, RoundingMode.HALF_UP);
		case WHOLE_THOUSAND:
			return (decimalNumber.multiply(Const.ONE_THOUSAND)).setScale(0, RoundingMode.HALF_UP);
		case UNKNOWN:
		default:
			break;
		}
		return decimalNumber;
	}

	/**
	 * Rounding HALF_UP before formatting means the formatter's own rounding mode never changes the
	 * digits. A minimum of zero fraction digits drops trailing zeros: 2.50 with two digits and a
	 * null locale formats as "2.5".
	 */
	public static String roundAndFormatNumberToNumFracDigits(BigDecimal number, int numberOfFracDigits,
			Locale locale) {
		BigDecimal roundedNumber = BigDecimal.ZERO.add(NumberUtils.zeroIfNull(number))
				.setScale(numberOfFracDigits, RoundingMode.HALF_UP);

		NumberFormat formatter = NumberFormat.getNumberInstance(locale == null ? Locale.ENGLISH : locale);
		formatter.setGroupingUsed(false);
		formatter.setMaximumFractionDigits(numberOfFracDigits);
		formatter.setMinimumFractionDigits(0);
		return formatter.format(roundedNumber);
	}

	/**
	 * Amounts under half a thousandth round to zero: 0.0004 counts as zero, while 0.0005 rounds to
	 * 0.001 and does not.
	 */
	public static boolean checkZeroAmountWithRounding(BigDecimal amount) {
		return roundByRoundType(RoundType.THREE_DECIMAL_PLACES, amount).compareTo(BigDecimal.ZERO) == 0;
	}

	public static boolean isEqualTo(Integer value0, Integer value1) {
		if (value0 == null || value1 == null) {
			return false;
		}
		return zeroIfNull(value0).compareTo(zeroIfNull(value1)) == 0;
	}

	/**
	 * maxValue is compared as zero when null but returned as is, so a positive value with a null
	 * maximum yields null.
	 */
	public static BigDecimal trimByMaxValue(BigDecimal value, BigDecimal maxValue) {
		if (isBiggerThan(value, maxValue)) {
			return maxValue;
		}
		return value;
	}

	/**
	 * Only exactly 1 maps to true; null, 0, 2 and negatives all give false.
	 */
	public static boolean getBoolFromInteger(Integer value) {
		if (zeroIfNull(value).equals(BigInteger.ONE.intValue())) {
			return true;
		} else {
			return false;
		}
	}

	public static BigDecimal negate(BigDecimal value){
		if(value == null){
			return null;
		}
		// Any zero, whatever its scale, comes back as BigDecimal.ZERO with scale 0.
		if(isEqualTo(value, BigDecimal.ZERO)){
			return BigDecimal.ZERO;
		}
    	return value.negate();
    }

    public static BigDecimal absoluteValue(BigDecimal value){
    	if(value == null){
			return null;
		}
    	return value.abs();
    }

    public static boolean isNegative(BigDecimal value){
    	if(value != null && value.signum() == -1){
    		return true;
    	}
    	return false;
    }

    public static boolean isPositive(BigDecimal value){
    	if (value != null && value.signum() == 1){
    		return true;
    	}
    	return false;
    }

    /**
     * FLOOR rounds toward negative infinity, so -1.5 gives -2, not -1; intValue then keeps only
     * the low 32 bits of values outside the int range.
     */
    public static int trunc(BigDecimal value){
    	return value.setScale(0, RoundingMode.FLOOR).intValue();
    }

    /**
     * Stripping trailing zeros leaves a non-positive scale for whole numbers: 2.00 becomes 2 with
     * scale 0 and 1E+3 has scale -3, both true.
     */
    public static boolean doesDecimalNumberRepresentsIntegerValue(BigDecimal n) {
	    return n.stripTrailingZeros().scale() <= 0;
	}

    /**
     * Splits toString output at the point into one or two strings; values printed in exponent form
     * without a point, such as 1E+3, come back as a single element. A null number throws
     * NullPointerException.
     */
    public static String[] getWholeAndDecimalPartsInStringFromNumber(BigDecimal number) {
    	String stringNumber = number.toString();
    	if (stringNumber.contains(".")) {
    		return new String[]{stringNumber.substring(0, stringNumber.indexOf(".")),
    				stringNumber.substring(stringNumber.indexOf(".") + 1, stringNumber.length())};
    	}else {
    		return new String[]{stringNumber};
    	}
    }

    /**
     * Reverses the split above: two parts are joined with a point, and any other length uses only
     * the first element.
     */
    public static BigDecimal constructBigDecimalFromWholeAndDecimalPartsInString(String[] wholeAndDecimal) {
    	if (wholeAndDecimal.length == 2) {
    		return new BigDecimal(wholeAndDecimal[0] + "." + wholeAndDecimal[1]);
    	}else {
    		return new BigDecimal(wholeAndDecimal[0]);
    	}
    }

    /**
     * longValue drops the fraction, so 7.9 gives 7.
     */
    public static Long getLongFromBigDecimal(BigDecimal value) {
    	if(Objects.isNull(value)) {
    		return null;
    	}
    	return value.longValue();
    }

    public static Integer getIntegerFromBigDecimal(BigDecimal value) {
    	if(Objects.isNull(value)) {
    		return null;
    	}
    	return value.intValue();
    }

}
