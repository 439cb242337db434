/*
 * Static text helpers that many callers use for blank checks, padding, parsing text into numbers,
 * dates and booleans, formatting dates back to text, trimmed comparisons, case changes,
 * phone-number cleanup, and regex replacement of placeholders with formatted values. The class
 * keeps no state, and the private constructor blocks instances. Most helpers treat null as empty
 * by going through isBlank or emptyIfNull first. The parse helpers for Integer, Long, BigDecimal
 * and Date return null on blank or unparseable input instead of throwing. The replace helpers
 * format the value through FormatUtils and then pass it to replaceString.
 */
package si.galsavo.common.utils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import si.galsavo.common.enums.YesNoKey;

public class StringUtils {
	
	/**
	 * The characters that containsSpecialChar looks for and getAllSpecialChars lists.
	 */
	public static final char[] SPECIAL_CHARS = new char[] {'.','!','?'};
	
	private StringUtils() {}
	
	public static boolean isBlank(String input) {
		// trim strips every char up to and including the space, so tabs and newlines count as
		// blank, but a non-breaking space does not.
		return input == null || input.trim().equals("");
	}
	
	public static boolean isNotBlank(String input) {
		return !isBlank(input);
	}
	
	public static String getAscii(int intValue){
		// The cast keeps only the low 16 bits of the int, so 65 gives "A".
		return Character.toString((char)intValue);
	}
	
	public static String getLengthString(String s, int length, boolean pre, String insertStr) {
		// Null is padded like an empty string, so null with length 3 and insertStr "0" gives
		// "000".
		if (s == null) {
			s = "";
		}
		if(s.length() > length){
			// Longer input is cut from the right: "abcdef" with length 3 gives "abc", whatever pre
			// says.
			return s.substring(0, length); 
		}else{
			// The padding is padLength copies of insertStr, so the result is exactly length chars
			// only when insertStr is one char. For example "7" with length 3, pre true and "0"
			// gives "007".
			int padLength = length - s.length();
			StringBuilder padding = new StringBuilder(padLength);
			for (int i = 0; i < padLength; i++) {
				padding.append(insertStr);
			}

			if (pre) {
				return padding.toString() + s;
			} else {
				return s + padding.toString();
			}
		}
	}

	public static String getLengthStringWithBlanks(String s, int length, boolean pre) {
		return getLengthString(s, length, pre, " ");
	}
	
	public static String nullIfEmpty(String input){
		return isBlank(input) ? null : input;
	}
		
	public static String getUndefinedStringIfNull(Object value) {
		// Null, empty and whitespace-only values all map to the same marker text.
		return value == null || isBlank(value.toString()) ? "!UNDEFINED!" : value.toString();
	}
		
	public static boolean getBoolFromStr(String input, boolean isEnglish) {
		// The input is trimmed and upper-cased before comparing. isEnglish selects the engVal form,
		// otherwise sloVal.
		return emptyIfNull(input).trim().toUpperCase().equals(isEnglish ? YesNoKey.YES.engVal() : YesNoKey.YES.sloVal());
	}
	
	public static String getStringFromBoolean(boolean bool, boolean isEnglish) {
		return isEnglish ? (bool ? YesNoKey.YES : YesNoKey.NO).engVal() : (bool ? YesNoKey.YES : YesNoKey.NO).sloVal();
	}
	
	public static String getStringFromBoolean(boolean bool) {
		// Defaults to the English form.
		return getStringFromBoolean(bool, true);
	}
	
	public static Integer getIntegerFromStr(String input) {
		if(isBlank(input)){
			return null;
		}
		// Surrounding spaces are ignored. Digit runs beyond int range pass the check but fail
		// parsing, which gives null.
		if(!input.trim().matches("-?[0-9]+")){
			return null;
		}
		Integer retVal = null;
		try{
			retVal = Integer.parseInt(input.trim());
		}catch(NumberFormatException e){}
		
		return retVal;
	}
	
	/**
	 * There is no regex check here, so Long.parseLong decides what is valid. A leading '+' is
	 * accepted, and text or out-of-range digits give null.
	 */
	public static Long getLongFromStr(String input) {
		if(isBlank(input)){
			return null;
		}
		Long retVal = null;
		try{
			retVal = Long.parseLong(input.trim());
		}catch(NumberFormatException e){}
		
		return retVal;
	}
	
