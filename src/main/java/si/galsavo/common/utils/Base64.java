package si.galsavo.common.utils;

/**
 * Standard, padded Base64, handed on to java.util.Base64.
 */
public class Base64 {

	private Base64() {}

	/**
	 * Without lineSep the result is one line, as data: URLs need; with it, MIME lines of 76
	 * characters.
	 */
	public static String encodeToString(byte[] data, boolean lineSep) {
		return (lineSep ? java.util.Base64.getMimeEncoder() : java.util.Base64.getEncoder()).encodeToString(data);
	}

	/**
	 * Line breaks in the input are skipped.
	 */
	public static byte[] decode(String data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
