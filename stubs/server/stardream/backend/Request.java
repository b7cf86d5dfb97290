/*
 * Part of the stand-in for the StarDream app's backend server, which cannot be had (see
 * StarDreamServer). One request as the routes see it: its path, the parameters from the query, a
 * JSON body, a form body or multipart text parts alike, the uploaded files and the session token.
 */
package stardream.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Request {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** An uploaded file: the part's name, its file name and its bytes. */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    final String path;
    /** access_token header, "" when absent. */
    final String token;
    /** The host and port the app reached this server at, used to make page links absolute. */
    final String host;
    final Map<String, String> params = new HashMap<>();
    final List<Part> files = new ArrayList<>();

    Request(HttpExchange exchange) throws IOException {
        // An absolute request line (proxy form) still yields the path alone here.
        path = exchange.getRequestURI().getPath();
        String t = exchange.getRequestHeaders().getFirst("access_token");
        token = t == null ? "" : t.trim();
        // Through a proxy the Host header names the app's host, so the server's own address is used.
        String h = exchange.getRequestHeaders().getFirst("Host");
        host = h == null || exchange.getRequestURI().isAbsolute()
                ? "127.0.0.1:" + exchange.getLocalAddress().getPort() : h;
        readForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            Matcher m = BOUNDARY.matcher(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) {
                readMultipart(body, m.group(1));
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            readForm(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            readJson(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The first non-empty value among the given names, else "". */
    String p(String... names) {
        for (String name : names) {
            String v = params.get(name);
            if (v != null && !v.isEmpty()) {
                return v.trim();
            }
        }
        return "";
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    /** The first uploaded file of that part name, or null. */
    Part file(String name) {
        for (Part f : files) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    private void readForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Top-level members of a JSON object; arrays and objects are kept as their JSON text. */
    private void readJson(String s) {
        JsonElement root;
        try {
            root = JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return;
        }
        if (!root.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : ((JsonObject) root).entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) {
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    /** A part with a filename is a file, any other part is text whatever its content type. */
    private void readMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return;
            }
            int headEnd = indexOf(body, blank, start);
            if (headEnd < 0) {
                return;
            }
            int end = indexOf(body, next, headEnd + blank.length);
            if (end < 0) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + blank.length, end);
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    Matcher name = NAME.matcher(line.substring(line.indexOf(':') + 1));
                    Matcher fileName = FILENAME.matcher(line);
                    if (!name.find()) {
                        break;
                    }
                    if (fileName.find()) {
                        files.add(new Part(name.group(1), fileName.group(1), data));
                    } else {
                        params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = end + 2;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
