package si.galsavo.common.enums;

public enum AggregateType {
	NONE
}
