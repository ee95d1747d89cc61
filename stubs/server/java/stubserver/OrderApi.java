// Stand-in backend (see Server): orders (mall, local and VIP), payment, pickup codes, confirmation,
// comments and delivery traces. The stand-in merchant ships a paid delivery order at once.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {
    public static final int UNPAID = 20, SHIPPED = 19, DONE = 7, CANCELLED = 3, CLOSED = 4, SERVICE = 13;
    private final Server server;
    private final State state;
    /** Orders by number; each holds the app's OrderDetailEntity keys plus userId and orderType. */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();

    OrderApi(Server server) {
        this.server = server;
        state = server.state;
        server.on("/bsOrderSub/1.0/", this::submit);
        server.on("/bsOrderDeal/1.0/", this::deal);
        server.on("/makeADeal/1.0/", c -> {
            JsonObject m = server.mall.merchant(c.str("sellerId"));
            JsonObject o = new JsonObject();
            o.addProperty("sellerName", m.get("true_name").getAsString());
            o.addProperty("sellerImage", m.get("head_ico").getAsString());
            o.addProperty("scale", m.get("scale").getAsString());
            return o;
        });
        server.on("/toPay/1.0/", c -> summary(c, c.str("orderNos").replaceAll("[\\[\\]\" ]", "")));
        server.on("/bsOrderPay/1.0/", this::pay);
        server.on("/bsOrderQuery/2.0/", this::query);
        server.on("/bsOrderCount/1.0/", this::count);
        server.on("/bsOrderInfo/1.0/", c -> order(c, c.str("orderNo")));
        server.on("/bsOrderCancel/1.0/", this::cancel);
        server.on("/bsOrderService/1.0/", this::service);
        server.on("/bsOrderSaleCode/1.0/", c -> {
            JsonObject order = order(c, c.str("orderNo"));
            if (!order.has("saleCode")) throw ApiError.failed("订单暂无券码");
            JsonObject info = new JsonObject();
            for (String k : new String[]{"transAmount", "orderTime", "tpDate", "saleCode"}) info.add(k, order.get(k));
            JsonObject o = new JsonObject();
            o.add("codeInfo", info);
            return o;
        });
        server.on("/bsOrderTraceRecords/1.0/", c -> traces(order(c, c.str("orderNo"))));
        server.on("/bsOrderTraceInfo/1.0/", c -> {
            JsonArray traces = traces(order(c, c.str("orderNo")));
            return traces.size() == 0 ? new JsonObject() : traces.get(0);
        });
        server.on("/bsOrderComment/1.0/", this::comment);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    JsonObject order(Call c, String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order == null || !order.get("userId").getAsString().equals(c.user().userId)) throw ApiError.failed("订单不存在");
        order.addProperty("modifyTime", Math.max(0, order.get("createdAt").getAsLong() + 30 * 60000 - System.currentTimeMillis()));
        return order;
    }

    private static JsonObject summary(JsonObject order) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"orderNo", "score", "transAmount", "orderTime", "payMode"}) o.add(k, order.get(k));
        o.addProperty("scoreTo", order.get("score").getAsString());
        o.addProperty("huilaScore", 0);
        return o;
    }

    /** The summary of the orders whose numbers are joined by commas (one checkout of several sellers), paid together. */
    private JsonObject summary(Call c, String orderNos) {
        JsonObject o = null;
        for (String no : orderNos.split(",")) {
            JsonObject next = summary(order(c, no));
            if (o == null) {
                o = next;
                continue;
            }
            o.addProperty("orderNo", o.get("orderNo").getAsString() + "," + no);
            o.addProperty("transAmount", String.valueOf(Math.round((o.get("transAmount").getAsDouble() + next.get("transAmount").getAsDouble()) * 100) / 100.0));
            o.addProperty("score", String.valueOf(Math.round((o.get("score").getAsDouble() + next.get("score").getAsDouble()) * 100) / 100.0));
            o.addProperty("scoreTo", o.get("score").getAsString());
        }
        return o;
    }

    private JsonObject newOrder(Call c, String orderType, String sellerId, String sellerName, String sellerImage) {
        JsonObject o = new JsonObject();
        String no = "NO" + System.currentTimeMillis() + state.nextId();
        o.addProperty("orderNo", no);
        o.addProperty("userId", c.user().userId);
        o.addProperty("orderType", orderType);
        o.addProperty("orderStatus", UNPAID);
        o.addProperty("orderTime", now());
        o.addProperty("createdAt", System.currentTimeMillis());
        o.addProperty("updateTime", System.currentTimeMillis());
        o.addProperty("completionTime", System.currentTimeMillis());
        o.addProperty("payMode", "1");
        o.addProperty("paymentType", "");
        o.addProperty("isReturned", "0");
        o.addProperty("returnType", "");
        o.addProperty("sellerName", sellerName);
        o.addProperty("sellerImage", sellerImage);
        JsonObject seller = new JsonObject();
        seller.addProperty("sellerId", sellerId);
        seller.addProperty("sellerName", sellerName);
        o.add("sellerInfo", seller);
        for (String k : new String[]{"tpType", "tpDate", "tpAddress", "consignee", "mobileNo", "remark"}) o.addProperty(k, c.str(k));
        o.add("shopInfoList", new JsonArray());
        o.add("traces", new JsonArray());
        orders.put(no, o);
        return o;
    }

    private static void addLine(JsonObject order, String goodsId, String name, String img, String attrs, double price, double score, int num) {
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", goodsId);
        line.addProperty("goodsName", name);
        line.addProperty("goodImg", img);
        line.addProperty("attrConcat", attrs);
        line.addProperty("appPrice", String.valueOf(price));
        line.addProperty("marketPrice", String.valueOf(price));
        line.addProperty("total", num);
        line.addProperty("totalAmount", String.valueOf(price * num));
        line.addProperty("score", score * num);
        order.getAsJsonArray("shopInfoList").add(line);
    }

    private static void totals(JsonObject order) {
        double amount = 0, score = 0;
        for (JsonElement e : order.getAsJsonArray("shopInfoList")) {
            amount += e.getAsJsonObject().get("totalAmount").getAsDouble();
            score += e.getAsJsonObject().get("score").getAsDouble();
        }
        order.addProperty("transAmount", String.valueOf(Math.round(amount * 100) / 100.0));
        order.addProperty("payAmount", Math.round(amount * 100) / 100.0);
        order.addProperty("score", String.valueOf(Math.round(score * 100) / 100.0));
    }

    private Object submit(Call c) {
        JsonElement infos = c.json("goodsInfos");
        if (infos != null && infos.isJsonPrimitive()) infos = JsonParser.parseString(infos.getAsString());
        if (infos == null || infos.getAsJsonArray().size() == 0) throw ApiError.failed("请选择商品再下单!");
        JsonObject order;
        if (c.has("isVipGoods")) {
            JsonObject first = infos.getAsJsonArray().get(0).getAsJsonObject();
            JsonObject vip = null;
            for (JsonElement v : state.seedList("vipGoods")) {
                if (v.getAsJsonObject().get("id").getAsString().equals(first.get("goodsId").getAsString())) vip = v.getAsJsonObject();
            }
            if (vip == null) throw ApiError.failed("商品不存在");
            order = newOrder(c, "3", "", "VIP", "");
            addLine(order, vip.get("id").getAsString(), vip.get("goodsName").getAsString(), vip.get("goodsImg").getAsString(), "", vip.get("appPrice").getAsDouble(), 0, 1);
        } else if (c.has("sellerId") || c.has("seller_id")) {
            JsonObject m = server.mall.merchant(c.has("sellerId") ? c.str("sellerId") : c.str("seller_id"));
            order = newOrder(c, "1", m.get("id").getAsString(), m.get("true_name").getAsString(), m.get("head_ico").getAsString());
            for (JsonElement e : infos.getAsJsonArray()) {
                JsonObject info = e.getAsJsonObject();
                JsonObject g = server.mall.localGoods(info.get("goodsId").getAsString())[0];
                int num = info.get("num").getAsInt();
                if (num > Integer.parseInt(g.get("store_nums").getAsString())) throw ApiError.failed("库存不足!");
                double price = g.get("sell_price").getAsDouble();
                addLine(order, g.get("id").getAsString(), g.get("name").getAsString(), g.get("img").getAsString(), "", price, g.get("totalIntegral").getAsDouble(), num);
            }
        } else {
            // one order per seller; the answer sums them up under their numbers joined by commas
            Map<String, JsonObject> bySeller = new LinkedHashMap<>();
            Map<String, JsonObject> cart = server.mall.cart(c);
            for (JsonElement e : infos.getAsJsonArray()) {
                JsonObject info = e.getAsJsonObject();
                String sku = info.get("goodsId").getAsString();
                JsonObject goods = server.mall.goods(sku);
                JsonObject seller = server.mall.seller(goods.get("sellerId").getAsString());
                order = bySeller.computeIfAbsent(seller.get("sellerId").getAsString(),
                        id -> newOrder(c, "2", id, seller.get("trueName").getAsString(), seller.get("headIco").getAsString()));
                for (JsonElement s : goods.getAsJsonArray("skuList")) {
                    JsonObject skuData = s.getAsJsonObject();
                    if (!skuData.get("goodsId").getAsString().equals(sku)) continue;
                    int num = info.get("num").getAsInt();
                    if (num > skuData.get("stockVolume").getAsInt()) throw ApiError.failed("库存不足!");
                    addLine(order, goods.get("goodsId").getAsString(), goods.get("goodsName").getAsString(), goods.getAsJsonArray("images").get(0).getAsString(),
                            skuData.get("attr").getAsString(), skuData.get("appPrice").getAsDouble(), skuData.get("score").getAsDouble(), num);
                }
                if (!"0".equals(c.str("isCart"))) cart.remove(sku);
            }
            List<String> nos = new ArrayList<>();
            for (JsonObject o : bySeller.values()) {
                totals(o);
                nos.add(o.get("orderNo").getAsString());
            }
            return summary(c, String.join(",", nos));
        }
        totals(order);
        return summary(order);
    }

    private Object deal(Call c) {
        JsonObject m = server.mall.merchant(c.str("sellerId"));
        double amount = c.dec("amount", 0);
        if (amount <= 0) throw ApiError.failed("请输入有效金额!");
        JsonObject order = newOrder(c, "1", m.get("id").getAsString(), m.get("true_name").getAsString(), m.get("head_ico").getAsString());
        order.addProperty("tpType", "1"); // paid at the shop: 到店自取, with a pickup code
        // the gift as the app previews it: amount × scale / 100 × payScale (dictionary, index 1), cut to cents
        BigDecimal payScale = state.seed.getAsJsonObject("dicts").getAsJsonArray("payScale").get(1).getAsJsonObject().get("dictValue").getAsBigDecimal();
        double gift = BigDecimal.valueOf(amount).multiply(m.get("scale").getAsBigDecimal()).divide(BigDecimal.valueOf(100)).multiply(payScale).setScale(2, RoundingMode.DOWN).doubleValue();
        addLine(order, "", "扫码支付", m.get("head_ico").getAsString(), "", amount, gift, 1);
        totals(order);
        return summary(order);
    }

    /** SDK payments (1 Alipay, 2 WeChat, 7 99bill) get sign data and stay unpaid until the SDK says so,
     *  which its stand-in never does; 10 pays with points and the trade password. */
    private Object pay(Call c) {
        // orderNo may join several orders of one checkout by commas; they are paid together
        JsonObject order = summary(c, c.str("orderNo"));
        String[] nos = order.get("orderNo").getAsString().split(",");
        for (String no : nos) if (order(c, no).get("orderStatus").getAsInt() != UNPAID) throw ApiError.failed("订单状态已改变");
        String payType = c.str("payType");
        if ("10".equals(payType)) {
            State.User user = c.user();
            AccountApi.checkTradePassword(user, c.has("password") ? c.str("password") : c.str("pwd"));
            double points = order.get("transAmount").getAsDouble();
            if (user.availableAmount < points) throw ApiError.failed("积分不足");
            for (String no : nos) {
                JsonObject one = order(c, no);
                server.wallet.record(user, "availableAmount", -one.get("payAmount").getAsDouble(), "订单支付 " + no);
                one.addProperty("paymentType", "10");
                paid(one);
            }
            return "";
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("out_trade_no", order.get("orderNo").getAsString());
        sign.addProperty("orderId", order.get("orderNo").getAsString());
        sign.addProperty("total_fee", order.get("transAmount").getAsString());
        sign.addProperty("orderAmount", order.get("transAmount").getAsString());
        sign.addProperty("subject", "订单 " + order.get("orderNo").getAsString());
        sign.addProperty("prepayid", "prepay" + order.get("orderNo").getAsString());
        // the rest of the Alipay, WeChat and 99bill order fields; 99bill sends the buyer back to pageUrl
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String[][] more = {{"partner", "stand-in"}, {"seller_id", "stand-in"}, {"body", "订单 " + order.get("orderNo").getAsString()},
                {"notify_url", server.base() + "/payNotify"}, {"appid", "stand-in"}, {"partnerid", "stand-in"}, {"nonce_str", state.nextId()},
                {"timestamp", String.valueOf(System.currentTimeMillis() / 1000)}, {"inputCharset", "1"}, {"pageUrl", "http://merchant.example"},
                {"bgUrl", server.base() + "/payNotify"}, {"version", "mobile1.0"}, {"language", "1"}, {"signType", "4"},
                {"merchantAcctId", "stand-in"}, {"orderTime", time}, {"orderTimestamp", time}, {"productName", "订单 " + order.get("orderNo").getAsString()},
                {"payType", "21"}, {"mobileGateway", "phone"}};
        for (String[] kv : more) sign.addProperty(kv[0], kv[1]);
        // The sign is only the hex form of the hash code of these fields' JSON text. Alipay,
        // WeChat Pay and 99bill require a signature made with the merchant's key, so no real
        // gateway would accept this value.
        sign.addProperty("sign", Integer.toHexString(sign.toString().hashCode()));
        sign.addProperty("signMsg", sign.get("sign").getAsString());
        JsonObject o = new JsonObject();
        o.add("signData", sign);
        return o;
    }

    private void paid(JsonObject order) {
        order.addProperty("updateTime", System.currentTimeMillis());
        order.addProperty("applyTime", now());
        if ("1".equals(order.get("tpType").getAsString()) || "1".equals(order.get("orderType").getAsString()) && order.get("tpType").getAsString().isEmpty()) {
            order.addProperty("saleCode", String.format("%012d", Math.floorMod(Math.abs(order.get("orderNo").getAsString().hashCode()) * 1000L, 1000000000000L)));
        } else {
            order.addProperty("expressName", "同城快递");
            order.addProperty("expressNumber", "EX" + order.get("orderNo").getAsString().substring(2));
            trace(order, "商家已发货");
        }
        order.addProperty("orderStatus", SHIPPED);
    }

    private static void trace(JsonObject order, String text) {
        JsonObject t = new JsonObject();
        t.addProperty("content", text);
        t.addProperty("time", now());
        JsonArray traces = new JsonArray();
        traces.add(t);
        traces.addAll(order.getAsJsonArray("traces"));
        order.add("traces", traces);
    }

    private static JsonArray traces(JsonObject order) {
        return order.getAsJsonArray("traces");
    }

    /** The merchant scans a pickup code (the stand-in's merchant side, for runs and tests). */
    public void redeem(String saleCode) {
        for (JsonObject order : orders.values()) {
            if (order.has("saleCode") && order.get("saleCode").getAsString().equals(saleCode) && order.get("orderStatus").getAsInt() == SHIPPED) {
                complete(order);
                return;
            }
        }
        throw ApiError.failed("券码无效");
    }

    /** The merchant refuses a return (8 → 12) or a refund (9 → 21) (the stand-in's merchant side, for runs and tests). */
    public void refuse(String orderNo, String reason) {
        JsonObject order = orders.get(orderNo);
        int s = order == null ? 0 : order.get("orderStatus").getAsInt();
        if (s != 8 && s != 9) throw ApiError.failed("当前订单不能拒绝");
        order.addProperty("orderStatus", s == 8 ? 12 : 21);
        order.addProperty("msRefuseReason", reason);
    }

    private void complete(JsonObject order) {
        order.addProperty("orderStatus", DONE);
        order.addProperty("completionTime", System.currentTimeMillis());
        State.User user = state.userById(order.get("userId").getAsString());
        double score = order.get("score").getAsDouble();
        if (score > 0) server.wallet.record(user, "availableAmount", score, "订单赠送积分 " + order.get("orderNo").getAsString());
    }

    /** Tab values of consumerBillStep / billStep: 0 all, 1 to pay, 2 to receive, 3 to comment, 4 after-sales. */
    private static boolean inTab(JsonObject order, String tab) {
        int s = order.get("orderStatus").getAsInt();
        switch (tab) {
            case "1": return s == UNPAID;
            case "2": return s == 5 || s == 6 || s == SHIPPED;
            case "3": return s == DONE;
            case "4": return s >= 8 && s <= 13 || s == 21;
            default: return true;
        }
    }

    private List<JsonObject> mine(Call c, String orderType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (!o.get("userId").getAsString().equals(c.user().userId)) continue;
            if (!orderType.isEmpty() && !o.get("orderType").getAsString().equals(orderType)) continue;
            out.add(0, o);
        }
        return out;
    }

    private Object query(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject o : mine(c, c.str("orderType"))) {
            if (!inTab(o, c.str("queryCondition"))) continue;
            for (JsonElement d : state.seed.getAsJsonObject("dicts").getAsJsonArray("orderStatus")) {
                if (d.getAsJsonObject().get("dictValue").getAsString().equals(o.get("orderStatus").getAsString())) o.add("orderStatusName", d.getAsJsonObject().get("dictName"));
            }
            list.add(o);
        }
        JsonObject out = count(c);
        out.add("orders", Call.page(list, c.num("pageNum", 1), c.num("pageSize", 20)));
        return out;
    }

    private JsonObject count(Call c) {
        String group = "2".equals(c.str("orderType")) ? "consumerBillStep." : "billStep.";
        JsonObject out = new JsonObject();
        for (String tab : new String[]{"1", "2", "3", "4"}) {
            int n = 0;
            for (JsonObject o : mine(c, c.str("orderType"))) if (inTab(o, tab)) n++;
            out.addProperty(group + tab, String.valueOf(n));
        }
        return out;
    }

    private Object cancel(Call c) {
        JsonObject order = order(c, c.str("orderNo"));
        int s = order.get("orderStatus").getAsInt();
        if ("2".equals(c.str("dealType"))) {
            if (s != CANCELLED && s != CLOSED && !(s >= 10 && s <= 18)) throw ApiError.failed("当前订单不能删除");
            orders.remove(order.get("orderNo").getAsString());
        } else {
            if (s != UNPAID) throw ApiError.failed("当前订单不能取消");
            order.addProperty("orderStatus", CANCELLED);
        }
        return "";
    }

    private Object service(Call c) {
        JsonObject order = order(c, c.str("orderNo"));
        int s = order.get("orderStatus").getAsInt();
        if ("19".equals(c.str("nextStatus"))) {
            if (s != SHIPPED) throw ApiError.failed("当前订单不能确认收货");
            AccountApi.checkTradePassword(c.user(), c.str("pwd"));
            trace(order, "已签收");
            complete(order);
            return "";
        }
        switch (c.str("dealType")) {
            case "12":
            case "21":
                if (s != 12 && s != 21) throw ApiError.failed("当前订单状态已改变");
                order.addProperty("orderStatus", CLOSED);
                return "";
            case "13":
                if (s != 12 && s != 21) throw ApiError.failed("当前订单状态已改变");
                order.addProperty("orderStatus", SERVICE);
                return "";
            case "8":
            case "9":
                // 9 refund: before shipping (5, 6), or a pickup order (tpType 1) not yet or just used; 8 return: a delivered order.
                boolean pickup = "1".equals(order.get("tpType").getAsString());
                boolean open = "0".equals(order.get("isReturned").getAsString());
                boolean allowed = "9".equals(c.str("dealType"))
                        ? s == 5 || s == 6 || pickup && (s == SHIPPED || s == DONE && open)
                        : !pickup && s == DONE && open;
                if (!allowed) throw ApiError.failed("当前订单不能申请" + ("9".equals(c.str("dealType")) ? "退款" : "退货"));
                order.addProperty("orderStatus", Integer.parseInt(c.str("dealType")));
                order.addProperty("returnType", c.str("dealType"));
                order.addProperty("usReturnReason", c.need("usReturnReason", "请选择原因"));
                order.addProperty("applyTime", now());
                order.addProperty("isReturned", "1");
                order.addProperty("updateTime", System.currentTimeMillis());
                return "";
            default:
                throw ApiError.failed("未知的操作");
        }
    }

    private Object comment(Call c) {
        JsonObject order = order(c, c.str("orderNo"));
        if (order.get("orderStatus").getAsInt() != DONE) throw ApiError.failed("当前订单不能评价");
        int stars = c.num("stars", 5);
        for (JsonElement line : order.getAsJsonArray("shopInfoList")) {
            JsonObject r = new JsonObject();
            String goodsId = line.getAsJsonObject().get("goodsId").getAsString();
            r.addProperty("goodsId", goodsId);
            r.addProperty("sellerId", order.getAsJsonObject("sellerInfo").get("sellerId").getAsString());
            r.addProperty("userName", c.str("userName"));
            r.addProperty("headIco", c.str("userImg"));
            r.addProperty("userImg", c.str("userImg"));
            r.addProperty("contents", c.str("content"));
            r.addProperty("content", c.str("content"));
            r.addProperty("point", String.valueOf(stars));
            r.addProperty("stars", String.valueOf(stars));
            r.addProperty("recommentTime", now());
            r.addProperty("createTime", now());
            r.addProperty("goodsimg", "");
            String list = "2".equals(order.get("orderType").getAsString()) ? "goodsComments" : "localComments";
            if (!state.seed.has(list)) state.seed.add(list, new JsonArray());
            state.seed.getAsJsonArray(list).add(r);
            if ("1".equals(order.get("orderType").getAsString())) state.seed.getAsJsonArray("merchantComments").add(r);
        }
        order.addProperty("orderStatus", CLOSED);
        return "";
    }
}
