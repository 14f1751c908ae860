/*
 * The backend replacement (stubs/server): a small stand-in for the app's server, for local runs and
 * tests, written from the app's own requests. JDK only (com.sun.net.httpserver), state in memory,
 * seeded from stubs/server/seed.json. Listens on 127.0.0.1.
 *
 *   bash stubs/server/run.sh [port]                      (standalone; port also from -Dserver.port
 *                                                         or env SERVER_PORT; default 8080)
 *   int port = BackendServer.start(0); ... BackendServer.stop();   (in-process, on a free port)
 *
 * Routes: POST /loginclean_personal2.php, POST /logout.php, /personal.php (and
 * /personal.php/personal.php) with a `page` action (see Pages), POST /location.php (the upload
 * channel the app's WS_URL setting points at; JSON array of rows, answers "done"), GET /uploads/...
 * (stored files), POST .../reports_log.php (error log text). Answers are always 200, except 404
 * for a file that was never stored.
 */
package com.tortenia.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.tortenia.stubs.server.Store.s;

@SuppressWarnings("unchecked")
public final class BackendServer {
    /** Path of the location/event upload; the app's WS_URL is base + this. */
    public static final String WS_PATH = "/location.php";

    private static HttpServer server;
    private static ExecutorService pool;
    private static Store store;
    private static Pages pages;

    private BackendServer() {
    }

    public static void main(String[] args) throws Exception {
        String port = args.length > 0 ? args[0] : System.getProperty("server.port",
                System.getenv("SERVER_PORT") != null ? System.getenv("SERVER_PORT") : "8080");
        int bound = start(Integer.parseInt(port.trim()));
        System.out.println("Backend replacement listening on http://127.0.0.1:" + bound
                + "  (base URL; WS_URL = http://127.0.0.1:" + bound + WS_PATH + ")");
    }

    /**
     * Starts the server with fresh state from the seed file (system property server.seed, default
     * stubs/server/seed.json relative to the working directory) on 127.0.0.1:port (0 = any free
     * port). A server already running is stopped first. Returns the bound port.
     */
    public static synchronized int start(int port) throws Exception {
        stop();
        store = new Store(System.getProperty("server.seed", "stubs/server/seed.json"));
        pages = new Pages(store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::handle);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.start();
        return server.getAddress().getPort();
    }

    /** Stops the server if it runs; its state is dropped. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    /** The base URL of the running server, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The texts posted to the error log (reports_log.php), oldest first. */
    public static synchronized List<String> errorLog() {
        return List.copyOf(store.errorLog);
    }

    /** The statuses of the rows uploaded for a user (WS_URL), oldest first. */
    public static synchronized List<String> statuses(String user) {
        return store.tracks.stream().filter(t -> s(t, "_user").equals(user)).map(t -> s(t, "status")).toList();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            String path = r.path;
            Object answer;
            String type = "text/plain; charset=utf-8";
            if (path.startsWith("/uploads/")) {
                byte[] data;
                synchronized (BackendServer.class) {
                    data = store.files.get(path.substring(1));
                }
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(ex, 200, path.endsWith(".3gp") ? "audio/3gpp" : path.endsWith(".png") ? "image/png" : "image/jpeg", data);
                return;
            }
            synchronized (BackendServer.class) {
                if (path.equals("/loginclean_personal2.php")) answer = login(r);
                else if (path.equals("/logout.php")) answer = logout(r);
                else if (path.equals(WS_PATH)) answer = store.upload(Json.parseArray(r.body)) ? "done" : "error";
                else if (path.equals("/personal.php") || path.equals("/personal.php/personal.php")) answer = page(r);
                else if (path.endsWith("/reports_log.php")) answer = store.errorLog.add(r.get("text")) ? "1" : "0";
                else answer = "0";
            }
            if (answer instanceof Map || answer instanceof List) {
                type = "application/json; charset=utf-8";
                answer = Json.write(answer);
            } else if (answer.toString().startsWith("<!DOCTYPE html>")) {
                type = "text/html; charset=utf-8";
            }
            send(ex, 200, type, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "text/plain", "0".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the `page` action for the checked USER/PASS; "0" for bad credentials or unknown pages. */
    private static Object page(Req r) {
        String name = r.get("page");
        Pages.Page p = pages.pages.get(name);
        if (p == null) return "0";
        if (pages.open.contains(name)) return p.run(r, null);
        Map<String, Object> user = store.login(r.any("USER", "user"), r.any("PASS", "password"));
        if (user == null) return "0";
        return p.run(r, s(user, "user"));
    }

    /**
     * Checks USER/PASS and answers login_result with the seed settings, the user's own overrides,
     * accountimage and name/admin/ws_url. The device id (imei) ties the upload rows of that device
     * to the user; the push token is kept. A wrong user or password gets success "0" and nothing else.
     */
    private static Object login(Req r) {
        Map<String, Object> user = store.login(r.get("USER"), r.get("PASS"));
        if (user == null) return Store.row("login_result", List.of(Store.row("success", "0")));
        String device = r.get("imei");
        if (!device.isEmpty()) store.devices.put(device, s(user, "user"));
        String token = r.get("token");
        if (!token.isEmpty()) user.put("_token", token);
        Map<String, Object> result = new java.util.LinkedHashMap<>(store.settings);
        result.putAll((Map<String, Object>) user.get("settings"));
        result.put("accountimage", s(user, "image"));
        result.put("name", s(user, "name"));
        result.put("admin", s(user, "admin"));
        result.put("ws_url", baseUrl() + WS_PATH);
        return Store.row("login_result", List.of(result));
    }

    /** "1" = logged out; "2" = the user's settings forbid logging out; "0" = bad credentials. */
    private static Object logout(Req r) {
        Map<String, Object> user = store.login(r.get("USER"), r.get("PASS"));
        if (user == null) return "0";
        if (!r.get("imei").isEmpty()) store.devices.put(r.get("imei"), s(user, "user"));
        Map<String, Object> own = (Map<String, Object>) user.get("settings");
        String allow = own.containsKey("allow_logout") ? s(own, "allow_logout") : s(store.settings, "allow_logout");
        return allow.equals("0") ? "2" : "1";
    }
}
