package si.galsavo.common.enums;

public enum LogSeverity {
	INFO
}
