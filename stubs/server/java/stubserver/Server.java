// Stand-in for the app's backend server (https://api.example, https://api.shop.example and the update
// service), which can't be had: the JSON API the app calls, on this machine, working on in-memory state
// seeded from stubs/server/seed.json. Run alone: see README; in-process: Server.start(0).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Server {
    /** One backend path: returns the answer's body (a JsonElement, a bean, a String or a number). */
    public interface Handler {
        Object handle(Call call);
    }

    public final State state;
    public final AccountApi account;
    public final MallApi mall;
    public final OrderApi orders;
    public final WalletApi wallet;
    public final MiningApi mining;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;

    public Server(int port) throws IOException {
        // The server listens on the loopback address over plain HTTP, while the services it
        // imitates are HTTPS hosts, so only this machine can reach it.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = State.load(base());
        http.createContext("/", this::serve);
        account = new AccountApi(this);
        mall = new MallApi(this);
        orders = new OrderApi(this);
        wallet = new WalletApi(this);
        mining = new MiningApi(this);
    }

    public static Server start(int port) throws IOException {
        Server server = new Server(port);
        server.http.start();
        return server;
    }

    /** The base to give the app's setting (-Djaldario.server=...). */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/img/") || path.startsWith("/files/") || path.endsWith(".apk")) {
            // Any path ending in .apk gets a few bytes of text instead of an installable package.
            // An update download therefore finishes, but Android cannot install the file.
            byte[] file = path.endsWith(".apk") ? "stand-in apk".getBytes(StandardCharsets.UTF_8) : picture(path);
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            Handler handler = routes.get(path);
            if (handler == null) throw new ApiError("E404", "no such path " + path);
            Call call = new Call(this, path, ex.getRequestHeaders().getFirst("auth"), parse(ex));
            Object body = handler.handle(call);
            answer.addProperty("code", "000000");
            answer.addProperty("message", "成功");
            answer.add("body", toJson(body));
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("message", e.getMessage());
            answer.addProperty("body", "");
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.addProperty("code", "E999999");
            answer.addProperty("message", "服务器错误: " + e);
            answer.addProperty("body", "");
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A plain placeholder picture for every image path: one solid colour, told apart by the path. */
    private static byte[] picture(String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static JsonElement toJson(Object body) {
        if (body == null) return new JsonObject();
        if (body instanceof JsonElement) return (JsonElement) body;
        return new Gson().toJsonTree(body);
    }

    /** The request as {global, body, files}: the JSON envelope, a form, a multipart form or a GET query. */
    private static JsonObject parse(HttpExchange ex) throws IOException {
        byte[] raw = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject request = new JsonObject();
        JsonObject body = new JsonObject();
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(raw, type, body, request);
        } else if (type.startsWith("application/x-www-form-urlencoded") && raw.length > 0 && raw[0] != '{') {
            fields(new String(raw, StandardCharsets.UTF_8), body);
        } else if (raw.length > 0) {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
                if (envelope.has("global") || envelope.has("body")) {
                    if (envelope.has("global")) request.add("global", envelope.get("global"));
                    if (envelope.has("body") && envelope.get("body").isJsonObject()) body = envelope.getAsJsonObject("body");
                } else {
                    body = envelope;
                }
            }
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) fields(query, body);
        request.add("body", body);
        return request;
    }

    private static void fields(String encoded, JsonObject into) {
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("backend replacement at " + server.base() + " (run the app with -Djaldario.server=" + server.base() + ")");
    }
}
