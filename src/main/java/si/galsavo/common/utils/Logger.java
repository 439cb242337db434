/*
 * Writes lines to standard output with a fixed prefix, a timestamp and a severity. The overloads
 * without a date stamp the current time and pass through to the synchronized writer, which also
 * returns the message.
 */
package si.galsavo.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import si.galsavo.common.enums.LogSeverity;

public class Logger {
	
	private Logger() {}
	
	private static final SimpleDateFormat logDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");

	public static String log(String msg) {
		return log(LogSeverity.INFO, msg, new Date());
	}
	
	public static String log(LogSeverity severity, String msg) {
		return log(severity, msg, new Date());
	}

	/**
	 * Prints only the stack trace, to standard error, with no timestamp or prefix.
	 */
	public static void log(Exception e) {
		e.printStackTrace();
	}
	
	/**
	 * Synchronized because the shared SimpleDateFormat is not thread-safe.
	 */
	public static synchronized String log(LogSeverity severity, String msg, Date d) {
		System.out.println("IRMDEBUG [TS:" + logDateFormat.format(d) + "] [" + severity.name() + "] " + msg);
		return msg;
	}
	
	public static synchronized String log(Exception e, Date d) {
		System.out.println("IRMDEBUG [TS:" + logDateFormat.format(d) + "] ERROR: " + e.getMessage());
		return e.getMessage();
	}

	public static String log(LogSeverity severity, String methodName, String msg) {
		return log(severity, "Method " + methodName + " - " + msg);
	}
}
