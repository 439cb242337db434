package si.galsavo.common.enums;

public enum Alignment {
	LEFT
}