	public static BigDecimal getBigDecimalFromStr(String input) {
		if(isBlank(input)){
			return null;
		}
		BigDecimal retVal = null;
		try{
			// The input is not trimmed here, so " 5" fails to parse and gives null, while exponent
			// forms such as "1E3" are accepted.
			retVal = new BigDecimal(input);
		}catch(NumberFormatException e){}
		
		return retVal;
	}
	
	public static Date getDateFromStr(String input, String format) {
		if(isBlank(input)){
			return null;
		}
		// A new SimpleDateFormat is built on each call because instances are not safe to share
		// across threads. A bad format pattern throws IllegalArgumentException, which is not
		// caught.
		DateFormat formatter = new SimpleDateFormat(format);
		Date date = null;
		try {
			// DateFormat.parse(String) reads from the start and may leave trailing text unused.
			// The default formatter is lenient, so out-of-range fields roll over rather than fail.
			date = formatter.parse(input.trim());
		} catch (ParseException e) {}

		return date;
	}
	
	public static Date getDateFromStr(String input) {
		return getDateFromStr(input, FormatUtils.DEFAULT_SIMPLE_DATE_FORMAT);
	}
	
	public static Date getDateFromStrSetting(String input) {
		return getDateFromStr(input, FormatUtils.DEFAULT_SETTINGS_DATE_FORMAT);
	}
	
	public static LocalDate getLocalDateFromStr(String input) {
		// Unlike getDateFromStr, parse errors are not caught here, so a DateTimeParseException
		// reaches the caller.
		return LocalDate.parse(emptyIfNull(input).trim(),DateTimeFormatter.ofPattern(FormatUtils.DEFAULT_SIMPLE_DATE_FORMAT));
	}
	
	public static LocalDateTime getLocalDateTimeFromStr(String input) {
		return LocalDateTime.parse(emptyIfNull(input).trim(),DateTimeFormatter.ofPattern(FormatUtils.DEFAULT_SIMPLE_DATE_TIME_FORMAT));
	}
	
	public static String getStringFromDate(Date date, String format) {
		if(date == null){
			return null;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}
	
	public static String getStringFromDate(Date date) {
		if(date == null){
			return null;
		}
		return getStringFromDate(date, FormatUtils.DEFAULT_SIMPLE_DATE_FORMAT);
	}
	
	public static String getStringFromDateSetting(Date date) {
		if(date == null){
			return null;
		}
		return getStringFromDate(date, FormatUtils.DEFAULT_SETTINGS_DATE_FORMAT);
	}
	
	public static String getArrayContentInCSVFormat(Object[] array) {
		// Returns null when Utils.isNullOrEmpty reports the array as null or empty.
		if (Utils.isNullOrEmpty(array)) {
			return null;
		}
		StringBuilder csvBuilder = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			// Each element is trimmed and joined with no quoting, so {" a ", 2} gives "a,2". A
			// null element throws NullPointerException.
			csvBuilder.append(array[i].toString().trim());
			if (i != array.length - 1) {
				csvBuilder.append(",");
			}
		}
		return csvBuilder.toString();
	}

	public static boolean areTrimmedStrEql(String str1, String str2) {
		return emptyIfNull(str1).trim().equals(emptyIfNull(str2).trim());
	}
	
	public static boolean areTrimmedUpperStrEql(String str1, String str2) {
		return emptyIfNull(str1).trim().toUpperCase().equals(emptyIfNull(str2).trim().toUpperCase());
	}
	
	// True -> in array of strings there is given string, trimmed equals function
	public static boolean doesArrayContainString(String str, String[] strArray) {
		// Through areTrimmedStrEql, a null str matches any null or blank element.
		if(strArray == null){
			return false;
		}
		for(String strElem : strArray){
			if(areTrimmedStrEql(str, strElem)){
				return true;
			}
		}
		return false;
	}
	
	public static boolean containsDigit(String str) {
		if(str == null){
			return false;
		}
		boolean containsDigit = false;
		for(Character ch : str.toCharArray()){
			if(Character.isDigit(ch)){
				containsDigit = true;
				break;
			}
		}
		return containsDigit;
	}
	
