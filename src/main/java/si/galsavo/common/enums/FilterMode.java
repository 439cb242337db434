package si.galsavo.common.enums;

public enum FilterMode {
	STARTS_WITH
}
