// Stand-in backend (see Server): update check, dictionaries, accounts, SMS, passwords, profile,
// real-name data, fans, messages and the address book.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AccountApi {
    private final State state;
    private final Set<String> smsChecked = new HashSet<>();
    private final Map<String, JsonObject> realNames = new HashMap<>();
    private final Map<String, Set<Integer>> readMessages = new HashMap<>();
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();

    AccountApi(Server server) {
        state = server.state;
        for (JsonElement e : state.seedList("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("realName")) realNames.put(state.usersByMobile.get(u.get("mobile").getAsString()).userId, u.getAsJsonObject("realName"));
        }
        server.on("/apk/getApk", c -> state.seed.get("apk"));
        server.on("/bmsGetDictVersion/1.0/", c -> state.seed.get("dictVersion").getAsString());
        server.on("/bmsGetDicts/1.1/", c -> state.seed.get("dicts"));
        server.on("/usLogin/1.0/", this::login);
        server.on("/usRegist/1.0/", this::register);
        server.on("/smsSend/1.0/", this::sendSms);
        server.on("/checkverificationCode/1.0/", this::checkCode);
        server.on("/usModifyPwd/1.0/", this::modifyPassword);
        server.on("/usOutLogin/1.0/", c -> {
            State.User user = c.user();
            state.sessions.remove(user.auth);
            user.auth = "";
            return "";
        });
        server.on("/usModifyBaseInfo/1.0/", this::modifyInfo);
        server.on("/usIdcardAutView/1.0/", this::realNameView);
        server.on("/usIdcardAuthSave/1.0/", this::realNameSave);
        server.on("/uploadFile", c -> {
            c.user();
            return server.base() + "/files/" + state.nextId() + ".jpg";
        });
        server.on("/getAuthStatus/1.0/", c -> {
            State.User u = c.user();
            JsonObject o = new JsonObject();
            o.addProperty("status", u.certification ? 1 : 3);
            o.addProperty("solution", realNames.containsKey(u.userId) ? realNames.get(u.userId).get("remark").getAsString() : "");
            return o;
        });
        server.on("/usFansList/1.0/", this::fans);
        server.on("/usReferrerInfomation/1.0/", this::referrer);
        server.on("/ssQueryMessageNoRead/1.0/", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("messageNum", unread(c.user(), -1));
            return o;
        });
        server.on("/ssQueryMessageTypeList/1.0/", this::messageTypes);
        server.on("/ssQueryMessageList/1.0/", this::messages);
        server.on("/usGetAddDeleteModifyAdress/1.0/", this::address);
    }

    private Object login(Call c) {
        State.User user = state.usersByMobile.get(c.str("userName"));
        if (user == null || !user.passwordMd5.equalsIgnoreCase(c.str("userPwd"))) {
            throw new ApiError(ApiError.WRONG_LOGIN, "账号或密码错误");
        }
        if (!user.auth.isEmpty()) state.sessions.remove(user.auth);
        user.auth = UUID.randomUUID().toString();
        state.sessions.put(user.auth, user);
        return user.toResponse();
    }

    private Object register(Call c) {
        String mobile = c.need("userName", "手机号不能为空");
        if (state.usersByMobile.containsKey(mobile)) throw ApiError.failed("该手机号已注册");
        state.checkSms(mobile, "1", c.str("verificationCode"));
        State.User user = state.addUser(mobile, c.need("userPwd", "密码不能为空"));
        State.User referrer = c.has("spreadCode") ? state.userBySpreadCode(c.str("spreadCode")) : null;
        if (referrer != null) user.referrerId = referrer.userId;
        return "";
    }

    private Object sendSms(Call c) {
        String mobile = c.need("mobile", "手机号不能为空");
        String type = c.has("type") ? c.str("type") : "0";
        boolean known = state.usersByMobile.containsKey(mobile);
        if ("1".equals(type) && known) throw ApiError.failed("该手机号已注册");
        if (!"1".equals(type) && !known) throw ApiError.failed("该手机号未注册");
        state.sendSms(mobile, type);
        return "";
    }

    /** Step 1 of setting or recovering the trade password: the SMS code of type 4 or 5. */
    private Object checkCode(Call c) {
        String mobile = c.str("userName");
        String code = c.str("verificationCode");
        String type = code.equals(state.smsCodes.get(mobile + ":4")) ? "4" : "5";
        state.checkSms(mobile, type, code);
        smsChecked.add(mobile);
        return "";
    }

    private Object modifyPassword(Call c) {
        String type = c.str("type");
        String newPassword = c.need("passwordNew", "新密码不能为空");
        State.User user;
        switch (type) {
            case "1":
                user = c.user();
                if (!user.passwordMd5.equalsIgnoreCase(c.str("oldPwd"))) throw ApiError.failed("原密码错误");
                user.passwordMd5 = newPassword;
                break;
            case "2":
                user = known(c.str("userName"));
                state.checkSms(user.mobile, "2", c.str("verificationCode"));
                user.passwordMd5 = newPassword;
                break;
            case "3":
                user = c.user();
                if (c.has("oldPwd")) {
                    checkTradePassword(user, c.str("oldPwd"));
                } else if (!smsChecked.remove(user.mobile)) {
                    throw ApiError.failed("请先验证手机号");
                }
                user.tradePasswordMd5 = newPassword;
                break;
            case "4":
                user = known(c.str("userName"));
                state.checkSms(user.mobile, "4", c.str("verificationCode"));
                user.tradePasswordMd5 = newPassword;
                break;
            case "6":
                user = c.user();
                if (user.tradePasswordMd5 != null) throw ApiError.failed("交易密码已设置");
                user.tradePasswordMd5 = newPassword;
                break;
            default:
                throw ApiError.failed("未知的修改类型");
        }
        return "";
    }

    private State.User known(String mobile) {
        State.User user = state.usersByMobile.get(mobile);
        if (user == null) throw ApiError.failed("该手机号未注册");
        return user;
    }

    /** For every path that takes the trade password: a wrong one gets the retry answer. */
    public static void checkTradePassword(State.User user, String md5) {
        if (user.tradePasswordMd5 == null) throw ApiError.failed("未设置交易密码");
        if (!user.tradePasswordMd5.equalsIgnoreCase(md5)) {
            throw new ApiError(ApiError.WRONG_TRADE_PASSWORD, "交易密码错误，请重试");
        }
    }

    private Object modifyInfo(Call c) {
        State.User user = c.user();
        if (c.has("nickName")) user.nickName = c.str("nickName");
        if (c.has("sex")) user.sex = c.str("sex");
        if (c.has("signature")) user.signature = c.str("signature");
        return "";
    }

    private Object realNameView(Call c) {
        JsonObject saved = realNames.get(c.user().userId);
        if (saved != null) return saved;
        JsonObject none = new JsonObject();
        none.addProperty("status", 0);
        return none;
    }

    private Object realNameSave(Call c) {
        State.User user = c.user();
        JsonObject o = new JsonObject();
        for (String key : new String[]{"realName", "identityCode", "identityFacade", "identityCon", "identityHalf"}) {
            o.addProperty(key, c.need(key, "请完善实名信息"));
        }
        o.addProperty("status", 1);
        o.addProperty("remark", "");
        realNames.put(user.userId, o);
        user.certification = true;
        user.idCardName = c.str("realName");
        user.idCard = c.str("identityCode");
        return "";
    }

    private List<State.User> fansOf(State.User user) {
        List<State.User> out = new ArrayList<>();
        for (State.User u : state.usersByMobile.values()) if (user.userId.equals(u.referrerId)) out.add(u);
        return out;
    }

    private Object fans(Call c) {
        State.User user = c.user();
        List<State.User> direct = fansOf(user);
        if (direct.isEmpty()) return "";
        int indirect = 0;
        JsonArray list = new JsonArray();
        for (State.User u : direct) {
            int theirs = fansOf(u).size();
            indirect += theirs;
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.userId);
            o.addProperty("userName", u.mobile);
            o.addProperty("realName", u.idCardName);
            o.addProperty("sex", u.sex);
            o.addProperty("headIco", u.img);
            o.addProperty("spreadCode", u.spreadCode);
            o.addProperty("user_type", String.valueOf(u.userType));
            o.addProperty("indirect_fan", theirs);
            o.addProperty("term", String.valueOf(u.isVip == 1 ? u.term : 0));
            list.add(o);
        }
        JsonObject count = new JsonObject();
        count.addProperty("directFans", direct.size());
        count.addProperty("indirectFans", indirect);
        JsonObject o = new JsonObject();
        o.add("directFansList", Call.page(list, c.num("pageNum", 1), c.num("pageSize", 20)));
        o.add("fansCount", count);
        return o;
    }

    private Object referrer(Call c) {
        State.User user = c.user();
        State.User ref = user.referrerId == null ? null : state.userById(user.referrerId);
        if (ref == null) return "";
        JsonObject o = new JsonObject();
        o.addProperty("realName", ref.idCardName);
        o.addProperty("nick_name", ref.nickName);
        o.addProperty("mobile", ref.mobile);
        o.addProperty("head_ico", ref.img);
        o.addProperty("p_type", String.valueOf(ref.userType));
        o.addProperty("spreadCode", ref.spreadCode);
        return o;
    }

    private int unread(State.User user, int type) {
        Set<Integer> read = readMessages.getOrDefault(user.userId, new HashSet<>());
        JsonArray all = state.seedList("messages");
        int n = 0;
        for (int i = 0; i < all.size(); i++) {
            int t = all.get(i).getAsJsonObject().get("messageType").getAsInt();
            if ((type < 0 || t == type) && !read.contains(i)) n++;
        }
        return n;
    }

    private Object messageTypes(Call c) {
        State.User user = c.user();
        Map<Integer, JsonObject> byType = new HashMap<>();
        JsonArray all = state.seedList("messages");
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            int t = m.get("messageType").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("messageType", t);
            o.addProperty("noReadNumber", unread(user, t));
            o.addProperty("updateTime", m.get("messtime").getAsString());
            o.addProperty("messageTitle", m.get("title").getAsString());
            byType.put(t, o);
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : byType.values()) out.add(o);
        return out;
    }

    /** Lists one category; what is listed counts as read from then on. */
    private Object messages(Call c) {
        State.User user = c.user();
        int type = c.num("messageType", 1);
        Set<Integer> read = readMessages.computeIfAbsent(user.userId, k -> new HashSet<>());
        JsonArray all = state.seedList("messages");
        JsonArray list = new JsonArray();
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JsonObject m = all.get(i).getAsJsonObject();
            if (m.get("messageType").getAsInt() != type) continue;
            JsonObject o = m.deepCopy();
            o.addProperty("is_read", read.contains(i) ? "1" : "0");
            list.add(o);
            shown.add(i);
        }
        JsonArray page = Call.page(list, c.num("pageNum", 1), c.num("pageSize", 20));
        int from = (c.num("pageNum", 1) - 1) * c.num("pageSize", 20);
        for (int i = 0; i < page.size(); i++) read.add(shown.get(from + i));
        return page;
    }

    private Object address(Call c) {
        List<JsonObject> mine = addresses.computeIfAbsent(c.user().userId, k -> new ArrayList<>());
        String type = c.str("type");
        if ("1".equals(type)) {
            JsonArray list = new JsonArray();
            for (JsonObject a : mine) if ("true".equals(a.get("isDefault").getAsString())) list.add(a);
            for (JsonObject a : mine) if (!"true".equals(a.get("isDefault").getAsString())) list.add(a);
            if (list.size() == 0) return "";
            return Call.page(list, c.num("pageNum", 1), c.num("pageSize", 100));
        }
        JsonObject target = null;
        if ("3".equals(type)) {
            for (JsonObject a : mine) if (a.get("adressId").getAsString().equals(c.str("adressId"))) target = a;
            if (target == null) throw ApiError.failed("地址不存在");
            if ("true".equals(c.str("isDel"))) {
                mine.remove(target);
                return "";
            }
        } else if ("2".equals(type)) {
            target = new JsonObject();
            target.addProperty("adressId", state.nextId());
            target.addProperty("isDefault", mine.isEmpty() ? "true" : "false");
            mine.add(target);
        } else {
            throw ApiError.failed("未知的地址操作");
        }
        for (String key : new String[]{"acceptName", "mobile", "sex", "provinceId", "cityId", "countyId", "address"}) {
            if (c.has(key)) target.addProperty(key, c.str(key));
        }
        if (c.has("isDefault")) {
            boolean isDefault = "1".equals(c.str("isDefault"));
            if (isDefault) for (JsonObject a : mine) a.addProperty("isDefault", "false");
            if (isDefault || !"2".equals(type)) target.addProperty("isDefault", String.valueOf(isDefault));
        }
        return "";
    }
}
