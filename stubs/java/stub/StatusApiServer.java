// Stand-in for the status API (https://api.example/p1/status/api/), which can't be reached here.
// It answers the app's eight calls from stubs/data.json and serves the media files of stubs/media itself.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StatusApiServer {

    public final JsonObject data;
    public final Set<String> claims = new HashSet<>();
    private final Path dir;
    private HttpServer server;

    public StatusApiServer(Path dir) throws IOException {
        this.dir = dir;
        data = new Gson().fromJson(Files.readString(dir.resolve("data.json")), JsonObject.class);
    }

    // Starts on the loopback address; 0 takes a free port. Returns the base URL.
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return url("");
    }

    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        if (path.startsWith("media/")) {
            Path file = dir.resolve(path);
            if (Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        String section = Map.of("get_wallet", "wallets", "get_language", "languages", "terms", "terms", "privacy", "privacy",
                "home_description", "home", "setting", "settings", "get_content", "statuses", "media_add", "statuses").get(path);
        if (section == null || !data.has(section)) {
            send(exchange, section == null ? 404 : 500, "text/plain", "No such data".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonElement answer;
        synchronized (this) {
            answer = answer(path, data.get(section), params);
        }
        send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(String path, JsonElement section, Map<String, String> params) {
        JsonObject body = new JsonObject();
        switch (path) {
            case "get_wallet":
                String userId = params.getOrDefault("user_id", "");
                if (!section.getAsJsonObject().has(userId)) {
                    return reply(body, 404, "No wallet is kept for this user");
                }
                JsonObject wallet = new JsonObject();
                wallet.addProperty("currentPoint", section.getAsJsonObject().get(userId).getAsInt());
                JsonObject walletData = new JsonObject();
                walletData.add("wallet", wallet);
                body.add("data", walletData);
                return reply(body, 200, "Wallet");
            case "get_content":
                String pincode = params.getOrDefault("pincode", "");
                if (!pincode.isEmpty() && !section.getAsJsonObject().has(pincode)) {
                    return reply(body, 400, "Statuses are not offered for this pincode");
                }
                JsonArray statuses = new JsonArray();
                for (Map.Entry<String, JsonElement> area : section.getAsJsonObject().entrySet()) {
                    if (pincode.isEmpty() || pincode.equals(area.getKey())) {
                        for (JsonElement status : area.getValue().getAsJsonArray()) {
                            JsonObject item = new JsonObject();
                            item.add("id", status.getAsJsonObject().get("id"));
                            item.addProperty("mediaFile", url("media/" + status.getAsJsonObject().get("media").getAsString()));
                            statuses.add(item);
                        }
                    }
                }
                body.add("data", statuses);
                return reply(body, 200, "Statuses");
            case "media_add":
                String mediaId = params.getOrDefault("media_id", "");
                boolean known = false;
                for (Map.Entry<String, JsonElement> area : section.getAsJsonObject().entrySet()) {
                    for (JsonElement status : area.getValue().getAsJsonArray()) {
                        known |= status.getAsJsonObject().get("id").getAsString().equals(mediaId);
                    }
                }
                if (!known) {
                    return reply(body, "fail", "This status is not offered");
                }
                if (!claims.add(params.getOrDefault("imei_number", "") + ":" + mediaId)) {
                    return reply(body, "fail", "Points for this status were already given to this device");
                }
                return reply(body, "success", "Points added for sharing the status");
            case "get_language":
            case "setting":
                body.add("data", section);
                return body;
            default:
                JsonObject text = new JsonObject();
                text.add("description", section);
                JsonArray texts = new JsonArray();
                texts.add(text);
                body.add("data", texts);
                return body;
        }
    }

    private static JsonObject reply(JsonObject body, Object status, String message) {
        body.add("status", new Gson().toJsonTree(status));
        body.addProperty("message", message);
        return body;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StatusApiServer server = new StatusApiServer(Path.of(args.length > 1 ? args[1] : "stubs"));
        System.out.println(server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}
