package si.galsavo.common.enums;

public enum DateShowType {
	DATE
}
