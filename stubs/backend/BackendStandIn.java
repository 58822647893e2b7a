package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend at api.backend-host.example, on loopback: GET /api/casino answers
 * the given JSON data file, POST /api/DeviceReports keeps and prints each crash report body. The
 * app's URLs reach it through the JVM's http.proxyHost and http.proxyPort settings.
 */
public final class BackendStandIn {
    public final List<String> reports = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public BackendStandIn(Path dataFile) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/api/casino", exchange -> answer(exchange, Files.readAllBytes(dataFile)));
        this.server.createContext("/api/DeviceReports", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("DeviceReports: " + body);
            this.reports.add(body);
            answer(exchange, new byte[0]);
        });
        this.server.start();
    }

    /** Points the JVM's plain-HTTP proxy, and so the app's backend URLs, at this stand-in. */
    public void pointProxyHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(this.server.getAddress().getPort()));
    }

    public void stop() {
        this.server.stop(0);
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
