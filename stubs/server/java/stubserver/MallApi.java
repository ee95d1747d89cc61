// Stand-in backend (see Server): home, categories, search, mall goods and shops, local merchants
// and their goods, reviews, favourites and the mall cart.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves mall, local-merchant and cart requests: the constructor binds each path on the Server to
 * a handler that reads the Call's body and builds JSON from State's seed lists. The goods, seller,
 * merchant and localGoods lookups scan those lists and throw a failed ApiError when nothing
 * matches, which the favourite listings catch to fall back from mall to local items. Favourites,
 * shop collection times and carts live only in this object's maps, keyed by user id. Cart lines
 * are keyed by SKU id; putInCart adds or sets a quantity, drops the line at zero or below and
 * refuses more than the SKU's stock.
 */
public class MallApi {
    private final State state;
    private final Map<String, Set<String>> favouriteGoods = new HashMap<>();
    private final Map<String, Set<String>> favouriteShops = new HashMap<>();
    /** When each shop was collected: "userId sellerId" -> time. */
    private final Map<String, String> shopCollectedAt = new HashMap<>();
    /** Mall cart per user: SKU id -> cart line (the app's ShopCartEntity.GoodsGroupBean). */
    public final Map<String, Map<String, JsonObject>> carts = new HashMap<>();

