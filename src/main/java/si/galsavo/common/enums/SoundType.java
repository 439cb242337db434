package si.galsavo.common.enums;

public enum SoundType {
	INFO, WARNING, UNKNOWN;

	/**
	 * A null or unknown code gives UNKNOWN.
	 */
	public static SoundType fromCode(String code) {
		for (SoundType value : values()) {
			if (value.name().equals(code)) {
				return value;
			}
		}
		return UNKNOWN;
	}
}
