/*
 * Fetches a URL's body as text over HttpURLConnection. It returns the body for status 200 or 201,
 * and null for any other status or any exception. The connection is disconnected on every path.
 */
package si.galsavo.mm.marinamaster.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {

	public static String getJSONFromUrl(String url) {
		HttpURLConnection connection = null; 
		try {
			URL urlObj = new URL(url);
			connection = (HttpURLConnection) urlObj.openConnection();
			connection.connect();
			switch (connection.getResponseCode()) {
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_CREATED:
				return getStringFromConnection(connection);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (connection != null) {
					connection.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private static String getStringFromConnection(HttpURLConnection connection) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		StringBuilder sb = new StringBuilder();
		String line = null;

		// readLine strips line endings, so each line gets \n added back. Any non-empty result ends
		// with a newline.
		while ((line = reader.readLine()) != null) {
			sb.append(line + "\n");
		}
		reader.close();
		return sb.toString();
	}
}
