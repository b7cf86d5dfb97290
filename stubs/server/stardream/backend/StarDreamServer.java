/*
 * Stands in for the StarDream app's backend server, which cannot be had. A small working
 * replacement on the JDK's HTTP server and Gson: state in memory, seeded from stubs/server/seed.json
 * (or the file named by the system property stardream.seed), answering every path the app calls on
 * any host name, also when it is used as an HTTP proxy (absolute request line), and serving the
 * uploaded files and the seeded pages back.
 *
 * Start: java -cp <classes>:<gson jar> stardream.backend.StarDreamServer 8080
 * and run the app with -Dstardream.server=http://127.0.0.1:8080. In tests: StarDreamServer.start(0).
 */
package stardream.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StarDreamServer {

    private static final Map<String, String> TYPES = Map.of("jpg", "image/jpeg", "jpeg", "image/jpeg",
            "png", "image/png", "gif", "image/gif", "webp", "image/webp", "mp4", "video/mp4", "3gp", "video/3gpp",
            "mov", "video/quicktime", "html", "text/html;charset=UTF-8");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Backend backend;

    /** While set, every request fails with HTTP 503, as an unreachable server shows to the app. */
    public volatile boolean down;

    private StarDreamServer(int port, JsonObject seed) throws IOException {
        backend = new Backend(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on 127.0.0.1 and the given port (0 = a free port), seeded afresh. */
    public static StarDreamServer start(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("stardream.seed", "stubs/server/seed.json")),
                StandardCharsets.UTF_8)) {
            return new StarDreamServer(port, JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The code sendCode last issued for a phone, as the SMS would carry it; null if none. */
    public String sentCode(String mobile) {
        return backend.sentCode(mobile);
    }

    public static void main(String[] args) throws IOException {
        StarDreamServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StarDream backend stand-in on http://127.0.0.1:" + server.port());
    }

    /** Routes on the path alone: /appMan/... are calls, anything else a file. */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (down) {
                send(exchange, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/appMan/")) {
                Map<String, Object> reply = backend.call(new Request(exchange));
                send(exchange, reply == null ? 404 : 200, "application/json;charset=UTF-8", GSON.toJson(
                        reply == null ? Map.of("status", "0", "message", "no such path: " + path) : reply)
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] data = backend.file(path);
            if (data == null && path.startsWith("/seed/")) {
                data = placeholder(path);
            }
            String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
            if (data == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, path.startsWith("/seed/") ? "image/png" : TYPES.getOrDefault(ext, "application/octet-stream"), data);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json;charset=UTF-8",
                    GSON.toJson(Map.of("status", "0", "message", "" + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A seeded picture: a plain PNG in a colour of its own, so that each image shows. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
