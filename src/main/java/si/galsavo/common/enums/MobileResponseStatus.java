package si.galsavo.common.enums;

public enum MobileResponseStatus {
	OK, ERROR
}
