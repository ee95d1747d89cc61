// Stand-in backend (see Server): the in-memory state shared by the paths, seeded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class State {
    public static class User {
        public String userId;
        public String auth = "";
        public String mobile;
        public String passwordMd5;
        public String tradePasswordMd5;
        public String nickName = "";
        public String img = "";
        public String sex = "1";
        public String signature = "";
        public int userType = 1;
        public int isVip;
        public int term;
        public String spreadCode;
        public String referrerId;
        public boolean certification;
        public String idCard = "";
        public String idCardName = "";
        /** Points (积分) and the other balances the wallet shows. */
        public double availableAmount;
        public double frozenAmount;
        public double barterVoucher;
        public double specialIntegration;
        public double szAvailable;
        public double szFrozen;

        /** The login answer (the app's UserResponse). */
        public JsonObject toResponse() {
            JsonObject o = new JsonObject();
            o.addProperty("userId", userId);
            o.addProperty("auth", auth);
            o.addProperty("mobile", mobile);
            o.addProperty("nickName", nickName);
            o.addProperty("img", img);
            o.addProperty("sex", sex);
            o.addProperty("signature", signature);
            o.addProperty("userType", userType);
            o.addProperty("isVip", isVip);
            o.addProperty("term", term);
            o.addProperty("spreadCode", spreadCode);
            // istransaction is true once a trade password is set, whether seeded or stored later.
            o.addProperty("istransaction", tradePasswordMd5 != null);
            o.addProperty("certification", certification);
            o.addProperty("idCard", idCard);
            o.addProperty("idCardName", idCardName);
            return o;
        }
    }

    public final JsonObject seed;
    public final Map<String, User> usersByMobile = new LinkedHashMap<>();
    public final Map<String, User> sessions = new HashMap<>();
    /** SMS codes 'sent', by mobile + ":" + type. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private final Random random = new Random();

    State(JsonObject seed) {
        this.seed = seed;
        JsonArray users = seed.has("users") ? seed.getAsJsonArray("users") : new JsonArray();
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            User user = addUser(u.get("mobile").getAsString(), u.get("passwordMd5").getAsString());
            if (u.has("nickName")) user.nickName = u.get("nickName").getAsString();
            if (u.has("tradePasswordMd5")) user.tradePasswordMd5 = u.get("tradePasswordMd5").getAsString();
            if (u.has("isVip")) user.isVip = u.get("isVip").getAsInt();
            if (u.has("certification")) user.certification = u.get("certification").getAsBoolean();
            if (u.has("availableAmount")) user.availableAmount = u.get("availableAmount").getAsDouble();
            if (u.has("szAvailable")) user.szAvailable = u.get("szAvailable").getAsDouble();
        }
    }

    /** Reads the seed; "{base}" in it stands for this server's own address. */
    static State load(String base) throws IOException {
        String file = System.getProperty("jaldario.seed", "stubs/server/seed.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8).replace("{base}", base);
        return new State(JsonParser.parseString(text).getAsJsonObject());
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public synchronized User addUser(String mobile, String passwordMd5) {
        User user = new User();
        user.userId = nextId();
        user.mobile = mobile;
        user.passwordMd5 = passwordMd5;
        user.nickName = mobile;
        user.spreadCode = "S" + user.userId;
        usersByMobile.put(mobile, user);
        return user;
    }

    public User userById(String userId) {
        for (User u : usersByMobile.values()) if (u.userId.equals(userId)) return u;
        return null;
    }

    public User userBySpreadCode(String code) {
        for (User u : usersByMobile.values()) if (u.spreadCode.equals(code)) return u;
        return null;
    }

    /** Stands in for the SMS gateway: keeps the code and prints it on the console. */
    public synchronized String sendSms(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + ":" + type, code);
        System.out.println("[sms] to " + mobile + " (type " + type + "): " + code);
        return code;
    }

    /** Checks and uses up an SMS code. */
    public synchronized void checkSms(String mobile, String type, String code) {
        String sent = smsCodes.get(mobile + ":" + type);
        if (sent == null || !sent.equals(code)) throw ApiError.failed("验证码错误");
        smsCodes.remove(mobile + ":" + type);
    }

    public JsonArray seedList(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }
}
