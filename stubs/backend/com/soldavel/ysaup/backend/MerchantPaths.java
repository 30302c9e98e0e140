package com.soldavel.ysaup.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The merchant's paths: log in, apply to join, the shop's profile and open state, system messages
 * and their pages, the merchant's own messages, suppliers ("agents"), dish categories
 * ("goods_cates"), dish labels ("goods_labels") and dishes ("goods"). A merchant is a "users" row
 * of type shop whose shop_id names its "shops" row, so what the merchant changes is what the
 * public shop pages show.
 */
final class MerchantPaths {
    private MerchantPaths() {
    }

    static void register(Backend b) {
        b.register("/api/Login/seller", p -> login(b, p));
        b.register("/api/Login/register", p -> apply(b, p));
        b.register("/api/Search/district_code", p -> offices(b, p));
        b.register("/api/Message/sys_msg", p -> b.list("sys_msgs"));
        b.register("/api/Message/shop_index", p -> {
            merchantShop(b, p);
            return UserPaths.messages(b, p);
        });
        b.register("/api/Shop/update_status", p -> toggleOpen(b, p));
        b.register("/api/Shop/basic", p -> editShop(b, p));
        b.register("/api/Agent/index", p -> agents(b, p));
        b.register("/api/Agent/add", p -> saveAgent(b, p, new JsonObject()));
        b.register("/api/Agent/edit", p -> saveAgent(b, p, owned(b, p, "agents")));
        b.register("/api/Agent/del", p -> remove(b, p, "agents"));
        b.register("/api/Goodscate/lst", p -> catesWithCounts(b, p));
        b.register("/api/Goodscate/add", p -> addCate(b, p));
        b.register("/api/Goodscate/del", p -> deleteCate(b, p));
        b.register("/api/Goods/cate", p -> catesAndLabels(b, p));
        b.register("/api/Goods/index", p -> dishes(b, p));
        b.register("/api/Goods/add", p -> saveDish(b, p, new JsonObject()));
        b.register("/api/Goods/edit", p -> saveDish(b, p, owned(b, p, "goods")));
        b.register("/api/Goods/del", p -> remove(b, p, "goods"));
    }

    private static long shopId(Map<String, String> params) {
        return Long.parseLong(params.getOrDefault("shop_id", "0"));
    }

