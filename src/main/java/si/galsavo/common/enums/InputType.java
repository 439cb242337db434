package si.galsavo.common.enums;

public enum InputType {
	STRING
}
