/*
 * Stand-in for the app's backend server, which is not part of the sources and cannot be had. A
 * small HTTP server on a free loopback port that answers the endpoints the app posts to under
 * api/public/api/ with answers computed from the data files in stubs/backend/data, and serves the
 * files behind the resource, video and font prefix. The tests and the README's start command start
 * it; the server_config stand-in hands its URL to the app (system property server.config.url).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {

    /** One endpoint: the request body in, the reply's "data" out. */
    public interface Api {
        JsonElement handle(Backend backend, JsonObject request) throws IOException;
    }

    public static final String API_PATH = "/api/public/api/";
    public static final String FILES_PATH = "/files/";
    /** The bucket URLs that server_config hands out (bucket/, bucket/image/, ...) serve the same files. */
    public static final String BUCKET_PATH = "/bucket/";

    private static Backend instance;

    public final File dataDir;
    private final Map<String, Api> apis = new HashMap<>();
    /** Session tokens and the time each was given out. */
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    /** How long a session token lives before the server renews it with a 401. */
    public volatile long sessionMillis = 24L * 60 * 60 * 1000;
    private HttpServer server;
    private int port;

    public Backend(File dataDir) {
        this.dataDir = dataDir;
        apis.put("doLoginForGuest", (b, request) -> {
            JsonObject data = new JsonObject();
            data.addProperty("session_token", b.newSession());
            return data;
        });
        Catalogs.register(this);
        Templates.register(this);
        Stickers.register(this);
        Fonts.register(this);
        Shapes.register(this);
        Music.register(this);
        Learn.register(this);
        HouseAds.register(this);
        StockVideos.register(this);
    }

    /** Endpoints that answer without a session token (the in-house ads server's, under ADV_PATH). */
    public final java.util.Set<String> openApis = new java.util.HashSet<>();
    /** The in-house ads server's endpoints sit under the app's advBaseUrl ("adv/") on this server. */
    public static final String ADV_PATH = "/adv";

    /** Adds an endpoint by its api name, the last part of its URL. */
    public void register(String apiName, Api api) {
        apis.put(apiName, api);
    }

    /**
     * The one backend of this JVM, started on first use; its base URL is what server_config hands
     * to the app. The app keeps the URLs it read at its start, so the port stays the same for the
     * whole run, also after {@link #stop()} and a restart.
     */
    public static synchronized Backend get() throws IOException {
        if (instance == null) {
            instance = new Backend(new File("stubs/backend/data"));
        }
        if (instance.server == null) {
            instance.start();
        }
        System.setProperty("server.config.url", instance.url());
        return instance;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Stops answering; the app then sees its connections refused. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The prefix under which resource/, video/ and fonts/ files are found. */
    public String prefixUrl() {
        return url() + "files/";
    }

    /** Lets every token given out so far expire, as a day without the app would. */
    public void expireSessions() {
        sessions.replaceAll((token, since) -> 0L);
    }

    public String newSession() {
        String token = UUID.randomUUID().toString();
        sessions.put(token, System.currentTimeMillis());
        return token;
    }

    public JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
            if (path.startsWith(ADV_PATH + API_PATH)) {
                path = path.substring(ADV_PATH.length());
            }
            if (path.startsWith(API_PATH)) {
                serveApi(exchange, path.substring(API_PATH.length()));
            } else if (path.startsWith(FILES_PATH) || path.startsWith(BUCKET_PATH)) {
                String name = path.startsWith(FILES_PATH) ? path.substring(FILES_PATH.length()) : path.substring(BUCKET_PATH.length());
                serveFile(exchange, name);
            } else {
                reply(exchange, 404, error(404, "Not found", ""));
            }
        } catch (RuntimeException | IOException e) {
            reply(exchange, 500, error(500, String.valueOf(e), ""));
        } finally {
            exchange.close();
        }
    }

    private void serveApi(HttpExchange exchange, String apiName) throws IOException {
        Api api = apis.get(apiName);
        if (api == null) {
            reply(exchange, 404, error(404, "Unknown api " + apiName, ""));
            return;
        }
        String body = new String(readAll(exchange), StandardCharsets.UTF_8);
        JsonObject request = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if (!apiName.equals("doLoginForGuest") && !openApis.contains(apiName)) {
            // No or an unknown token: 400, the app asks for a new session. An expired token: 401
            // with a renewed token as the cause, which the app stores and retries with.
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            Long since = token == null ? null : sessions.get(token);
            if (since == null) {
                reply(exchange, 400, error(400, "Invalid session token", ""));
                return;
            }
            if (System.currentTimeMillis() - since > sessionMillis) {
                sessions.remove(token);
                reply(exchange, 401, error(401, "Session expired", newSession()));
                return;
            }
        }
        JsonObject answer = error(200, "Success", "");
        answer.add("data", api.handle(this, request));
        reply(exchange, 200, answer);
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File root = new File(dataDir, "files").getCanonicalFile();
        File file = new File(root, name).getCanonicalFile();
        if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = Files.probeContentType(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(int code, String message, String cause) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("cause", cause);
        return answer;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    /**
     * One page of a list: "page" counts from 1 and "item_count" items make a page. Puts the page
     * under "result" with "is_next_page", "total_record" and "last_sync_time".
     */
    public static JsonObject page(JsonArray all, JsonObject request) {
        int page = request.has("page") && !request.get("page").isJsonNull() ? request.get("page").getAsInt() : 1;
        int count = request.has("item_count") && !request.get("item_count").isJsonNull() ? request.get("item_count").getAsInt() : all.size();
        page = Math.max(page, 1);
        count = Math.max(count, 1);
        JsonArray result = new JsonArray();
        int from = (page - 1) * count;
        for (int i = from; i < Math.min(all.size(), from + count); i++) {
            result.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        data.addProperty("is_next_page", from + count < all.size());
        data.addProperty("total_record", all.size());
        data.addProperty("last_sync_time", java.time.LocalDateTime.now().toString().replace('T', ' ').substring(0, 19));
        return data;
    }

    /** The integer value of a request field, or 0 when it is missing. */
    public static int intField(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsInt() : 0;
    }
}
