// Stand-in for the marina check server that Config.MARINA_CHECK_SERVER_ADDRESS names, which is not
// reachable here. It serves the JSON array of marinas in its data file (marinas.json beside it, or
// the file given) at the same path, on 127.0.0.1, reading the file anew for each request.
// Run: java stubs/marina-server/MarinaListServer.java [port] [data file]
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class MarinaListServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/marina-server/marinas.json");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mobile/index.php", exchange -> {
            byte[] body = Files.readAllBytes(data);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Marina list: http://127.0.0.1:" + port + "/mobile/index.php");
    }
}
