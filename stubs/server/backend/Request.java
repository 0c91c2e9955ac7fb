// Stand-in for the app's backend: one parsed request (host, path, query/form/JSON/multipart parameters, headers, the caller's session).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    public final String method;
    /** First URL segment: the host the app named (e.g. "bizgw.example"). */
    public final String host;
    /** The rest of the path, without leading or trailing "/". */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts: field name -> bytes (file names in fileNames). */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public final String body;
    public final Store store;
    private final HttpExchange exchange;

    Request(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.method = exchange.getRequestMethod().toUpperCase();
        String raw = exchange.getRequestURI().getRawPath();
        String full = normalize(raw);
        int slash = full.indexOf('/');
        this.host = slash < 0 ? full : full.substring(0, slash);
        this.path = slash < 0 ? "" : normalize(full.substring(slash + 1));
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] bytes = readAll(exchange.getRequestBody());
        String type = header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            this.body = "";
            parseMultipart(bytes, exchange.getRequestHeaders().getFirst("Content-Type"));
        } else {
            this.body = new String(bytes, StandardCharsets.UTF_8);
            String trimmed = body.trim();
            if (type.contains("json") || trimmed.startsWith("{")) {
                parseJson(trimmed);
            } else if (!trimmed.isEmpty()) {
                parseForm(trimmed);
            }
        }
    }

    static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    /**
     * An absolute address the answer hands out ("https://HOST/path"), as the app reaches it through this server
     * ("http://127.0.0.1:port/HOST/path"), the way the setting jalvadex.server turns the app's own hosts.
     */
    public String link(String url) {
        if (url == null || !url.matches("^https?://.*")) return url;
        return "http://" + header("Host") + "/" + url.replaceFirst("^https?://", "");
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public long longParam(String name, long fallback) {
        try {
            return Long.parseLong(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public double doubleParam(String name, double fallback) {
        try {
            return Double.parseDouble(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A parameter that carries JSON (the app's "req", "query", "keyMap" fields); empty object when absent. */
    public JsonObject jsonParam(String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) return new JsonObject();
        JsonElement element = new JsonParser().parse(value);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /**
     * The session token the sign-in gives the app, sent as header A2 (or as a form value A2). The app also sends it
     * under a header whose name is blank in its code, which no HTTP request can carry: without an A2 the latest
     * sign-in's session is taken.
     */
    public String a2() {
        String a2 = header("A2");
        if (a2 == null || a2.isEmpty()) a2 = params.get("A2");
        if (a2 == null || a2.isEmpty()) a2 = store.lastSession;
        return a2 == null || a2.isEmpty() ? null : a2;
    }

    /** The signed-in user, or null. */
    public JsonObject user() {
        return store.userBySession(a2());
    }

    /** The signed-in user; without one the request ends with code 777 ("log in first"). */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) throw new Reply.Failure(777, "请先登录");
        return user;
    }

    private void parseForm(String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!params.containsKey(key)) params.put(key, value);
        }
    }

    private void parseJson(String text) {
        try {
            JsonElement element = new JsonParser().parse(text);
            if (!element.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString()
                        : value.isJsonNull() ? "" : value.toString());
            }
        } catch (RuntimeException e) {
            // not JSON after all: leave the body as text
        }
    }

    private void parseMultipart(byte[] bytes, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) return;
        String boundary = contentType.substring(at + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(bytes, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < bytes.length && bytes[start] == '-' && bytes[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(bytes, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(bytes, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(bytes, contentStart, content, 0, content.length);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, content);
                    fileNames.put(name, fileName);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[; ]" + key + "=\"([^\"]*)\"", java.util.regex.Pattern.CASE_INSENSITIVE).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