    /** The rows of a list that belong to one shop. */
    private static List<JsonObject> ofShop(Backend b, String list, long shopId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : b.list(list)) {
            if (row.getAsJsonObject().get("shop_id").getAsLong() == shopId) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The shop id of the logged-in merchant whom uid and token name. */
    private static long merchantShop(Backend b, Map<String, String> params) {
        JsonObject user = b.user(params);
        if (!user.has("shop_id")) {
            throw new Backend.Failure("请登录商家账号");
        }
        long shopId = user.get("shop_id").getAsLong();
        if (params.containsKey("shop_id") && shopId(params) != shopId) {
            throw new Backend.Failure("无权操作该店铺");
        }
        return shopId;
    }

    /** The row of the list named by the id param, if it belongs to the logged-in merchant. */
    private static JsonObject owned(Backend b, Map<String, String> params, String list) {
        long shopId = merchantShop(b, params);
        JsonObject row = b.find(list, Long.parseLong(params.getOrDefault("id", "0")));
        if (row == null || row.get("shop_id").getAsLong() != shopId) {
            throw new Backend.Failure("记录不存在");
        }
        return row;
    }

    private static Object remove(Backend b, Map<String, String> params, String list) {
        b.list(list).remove(owned(b, params, list));
        return "";
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.getOrDefault(name, "").trim();
        if (value.isEmpty()) {
            throw new Backend.Failure("缺少参数 " + name);
        }
        return value;
    }

    private static JsonArray split(String joined) {
        JsonArray items = new JsonArray();
        for (String item : joined.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    /**
     * What the app keeps of a merchant: the shop's record with the account's id, token and phone,
     * and its chat id and token, both the account's id (the chat stand-in takes the token as the id).
     */
    private static JsonObject merchant(Backend b, JsonObject user) {
        JsonObject shop = b.find("shops", user.get("shop_id").getAsLong());
        JsonObject data = shop.deepCopy();
        data.addProperty("uid", user.get("id").getAsLong());
        data.addProperty("token", user.get("token").getAsString());
        data.addProperty("mobile", user.get("mobile").getAsString());
        data.addProperty("rongcloudid", user.get("id").getAsString());
        data.addProperty("rongcloudtoken", user.get("id").getAsString());
        data.addProperty("logo", b.url(shop.get("logo").getAsString()));
        data.addProperty("score", Math.round(shop.get("score").getAsDouble()));
        data.addProperty("type_code", shop.get("type").getAsInt());
        return data;
    }

    /**
     * Login/seller: account and phone of a merchant, and the SMS code; a new token each time. The
     * app reads a refusal's data as the merchant, so it is an empty object.
     */
    private static Object login(Backend b, Map<String, String> params) {
        for (JsonElement element : b.list("users")) {
            JsonObject user = element.getAsJsonObject();
            if ("shop".equals(user.get("type").getAsString())
                    && user.get("accout").getAsString().equals(params.get("accout"))
                    && user.get("mobile").getAsString().equals(params.get("mobile"))) {
                try {
                    b.checkCaptcha(params);
                } catch (Backend.Failure wrongCode) {
                    throw new Backend.Failure(wrongCode.getMessage(), new JsonObject());
                }
                user.addProperty("token", "token-" + user.get("id").getAsLong() + "-" + b.nextId());
                return merchant(b, user);
            }
        }
        throw new Backend.Failure("商家账号或手机号不正确", new JsonObject());
    }

    /** Login/register: an application to join as a shop (type_code 1) or a factory (2), kept for review. */
    private static Object apply(Backend b, Map<String, String> params) {
        b.checkCaptcha(params);
        JsonObject application = new JsonObject();
        application.addProperty("id", b.nextId());
        for (String name : new String[]{"mobile", "name", "title", "license", "province", "city", "district",
                "address", "contact", "reason"}) {
            application.addProperty(name, required(params, name));
        }
        for (String name : new String[]{"province_code", "city_code", "district_code", "supervise_id", "cate_id", "type_code"}) {
            application.addProperty(name, Long.parseLong(required(params, name)));
        }
        application.addProperty("status", 0);
        b.list("applications").add(application);
        return "";
    }

    /** Search/district_code: the supervision offices of a district. */
    private static Object offices(Backend b, Map<String, String> params) {
        JsonArray offices = new JsonArray();
        for (JsonElement element : b.list("supervise_offices")) {
            JsonObject office = element.getAsJsonObject();
            if (office.get("district_code").getAsString().equals(params.get("district_code"))) {
                JsonObject item = new JsonObject();
                item.add("id", office.get("id"));
                item.add("name", office.get("name"));
                offices.add(item);
            }
        }
        return offices;
    }

    /** webview.html?sid=: the page of a system message, or null when sid names none. */
    static String sysMsgPage(Backend b, String sid) {
        JsonObject msg = b.find("sys_msgs", sid);
        return msg == null ? null : LicencePaths.page(msg);
    }

    /** Shop/update_status: open (3) becomes closed (2) and back. */
    private static Object toggleOpen(Backend b, Map<String, String> params) {
        JsonObject shop = b.find("shops", merchantShop(b, params));
        shop.addProperty("status", shop.get("status").getAsInt() == 3 ? 2 : 3);
        return shop.get("status");
    }

    /** Shop/basic: name, hours, street and, when sent, region and logo; answers the new record. */
    private static Object editShop(Backend b, Map<String, String> params) {
        JsonObject shop = b.find("shops", merchantShop(b, params));
        for (String name : new String[]{"name", "start_time", "end_time", "address"}) {
            shop.addProperty(name, required(params, name));
        }
        for (String name : new String[]{"province", "city", "district"}) {
            if (params.containsKey(name)) {
                shop.addProperty(name, params.get(name));
            }
        }
        if (params.containsKey("picflie")) {
            shop.addProperty("logo", params.get("picflie"));
        }
        return merchant(b, b.user(params));
    }

    /** Agent/index: a shop's suppliers, a page at a time, their images as full addresses. */
    private static Object agents(Backend b, Map<String, String> params) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject agent : ofShop(b, "agents", shopId(params))) {
            JsonObject item = agent.deepCopy();
            JsonArray imgs = new JsonArray();
            for (JsonElement img : agent.getAsJsonArray("imgs")) {
                imgs.add(b.url(img.getAsString()));
            }
            item.add("imgs", imgs);
            items.add(item);
        }
        return Backend.listOf(items, params);
    }

    /** Agent/add and Agent/edit: the form's fields into a new row or the merchant's own. */
    private static Object saveAgent(Backend b, Map<String, String> params, JsonObject agent) {
        long shopId = merchantShop(b, params);
        for (String name : new String[]{"name", "province", "address", "contact", "mobile"}) {
            agent.addProperty(name, required(params, name));
        }
        agent.addProperty("city", params.getOrDefault("city", ""));
        agent.addProperty("district", params.getOrDefault("district", ""));
        agent.add("imgs", split(required(params, "imgs")));
        if (!agent.has("id")) {
            agent.addProperty("id", b.nextId());
            agent.addProperty("shop_id", shopId);
            b.list("agents").add(agent);
        }
        return "";
    }

    private static JsonObject cate(JsonObject row) {
        JsonObject cate = new JsonObject();
        cate.add("id", row.get("id"));
        cate.add("name", row.get("name"));
        return cate;
    }

    private static JsonArray cateList(Backend b, long shopId) {
        JsonArray cates = new JsonArray();
        for (JsonObject row : ofShop(b, "goods_cates", shopId)) {
            cates.add(cate(row));
        }
        return cates;
    }

    private static JsonObject withCount(Backend b, JsonObject row) {
        JsonObject cate = cate(row);
        int num = 0;
        for (JsonObject dish : ofShop(b, "goods", row.get("shop_id").getAsLong())) {
            if (dish.get("cate_id").getAsLong() == row.get("id").getAsLong()) {
                num++;
            }
        }
        cate.addProperty("num", num);
        return cate;
    }

    /** Goodscate/lst: a shop's categories with the number of dishes in each. */
    private static Object catesWithCounts(Backend b, Map<String, String> params) {
        JsonArray cates = new JsonArray();
        for (JsonObject row : ofShop(b, "goods_cates", shopId(params))) {
            cates.add(withCount(b, row));
        }
        return cates;
    }

    private static Object addCate(Backend b, Map<String, String> params) {
        JsonObject row = new JsonObject();
        row.addProperty("id", b.nextId());
        row.addProperty("shop_id", merchantShop(b, params));
        row.addProperty("name", required(params, "name"));
        b.list("goods_cates").add(row);
        return withCount(b, row);
    }

    /** Goodscate/del: the category goes with its dishes. */
    private static Object deleteCate(Backend b, Map<String, String> params) {
        JsonObject cate = owned(b, params, "goods_cates");
        b.list("goods_cates").remove(cate);
        for (JsonObject dish : ofShop(b, "goods", cate.get("shop_id").getAsLong())) {
            if (dish.get("cate_id").getAsLong() == cate.get("id").getAsLong()) {
                b.list("goods").remove(dish);
            }
        }
        return "";
    }

    /** Goods/cate: the categories and the labels (ingredients) a dish of the shop may take. */
    private static Object catesAndLabels(Backend b, Map<String, String> params) {
        JsonArray labels = new JsonArray();
        for (JsonObject row : ofShop(b, "goods_labels", shopId(params))) {
            labels.add(cate(row));
        }
        JsonObject data = new JsonObject();
        data.add("goods_category", cateList(b, shopId(params)));
        data.add("account_label", labels);
        return data;
    }

    /** A label of the shop by its name, as {id, name}; id 0 when the shop has no such label. */
    private static JsonObject label(Backend b, long shopId, String name) {
        for (JsonObject row : ofShop(b, "goods_labels", shopId)) {
            if (row.get("name").getAsString().equals(name)) {
                return cate(row);
            }
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("id", 0);
        unknown.addProperty("name", name);
        return unknown;
    }

    /**
     * Goods/index: the dishes of one category of a shop whose name holds the keywords, paged. A
     * dish keeps its first image in "imgs" (as the menus read it) and all of them in "pictures".
     */
    private static Object dishes(Backend b, Map<String, String> params) {
        String keywords = params.getOrDefault("keywords", "");
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject dish : ofShop(b, "goods", shopId(params))) {
            if (dish.get("cate_id").getAsString().equals(params.get("cate_id"))
                    && dish.get("goods_name").getAsString().contains(keywords)) {
                JsonObject item = new JsonObject();
                item.add("id", dish.get("id"));
                item.add("cate_id", dish.get("cate_id"));
                item.add("cate_name", b.find("goods_cates", dish.get("cate_id").getAsLong()).get("name"));
                item.add("goods_name", dish.get("goods_name"));
                item.add("price", dish.get("price"));
                JsonArray imgs = new JsonArray();
                JsonArray pictures = dish.has("pictures") ? dish.getAsJsonArray("pictures") : new JsonArray();
                if (!dish.has("pictures")) {
                    pictures.add(dish.get("imgs"));
                }
                for (JsonElement img : pictures) {
                    imgs.add(b.url(img.getAsString()));
                }
                item.add("imgs", imgs);
                item.add("images", imgs.get(0));
                JsonArray labels = new JsonArray();
                for (JsonElement name : dish.getAsJsonArray("account_label")) {
                    labels.add(label(b, dish.get("shop_id").getAsLong(), name.getAsString()));
                }
                item.add("account_label", labels);
                items.add(item);
            }
        }
        return Backend.listOf(items, params);
    }

    /** Goods/add and Goods/edit: a dish of one of the merchant's categories, its labels and images. */
    private static Object saveDish(Backend b, Map<String, String> params, JsonObject dish) {
        long shopId = merchantShop(b, params);
        JsonObject cate = b.find("goods_cates", Long.parseLong(required(params, "cate_id")));
        if (cate == null || cate.get("shop_id").getAsLong() != shopId) {
            throw new Backend.Failure("菜品类别不存在");
        }
        JsonArray labels = new JsonArray();
        for (JsonElement id : split(required(params, "account_label"))) {
            JsonObject label = b.find("goods_labels", Long.parseLong(id.getAsString()));
            if (label == null || label.get("shop_id").getAsLong() != shopId) {
                throw new Backend.Failure("食材不存在");
            }
            labels.add(label.get("name"));
        }
        JsonArray pictures = split(required(params, "imgs"));
        dish.addProperty("cate_id", cate.get("id").getAsLong());
        dish.addProperty("goods_name", required(params, "goods_name"));
        dish.addProperty("price", required(params, "price"));
        dish.add("account_label", labels);
        dish.add("imgs", pictures.get(0));
        dish.add("pictures", pictures);
        if (!dish.has("id")) {
            dish.addProperty("id", b.nextId());
            dish.addProperty("shop_id", shopId);
            dish.addProperty("status", 1);
            dish.addProperty("recom", false);
            b.list("goods").add(dish);
        }
        return "";
    }
}
