package si.galsavo.common.enums;

public enum MobileParameterName {
	TRANS_KEY
}
