// Stand-in for the app's backend (the gateways, CMS, search, market and product services the app's hosts name):
// a JDK HTTP server on 127.0.0.1 answering the app's endpoints from in-memory state seeded from seed.json.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * One server per JVM: get() starts it on a free port and sets the system property jalvadex.server to its URL, so the
 * app's URLs https://HOST/path become {server}/HOST/path. The running server is kept in the system properties, so a
 * test class loaded by another class loader finds it instead of starting a second one; reset() reseeds its state.
 */
public class BackendServer {
    public static final String PROPERTY = "jalvadex.server";
    private static final String INSTANCE = "jalvadex.server.instance";

    private final String url;

    private BackendServer(String url) {
        this.url = url;
    }

    public static synchronized BackendServer get() {
        synchronized (System.getProperties()) {
            Object running = System.getProperties().get(INSTANCE);
            if (running instanceof HttpServer) {
                HttpServer server = (HttpServer) running;
                String url = "http://127.0.0.1:" + server.getAddress().getPort();
                System.setProperty(PROPERTY, url);
                return new BackendServer(url);
            }
            try {
                HttpServer server = start();
                System.getProperties().put(INSTANCE, server);
                String url = "http://127.0.0.1:" + server.getAddress().getPort();
                System.setProperty(PROPERTY, url);
                return new BackendServer(url);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
    }

    /** Reseeds the state of the running server (starting it first if needed). */
    public static void reset() {
        get().control("reset");
    }

    /** Binds a session token (header A2) to the user with this pin, as a sign-in does. */
    public static void signIn(String a2, String pin) {
        try {
            get().control("signIn?a2=" + URLEncoder.encode(a2, "UTF-8") + "&pin=" + URLEncoder.encode(pin, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Merges JSON into the running server's state: {"table": [rows]} replaces a table, {"object": {..}} sets fields. */
    public static void patch(String json) {
        get().control("patch", json);
    }

    /** The last verification code sent by SMS to this mobile number, or null. */
    public static String lastSms(String mobile) {
        try {
            String body = get().control("sms?mobile=" + URLEncoder.encode(mobile, "UTF-8"), "");
            com.google.gson.JsonElement data = new com.google.gson.JsonParser().parse(body).getAsJsonObject().get("data");
            return data == null || data.isJsonNull() ? null : data.getAsString();
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return url;
    }

    private String control(String command) {
        return control(command, "");
    }

    private String control(String command, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "/_backend/" + command).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != 200) throw new IllegalStateException("backend " + command + ": HTTP " + status);
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) answer.write(buffer, 0, n);
            }
            connection.disconnect();
            return new String(answer.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("backend " + command + " failed", e);
        }
    }

    private static HttpServer start() throws IOException {
        final Store store = new Store();
        final Router router = new Router();
        CoreRoutes.register(router, store);
        StartRoutes.register(router, store);
        HomeSearchRoutes.register(router, store);
        DetailShopRoutes.register(router, store);
        MarketRoutes.register(router, store);
        MineMessageRoutes.register(router, store);
        PublishWebRoutes.register(router, store);
        router.add("_backend", "reset", request -> {
            store.reset();
            return Reply.ok(null);
        });
        router.add("_backend", "patch", request -> {
            store.patch(new JsonParser().parse(request.body).getAsJsonObject());
            return Reply.ok(null);
        });
        router.add("_backend", "sms", request -> Reply.ok(store.verifyCodes.get(request.param("mobile"))));
        router.add("_backend", "signIn", request -> Reply.ok(store.signIn(request.param("a2"), request.param("pin"))));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> serve(exchange, store, router));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    private static void serve(HttpExchange exchange, Store store, Router router) throws IOException {
        Reply reply;
        try {
            synchronized (store) {
                Request request = new Request(exchange, store);
                Route route = find(router, request);
                if (route == null) {
                    JsonObject notFound = Reply.error(404, "no such endpoint");
                    notFound.addProperty("path", request.host + "/" + request.path);
                    reply = Reply.status(404, notFound);
                } else {
                    reply = Reply.of(route.handle(request));
                }
            }
        } catch (Reply.Failure failure) {
            reply = Reply.of(Reply.error(failure.code, failure.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, Reply.error(500, String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    /** The route for host + path; a base URL with its own path prefix ("host/api/x") also finds "x". */
    private static Route find(Router router, Request request) {
        String path = request.path;
        while (true) {
            Route route = router.find(request.host, path);
            if (route != null) return route;
            int slash = path.indexOf('/');
            if (slash < 0) return null;
            path = path.substring(slash + 1);
        }
    }

    /** Runs the server alone, for trying the endpoints by hand: prints its URL and waits. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(get().url());
        Thread.currentThread().join();
    }
}
