/*
 * Ties the StringUtils helpers for parsing, yes/no words, abbreviated dates, text shaping,
 * comparison and phone numbers to exact inputs and outputs. Each assertion shows one rule, such as
 * whether input is trimmed, null on failure or the side that padding goes on.
 */
package si.galsavo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void numbersAreParsedFromTrimmedTextOrGiveNull() {
		assertEquals(Integer.valueOf(99), StringUtils.getIntegerFromStr(" 99"));
		assertEquals(Integer.valueOf(-5), StringUtils.getIntegerFromStr("-5 "));
		assertNull(StringUtils.getIntegerFromStr("9a"));
		// A value past the int range gives null, not an exception or a wrapped number.
		assertNull(StringUtils.getIntegerFromStr("99999999999"));
		// Unlike the integer parser, the decimal parser does not trim, so a leading space gives
		// null.
		assertNull(StringUtils.getBigDecimalFromStr(" 1"));
		// All digits are joined, so a1b2 gives 12; the next method keeps only the first run, as
		// text with its leading zero.
		assertEquals(Integer.valueOf(12), StringUtils.extractIntegerFromString("a1b2"));
		assertEquals("012", StringUtils.extractFirstIntegerStringFromString("ab012cd34"));
	}

	@Test
	public void yesNoValuesFollowTheLanguage() {
		assertTrue(StringUtils.getBoolFromEngStr(" yes "));
		assertTrue(StringUtils.getBoolFromSloStr("da"));
		assertFalse(StringUtils.getBoolFromSloStr("yes"));
		assertEquals("NE", StringUtils.getStringFromBoolean(false, false));
		assertEquals("YES", StringUtils.getStringFromBoolean(true));
	}

	@Test
	public void abbreviatedDatesGetTheirFormatsSeparators() {
		// Separators are inserted where the format has them, so 01022020 becomes 01.02.2020; input
		// shorter than the format's digits gives null.
		assertEquals("01.02.2020", StringUtils.getProperDateStringValueFromAbbreviatedValueByFormat("01022020", "dd.MM.yyyy"));
		assertEquals("01.02.2020 12:30", StringUtils.getProperDateStringValueFromAbbreviatedValueByFormat("010220201230", "dd.MM.yyyy HH:mm"));
		assertNull(StringUtils.getProperDateStringValueFromAbbreviatedValueByFormat("0102", "dd.MM.yyyy"));
	}

	@Test
	public void textIsShapedAsAsked() {
		// true pads on the left, up to length 5, with the given character.
		assertEquals("000ab", StringUtils.getLengthString("ab", 5, true, "0"));
		assertEquals("abc", StringUtils.getLengthStringWithBlanks("abcdef", 3, false));
		assertEquals("enterpriseProject", StringUtils.convertUnderscoreSeparatedStringToCamelCase("ENTERPRISE_PROJECT"));
		// Every chunk ends with a newline, the last one too.
		assertEquals("abc\ndef\n", StringUtils.splitStringByLength("abcdef", 3));
		assertEquals("a-b-c", StringUtils.insertStringAfterEachCharInString("abc", "-", false));
		assertEquals("a-b-c", StringUtils.replaceCSVStringWithDashes("a, b,c"));
		assertEquals("a,b", StringUtils.getArrayContentInCSVFormat(new String[] { " a", "b " }));
		// The dollar sign is kept literally, where a regex replacement would read $5 as a group
		// reference.
		assertEquals("Price: $5", StringUtils.replaceString("Price: X", "X", "$5"));
		assertEquals("abc...", StringUtils.shortenLongString("abcdef", 3));
		assertEquals("http://x/", StringUtils.addTrailingStringWithExistanceCheck("http://x", "/"));
	}

	@Test
	public void comparisonsTrimAndPhoneNumbersKeepTheirPlus() {
		assertTrue(StringUtils.areTrimmedUpperStrEql(" vw", "VW "));
		assertTrue(StringUtils.doesArrayContainString("JPG", new String[] { "PNG", " JPG" }));
		assertTrue(StringUtils.doStringsContainAnyOfStrings(Arrays.asList("a", "b"), Arrays.asList("c", "b")));
		// The leading 00 becomes a plus and the spaces are dropped.
		assertEquals("+3861234", StringUtils.formatStringAsPhoneNumberWithoutSpecialCharactersExceptPlus("00386 1 234"));
		assertTrue(StringUtils.doesStringRepresentsPhoneNumber("+386 40 111 222"));
		assertFalse(StringUtils.doesStringRepresentsPhoneNumber("not a number"));
		assertTrue(StringUtils.doesStringRepresentsWholeNumber("-0"));
		// Leading zeros stop a text from counting as a whole number, while -0 passes.
		assertFalse(StringUtils.doesStringRepresentsWholeNumber("007"));
	}
}
