package si.galsavo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HttpUtilsTest {

	@Test
	public void pageContentIsGivenOnlyForSuccess() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "line one\r\nline two".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/page") ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertEquals("line one\nline two\n", HttpUtils.getPageContentInStringFromUrl(base + "/page"));
			assertNull(HttpUtils.getPageContentInStringFromUrl(base + "/missing"));
		} finally {
			server.stop(0);
		}
		assertNull(HttpUtils.getPageContentInStringFromUrl(base + "/page"));
	}
}