	public static boolean containsUpperCaseLetter(String str) {
		if(str == null){
			return false;
		}
		boolean containsUpperCaseLetter = false;
		for(Character ch : str.toCharArray()){
			if(Character.isUpperCase(ch)){
				containsUpperCaseLetter = true;
				break;
			}
		}
		return containsUpperCaseLetter;
	}
	
	public static boolean containsLowerCaseLetter(String str) {
		if(str == null){
			return false;
		}
		boolean containsLowerCaseLetter = false;
		for(Character ch : str.toCharArray()){
			if(Character.isLowerCase(ch)){
				containsLowerCaseLetter = true;
				break;
			}
		}
		return containsLowerCaseLetter;
	}
	
	public static boolean containsSpecialChar(String str) {
		if(str == null){
			return false;
		}
		boolean containsSpecialChar = false;
		// Compares against SPECIAL_CHARS only, so other punctuation such as ',' does not count.
		for(Character ch : str.toCharArray()){
			for(char specChar : SPECIAL_CHARS){
				if(ch == specChar){
					containsSpecialChar = true;
					break;
				}
			}
		}
		return containsSpecialChar;
	}
	
	public static String getAllSpecialChars(){
		String str = "";
		// Builds a quoted, comma-separated list for messages: "'.' , '!' , '?'" for the three
		// current chars.
		for(int i=0; i<SPECIAL_CHARS.length; i++){
			if(i == SPECIAL_CHARS.length-1){
				str = str + "'" + SPECIAL_CHARS[i] + "'";
			}else{
				str = str + "'" + SPECIAL_CHARS[i] + "'" + " , ";
			}
		}
		return str;
	}

	public static String trimAndSetToUpperCase(Locale locale, String input) {
		return StringUtils.toUpperCase(locale, emptyIfNull(input).trim());
	}
	
	public static String upperCaseFirstLetter(Locale locale, String input) {
		// Null and blank input come back unchanged. Only the first char changes, so " ab" stays "
		// ab" because its first char is a space.
		if (StringUtils.isBlank(input)) {
			return input;
		}
		return input.substring(0, 1).toUpperCase(locale)
				.concat(input.substring(1));
	}
	
	public static String lowerCaseFirstLetter(Locale locale, String input) {
		if (StringUtils.isBlank(input)) {
			return input;
		}
		return input.substring(0, 1).toLowerCase(locale)
				.concat(input.substring(1));
	}
	
	public static Integer extractIntegerFromString(String inputStr) {
		// All digits are joined, so "a1b2" gives 12 and "-5" gives 5 because the minus is dropped.
		// With no digits the result is empty and getIntegerFromStr returns null. Null input throws
		// NullPointerException.
		String withoutNonDigits = inputStr.replaceAll("\\D+","");
		return StringUtils.getIntegerFromStr(withoutNonDigits);
	}
	
	public static Long extractLongFromString(String inputStr) {
		String withoutNonDigits = inputStr.replaceAll("\\D+","");
		return StringUtils.getLongFromStr(withoutNonDigits);
	}
	
	public static String extractFirstIntegerStringFromString(String inputStr) {
		// Only the first digit run is returned, with leading zeros kept: "ab007cd34" gives "007".
		Pattern pattern = Pattern.compile("\\d+");
		Matcher matcher = pattern.matcher(emptyIfNull(inputStr));
		if(matcher.find()) {
		    return matcher.group();
		} else {
			return null;
		}
	}
	
	public static String getStringFromLong(Long input) {
		return input == null ? null : input.toString();
	}
	
	public static String getStringFromInteger(Integer input) {
		return input == null ? null : String.valueOf(input);
	}

