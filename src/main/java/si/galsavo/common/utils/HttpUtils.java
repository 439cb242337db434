/*
 * Fetches a URL with a default request and returns the body as text. It returns null when the
 * status is anything other than 200 or 201, or when an exception occurs, and such exceptions are
 * logged. The connection is disconnected in the finally block whether or not reading succeeded.
 */
package si.galsavo.common.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public class HttpUtils {

	private HttpUtils() {}
	
	public static String getPageContentInStringFromUrl(String url) {
		String contentString = null;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.connect();
			contentString = getStringFromHttpUrlConnection(connection);
		} catch (Exception e) {
			Logger.log(e);
		} finally {
			tryToCloseHttpURLConnection(connection);
		}
		return contentString;
	}

	private static String getStringFromHttpUrlConnection(HttpURLConnection connection) throws IOException {
		switch (connection.getResponseCode()) {
		case HttpURLConnection.HTTP_OK:
		case HttpURLConnection.HTTP_CREATED:
			return readStringFromHttpUrlConnection(connection);
		default:
			break;
		}
		return null;
	}

	/**
	 * Each line gets a newline after it, so CRLF bodies come back with plain newlines and
	 * non-empty results end with one. Bytes are decoded with the platform default charset.
	 */
	private static String readStringFromHttpUrlConnection(HttpURLConnection connection) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		String line;
		StringBuilder sb = new StringBuilder();

		while (true) {
			line = reader.readLine();
			if (line == null) {
				break;
			}
			sb.append(line + "\n");
		}
		reader.close();
		return sb.toString();
	}
	
	private static void tryToCloseHttpURLConnection(HttpURLConnection httpUrlConnection) {
		if (Objects.isNull(httpUrlConnection)) {
			return;
		}
		try {
			httpUrlConnection.disconnect();
		} catch (Exception e) {
			Logger.log(e);
		}
	}
}
