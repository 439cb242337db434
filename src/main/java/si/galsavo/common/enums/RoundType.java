package si.galsavo.common.enums;

public enum RoundType {
	THREE_DECIMAL_PLACES,
	TWO_DECIMAL_PLACES,
	ONE_DECIMAL_PLACE,
	WHOLE,
	WHOLE_TEN,
	WHOLE_HUNDRED,
	WHOLE_THOUSAND,
	UNKNOWN;

	/**
	 * A null or unknown code gives UNKNOWN.
	 */
	public static RoundType fromCode(String code) {
		for (RoundType roundType : values()) {
			if (roundType.name().equals(code)) {
				return roundType;
			}
		}
		return UNKNOWN;
	}
}
