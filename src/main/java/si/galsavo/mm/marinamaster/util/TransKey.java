/*
 * Holds string keys that responses send to the web page, for example as a TRANS_KEY parameter, for
 * missing parameters, file system, camera and printer faults.
 */
package si.galsavo.mm.marinamaster.util;

public class TransKey {
	public static final String NO_PARAMETERS_SPECIFIED = "NO_PARAMETERS_SPECIFIED";
	public static final String FILE_SYSTEM_ERROR = "FILE_SYSTEM_ERROR";
	public static final String CAMERA_NOT_AVAILABLE = "CAMERA_NOT_AVAILABLE";
	public static final String PRINTER_COVER_OPEN = "PRINTER_COVER_OPEN";
	public static final String PRINTER_NOT_CONNECTED = "PRINTER_NOT_CONNECTED";
	public static final String PRINTER_NO_PAPER = "PRINTER_NO_PAPER";
	public static final String PRINTER_ERROR = "PRINTER_ERROR";
	
}
