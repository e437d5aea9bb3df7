// Stand-in server for this machine (JDK and Gson only): answers what the app asks of the VK API
// (wall.get, wall.search, wall.getById), of its app-data server (our_apps.json, 27477976.json) and
// of Firebase remote config (remote_config.json), and serves placeholder images and videos.
// Every answer is computed on each request from the JSON files in its data folder: "$SERVER" in
// them becomes this server's address and "hours_ago" becomes a post's "date".
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {
    private final File dataDir;
    private HttpServer server;

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on a free loopback port and returns the address, e.g. http://127.0.0.1:40123 */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", png(path));
            } else if (path.startsWith("/video/")) {
                send(exchange, 200, "video/mp4", ("placeholder video " + path).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/wall.get")) {
                sendJson(exchange, page(posts(), query));
            } else if (path.endsWith("/wall.search")) {
                String text = query.getOrDefault("query", "").toLowerCase();
                JsonArray found = new JsonArray();
                for (JsonElement post : posts()) {
                    if (post.getAsJsonObject().get("text").getAsString().toLowerCase().contains(text)) {
                        found.add(post);
                    }
                }
                sendJson(exchange, page(found, query));
            } else if (path.endsWith("/wall.getById")) {
                JsonArray posts = posts();
                JsonArray byId = new JsonArray();
                for (String id : query.getOrDefault("posts", "").split(",")) {
                    for (JsonElement post : posts) {
                        JsonObject p = post.getAsJsonObject();
                        if (id.equals(p.get("owner_id").getAsString() + "_" + p.get("id").getAsString())) {
                            byId.add(p);
                        }
                    }
                }
                JsonObject response = new JsonObject();
                response.add("response", byId);
                sendJson(exchange, response);
            } else if (path.equals("/our_apps.json")) {
                sendJson(exchange, read("groups.json"));
            } else if (path.equals("/27477976.json")) {
                sendJson(exchange, read("gp_check.json"));
            } else if (path.equals("/remote_config.json")) {
                // remote config hands every value over as a string
                JsonObject values = new JsonObject();
                for (Map.Entry<String, JsonElement> e : read("remote_config.json").getAsJsonObject().entrySet()) {
                    values.addProperty(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
                sendJson(exchange, values);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The wall, newest first as the file lists it, each post dated from its hours_ago. */
    private JsonArray posts() throws IOException {
        JsonArray posts = read("wall.json").getAsJsonArray();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement post : posts) {
            JsonObject p = post.getAsJsonObject();
            p.addProperty("date", now - p.remove("hours_ago").getAsLong() * 3600);
        }
        return posts;
    }

    private static JsonObject page(JsonArray posts, Map<String, String> query) {
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int count = Integer.parseInt(query.getOrDefault("count", "20"));
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(posts.size(), offset + count); i++) {
            items.add(posts.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", posts.size());
        body.add("items", items);
        JsonObject response = new JsonObject();
        response.add("response", body);
        return response;
    }

    private JsonElement read(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text.replace("$SERVER", url()));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x48 PNG of one colour taken from the name, so different images look different. */
    static byte[] png(String name) throws IOException {
        int w = 64, h = 48, rgb = name.hashCode() & 0xFFFFFF;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
