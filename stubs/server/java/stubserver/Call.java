// Stand-in backend (see Server): one request, with its body fields and the logged-in user.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Call {
    public final Server server;
    public final State state;
    public final String path;
    public final JsonObject body;
    /** Multipart file parts by field name (byte[]), empty otherwise. */
    public final JsonObject request;
    private final String auth;

    Call(Server server, String path, String auth, JsonObject request) {
        this.server = server;
        this.state = server.state;
        this.path = path;
        this.auth = auth;
        this.request = request;
        this.body = request.getAsJsonObject("body");
    }

    /** The user whose auth token came with the request, or null. */
    public State.User userOrNull() {
        State.User user = auth == null ? null : state.sessions.get(auth);
        if (user == null && body.has("userId")) {
            // form posts name the user by id beside the token
            State.User byId = state.userById(str("userId"));
            if (byId != null && auth != null && auth.equals(byId.auth)) user = byId;
        }
        return user;
    }

    /** The logged-in user; a request without a valid token gets the session-expired answer. */
    public State.User user() {
        State.User user = userOrNull();
        if (user == null) throw new ApiError(ApiError.NOT_LOGGED_IN, "登录已失效，请重新登录");
        return user;
    }

    public boolean has(String key) {
        JsonElement e = body.get(key);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    public String str(String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A required field: empty gives a failure with the message. */
    public String need(String key, String message) {
        if (!has(key)) throw ApiError.failed(message);
        return str(key);
    }

    public int num(String key, int fallback) {
        try {
            return has(key) ? (int) Double.parseDouble(str(key)) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public double dec(String key, double fallback) {
        try {
            return has(key) ? Double.parseDouble(str(key)) : fallback;
        } catch (NumberFormatException e) {
            throw ApiError.failed("数字格式有误: " + key);
        }
    }

    public JsonElement json(String key) {
        return body.get(key);
    }

    /** Page pageNum (1-based) of pageSize items. */
    public static com.google.gson.JsonArray page(com.google.gson.JsonArray all, int pageNum, int pageSize) {
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < all.size() && out.size() < pageSize; i++) out.add(all.get(i));
        return out;
    }
}
