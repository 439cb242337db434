package si.galsavo.common.enums;

/**
 * Values are upper case, since StringUtils compares them with trimmed, upper-cased input.
 */
public enum YesNoKey {
	YES("YES", "DA"),
	NO("NO", "NE");

	private final String engVal;
	private final String sloVal;

	YesNoKey(String engVal, String sloVal) {
		this.engVal = engVal;
		this.sloVal = sloVal;
	}

	public String engVal() {
		return engVal;
	}

	public String sloVal() {
		return sloVal;
	}
}
