package si.galsavo.common.enums;

public enum FieldType {
	TEXT_FIELD
}
