// Replacement for the weather feed (http://www.weatherfeed.example/data/), which can't be reached
// here: a local HTTP server that serves data/<wilayaID>.json from a folder, 404 for an unknown id.
// The app is pointed at it with the system property dzmeteo.feed.
package weatherfeed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WeatherFeedServer {
    /** Starts the server on a free loopback port; its feed prefix is feedUrl(server). */
    public static HttpServer start(File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/data/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath())
                    : "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String feedUrl(HttpServer server) {
        return "http://localhost:" + server.getAddress().getPort() + "/data/";
    }
}
