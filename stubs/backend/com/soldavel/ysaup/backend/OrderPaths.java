package com.soldavel.ysaup.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ordering and bookings of a normal user: a shop's menu ("goods", "goods_cates"), the cart per
 * user and shop ("carts": uid, shop_id, goods_id, total) and the bookings made from it
 * ("bookings", which the merchant side reads too).
 */
final class OrderPaths {
    private OrderPaths() {
    }

    static void register(Backend b) {
        b.register("/api/Goodscate/index", params -> {
            JsonObject data = new JsonObject();
            data.add("goods_cate", cates(b, intParam(params, "shop_id")));
            return data;
        });
        b.register("/api/Shop/goods", params -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement goods : b.list("goods")) {
                JsonObject g = goods.getAsJsonObject();
                if (g.get("shop_id").getAsInt() == intParam(params, "id") && g.get("cate_id").getAsInt() == intParam(params, "cate_id")) {
                    list.add(dish(b, g, params.get("uid"), false));
                }
            }
            return Backend.listOf(list, params);
        });
        b.register("/api/Goods/lst", params -> {
            JsonArray groups = new JsonArray();
            for (JsonElement cate : cates(b, intParam(params, "id"))) {
                JsonArray list = new JsonArray();
                for (JsonElement goods : b.list("goods")) {
                    if (goods.getAsJsonObject().get("cate_id").equals(cate.getAsJsonObject().get("id"))) {
                        list.add(dish(b, goods.getAsJsonObject(), params.get("uid"), true));
                    }
                }
                JsonObject group = new JsonObject();
                group.add("id", cate.getAsJsonObject().get("id"));
                group.add("type_name", cate.getAsJsonObject().get("name"));
                group.add("list", list);
                groups.add(group);
            }
            return groups;
        });
        b.register("/api/Goods/detail", params -> {
            JsonObject goods = goods(b, params);
            JsonObject data = new JsonObject();
            JsonElement imgs = goods.get("imgs");
            JsonArray list = imgs.isJsonArray() ? imgs.getAsJsonArray() : new JsonArray();
            if (!imgs.isJsonArray()) {
                list.add(imgs);
            }
            data.add("imgs", list);
            JsonObject line = cartLine(b, params.get("uid"), goods.get("id").getAsInt());
            data.addProperty("total", line == null ? 0 : line.get("total").getAsInt());
            return data;
        });
        b.register("/api/booking/inc", params -> {
            JsonObject user = b.user(params);
            JsonObject goods = goods(b, params);
            if (goods.get("status").getAsInt() != 1 || goods.get("shop_id").getAsInt() != intParam(params, "shop_id")) {
                throw new Backend.Failure("该商品未上架");
            }
            JsonObject line = cartLine(b, user.get("id").getAsString(), goods.get("id").getAsInt());
            if (line == null) {
                line = new JsonObject();
                line.add("uid", user.get("id"));
                line.add("shop_id", goods.get("shop_id"));
                line.add("goods_id", goods.get("id"));
                line.addProperty("total", 0);
                b.list("carts").add(line);
            }
            line.addProperty("total", line.get("total").getAsInt() + 1);
            return "";
        });
        b.register("/api/booking/modify", params -> {
            JsonObject user = b.user(params);
            int total = intParam(params, "total");
            if (total < 0) {
                throw new Backend.Failure("数量不正确");
            }
            JsonObject line = cartLine(b, user.get("id").getAsString(), intParam(params, "goods_id"));
            if (line == null) {
                throw new Backend.Failure("购物车中没有该商品");
            }
            if (total == 0) {
                b.list("carts").remove(line);
            } else {
                line.addProperty("total", total);
            }
            return "";
        });
        b.register("/api/booking/clear", params -> {
            JsonObject user = b.user(params);
            for (JsonObject line : cart(b, user.get("id").getAsString(), intParam(params, "shop_id"))) {
                b.list("carts").remove(line);
            }
            return "";
        });
        b.register("/api/booking/cart", params -> cartData(b, params.get("uid"), intParam(params, "shop_id")));
        b.register("/api/booking/submit", params -> submit(b, params));
        b.register("/api/booking/succeed", params -> {
            JsonObject booking = booking(b, params.get("uid"), params);
            JsonObject data = new JsonObject();
            data.add("order_no", booking.get("order_no"));
            data.addProperty("booking_time", booking.get("booking_time").getAsString());
            data.add("num", booking.get("num"));
            data.add("mobile", booking.get("mobile"));
            return data;
        });
        b.register("/api/booking/lst", params -> {
            String uid = b.user(params).get("id").getAsString();
            int status = intParam(params, "status");
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement item : b.list("bookings")) {
                JsonObject booking = item.getAsJsonObject();
                if (mine(booking, uid) && (status == 0 || booking.get("status").getAsInt() == status)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "shop_id", "order_no", "create_time", "booking_time", "num", "mobile", "status"}) {
                        row.add(key, booking.get(key));
                    }
                    JsonObject shop = b.find("shops", booking.get("shop_id").getAsLong());
                    row.add("name", shop.get("name"));
                    row.add("smobile", shop.get("mobile"));
                    list.add(0, row);
                }
            }
            return Backend.listOf(list, params);
        });
        b.register("/api/booking/detail", params -> {
            JsonObject booking = booking(b, b.user(params).get("id").getAsString(), params);
            JsonObject order = new JsonObject();
            for (String key : new String[]{"order_no", "status", "booking_time", "num", "mobile", "price"}) {
                order.add(key, booking.get(key));
            }
            JsonObject shop = new JsonObject();
            JsonObject stored = b.find("shops", booking.get("shop_id").getAsLong());
            for (String key : new String[]{"name", "province", "city", "district", "address", "mobile", "lat", "lng"}) {
                shop.addProperty(key, stored.has(key) ? stored.get(key).getAsString() : "");
            }
            JsonObject data = new JsonObject();
            data.add("order", order);
            data.add("shop", shop);
            data.add("goods", booking.get("goods"));
            return data;
        });
        b.register("/api/booking/cancel", params -> {
            JsonObject booking = booking(b, b.user(params).get("id").getAsString(), params);
            int status = booking.get("status").getAsInt();
            if (status != 0 && status != 1 && status != -5) {
                throw new Backend.Failure("该预约不能取消");
            }
            booking.addProperty("status", -3);
            return "";
        });
        b.register("/api/booking/del", params -> {
            booking(b, b.user(params).get("id").getAsString(), params).addProperty("user_del", 1);
            return "";
        });
    }

    /** booking/submit: the user's cart at the shop becomes a booking waiting for the shop (status 0). */
    private static Object submit(Backend b, Map<String, String> params) {
        JsonObject user = b.user(params);
        Map<String, String> check = new HashMap<>(params);
        check.put("code", params.get("captcha"));
        b.checkCaptcha(check);
        int shopId = intParam(params, "shop_id");
        if (intParam(params, "booking_time") <= 0 || intParam(params, "num") <= 0 || params.getOrDefault("contacts", "").isEmpty()) {
            throw new Backend.Failure("请填写完整的预约信息");
        }
        JsonObject cart = cartData(b, user.get("id").getAsString(), shopId);
        if (cart.get("total").getAsInt() == 0) {
            throw new Backend.Failure("你还没点餐哦");
        }
        int id = b.nextId();
        long now = System.currentTimeMillis() / 1000;
        JsonObject booking = new JsonObject();
        booking.addProperty("id", id);
        booking.add("uid", user.get("id"));
        booking.addProperty("shop_id", shopId);
        booking.addProperty("order_no", "YY" + now + id);
        booking.addProperty("create_time", String.valueOf(now));
        booking.addProperty("booking_time", intParam(params, "booking_time"));
        booking.addProperty("num", intParam(params, "num"));
        booking.addProperty("contacts", params.get("contacts"));
        booking.addProperty("mobile", params.get("mobile"));
        booking.addProperty("remark", params.getOrDefault("remark", ""));
        booking.addProperty("price", String.format("%.2f", cart.get("total_price").getAsDouble()));
        booking.addProperty("status", 0);
        JsonArray goods = new JsonArray();
        for (JsonElement item : cart.getAsJsonArray("list")) {
            JsonObject line = item.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("goods_id", line.get("goods_id"));
            row.add("img", line.get("img"));
            row.add("goods_name", line.get("goods_name"));
            row.add("price", line.get("price"));
            row.add("num", line.get("total"));
            JsonObject cate = b.find("goods_cates", b.find("goods", line.get("goods_id").getAsLong()).get("cate_id").getAsLong());
            row.add("cate_name", cate.get("name"));
            goods.add(row);
        }
        booking.add("goods", goods);
        b.list("bookings").add(booking);
        for (JsonObject line : cart(b, user.get("id").getAsString(), shopId)) {
            b.list("carts").remove(line);
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_id", id);
        return data;
    }

    /** booking/cart: the lines of the user's cart at the shop, their count and price. */
    private static JsonObject cartData(Backend b, String uid, int shopId) {
        JsonArray list = new JsonArray();
        int total = 0;
        double price = 0;
        for (JsonObject line : cart(b, uid, shopId)) {
            JsonObject goods = b.find("goods", line.get("goods_id").getAsLong());
            JsonObject row = new JsonObject();
            row.add("goods_id", goods.get("id"));
            row.add("img", goods.get("imgs"));
            row.add("goods_name", goods.get("goods_name"));
            row.add("total", line.get("total"));
            row.add("price", goods.get("price"));
            list.add(row);
            total += line.get("total").getAsInt();
            price += line.get("total").getAsInt() * goods.get("price").getAsDouble();
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.addProperty("total_price", Math.round(price * 100) / 100.0);
        data.add("list", list);
        return data;
    }

    private static List<JsonObject> cart(Backend b, String uid, int shopId) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement item : b.list("carts")) {
            JsonObject line = item.getAsJsonObject();
            if (line.get("uid").getAsString().equals(uid) && line.get("shop_id").getAsInt() == shopId) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static JsonObject cartLine(Backend b, String uid, int goodsId) {
        for (JsonElement item : b.list("carts")) {
            JsonObject line = item.getAsJsonObject();
            if (line.get("uid").getAsString().equals(uid) && line.get("goods_id").getAsInt() == goodsId) {
                return line;
            }
        }
        return null;
    }

    /** A dish as the menus show it, with the quantity the user has in the cart. */
    private static JsonObject dish(Backend b, JsonObject goods, String uid, boolean numericPrice) {
        JsonObject dish = goods.deepCopy();
        JsonObject line = cartLine(b, uid, goods.get("id").getAsInt());
        dish.addProperty("total", line == null ? 0 : line.get("total").getAsInt());
        if (numericPrice) {
            dish.addProperty("price", goods.get("price").getAsDouble());
        }
        return dish;
    }

    private static JsonArray cates(Backend b, int shopId) {
        JsonArray cates = new JsonArray();
        for (JsonElement cate : b.list("goods_cates")) {
            if (cate.getAsJsonObject().get("shop_id").getAsInt() == shopId) {
                cates.add(cate);
            }
        }
        return cates;
    }

    private static JsonObject goods(Backend b, Map<String, String> params) {
        String id = params.containsKey("goods_id") ? params.get("goods_id") : params.get("id");
        JsonObject goods = b.find("goods", id);
        if (goods == null) {
            throw new Backend.Failure("商品不存在");
        }
        return goods;
    }

    /** The booking named by the id param, if it is the user's and not deleted by them. */
    private static JsonObject booking(Backend b, String uid, Map<String, String> params) {
        JsonObject booking = b.find("bookings", intParam(params, "id"));
        if (booking == null || !mine(booking, uid)) {
            throw new Backend.Failure("订单不存在");
        }
        return booking;
    }

    private static boolean mine(JsonObject booking, String uid) {
        return booking.get("uid").getAsString().equals(uid) && !booking.has("user_del");
    }

    private static int intParam(Map<String, String> params, String name) {
        String value = params.getOrDefault(name, "");
        return value.matches("-?\\d+") ? Integer.parseInt(value) : 0;
    }
}