	public static boolean isAnyOfStringNonBlank(String... inputs) {
		for (String input : inputs) {
			if (!isBlank(input)) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * @param underscoreSeparatedString enterprise_project
	 * @return camel-case-string enterpriseProject
	 */
	public static String convertUnderscoreSeparatedStringToCamelCase(String underscoreSeparatedString) {
		if(underscoreSeparatedString == null) {
	        return null;
	    }
	    StringBuilder result=new StringBuilder();
	    boolean nextUpperCaseChar = false; 
	    // Each underscore is dropped and flags the next char for upper case, and every other char
	    // is lowered. So "ENTERPRISE_PROJECT" gives "enterpriseProject", runs of underscores act
	    // as one, and a trailing underscore just vanishes.
	    for(int i = 0; i < underscoreSeparatedString.length(); i++) {
	        if(underscoreSeparatedString.charAt(i) == '_') {
	            nextUpperCaseChar = true;
	        } else if(nextUpperCaseChar) {
	            result.append(Character.toUpperCase(underscoreSeparatedString.charAt(i)));
	            nextUpperCaseChar = false;
	        } else {
	            result.append(Character.toLowerCase(underscoreSeparatedString.charAt(i)));
	        }
	    }
	    return result.toString();
	}
	
	public static boolean containsSpace(String input) {
		if (isBlank(input)) {
			return false;
		}
		// Only the plain space char counts, not tabs. Blank input such as " " returns false
		// because of the check above.
		return input.contains(" ");
	}
	
	public static String concat(String... strings) {
		if (strings == null) {
			return null;
		}
		StringBuilder stringBuilder = new StringBuilder();
		for(String string : strings) {
			// Null elements add nothing, so ("a", null, "b") gives "ab".
			stringBuilder.append(emptyIfNull(string));
		}
		return stringBuilder.toString();
	}
	
	public static List<String> getStringsFromMainStringByRegex(String mainString, String regexpExpression) {
		List<String> listOfStrings = new ArrayList<String>();
		if (mainString == null) { return listOfStrings; }
		Pattern pattern = Pattern.compile(regexpExpression);
		Matcher matcher = pattern.matcher(mainString);
		while (matcher.find()) {
			// regexpExpression must have at least one capturing group, or group(1) throws
			// IndexOutOfBoundsException. A group that took no part in a match adds null to the
			// list.
			listOfStrings.add(matcher.group(1));
		}	
		return listOfStrings;
	}
	
	public static String toLowerCase(Locale locale, String input) {
		if (locale == null) {
			// Without a locale, the JVM default locale decides the case mapping.
			return emptyIfNull(input).toLowerCase();
		}
		return emptyIfNull(input).toLowerCase(locale);
	}
	
	public static String toUpperCase(Locale locale, String input) {
		if (locale == null) {
			return emptyIfNull(input).toUpperCase();
		}
		return emptyIfNull(input).toUpperCase(locale);
	}
	
	public static int countLeadingCharactersWithSameValueInString(char characterToCount, String input) {
		int count = 0;
		// Stops at the first different char: '0' in "000123" gives 3. Null input throws
		// NullPointerException.
		while (count < input.length() && input.charAt(count) == characterToCount) {
		    count++;
		}
		return count;
	}
	
	public static String createStringWithNumberOfSameCharacters(char characterToRepeat, int numberOfRepeats) {
		StringBuilder resultBuilder = new StringBuilder();
		// A zero or negative count gives an empty string.
		for(int i = 0; i < numberOfRepeats; i++) {
			resultBuilder.append(characterToRepeat);
		}
		return resultBuilder.toString();
	}
	
	public static boolean doStringsContainString(String str, String... inSearchSet) {
		// Unlike doesArrayContainString, a null str returns false here even if blank elements
		// exist.
		if (str == null || inSearchSet == null) {
			return false;
		}
		for(String strElem : inSearchSet){
			if(areTrimmedStrEql(str, strElem)){
				return true;
			}
		}
		return false;
	}
	
	public static String addLeadingCharactersToString(String input, char leadingValue, int leadingValueCount) {
		String leadingString = createStringWithNumberOfSameCharacters(leadingValue, leadingValueCount);
		// StringBuilder appends a null input as the text "null".
		return new StringBuilder(leadingString).append(input).toString();
	}
	
	public static String splitStringByLength(String input, int splitLength) {
		if (input == null) {
			return null;
		}
		StringBuilder resultBuilder = new StringBuilder();
		for(int i = 0; i < input.length(); i++) {
			resultBuilder.append(input.charAt(i));
			// A newline follows every full block of splitLength chars. "abcdefg" with 3 gives
			// "abc\ndef\ng", and "abcdef" gives "abc\ndef\n" with a trailing newline. The newline
			// is skipped only when the whole input is exactly one block. A splitLength of zero
			// throws ArithmeticException.
			if ((i+1)%splitLength == 0 && input.length() != splitLength){
				resultBuilder.append("\n");
			}
		}
		return resultBuilder.toString();
	}
	
	public static String insertStringAfterEachCharInString(String input, String insertion, boolean pushAtTheEnd) {
		StringBuilder resultBuilder = new StringBuilder();
		
		for(int i = 0; i < input.length(); i++) {
			resultBuilder.append(input.charAt(i));
			
			// "abc" with "-" gives "a-b-c", or "a-b-c-" when pushAtTheEnd is true.
			if (pushAtTheEnd || i < (input.length() - 1)) {
				resultBuilder.append(insertion);
			}
		}
		return resultBuilder.toString();
	}
	
	public static boolean doStringsContainAnyOfStrings(List<String> strings, List<String> stringsToCheck){
		if (Utils.isNullOrEmpty(strings) || Utils.isNullOrEmpty(stringsToCheck)) {
			return false;
		}
		// Compares every pair, so the cost grows with the product of both list sizes. The match
		// uses trimmed, case-sensitive equality.
		for(String stringElement : strings){
			for (String stringToCheckElement : stringsToCheck) {
				if(areTrimmedStrEql(stringElement, stringToCheckElement)){
					return true;
				}
			}
		}
		return false;
	}
	
	public static String getOnlyDigitsFromString(String input) {
		// Null input throws NullPointerException.
		return input.replaceAll("[^0-9]", "");
	}
	
	public static boolean getBoolFromEngStr(String input) {
		return getBoolFromStr(input, true);
	}
	
	public static boolean getBoolFromSloStr(String input) {
		return getBoolFromStr(input, false);
	}
	
	public static String shortenLongString(String input, int sizeLimit) {
		if (input == null) {
			return null;
		}
		// The "..." is added after the cut, so a shortened result is sizeLimit plus three chars
		// long.
		return input.length() > sizeLimit ? input.substring(0, sizeLimit) + "..." : input;
	}
	
	public static String getProperDateStringValueFromAbbreviatedValueByFormat(String inputValue, String format) {
		// Counts the letter and digit slots in the format. "dd.MM.yyyy" has 8, so the input must
		// be exactly 8 chars long or the result is null.
		String abbreviation = format.replaceAll("[^a-zA-Z0-9]", "");
		
		if (inputValue == null || inputValue.length() != abbreviation.length()) {
			return null;
		}
		
		StringBuilder stringBuilder = new StringBuilder();
		int j = 0;
		// Fills each letter or digit slot of the format with the next input char and copies the
		// separators as they are. "12345678" with "dd.MM.yyyy" gives "12.34.5678".
		for (int i = 0; i < format.length(); i++) {
			if (Character.isLetterOrDigit(format.charAt(i))) {
				stringBuilder.append(inputValue.charAt(j));
				j++;
			} else {
				stringBuilder.append(format.charAt(i));
			}
		}
		return stringBuilder.toString();
	}
	
	public static String replaceString(String originalString, String regex,
			String replacement) {
		// regex is a real regular expression, while quoteReplacement makes '$' and '\' in the
		// replacement literal. A null replacement removes the matches.
		return originalString.replaceAll(regex, 
				Matcher.quoteReplacement(emptyIfNull(replacement)));
	}
	
	public static String replaceStringWithNumber(String originalString, String regex, 
			BigDecimal numberToFormatAndReplace, Locale locale){
		// A null number is formatted as zero through NumberUtils.zeroIfNull.
		return replaceString(originalString, regex, 
				FormatUtils.formatNumberByLocale(NumberUtils.zeroIfNull(numberToFormatAndReplace), locale));
	}
	
	public static String replaceStringWithNumber(String originalString, String regex, 
			BigDecimal numberToFormatAndReplace, Locale locale, String numberPattern){
		return replaceString(originalString, regex, 
				FormatUtils.formatNumberByPatternAndLocale(
						NumberUtils.zeroIfNull(numberToFormatAndReplace), numberPattern, locale));
	}
	
	public static String replaceStringWithDate(String originalString, String regex,
			Date dateToFormatAndReplace, Locale locale) {
		return replaceString(originalString, regex,
				FormatUtils.formatDateByLocale(dateToFormatAndReplace, locale));
	}
	
	public static String replaceStringWithLocalDate(String originalString, String regex, 
			LocalDate dateToFormatAndReplace, Locale locale){
		return replaceString(originalString, regex, 
				FormatUtils.formatLocalDateWithShortStyleByLocale(dateToFormatAndReplace, locale));
	}
	
	public static String replaceStringWithTime(String originalString, String regex,
			Date dateToFormatAndReplace) {
		return replaceString(originalString, regex,
				FormatUtils.formatDateIn24HourTime(dateToFormatAndReplace));
	}

	public static String replaceStringWithLocalDateTime(String originalString, String regex, 
			LocalDateTime dateToFormatAndReplace) {
		return replaceString(originalString, regex, 
				FormatUtils.formatLocalDateTimeIn24HourTime(dateToFormatAndReplace));
	}
	
	public static String addTrailingStringWithExistanceCheck(String original, String trailing) {
		if (isBlank(original)) {
			return original;
		}

		String trimmedOriginal = original.trim();

		// Only a trailing '/' counts as already present, whatever trailing is. In that case the
		// original comes back untrimmed, and otherwise the trimmed text plus trailing is returned,
		// so " a/b " with "/" gives "a/b/".
		if (trimmedOriginal.charAt(trimmedOriginal.length() - 1) == '/') {
			return original;
		}

		return trimmedOriginal.concat(trailing);
	}
	
	public static String generateRandomUUID(int size) {
		// The UUID text has 32 hex chars once the dashes are removed, so a size above 32 throws
		// StringIndexOutOfBoundsException.
		return UUID.randomUUID().toString().replaceAll("-", "").toUpperCase().substring(0, size);
	}
	
	public static String removeAllWhitespacesFromString(String str) {
		// Blank input is returned as is, so "  " stays "  ".
		if (isBlank(str)) {
			return str;
		}
		return str.replaceAll("\\s+","");
	}
	
	public static boolean doesStringRepresentsPhoneNumber(String number) {
		try {
			// This only checks that libphonenumber can parse the text with US as the default
			// region. isValidNumber is never called, so a number that parses but is not valid
			// still returns true.
			PhoneNumberUtil.getInstance().parse(number, "US");
			return true;
		} catch (NumberParseException e) {
			return false;
		}
	}
	
	public static String formatStringAsPhoneNumberWithoutSpecialCharactersExceptPlus(String phoneNumberString) {
		if (isBlank(phoneNumberString)) {
			return phoneNumberString;
		}
		String phoneNumberToReturn = phoneNumberString.replaceAll("\\s+","");

		// A leading "00" international prefix becomes "+". Whether a plus is present is recorded
		// before the non-digits, plus included, are stripped. "00 386 1 234" gives "+3861234".
		if (phoneNumberToReturn.startsWith("00")) {
			phoneNumberToReturn = phoneNumberToReturn.replaceFirst("00", "+");
		}

		boolean containsPlusAtBeginning = phoneNumberToReturn.startsWith("+");
		
		phoneNumberToReturn = phoneNumberToReturn.replaceAll("\\D+","");
		
		return containsPlusAtBeginning ? "+" + phoneNumberToReturn : phoneNumberToReturn;
	}
	
	public static boolean doesStringRepresentsWholeNumber(String input) {
		// Leading zeros are rejected and any length is allowed: "007" is false, while "-0" and
		// numbers beyond long range are true.
		return emptyIfNull(input).matches("-?(0|[1-9]\\d*)");
	}
	
	public static String replaceCSVStringWithDashes(String str) {
		// Spaces are removed before commas turn into dashes, so "a, b,c" gives "a-b-c".
		return Objects.nonNull(str) ? str.replaceAll(" ", "").replaceAll(",", "-") : null;
	}
	
	public static String emptyIfNull(String str){
		if(str == null){
			return "";
		}else{
			return str;
		}
	}
}