    MallApi(Server server) {
        state = server.state;
        server.on("/indexActivity/1.0/", c -> state.seed.get("home"));
        server.on("/indexRecommend/1.0/", this::recommend);
        server.on("/systemLimit/1.0/", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", c.user().isVip == 1 || c.user().certification ? "1" : "0");
            o.addProperty("msg", "请先完成实名认证");
            return o;
        });
        server.on("/gsQueryGsCategory/1.0/", c -> state.seed.get("categories"));
        server.on("/ssQueryBannerList/1.0/", c -> state.seed.get("tradeBanners"));
        server.on("/msGetCatas/1.0/", c -> c.num("deep", 1) >= 2 ? classifyTree() : state.seed.get("tradeCategories"));
        server.on("/msCountyTown/1.0/", this::countyTowns);
        server.on("/msSearchIndex/1.0/", this::nearby);
        server.on("/msHot/1.0/", c -> state.seed.get("hotKeywords"));
        server.on("/msSearch/1.0/", this::searchNearby);
        server.on("/gsSearchWithOrdering/1.0/", this::searchGoods);
        server.on("/msSearchSuggest/1.0/", this::searchSuggest);
        server.on("/msSearchB2CStore/1.0/", this::searchStores);
        server.on("/topicActivity/1.0/", this::topics);
        server.on("/gsBaseInfo/1.0/", this::goodsInfo);
        server.on("/gsDetail/1.0/", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("detail", goods(c.str("goodsId")).get("detail").getAsString());
            return o;
        });
        server.on("/gsAppraiseCount/1.0/", c -> counts(comments("goodsComments", "goodsId", c.str("goodsId"))));
        server.on("/gsAppraiseByPage/1.0/", this::appraisals);
        server.on("/gsQueryAppraiseByPage/1.0/", c -> {
            List<JsonObject> all = comments("localComments", "goodsId", c.str("goodsId"));
            JsonObject o = counts(all);
            o.add("list", Call.page(byStars(all, c.str("type")), c.num("pageNum", 1), c.num("pageSize", 3)));
            return o;
        });
        server.on("/gsFavoriteGoods/1.0/", c -> toggle(favouriteGoods, c, "goodsId", "1".equals(c.str("typeId"))));
        server.on("/msFavoriteEdit/1.0/", c -> {
            if ("0".equals(c.str("type"))) shopCollectedAt.put(c.user().userId + " " + c.str("sellerId"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return toggle(favouriteShops, c, "sellerId", "0".equals(c.str("type")));
        });
        server.on("/gsQueryFavoriteGoods/1.0/", this::favouriteGoodsList);
        server.on("/msGetFavorites/1.0/", this::favouriteShopList);
        server.on("/sellerInfo/1.0/", this::sellerInfo);
        server.on("/gsSearchBySellerId/1.0/", this::sellerGoods);
        server.on("/sellerAuthImages/1.0/", c -> seller(c.str("sellerId")).get("certificates"));
        server.on("/storeIndexInfo/1.0/", this::storeInfo);
        server.on("/queryGoodsInSellerIndex/1.0/", c -> merchant(c.str("sellerId")).get("categories"));
        server.on("/gsQueryBaseInfoByGoodsId/1.0/", this::localGoodsInfo);
        server.on("/cartGoods/1.0/", this::cartGoods);
        server.on("/cartCount/1.0/", c -> {
            int n = 0;
            for (JsonObject line : cart(c).values()) n += line.get("quantity").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("totalQuantity", n);
            return o;
        });
        server.on("/addGoodsInCart/1.0/", c -> putInCart(c, c.body, true));
        server.on("/putGoodsIntoCart/1.0/", c -> {
            if (c.json("goodsQuantity") != null) {
                JsonElement lines = c.json("goodsQuantity");
                if (lines.isJsonPrimitive()) lines = com.google.gson.JsonParser.parseString(lines.getAsString());
                for (JsonElement line : lines.getAsJsonArray()) putInCart(c, line.getAsJsonObject(), false);
                return "";
            }
            return putInCart(c, c.body, false);
        });
        server.on("/clearCart/1.0/", c -> {
            cart(c).clear();
            return "";
        });
    }

    public JsonObject goods(String id) {
        for (JsonElement g : state.seedList("goods")) {
            JsonObject goods = g.getAsJsonObject();
            if (goods.get("goodsId").getAsString().equals(id)) return goods;
            for (JsonElement sku : goods.getAsJsonArray("skuList")) {
                if (sku.getAsJsonObject().get("goodsId").getAsString().equals(id)) return goods;
            }
        }
        throw ApiError.failed("商品不存在");
    }

    public JsonObject seller(String id) {
        for (JsonElement s : state.seedList("sellers")) {
            if (s.getAsJsonObject().get("sellerId").getAsString().equals(id)) return s.getAsJsonObject();
        }
        throw ApiError.failed("店铺不存在");
    }

    public JsonObject merchant(String id) {
        for (JsonElement s : state.seedList("merchants")) {
            if (s.getAsJsonObject().get("id").getAsString().equals(id)) return s.getAsJsonObject();
        }
        throw ApiError.failed("商家不存在");
    }

    /** A local (O2O) goods item and its merchant, by goods id. */
    public JsonObject[] localGoods(String id) {
        for (JsonElement s : state.seedList("merchants")) {
            for (JsonElement cat : s.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement g : cat.getAsJsonObject().getAsJsonArray("cinfo")) {
                    if (g.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return new JsonObject[]{g.getAsJsonObject(), s.getAsJsonObject()};
                    }
                }
            }
        }
        throw ApiError.failed("商品不存在");
    }

    private JsonObject centerGoods(JsonObject goods) {
        JsonObject sku = goods.getAsJsonArray("skuList").get(0).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", goods.get("goodsId").getAsString());
        o.addProperty("goodsName", goods.get("goodsName").getAsString());
        o.addProperty("imgUrl", goods.getAsJsonArray("images").get(0).getAsString());
        o.addProperty("appPrice", sku.get("appPrice").getAsString());
        o.addProperty("score", sku.get("score").getAsString());
        o.addProperty("salesVolume", goods.get("salesVolume").getAsInt());
        List<JsonObject> all = comments("goodsComments", "goodsId", goods.get("goodsId").getAsString());
        o.addProperty("commentNumber", all.size());
        o.addProperty("positiveRate", String.valueOf(all.isEmpty() ? 100 : byStars(all, "1").size() * 100 / all.size()));
        o.add("tagList", goods.get("tagList"));
        return o;
    }

    private Object recommend(Call c) {
        JsonArray all = new JsonArray();
        for (JsonElement g : state.seedList("goods")) {
            if (!g.getAsJsonObject().has("isVipGoods")) all.add(centerGoods(g.getAsJsonObject()));
        }
        int size = c.num("pageSize", 20);
        JsonObject o = new JsonObject();
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        o.add("result", Call.page(all, c.num("pageNum", 1), size));
        return o;
    }

    /** Goods by keyword, category, or the home target's params, ordered and paged. */
    private Object searchGoods(Call c) {
        String keyword = c.has("keywords") ? c.str("keywords") : c.str("keyword");
        JsonElement filter = c.json("filter");
        if (filter != null && filter.isJsonPrimitive()) filter = com.google.gson.JsonParser.parseString(filter.getAsString());
        if (filter != null && filter.isJsonObject() && filter.getAsJsonObject().has("keywords")) {
            keyword = filter.getAsJsonObject().get("keywords").getAsString();
        }
        String cateId = c.str("cateId");
        String zone = "";
        JsonElement params = c.json("autoParam");
        if (params != null && params.isJsonPrimitive()) params = com.google.gson.JsonParser.parseString(params.getAsString());
        if (params != null && params.isJsonObject() && params.getAsJsonObject().has("zone")) {
            zone = params.getAsJsonObject().get("zone").getAsString();
        }
        if (cateId.isEmpty() && params != null && params.isJsonObject() && params.getAsJsonObject().has("cateId")) {
            cateId = params.getAsJsonObject().get("cateId").getAsString();
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement g : state.seedList("goods")) {
            JsonObject goods = g.getAsJsonObject();
            if (goods.has("isVipGoods")) continue;
            if (!keyword.isEmpty() && !goods.get("goodsName").getAsString().contains(keyword)) continue;
            if (!cateId.isEmpty() && !goods.get("cateId").getAsString().equals(cateId)) continue;
            if (!zone.isEmpty() && !(goods.has("zone") && goods.get("zone").getAsString().equals(zone))) continue;
            found.add(goods);
        }
        String ordering = c.str("ordering");
        if (filter != null && filter.isJsonObject() && filter.getAsJsonObject().has("ordering")) {
            ordering = filter.getAsJsonObject().get("ordering").getAsString();
        }
        order(found, ordering);
        JsonArray out = new JsonArray();
        for (JsonObject g : found) out.add(centerGoods(g));
        return Call.page(out, c.num("pageNum", 1), c.num("pageSize", 10));
    }

    private static void order(List<JsonObject> found, String ordering) {
        if (ordering.contains("salesvolume")) found.sort(Comparator.comparingInt(g -> -g.get("salesVolume").getAsInt()));
        else if (ordering.contains("uptime")) found.sort(Comparator.comparing(g -> g.get("uptime").getAsString(), Comparator.reverseOrder()));
        else if (ordering.contains("min_price")) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> g.getAsJsonArray("skuList").get(0).getAsJsonObject().get("appPrice").getAsDouble());
            found.sort(ordering.contains("desc") ? byPrice.reversed() : byPrice);
        }
    }

    /** A shop's goods, ordered by the form's filter {ordering:'["salesvolume"|"uptime"|"min_price[ desc]"]'}, paged. */
    private Object sellerGoods(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement g : state.seedList("goods")) {
            if (g.getAsJsonObject().get("sellerId").getAsString().equals(c.str("sellerId"))) found.add(g.getAsJsonObject());
        }
        JsonElement filter = c.json("filter");
        if (filter != null && filter.isJsonPrimitive()) filter = com.google.gson.JsonParser.parseString(filter.getAsString());
        String ordering = filter != null && filter.isJsonObject() && filter.getAsJsonObject().has("ordering")
                ? filter.getAsJsonObject().get("ordering").getAsString() : "";
        order(found, ordering);
        JsonArray out = new JsonArray();
        for (JsonObject g : found) out.add(centerGoods(g));
        return Call.page(out, c.num("pageNum", 1), c.num("pageSize", 20));
    }

    private Object goodsInfo(Call c) {
        if (c.has("isVipGoods")) return state.seed.get("vipGoods");
        JsonObject goods = goods(c.need("goodsId", "商品不存在"));
        JsonObject seller = seller(goods.get("sellerId").getAsString());
        JsonObject sku = goods.getAsJsonArray("skuList").get(0).getAsJsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("goodsId", goods.get("goodsId").getAsString());
        info.addProperty("goodsName", goods.get("goodsName").getAsString());
        info.addProperty("price", sku.get("appPrice").getAsString());
        info.addProperty("score", sku.get("score").getAsString());
        info.addProperty("views", goods.get("views").getAsInt());
        info.addProperty("salesVolume", goods.get("salesVolume").getAsInt());
        State.User user = c.userOrNull();
        info.addProperty("favorite", user != null && favouriteGoods.getOrDefault(user.userId, new LinkedHashSet<>()).contains(goods.get("goodsId").getAsString()));
        JsonObject sellerOut = new JsonObject();
        sellerOut.addProperty("sellerId", seller.get("sellerId").getAsString());
        sellerOut.addProperty("sellerName", seller.get("trueName").getAsString());
        sellerOut.addProperty("trueName", seller.get("trueName").getAsString());
        sellerOut.addProperty("mobile", seller.get("mobile").getAsString());
        sellerOut.addProperty("headIco", seller.get("headIco").getAsString());
        JsonObject o = new JsonObject();
        o.add("images", goods.get("images"));
        o.add("goodsInfo", info);
        o.add("seller", sellerOut);
        o.add("skuList", goods.get("skuList"));
        o.add("attrList", goods.get("attrList"));
        o.add("tagList", goods.get("tagList"));
        return o;
    }

    private List<JsonObject> comments(String list, String key, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.seedList(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static int stars(JsonObject comment) {
        return (int) Double.parseDouble((comment.has("point") ? comment.get("point") : comment.get("stars")).getAsString());
    }

    /** 1 good (4-5 stars), 2 middle (3), 3 bad (1-2); anything else all. */
    private static JsonArray byStars(List<JsonObject> all, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject o : all) {
            int s = stars(o);
            int kind = s >= 4 ? 1 : s == 3 ? 2 : 3;
            if (type.isEmpty() || type.equals(String.valueOf(kind))) out.add(o);
        }
        return out;
    }

    private static JsonObject counts(List<JsonObject> all) {
        JsonObject o = new JsonObject();
        o.addProperty("goodNum", byStars(all, "1").size());
        o.addProperty("midNum", byStars(all, "2").size());
        o.addProperty("badNum", byStars(all, "3").size());
        return o;
    }

    private Object appraisals(Call c) {
        List<JsonObject> all = c.has("sellerId")
                ? comments("merchantComments", "sellerId", c.str("sellerId"))
                : comments("goodsComments", "goodsId", c.str("goodsId"));
        return Call.page(byStars(all, c.str("type")), c.num("pageNum", 1), c.num("pageSize", 20));
    }

    private Object toggle(Map<String, Set<String>> favourites, Call c, String key, boolean add) {
        Set<String> mine = favourites.computeIfAbsent(c.user().userId, k -> new LinkedHashSet<>());
        if (add) mine.add(c.need(key, "参数错误"));
        else mine.remove(c.str(key));
        return "";
    }

    private Object favouriteGoodsList(Call c) {
        JsonArray out = new JsonArray();
        for (String id : favouriteGoods.getOrDefault(c.user().userId, new LinkedHashSet<>())) {
            JsonObject o = new JsonObject();
            o.addProperty("goodsId", id);
            try {
                JsonObject g = centerGoods(goods(id));
                for (String k : new String[]{"goodsName", "imgUrl", "appPrice", "salesVolume"}) o.add(k, g.get(k));
                o.addProperty("score", g.get("score").getAsDouble());
                o.addProperty("goodsType", 1);
                o.addProperty("sellerId", goods(id).get("sellerId").getAsString());
            } catch (ApiError notMall) {
                JsonObject[] local = localGoods(id);
                o.addProperty("goodsName", local[0].get("name").getAsString());
                o.addProperty("imgUrl", local[0].get("img").getAsString());
                o.addProperty("appPrice", local[0].get("sell_price").getAsString());
                o.addProperty("salesVolume", local[0].get("sale").getAsString());
                o.addProperty("goodsType", 0);
                o.addProperty("sellerId", local[1].get("id").getAsString());
            }
            out.add(o);
        }
        return out.size() == 0 ? "" : Call.page(out, c.num("pageNum", 1), c.num("pageSize", 20));
    }

    private Object favouriteShopList(Call c) {
        JsonArray out = new JsonArray();
        for (String id : favouriteShops.getOrDefault(c.user().userId, new LinkedHashSet<>())) {
            JsonObject o = new JsonObject();
            o.addProperty("sellerId", id);
            o.addProperty("updateTime", shopCollectedAt.get(c.user().userId + " " + id));
            try {
                JsonObject s = seller(id);
                o.addProperty("trueName", s.get("trueName").getAsString());
                o.addProperty("imgUrl", s.get("headIco").getAsString());
                o.addProperty("address", "");
                o.addProperty("sellerType", 1);
            } catch (ApiError notMall) {
                JsonObject m = merchant(id);
                o.addProperty("trueName", m.get("true_name").getAsString());
                o.addProperty("imgUrl", m.get("head_ico").getAsString());
                o.addProperty("address", m.get("address").getAsString());
                o.addProperty("sellerType", 0);
            }
            out.add(o);
        }
        return out.size() == 0 ? "" : Call.page(out, c.num("pageNum", 1), c.num("pageSize", 20));
    }

    private Object sellerInfo(Call c) {
        JsonObject s = seller(c.str("sellerId"));
        JsonObject o = s.deepCopy();
        o.remove("certificates");
        int total = 0, sale = 0;
        for (JsonElement g : state.seedList("goods")) {
            JsonObject goods = g.getAsJsonObject();
            if (!goods.get("sellerId").getAsString().equals(s.get("sellerId").getAsString())) continue;
            total++;
            sale += goods.get("salesVolume").getAsInt();
        }
        o.addProperty("goodsTotal", total);
        o.addProperty("newGoodsCount", total);
        o.addProperty("sale", sale);
        o.addProperty("comments", 0);
        State.User user = c.userOrNull();
        o.addProperty("favorite", user != null && favouriteShops.getOrDefault(user.userId, new LinkedHashSet<>()).contains(s.get("sellerId").getAsString()));
        return o;
    }

    private static double distance(JsonObject m, Call c) {
        double dx = (m.get("lng").getAsDouble() - c.dec("lng", m.get("lng").getAsDouble())) * 94;
        double dy = (m.get("lat").getAsDouble() - c.dec("lat", m.get("lat").getAsDouble())) * 111;
        return Math.round(Math.sqrt(dx * dx + dy * dy) * 100) / 100.0;
    }

    private Object nearby(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seedList("merchants")) {
            JsonObject m = e.getAsJsonObject();
            if (c.has("cityId") && !m.get("cityId").getAsString().equals(c.str("cityId"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", m.get("id").getAsString());
            o.addProperty("trueName", m.get("true_name").getAsString());
            for (String k : new String[]{"address", "comments", "grade_star", "shipp_amount_min", "shipp_cost"}) o.add(k, m.get(k));
            o.addProperty("pic", m.get("head_ico").getAsString());
            o.addProperty("distance", String.valueOf(Math.round(distance(m, c) * 1000)));
            list.add(o);
        }
        list.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** Type-ahead: merchants (type "1") and their goods (type "2") whose name holds the keyword. */
    private Object searchNearby(Call c) {
        if ("2".equals(c.str("type"))) return searchMerchants(c);
        String keyword = c.str("keyword");
        JsonArray out = new JsonArray();
        for (JsonElement e : state.seedList("merchants")) {
            JsonObject m = e.getAsJsonObject();
            String d = String.valueOf(Math.round(distance(m, c) * 1000));
            if (m.get("true_name").getAsString().contains(keyword)) out.add(seller(m.get("id").getAsString(), m.get("true_name").getAsString(), "1", d));
            for (JsonElement cat : m.getAsJsonArray("categories")) {
                for (JsonElement g : cat.getAsJsonObject().getAsJsonArray("cinfo")) {
                    JsonObject goods = g.getAsJsonObject();
                    if (goods.get("name").getAsString().contains(keyword)) out.add(seller(goods.get("id").getAsString(), goods.get("name").getAsString(), "2", d));
                }
            }
        }
        return Call.page(out, c.num("pageNum", 1), c.num("pageSize", 5));
    }

    /** Search results: merchants matching keyword, category and area, nearest first, each with its goods. */
    private Object searchMerchants(Call c) {
        String keyword = c.str("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.seedList("merchants")) {
            JsonObject m = e.getAsJsonObject();
            if (c.has("cityId") && !m.get("cityId").getAsString().equals(c.str("cityId"))) continue;
            if (c.has("merchant_type") && !m.get("cate_id").getAsString().equals(c.str("merchant_type"))) continue;
            if (c.has("erji_merchant_type") && !m.get("sub_cate_id").getAsString().equals(c.str("erji_merchant_type"))) continue;
            if (c.has("county") && !m.get("county").getAsString().equals(c.str("county"))) continue;
            if (c.has("town") && !m.get("town").getAsString().equals(c.str("town"))) continue;
            JsonArray goods = new JsonArray();
            boolean goodsMatch = false;
            for (JsonElement cat : m.getAsJsonArray("categories")) {
                for (JsonElement g : cat.getAsJsonObject().getAsJsonArray("cinfo")) {
                    JsonObject lg = g.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("id", lg.get("id").getAsString());
                    o.addProperty("name", lg.get("name").getAsString());
                    o.addProperty("pic", lg.get("img").getAsString());
                    o.addProperty("sale", lg.get("sale").getAsString());
                    o.addProperty("sell_price", lg.get("sell_price").getAsString());
                    goods.add(o);
                    goodsMatch |= lg.get("name").getAsString().contains(keyword);
                }
            }
            if (!keyword.isEmpty() && !goodsMatch && !m.get("true_name").getAsString().contains(keyword)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("true_name", m.get("true_name").getAsString());
            o.addProperty("pic", m.get("pic").getAsString());
            o.addProperty("address", m.get("address").getAsString());
            o.addProperty("distance", String.valueOf(Math.round(distance(m, c) * 1000)));
            o.add("comments", m.get("comments"));
            o.add("grade_star", m.get("grade_star"));
            o.add("lowpscost", m.get("lowpscost"));
            o.add("pscost", m.get("shipp_cost"));
            o.add("goods_list", goods);
            found.add(o);
        }
        found.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return Call.page(out, c.num("pageNum", 1), c.num("pageSize", 10));
    }

    /** Trade-area categories that have sub-categories, each sub list led by "全部" (the whole category). */
    private JsonArray classifyTree() {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.seedList("tradeCategories")) {
            JsonObject cat = e.getAsJsonObject();
            if (!cat.has("son")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("cate_id", cat.get("cate_id").getAsString());
            o.addProperty("name", cat.get("title").getAsString());
            o.addProperty("industrypic", cat.get("url").getAsString());
            JsonArray son = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("cate_id", cat.get("cate_id").getAsString());
            all.addProperty("name", "全部");
            son.add(all);
            son.addAll(cat.getAsJsonArray("son"));
            o.add("son", son);
            out.add(o);
        }
        return out;
    }

    /** Counties of the city that have merchants, each with its towns, led by "全部". */
    private Object countyTowns(Call c) {
        Map<String, Set<String>> towns = new LinkedHashMap<>();
        for (JsonElement e : state.seedList("merchants")) {
            JsonObject m = e.getAsJsonObject();
            if (c.has("cityId") && !m.get("cityId").getAsString().equals(c.str("cityId"))) continue;
            towns.computeIfAbsent(m.get("county").getAsString(), k -> new LinkedHashSet<>()).add(m.get("town").getAsString());
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Set<String>> county : towns.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("area_name", county.getKey());
            JsonArray son = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("area_name", "全部");
            son.add(all);
            for (String town : county.getValue()) {
                JsonObject t = new JsonObject();
                t.addProperty("area_name", town);
                son.add(t);
            }
            o.add("son", son);
            out.add(o);
        }
        return out;
    }

    /** Mall search suggestions: goods names and category names holding the keyword. */
    private Object searchSuggest(Call c) {
        String keyword = c.str("keyword");
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement g : state.seedList("goods")) {
            JsonObject goods = g.getAsJsonObject();
            if (!goods.has("isVipGoods") && goods.get("goodsName").getAsString().contains(keyword)) names.add(goods.get("goodsName").getAsString());
        }
        for (JsonElement top : state.seedList("categories")) {
            for (JsonElement mid : top.getAsJsonObject().getAsJsonArray("sub")) {
                for (JsonElement leaf : mid.getAsJsonObject().getAsJsonArray("sub")) {
                    String name = leaf.getAsJsonObject().get("cateName").getAsString();
                    if (name.contains(keyword)) names.add(name);
                }
            }
        }
        JsonArray out = new JsonArray();
        for (String name : names) {
            JsonObject o = new JsonObject();
            o.addProperty("lenovoName", name);
            out.add(o);
        }
        return Call.page(out, 1, c.num("pageSize", 10));
    }

    /** Mall shops whose name, or one of whose goods, holds the keyword; sale = their goods' sales. */
    private Object searchStores(Call c) {
        String keyword = c.str("keyword");
        JsonArray out = new JsonArray();
        for (JsonElement e : state.seedList("sellers")) {
            JsonObject seller = e.getAsJsonObject();
            String id = seller.get("sellerId").getAsString();
            boolean match = seller.get("trueName").getAsString().contains(keyword);
            int sale = 0;
            for (JsonElement g : state.seedList("goods")) {
                JsonObject goods = g.getAsJsonObject();
                if (goods.has("isVipGoods") || !goods.get("sellerId").getAsString().equals(id)) continue;
                sale += goods.get("salesVolume").getAsInt();
                match |= goods.get("goodsName").getAsString().contains(keyword);
            }
            if (!match) continue;
            JsonObject o = new JsonObject();
            o.addProperty("sellerId", id);
            o.addProperty("headIco", seller.get("headIco").getAsString());
            o.addProperty("sale", sale);
            o.addProperty("trueName", seller.get("trueName").getAsString());
            out.add(o);
        }
        return Call.page(out, c.num("pageNum", 1), c.num("pageSize", 10));
    }

    /** The activity zone: every activity section of the home page (self-support and topics). */
    private Object topics(Call c) {
        JsonArray all = new JsonArray();
        for (JsonElement e : state.seedList("home")) {
            JsonObject section = e.getAsJsonObject();
            String type = section.get("type").getAsString();
            if (!type.equals("selfSupport") && !type.equals("topic")) continue;
            JsonObject data = section.getAsJsonObject("data");
            JsonObject o = new JsonObject();
            o.addProperty("activityName", data.get("activityName").getAsString());
            o.addProperty("activityImg", data.get("activityImg").getAsString());
            o.add("target", data.get("target"));
            all.add(o);
        }
        int size = c.num("pageSize", 10);
        JsonObject o = new JsonObject();
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        o.add("result", Call.page(all, c.num("pageNum", 1), size));
        return o;
    }

    private static JsonObject seller(String id, String name, String type, String distance) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("type", type);
        o.addProperty("distance", distance);
        return o;
    }

    private Object storeInfo(Call c) {
        JsonObject o = merchant(c.str("sellerId")).deepCopy();
        o.remove("categories");
        State.User user = c.userOrNull();
        o.addProperty("isFavorite", String.valueOf(user != null && favouriteShops.getOrDefault(user.userId, new LinkedHashSet<>()).contains(c.str("sellerId"))));
        return o;
    }

    private Object localGoodsInfo(Call c) {
        JsonObject[] found = localGoods(c.str("goodsId"));
        JsonObject g = found[0], m = found[1];
        JsonObject o = new JsonObject();
        o.addProperty("content", g.get("content").getAsString());
        o.addProperty("goodsName", g.get("name").getAsString());
        o.addProperty("appPrice", g.get("sell_price").getAsString());
        o.addProperty("imgUrl", g.get("img").getAsString());
        o.addProperty("salesVolume", g.get("sale").getAsString());
        o.addProperty("uomName", g.get("uomName").getAsString());
        o.addProperty("storeNums", g.get("store_nums").getAsString());
        for (String k : new String[]{"totalIntegral", "welfare", "cash", "goodStatus"}) o.add(k, g.get(k));
        State.User user = c.userOrNull();
        o.addProperty("isFavorite", user != null && favouriteGoods.getOrDefault(user.userId, new LinkedHashSet<>()).contains(c.str("goodsId")));
        JsonArray images = new JsonArray();
        JsonObject image = new JsonObject();
        image.addProperty("goodsimg", g.get("img").getAsString());
        images.add(image);
        o.addProperty("lbImg", images.toString());
        o.addProperty("delivers", m.get("allowshiptype").getAsString());
        o.addProperty("sellerId", m.get("id").getAsString());
        o.addProperty("trueName", m.get("true_name").getAsString());
        o.addProperty("address", m.get("address").getAsString());
        o.addProperty("headIco", m.get("head_ico").getAsString());
        o.addProperty("phone", m.get("phone").getAsString());
        o.addProperty("mobile", m.get("mobile").getAsString());
        o.addProperty("bStartTime", m.get("starttime").getAsString());
        o.addProperty("bEndTime", m.get("endtime").getAsString());
        o.addProperty("minConsume", m.get("lowpscost").getAsString());
        o.addProperty("isClosed", m.get("isclosed").getAsString());
        return o;
    }

    public Map<String, JsonObject> cart(Call c) {
        return carts.computeIfAbsent(c.user().userId, k -> new LinkedHashMap<>());
    }

    /** Adds (or sets, when add is false) the quantity of one SKU; 0 removes it. */
    private Object putInCart(Call c, JsonObject line, boolean add) {
        Map<String, JsonObject> cart = cart(c);
        String sku = line.get("goodsId").getAsString();
        JsonObject goods = goods(sku);
        JsonObject skuData = null;
        for (JsonElement s : goods.getAsJsonArray("skuList")) {
            if (s.getAsJsonObject().get("goodsId").getAsString().equals(sku)) skuData = s.getAsJsonObject();
        }
        if (skuData == null) throw ApiError.failed("请选择商品规格");
        int quantity = (int) Double.parseDouble(line.get("quantity").getAsString());
        JsonObject old = cart.get(sku);
        if (add && old != null) quantity += old.get("quantity").getAsInt();
        if (quantity <= 0) {
            cart.remove(sku);
            return "";
        }
        if (quantity > skuData.get("stockVolume").getAsInt()) throw ApiError.failed("库存不足!");
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", sku);
        o.addProperty("pid", goods.get("goodsId").getAsString());
        o.addProperty("sellerId", goods.get("sellerId").getAsString());
        o.addProperty("goodsName", goods.get("goodsName").getAsString());
        o.addProperty("attrs", skuData.get("attr").getAsString());
        o.addProperty("appPrice", skuData.get("appPrice").getAsDouble());
        o.addProperty("score", skuData.get("score").getAsString());
        o.addProperty("quantity", quantity);
        o.addProperty("storeNums", skuData.get("stockVolume").getAsInt());
        o.addProperty("imgUrl", goods.getAsJsonArray("images").get(0).getAsString());
        o.addProperty("salesVolume", goods.get("salesVolume").getAsInt());
        o.add("tagList", goods.get("tagList"));
        o.addProperty("disabled", 0);
        o.addProperty("update_time", System.currentTimeMillis());
        cart.put(sku, o);
        return "";
    }

    private Object cartGoods(Call c) {
        Map<String, JsonArray> bySeller = new LinkedHashMap<>();
        for (JsonObject line : cart(c).values()) {
            bySeller.computeIfAbsent(line.get("sellerId").getAsString(), k -> new JsonArray()).add(line);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : bySeller.entrySet()) {
            JsonObject s = seller(e.getKey());
            JsonObject sellerOut = new JsonObject();
            for (String k : new String[]{"sellerId", "trueName", "mobile", "headIco"}) sellerOut.add(k, s.get(k));
            JsonObject group = new JsonObject();
            group.add("seller", sellerOut);
            group.add("goodsGroup", e.getValue());
            out.add(group);
        }
        return out;
    }
}
