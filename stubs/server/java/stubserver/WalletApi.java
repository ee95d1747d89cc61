// Stand-in backend (see Server): balances and their ledger, bank cards, balance withdrawals and
// points transfers to members and merchants.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletApi {
    private final Server server;
    private final State state;
    /** Ledger lines per user: {type, transAmount, reason, createTime}. */
    private final Map<String, List<JsonObject>> ledger = new HashMap<>();
    private final Map<String, JsonArray> cards = new HashMap<>();
    private final Map<String, JsonArray> withdrawals = new HashMap<>();

    WalletApi(Server server) {
        this.server = server;
        state = server.state;
        for (JsonElement e : state.seedList("users")) {
            JsonObject u = e.getAsJsonObject();
            String userId = state.usersByMobile.get(u.get("mobile").getAsString()).userId;
            if (u.has("bankCards")) cards.put(userId, u.getAsJsonArray("bankCards"));
            if (u.has("withdrawals")) withdrawals.put(userId, u.getAsJsonArray("withdrawals"));
        }
        server.on("/accountTotal/1.0/", c -> {
            State.User u = c.user();
            JsonObject o = new JsonObject();
            o.addProperty("availableAmount", u.availableAmount);
            o.addProperty("barterVoucher", u.barterVoucher);
            o.addProperty("specialIntegration", u.specialIntegration);
            return o;
        });
        server.on("/accountScoreDetail/1.0/", this::ledgerPage);
        server.on("/atsMyBankCardList/1.0/", c -> cards.getOrDefault(c.user().userId, new JsonArray()));
        server.on("/atsBankInfoList/1.0/", c -> state.seed.get("banks"));
        server.on("/atsRemoveBankCard/1.0/", c -> {
            State.User u = c.user();
            state.checkSms(u.mobile, "0", c.str("code"));
            JsonArray mine = cards.getOrDefault(u.userId, new JsonArray());
            for (int i = 0; i < mine.size(); i++) {
                if (mine.get(i).getAsJsonObject().get("cardAccount").getAsString().equals(c.str("cardAccount"))) {
                    mine.remove(i);
                    return "";
                }
            }
            throw ApiError.failed("银行卡不存在");
        });
        server.on("/atsTakeMoneyList/1.0/", c -> Call.page(withdrawals.getOrDefault(c.user().userId, new JsonArray()), c.num("pageNum", 1), c.num("pageSize", 20)));
        server.on("/atsWithdrawCancel/1.0/", this::cancelWithdrawal);
        server.on("/makeTransfer/1.0/", this::makeTransfer);
        server.on("/integralTransfer/1.0/", this::transferToMember);
        server.on("/serllerTransfer/1.0/", this::transferToMerchant);
        server.on("/atsTotalAccount/1.0/", this::totalAccount);
        server.on("/atsObtainAmountByAssetType/1.0/", c -> String.format("%.2f", balance(c.user(), c.str("assetType"))));
        server.on("/atsVerificationCode/1.0/", c -> {
            state.sendSms(c.user().mobile, "bindCard");
            return "";
        });
        server.on("/atsBindingBankCard/1.0/", this::bindCard);
        server.on("/atsWithdrawApply/1.0/", this::applyWithdrawal);
    }

    /** The wallets the app lists, in its order: {type, title}. */
    private static final String[][] WALLETS = {{"availableAmount", "通用积分"}, {"frozenAmount", "冻结积分"},
            {"barterVoucher", "兑换券"}, {"integralAmount", "积分额度"}, {"hongfa", "宏发积分"}, {"specialIntegration", "专用积分"}};

    /** A user's balance by wallet type; types this stand-in keeps no balance for are 0. */
    private static double balance(State.User u, String type) {
        switch (type) {
            case "availableAmount": return u.availableAmount;
            case "frozenAmount": return u.frozenAmount;
            case "barterVoucher": return u.barterVoucher;
            case "specialIntegration": return u.specialIntegration;
            default: return 0;
        }
    }

    private Object totalAccount(Call c) {
        State.User u = c.user();
        JsonArray list = new JsonArray();
        for (String[] w : WALLETS) {
            JsonObject o = new JsonObject();
            o.addProperty("title", w[1]);
            o.addProperty("type", w[0]);
            o.addProperty("value", balance(u, w[0]));
            list.add(o);
        }
        return list;
    }

    /** Adds a card after the code sent by /atsVerificationCode/1.0/. */
    private Object bindCard(Call c) {
        State.User u = c.user();
        String account = c.need("cardAccount", "请输入银行卡号");
        if (!account.matches("\\d{12,19}")) throw ApiError.failed("银行卡号有误");
        String name = c.need("trueName", "请输入持卡人姓名");
        JsonObject bank = null;
        for (JsonElement e : state.seedList("banks")) {
            if (e.getAsJsonObject().get("bankId").getAsString().equals(c.str("bankId"))) bank = e.getAsJsonObject();
        }
        if (bank == null) throw ApiError.failed("请选择银行");
        JsonArray mine = cards.computeIfAbsent(u.userId, k -> new JsonArray());
        for (JsonElement e : mine) {
            if (e.getAsJsonObject().get("cardAccount").getAsString().equals(account)) throw ApiError.failed("该银行卡已绑定");
        }
        state.checkSms(u.mobile, "bindCard", c.str("code"));
        JsonObject card = new JsonObject();
        card.addProperty("bank_name", bank.get("bankName").getAsString());
        card.addProperty("bank_code", "**** **** **** " + account.substring(account.length() - 4));
        card.addProperty("bank_id", "c" + state.nextId());
        card.addProperty("true_name", name);
        card.addProperty("cardAccount", account);
        card.addProperty("minsrc", bank.get("bankMinPic").getAsString());
        card.addProperty("src", bank.get("bankPic").getAsString());
        mine.add(card);
        return "";
    }

    /** Takes the amount out of the points at once; the record waits for review (statusVal 1). */
    private Object applyWithdrawal(Call c) {
        State.User u = c.user();
        JsonObject card = null;
        for (JsonElement e : cards.getOrDefault(u.userId, new JsonArray())) {
            if (e.getAsJsonObject().get("bank_id").getAsString().equals(c.str("cardId"))) card = e.getAsJsonObject();
        }
        if (card == null) throw ApiError.failed("请选择银行卡");
        double amount = c.dec("amount", 0);
        if (amount <= 0) throw ApiError.failed("请输入有效的提现金额");
        if (amount > u.availableAmount) throw ApiError.failed("可提现金额不足");
        record(u, "availableAmount", -amount, "提现到 " + card.get("bank_name").getAsString() + " " + card.get("bank_code").getAsString());
        JsonObject w = new JsonObject();
        w.addProperty("logId", "w" + state.nextId());
        w.addProperty("assetName", "通用积分");
        w.addProperty("amount", String.format("%.2f", amount));
        w.addProperty("startTime", now());
        w.addProperty("status", "审核中");
        w.addProperty("statusVal", 1);
        JsonArray list = new JsonArray();
        list.add(w);
        list.addAll(withdrawals.getOrDefault(u.userId, new JsonArray()));
        withdrawals.put(u.userId, list);
        return "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Moves a balance (type: the wallet's name, e.g. availableAmount) and writes the ledger line. */
    public synchronized void record(State.User user, String type, double amount, String reason) {
        // A type other than these three still gets its ledger line but moves no balance.
        if ("availableAmount".equals(type)) user.availableAmount += amount;
        else if ("barterVoucher".equals(type)) user.barterVoucher += amount;
        else if ("specialIntegration".equals(type)) user.specialIntegration += amount;
        JsonObject line = new JsonObject();
        line.addProperty("type", type);
        line.addProperty("transAmount", String.format("%.2f", amount));
        line.addProperty("reason", reason);
        line.addProperty("createTime", now());
        // add(0) keeps each user's ledger newest first, which is the order ledgerPage lists it in.
        ledger.computeIfAbsent(user.userId, k -> new ArrayList<>()).add(0, line);
    }

    /** chargeStatus 1 lists what came in, any other what went out. */
    private Object ledgerPage(Call c) {
        JsonArray lines = new JsonArray();
        for (JsonObject line : ledger.getOrDefault(c.user().userId, new ArrayList<>())) {
            boolean in = line.get("transAmount").getAsDouble() > 0;
            if (c.has("type") && !line.get("type").getAsString().equals(c.str("type"))) continue;
            // A positive amount counts as income. chargeStatus 1, the default, lists those lines;
            // any other value lists the rest. A withdrawal of 50 is recorded as -50.00 and shows
            // under chargeStatus 2.
            if (in == (c.num("chargeStatus", 1) == 1)) lines.add(line);
        }
        int size = c.num("pageSize", 10);
        JsonObject o = new JsonObject();
        // Pages round up: 21 lines at size 10 give (21 + 9) / 10 = 3.
        o.addProperty("totalPage", (lines.size() + size - 1) / size);
        o.add("result", Call.page(lines, c.num("pageNum", 1), size));
        return o;
    }

    private Object cancelWithdrawal(Call c) {
        for (JsonElement e : withdrawals.getOrDefault(c.user().userId, new JsonArray())) {
            JsonObject w = e.getAsJsonObject();
            if (!w.get("logId").getAsString().equals(c.str("logId"))) continue;
            if (w.get("statusVal").getAsInt() != 1) return "false";
            w.addProperty("statusVal", 3);
            w.addProperty("status", "已取消");
            // The refund is read back from the two-decimal string that the withdrawal stored.
            record(c.user(), "availableAmount", w.get("amount").getAsDouble(), "提现取消");
            return "true";
        }
        return "false";
    }

    private JsonObject merchantByNumber(String number) {
        for (JsonElement e : state.seedList("merchants")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(number)) return e.getAsJsonObject();
        }
        throw ApiError.failed("商家不存在");
    }

    private Object makeTransfer(Call c) {
        State.User user = c.user();
        JsonObject o = new JsonObject();
        if ("2".equals(c.str("userType"))) {
            JsonObject m = merchantByNumber(c.str("transferMobile"));
            o.addProperty("discount", m.get("discount").getAsString());
            o.addProperty("sellerId", m.get("id").getAsString());
            return o;
        }
        State.User target = state.usersByMobile.get(c.str("transferMobile"));
        if (target == null) throw ApiError.failed("该用户不存在");
        if (target == user) throw ApiError.failed("不能转赠给自己");
        double value = c.dec("integralValue", 0);
        if (value <= 0) throw ApiError.failed("请输入有效的积分数量");
        if (value > user.availableAmount) throw ApiError.failed("积分不足");
        o.addProperty("transferOutValue", String.valueOf(value));
        o.addProperty("transferInValue", String.valueOf(value));
        o.addProperty("transferUserId", target.userId);
        return o;
    }

    private JsonObject receipt(String target, double amount) {
        JsonObject o = new JsonObject();
        o.addProperty("transferTime", String.valueOf(System.currentTimeMillis()));
        o.addProperty("targetUserName", target);
        o.addProperty("amount", String.valueOf(amount));
        o.addProperty("transferNo", "T" + state.nextId());
        return o;
    }

    private Object transferToMember(Call c) {
        State.User user = c.user();
        AccountApi.checkTradePassword(user, c.str("password"));
        State.User target = state.userById(c.str("transferUserId"));
        if (target == null || target == user) throw ApiError.failed("该用户不存在");
        double out = c.dec("transferOutValue", 0), in = c.dec("transferInValue", 0);
        // in may be smaller than out, so a transfer can credit the receiver less than it takes
        // from the sender.
        if (out <= 0 || in > out) throw ApiError.failed("转赠数量有误");
        if (out > user.availableAmount) throw ApiError.failed("积分不足");
        record(user, "availableAmount", -out, "转赠给 " + target.mobile);
        record(target, "availableAmount", in, "收到 " + user.mobile + " 的转赠");
        return receipt(target.mobile, out);
    }

    private Object transferToMerchant(Call c) {
        State.User user = c.user();
        AccountApi.checkTradePassword(user, c.str("password"));
        JsonObject m = server.mall.merchant(c.str("sellerId"));
        double amount = c.dec("amount", 0);
        if (amount <= 0) throw ApiError.failed("请输入有效的积分数量");
        if (amount > user.availableAmount) throw ApiError.failed("积分不足");
        record(user, "availableAmount", -amount, "付给商家 " + m.get("true_name").getAsString());
        return receipt(m.get("mobile").getAsString(), amount);
    }
}
