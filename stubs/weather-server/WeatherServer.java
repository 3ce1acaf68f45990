/*
 * Stand-in for the forecast server and the geo-IP look-up that the app's weather SDK calls.
 * It answers nothing by itself: a GET of /<path> returns the file DIR/<path>.json as JSON,
 * so the forecast for "lat,lng" (and "lat,lng,time") and the geo-IP answer are whatever the
 * person running it puts in DIR. A missing file gives 404.
 *
 * Run: java stubs/weather-server/WeatherServer.java PORT DIR
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class WeatherServer {

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java WeatherServer.java PORT DIR");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Path dir = Paths.get(args[1]).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, dir));
        server.start();
        System.out.println("serving " + dir + " on http://127.0.0.1:" + port + "/");
    }

    private static void answer(HttpExchange exchange, Path dir) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        Path file = dir.resolve(path.substring(1) + ".json").normalize();
        byte[] body;
        int status;
        if ("GET".equals(exchange.getRequestMethod()) && file.startsWith(dir) && Files.isRegularFile(file)) {
            status = 200;
            body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            status = 404;
            body = ("not found: " + path + "\n").getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
