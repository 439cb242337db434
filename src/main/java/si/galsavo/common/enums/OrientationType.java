package si.galsavo.common.enums;

public enum OrientationType {
	VERTICAL
}
