package si.galsavo.common.enums;

public enum MobilePrinterBrand {
	SUNMI, UNKNOWN;

	/**
	 * A null or unknown code gives UNKNOWN.
	 */
	public static MobilePrinterBrand fromCode(String code) {
		for (MobilePrinterBrand value : values()) {
			if (value.name().equals(code)) {
				return value;
			}
		}
		return UNKNOWN;
	}
}
