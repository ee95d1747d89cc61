// Stand-in backend (see Server): SZ balances and their history, work licences, miners, SZ exchange,
// transfers and withdrawals to an outside wallet, and the free mini-miner campaign.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiningApi {
    private final Server server;
    private final State state;
    private final Map<String, List<JsonObject>> licences = new HashMap<>();
    private final Map<String, List<JsonObject>> miners = new HashMap<>();
    private final Map<String, List<JsonObject>> szHistory = new HashMap<>();
    private final List<JsonObject> transfers = new ArrayList<>();
    private final Map<String, List<JsonObject>> recharges = new HashMap<>();
    /** SZ that came in from an outside wallet (the 转入 records); only the seed adds these. */
    private final Map<String, JsonArray> deposits = new HashMap<>();
    private final Map<String, JsonObject> contacts = new HashMap<>();
    private int campaignStock;

    MiningApi(Server server) {
        this.server = server;
        state = server.state;
        campaignStock = state.seed.get("miniLicenceStock").getAsInt();
        for (JsonElement e : state.seedList("users")) {
            JsonObject u = e.getAsJsonObject();
            State.User user = state.usersByMobile.get(u.get("mobile").getAsString());
            if (u.has("szDeposits")) deposits.put(user.userId, u.getAsJsonArray("szDeposits"));
            if (u.has("licences")) for (JsonElement l : u.getAsJsonArray("licences")) grant(user, l.getAsJsonObject().get("type").getAsInt(), l.getAsJsonObject().get("term").getAsInt());
        }
        server.on("/getInterfaceInfoStatus/1.0/", c -> {
            JsonObject switches = state.seed.getAsJsonObject("interfaceSwitches");
            if (switches.has(c.str("interfaceName"))) return switches.get(c.str("interfaceName"));
            JsonObject o = new JsonObject();
            o.addProperty("interfaceStatus", "0");
            o.addProperty("interfaceDesc", "该功能暂未开放");
            return o;
        });
        server.on("/summarySz/1.0/", this::summary);
        server.on("/atsCalculatedValue/1.0/", this::power);
        server.on("/hasSzSerialRec/1.0/", this::hasRecord);
        server.on("/isSoldOut/1.0/", this::grab);
        server.on("/usQueryUserSzLicence/1.0/", this::licenceList);
        server.on("/atsLicenceGive/1.0/", this::giveLicences);
        server.on("/buyVirtualMillsWithSZ/1.0/", this::buyMiner);
        server.on("/atsVirtualMills/1.0/", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : miners.getOrDefault(c.user().userId, new ArrayList<>())) {
                if (!c.has("millType") || m.get("millType").getAsInt() == c.num("millType", 0)) out.add(m);
            }
            return Call.page(out, c.num("pageNum", 1), c.num("pageSize", 10));
        });
        server.on("/millsRenew/1.0/", this::renew);
        server.on("/millsExchange/1.0/", c -> {
            ownLicence(c.user(), c.str("licenceNo"));
            JsonObject sign = new JsonObject();
            sign.addProperty("out_trade_no", "M" + state.nextId());
            sign.addProperty("subject", "兑换矿工");
            JsonObject o = new JsonObject();
            o.add("signData", sign);
            return o;
        });
        server.on("/exchangeSz/1.0/", this::exchange);
        server.on("/atsSzChangeList/1.0/", this::history);
        server.on("/atsMhsSzTypes/1.0/", c -> state.seed.get("szTypes"));
        server.on("/getUserByMobile/1.0/", c -> {
            State.User u = state.usersByMobile.get(c.str("mobile"));
            if (u == null) throw ApiError.failed("该用户不存在");
            JsonObject o = new JsonObject();
            o.addProperty("userName", u.nickName);
            return o;
        });
        server.on("/atsSzTransfer/1.0/", this::transfer);
        server.on("/atsSzTransferList/1.0/", this::transferList);
        server.on("/sureTransfer/1.0/", this::confirmTransfer);
        server.on("/querySzRechageTop/1.0/", c -> String.valueOf(c.user().szAvailable));
        server.on("/isRecharge/1.0/", c -> {
            for (JsonObject r : recharges.getOrDefault(c.user().userId, new ArrayList<>())) {
                if (r.get("status").getAsInt() == 0) throw ApiError.failed("您有一笔提存正在审核中，请审核后再提存");
            }
            return "";
        });
        server.on("/szRecharge/1.0/", this::recharge);
        server.on("/szRechargeList/1.0/", c -> {
            JsonArray list = new JsonArray();
            recharges.getOrDefault(c.user().userId, new ArrayList<>()).forEach(list::add);
            JsonObject o = new JsonObject();
            o.add("rechargeList", Call.page(list, c.num("pageNum", 1), c.num("pageSize", 10)));
            return o;
        });
        server.on("/szRechargeRevocation/1.0/", this::revoke);
        server.on("/szWithdrawList/1.0/", c -> {
            JsonObject o = new JsonObject();
            o.add("withdrawList", Call.page(deposits.getOrDefault(c.user().userId, new JsonArray()), c.num("pageNum", 1), c.num("pageSize", 10)));
            return o;
        });
        server.on("/getContactsWalletByUserId/1.0/", c -> contacts.getOrDefault(c.user().userId, new JsonObject()));
        server.on("/addContactsWallet/1.0/", c -> {
            JsonObject saved = JsonParser.parseString(c.need("contacts", "请输入钱包地址")).getAsJsonObject();
            if (!saved.has("walletId") || saved.get("walletId").getAsString().isEmpty()) saved.addProperty("walletId", state.nextId());
            contacts.put(c.user().userId, saved);
            return "";
        });
        server.on("/generatorWalletUrl/1.0/", c -> "SZ" + Integer.toHexString(("wallet" + c.user().userId).hashCode()).toUpperCase());
    }

    private static String date(int plusDays) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    private JsonObject grant(State.User user, int type, int term) {
        JsonObject l = new JsonObject();
        String no = "L" + state.nextId();
        l.addProperty("licenceNo", no);
        l.addProperty("licence_no", no);
        l.addProperty("licence_type", type);
        l.addProperty("licence_term", term);
        l.addProperty("STATUS", 0);
        l.addProperty("create_date", date(0));
        l.addProperty("issuance_date", date(0));
        l.addProperty("effective_date", date(0));
        l.addProperty("expiration_date", date(365 * term));
        licences.computeIfAbsent(user.userId, k -> new ArrayList<>()).add(l);
        return l;
    }

    private JsonObject ownLicence(State.User user, String no) {
        for (JsonObject l : licences.getOrDefault(user.userId, new ArrayList<>())) {
            if (l.get("licenceNo").getAsString().equals(no)) {
                if (l.get("STATUS").getAsInt() != 0) throw ApiError.failed("开工证已被使用!");
                return l;
            }
        }
        throw ApiError.failed("开工证不存在");
    }

    /** Moves SZ and writes the history line (szType: a code of the seed's szTypes). */
    private void sz(State.User user, double amount, int szType, String remark) {
        if (user.szAvailable + amount < 0) throw ApiError.failed("SZ余额不足");
        user.szAvailable += amount;
        JsonObject line = new JsonObject();
        line.addProperty("amountDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        line.addProperty("amount", amount);
        line.addProperty("amountRemark", remark);
        line.addProperty("chargeStatus", amount >= 0 ? "1" : "2");
        line.addProperty("szType", szType);
        szHistory.computeIfAbsent(user.userId, k -> new ArrayList<>()).add(0, line);
    }

    private double dict(String group, String dictId, int index) {
        JsonArray list = state.seed.getAsJsonObject("dicts").getAsJsonArray(group);
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("dictId").getAsString().equals(dictId)) return e.getAsJsonObject().get("dictValue").getAsDouble();
        }
        return list.get(index).getAsJsonObject().get("dictValue").getAsDouble();
    }

    private int unused(State.User user) {
        int n = 0;
        for (JsonObject l : licences.getOrDefault(user.userId, new ArrayList<>())) if (l.get("STATUS").getAsInt() == 0) n++;
        return n;
    }

    private Object summary(Call c) {
        State.User u = c.user();
        double output = 0;
        for (JsonObject m : miners.getOrDefault(u.userId, new ArrayList<>())) output += m.get("output").getAsDouble();
        JsonObject o = new JsonObject();
        o.addProperty("szTotal", u.szAvailable + u.szFrozen);
        o.addProperty("szFrozen", u.szFrozen);
        o.addProperty("szAvailable", u.szAvailable);
        o.addProperty("entityOresMachine", 0);
        o.addProperty("virtualOresMachine", output);
        o.addProperty("latheOperator", 0);
        o.addProperty("szScore", state.seed.get("szScore").getAsDouble());
        o.addProperty("constructionPermits", unused(u));
        o.addProperty("minerQualification", miners.getOrDefault(u.userId, new ArrayList<>()).size());
        o.addProperty("isVip", u.isVip);
        return o;
    }

    private Object power(Call c) {
        State.User u = c.user();
        int mills = miners.getOrDefault(u.userId, new ArrayList<>()).size();
        int fans = 0;
        for (State.User other : state.usersByMobile.values()) if (u.userId.equals(other.referrerId)) fans++;
        int trades = 0;
        for (JsonObject order : server.orders.orders.values()) {
            if (order.get("userId").getAsString().equals(u.userId) && order.get("orderStatus").getAsInt() == OrderApi.DONE) trades++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("millsCount", String.valueOf(mills));
        o.addProperty("recommend", fans * 1.0);
        o.addProperty("trade", trades * 1.0);
        o.addProperty("vip", u.isVip == 1 ? 10.0 : 0.0);
        o.addProperty("loyal", mills * 1.0);
        o.addProperty("total", String.valueOf(fans + trades + (u.isVip == 1 ? 10 : 0) + mills));
        return o;
    }

    private boolean hasMini(State.User u) {
        for (JsonObject m : miners.getOrDefault(u.userId, new ArrayList<>())) if (m.get("millType").getAsInt() == 1) return true;
        return false;
    }

    private Object hasRecord(Call c) {
        State.User u = c.user();
        JsonObject o = new JsonObject();
        o.addProperty("hasSzSerialRec", szHistory.getOrDefault(u.userId, new ArrayList<>()).isEmpty() ? 0 : 1);
        o.addProperty("hasAvailableRec", hasMini(u) ? 1 : 0);
        String mini = "";
        for (JsonObject l : licences.getOrDefault(u.userId, new ArrayList<>())) {
            if (l.get("licence_type").getAsInt() == 1 && l.get("STATUS").getAsInt() == 0) mini = l.get("licenceNo").getAsString();
        }
        o.addProperty("licenceNo", mini);
        return o;
    }

    /** The campaign: one free mini licence per new user while the stock lasts. */
    private Object grab(Call c) {
        State.User u = c.user();
        JsonObject o = new JsonObject();
        o.addProperty("licenceNo", "");
        if (!szHistory.getOrDefault(u.userId, new ArrayList<>()).isEmpty()) o.addProperty("body", "4");
        else if (hasMini(u) || !licences.getOrDefault(u.userId, new ArrayList<>()).isEmpty()) o.addProperty("body", "3");
        else if (campaignStock <= 0) o.addProperty("body", "0");
        else {
            campaignStock--;
            o.addProperty("body", "1");
            o.addProperty("licenceNo", grant(u, 1, 1).get("licenceNo").getAsString());
        }
        return o;
    }

    /** status "1" lists the licences that can still be used; licenceType "" lists both kinds. */
    private Object licenceList(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject l : licences.getOrDefault(c.user().userId, new ArrayList<>())) {
            if ("1".equals(c.str("status")) && l.get("STATUS").getAsInt() != 0) continue;
            if (c.has("licenceType") && !c.str("licenceType").equals(l.get("licence_type").getAsString())) continue;
            out.add(l);
        }
        return Call.page(out, c.num("pageNum", 1), c.num("pageSize", 10));
    }

    private Object giveLicences(Call c) {
        State.User u = c.user();
        AccountApi.checkTradePassword(u, c.str("password"));
        State.User friend = state.usersByMobile.get(c.str("toUserPhone"));
        if (friend == null || friend == u) throw ApiError.failed("该用户不存在");
        if (!friend.certification) throw new ApiError(ApiError.WRONG_LOGIN, "您的好友暂未实名认证，无法接受您的转赠");
        List<JsonObject> moving = new ArrayList<>();
        for (String no : c.need("licenceNo", "请选择开工证").split(",")) moving.add(ownLicence(u, no.trim()));
        licences.get(u.userId).removeAll(moving);
        licences.computeIfAbsent(friend.userId, k -> new ArrayList<>()).addAll(moving);
        return "";
    }

    private Object buyMiner(Call c) {
        State.User u = c.user();
        JsonObject licence = ownLicence(u, c.need("licenceNo", "请先选择开工证"));
        int type = licence.get("licence_type").getAsInt();
        if (c.has("dicId")) {
            AccountApi.checkTradePassword(u, c.str("payPwd"));
            sz(u, -dict("millsBuy", c.str("dicId"), type == 1 ? 1 : 0), 5, "兑换矿工");
        } else if (type != 1 || hasMini(u) || !szHistory.getOrDefault(u.userId, new ArrayList<>()).isEmpty()) {
            throw ApiError.failed("仅新用户可免费兑换一位迷你矿工");
        }
        licence.addProperty("STATUS", 1);
        JsonObject m = new JsonObject();
        m.addProperty("millsNo", "K" + state.nextId());
        m.addProperty("millType", type);
        m.addProperty("status", 1);
        m.addProperty("term", licence.get("licence_term").getAsInt());
        m.addProperty("renew", 0);
        m.addProperty("workday", 0);
        m.addProperty("output", type == 1 ? 0.5 : 5.0);
        m.addProperty("toplimit", type == 1 ? 15.0 : 150.0);
        m.addProperty("effectiveDate", date(1));
        m.addProperty("expirationDate", date(1 + 25));
        miners.computeIfAbsent(u.userId, k -> new ArrayList<>()).add(m);
        return "";
    }

    private Object renew(Call c) {
        State.User u = c.user();
        for (JsonObject m : miners.getOrDefault(u.userId, new ArrayList<>())) {
            if (!m.get("millsNo").getAsString().equals(c.str("millsNo"))) continue;
            if (m.get("renew").getAsInt() + 1 > 5) throw ApiError.failed("续期次数已达上限");
            AccountApi.checkTradePassword(u, c.str("payPwd"));
            sz(u, -dict("millsBuy", c.str("dicId"), m.get("millType").getAsInt() == 1 ? 1 : 0), 5, "矿工续期");
            m.addProperty("renew", m.get("renew").getAsInt() + 1);
            m.addProperty("expirationDate", date(25 * (m.get("renew").getAsInt() + 1)));
            return "";
        }
        throw ApiError.failed("矿工不存在");
    }

    private Object exchange(Call c) {
        State.User u = c.user();
        AccountApi.checkTradePassword(u, c.str("password"));
        double amount = c.dec("szAmount", 0);
        double min = state.seed.getAsJsonObject("dicts").getAsJsonArray("szExchangeLimit").get(0).getAsJsonObject().get("dictValue").getAsDouble();
        if (amount < min) throw ApiError.failed("兑换SZ数量不能小于" + (int) min);
        sz(u, -amount, 2, "兑换礼积分");
        server.wallet.record(u, "availableAmount", amount * state.seed.get("szScore").getAsDouble(), "SZ兑换");
        return "";
    }

    private Object history(Call c) {
        JsonArray lines = new JsonArray();
        String start = c.str("startDate"), end = c.str("endDate");
        for (JsonObject line : szHistory.getOrDefault(c.user().userId, new ArrayList<>())) {
            String day = line.get("amountDate").getAsString();
            if (!start.isEmpty() && day.compareTo(start) < 0 || !end.isEmpty() && day.compareTo(end) > 0) continue;
            if (c.has("szType") && !c.str("szType").equals(line.get("szType").getAsString())) continue;
            lines.add(line);
        }
        int size = c.num("pageSize", 10);
        JsonObject o = new JsonObject();
        o.addProperty("totalPage", (lines.size() + size - 1) / size);
        o.add("result", Call.page(lines, c.num("pageNum", 1), size));
        return o;
    }

    /** A transfer is frozen until the sender confirms it; the fee (szTransferLimit[0] of it, at least 1) comes off what arrives. */
    private Object transfer(Call c) {
        State.User u = c.user();
        String phone = c.has("toUserPhone") ? c.str("toUserPhone") : c.str("mobile");
        State.User to = state.usersByMobile.get(phone);
        if (to == null || to == u) throw ApiError.failed("该用户不存在");
        AccountApi.checkTradePassword(u, c.has("password") ? c.str("password") : c.str("payPwd"));
        double amount = c.dec("szAmount", 0);
        if (amount <= 0) throw ApiError.failed("请输入转赠SZ数量");
        double fee = Math.max(1, amount * dict("szTransferLimit", "", 0));
        sz(u, -amount, 3, "转赠给 " + to.mobile);
        u.szFrozen += amount;
        JsonObject t = new JsonObject();
        t.addProperty("id", state.nextId());
        t.addProperty("from", u.userId);
        t.addProperty("to", to.userId);
        t.addProperty("state", "0");
        t.addProperty("sz_amount", String.valueOf(amount));
        t.addProperty("fee", fee);
        t.addProperty("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        t.addProperty("remark", u.mobile + " → " + to.mobile);
        transfers.add(0, t);
        return "";
    }

    private Object transferList(Call c) {
        String me = c.user().userId;
        JsonArray out = new JsonArray();
        for (JsonObject t : transfers) {
            boolean sent = t.get("from").getAsString().equals(me);
            if (!sent && !t.get("to").getAsString().equals(me)) continue;
            JsonObject o = t.deepCopy();
            o.addProperty("in_out", sent ? "out" : "in");
            out.add(o);
        }
        return Call.page(out, c.num("pageNum", 1), c.num("pageSize", 10));
    }

    private Object confirmTransfer(Call c) {
        State.User u = c.user();
        for (JsonObject t : transfers) {
            if (!t.get("id").getAsString().equals(c.str("dealNo"))) continue;
            if (!t.get("from").getAsString().equals(u.userId) || !"0".equals(t.get("state").getAsString())) throw ApiError.failed("该转赠不能确认");
            double amount = t.get("sz_amount").getAsDouble();
            u.szFrozen -= amount;
            sz(state.userById(t.get("to").getAsString()), amount - t.get("fee").getAsDouble(), 3, "收到 " + u.mobile + " 的转赠");
            t.addProperty("state", "1");
            return "";
        }
        throw ApiError.failed("转赠记录不存在");
    }

    private Object recharge(Call c) {
        State.User u = c.user();
        AccountApi.checkTradePassword(u, c.str("password"));
        double amount = c.dec("rechargeNum", 0);
        if (amount <= 0) throw ApiError.failed("请输入提存SZ数量");
        double fee = Math.max(1, amount * dict("sz_recharge", "", 3));
        sz(u, -amount, 4, "提存到 " + c.need("rechargeUrl", "请输入钱包地址"));
        u.szFrozen += amount;
        JsonObject r = new JsonObject();
        r.addProperty("id", Integer.parseInt(state.nextId()));
        r.addProperty("applyDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.addProperty("rechargeNum", amount);
        r.addProperty("fee", fee);
        r.addProperty("rechargeUrl", c.str("rechargeUrl"));
        r.addProperty("status", 0);
        recharges.computeIfAbsent(u.userId, k -> new ArrayList<>()).add(0, r);
        return "";
    }

    private Object revoke(Call c) {
        State.User u = c.user();
        for (JsonObject r : recharges.getOrDefault(u.userId, new ArrayList<>())) {
            if (!r.get("id").getAsString().equals(c.str("szRechargeId"))) continue;
            if (r.get("status").getAsInt() != 0) throw ApiError.failed("该提存不能撤销");
            r.addProperty("status", 3);
            u.szFrozen -= r.get("rechargeNum").getAsDouble();
            sz(u, r.get("rechargeNum").getAsDouble(), 4, "撤销提存");
            return "";
        }
        throw ApiError.failed("提存记录不存在");
    }
}
