package com.soldavel.ysaup.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The merchant's back office: purchase ledger, certificates, violation notices, the bookings
 * users made ("bookings", kept by OrderPaths) and the back kitchen's recorder. Every path but the ledger's own lists checks the merchant's uid and token.
 */
final class MerchantWorkPaths {
    private static final String[] LEDGER_FIELDS = {"name", "num", "spec", "price", "company", "serial",
            "start_time", "ent_time", "acceptor", "result"};

    private MerchantWorkPaths() {
    }

    static void register(Backend b) {
        b.register("/api/Account/getGoodsCateGory", params -> ofShop(b.list("ledger_cates"), params.get("shop_id")));
        b.register("/api/Account/getAgent", params -> ofShop(b.list("agents"), params.get("shop_id")));
        b.register("/api/Account/index", params -> ledger(b, params));
        b.register("/api/Account/addShopAccount", params -> addLedger(b, params));
        b.register("/api/Shop/cert_list", params -> certs(b, params));
        b.register("/api/Shop/cert_del", params -> {
            JsonObject cert = b.find("certs", Long.parseLong(params.get("id")));
            if (cert == null || cert.get("shop_id").getAsLong() != shopOf(b, params)) {
                throw new Backend.Failure("资质不存在");
            }
            b.list("certs").remove(cert);
            return "";
        });
        b.register("/api/Shop/upload", params -> {
            JsonObject cert = new JsonObject();
            cert.addProperty("id", b.nextId());
            cert.addProperty("shop_id", shopOf(b, params));
            for (String name : new String[]{"name", "starttime", "endtime", "remark", "img"}) {
                cert.addProperty(name, params.get(name));
            }
            cert.addProperty("type", Integer.parseInt(params.get("type")));
            cert.addProperty("status", 0);
            b.list("certs").add(cert);
            return "";
        });
        b.register("/api/Shop/illegal_record", params -> Backend.listOf(ofShop(b.list("illegals"), String.valueOf(shopOf(b, params))), params));
        b.register("/api/Shop/illegal_detail", params -> illegalDetail(b, params));
        b.register("/api/shop/illegal_sign", params -> {
            JsonObject notice = openNotice(b, params);
            notice.addProperty("status", 1);
            notice.addProperty("merch_sign", params.get("merch_sign"));
            notice.addProperty("merch_name", params.get("merch_name"));
            notice.addProperty("merch_idcard", params.get("merch_idcard"));
            return "";
        });
        b.register("/api/shop/illegal_reject", params -> {
            openNotice(b, params).addProperty("status", 2);
            return "";
        });
        b.registerPage("/common/Webview/document_article", params -> {
            JsonObject document = b.find("documents", Long.parseLong(params.get("id")));
            return "<html><body><h1>" + document.get("title").getAsString() + "</h1><p>"
                    + document.get("content").getAsString() + "</p></body></html>";
        });
        b.register("/api/bookingmerch/index", params -> {
            List<JsonElement> bookings = ofShop(b.list("bookings"), String.valueOf(shopOf(b, params)));
            Collections.reverse(bookings);
            return Backend.listOf(bookings, params);
        });
        b.register("/api/bookingmerch/detail", params -> {
            JsonObject booking = booking(b, params);
            JsonArray goods = new JsonArray();
            for (JsonElement item : booking.getAsJsonArray("goods")) {
                JsonObject line = item.getAsJsonObject().deepCopy();
                line.add("imgs", line.remove("img"));
                goods.add(line);
            }
            JsonObject data = new JsonObject();
            data.add("order", booking);
            data.add("goods", goods);
            return data;
        });
        b.register("/api/bookingmerch/op", params -> changeBooking(b, params));
        b.register("/api/Shop/get_nvr", params -> {
            JsonObject shop = b.find("shops", shopOf(b, params));
            if (!shop.has("dev_username")) {
                throw new Backend.Failure("尚未绑定NVR");
            }
            JsonObject data = new JsonObject();
            data.add("dev_username", shop.get("dev_username"));
            return data;
        });
        b.register("/api/Shop/bind_nvr", params -> {
            JsonObject shop = b.find("shops", shopOf(b, params));
            shop.addProperty("dev_registercode", params.get("dev_registercode"));
            shop.addProperty("dev_username", params.get("dev_username"));
            return "";
        });
    }

    /** The booking of the merchant's shop that the id param names. */
    private static JsonObject booking(Backend b, Map<String, String> params) {
        JsonObject booking = b.find("bookings", Long.parseLong(params.get("id")));
        if (booking == null || booking.get("shop_id").getAsLong() != shopOf(b, params)) {
            throw new Backend.Failure("订单不存在");
        }
        return booking;
    }

    /** bookingmerch/op: accept or refuse a waiting booking, cancel or close an accepted one. */
    private static Object changeBooking(Backend b, Map<String, String> params) {
        JsonObject booking = booking(b, params);
        int status = booking.get("status").getAsInt();
        boolean waiting = status == 0 || status == -5;
        String ops = params.getOrDefault("ops", "");
        int next = waiting && ops.equals("finish") ? 1 : waiting && ops.equals("fail") ? -1
                : status == 1 && ops.equals("cancel") ? -4 : status == 1 && ops.equals("done") ? 2 : 0;
        if (next == 0) {
            throw new Backend.Failure("订单当前状态不能这样操作");
        }
        booking.addProperty("status", next);
        return "";
    }

    /** The shop of the logged-in merchant. */
    static long shopOf(Backend b, Map<String, String> params) {
        JsonObject user = b.user(params);
        if (!user.has("shop_id")) {
            throw new Backend.Failure("请先登录商家账号");
        }
        return user.get("shop_id").getAsLong();
    }

    private static List<JsonElement> ofShop(JsonArray items, String shopId) {
        List<JsonElement> mine = new ArrayList<>();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("shop_id").getAsString().equals(shopId)) {
                mine.add(item);
            }
        }
        return mine;
    }

    /** The entries bought on the local day that holds "time", newest first, with their supplier's name. */
    private static Object ledger(Backend b, Map<String, String> params) {
        long shop = shopOf(b, params);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(Long.parseLong(params.get("time")) * 1000);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long from = day.getTimeInMillis() / 1000;
        List<JsonElement> entries = new ArrayList<>();
        for (JsonElement item : ofShop(b.list("ledger"), String.valueOf(shop))) {
            long bought = item.getAsJsonObject().get("start_time").getAsLong();
            if (bought >= from && bought < from + 86400) {
                JsonObject entry = item.getAsJsonObject().deepCopy();
                entry.add("agent_name", b.find("agents", entry.get("agent_id").getAsLong()).get("name"));
                entries.add(0, entry);
            }
        }
        return Backend.listOf(entries, params);
    }

    private static Object addLedger(Backend b, Map<String, String> params) {
        String shop = params.get("shop_id");
        JsonObject cate = b.find("ledger_cates", Long.parseLong(params.get("cate_id")));
        JsonObject agent = b.find("agents", Long.parseLong(params.get("agent_id")));
        if (cate == null || agent == null || !cate.get("shop_id").getAsString().equals(shop)
                || !agent.get("shop_id").getAsString().equals(shop)) {
            throw new Backend.Failure("分类或供应商不存在");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", b.nextId());
        entry.addProperty("shop_id", Long.parseLong(shop));
        entry.addProperty("cate_id", cate.get("id").getAsLong());
        entry.addProperty("agent_id", agent.get("id").getAsLong());
        for (String name : LEDGER_FIELDS) {
            entry.addProperty(name, params.get(name));
        }
        entry.add("imgs", JsonParser.parseString(params.get("imgs")));
        b.list("ledger").add(entry);
        return "";
    }

    /** One type's certificates with the count under review; a passed one near or past its end says so. */
    private static Object certs(Backend b, Map<String, String> params) {
        long now = System.currentTimeMillis() / 1000;
        JsonArray list = new JsonArray();
        int audit = 0;
        for (JsonElement item : ofShop(b.list("certs"), String.valueOf(shopOf(b, params)))) {
            JsonObject cert = item.getAsJsonObject().deepCopy();
            if (!cert.get("type").getAsString().equals(params.get("type"))) {
                continue;
            }
            int status = cert.get("status").getAsInt();
            long end = cert.get("endtime").getAsLong();
            if (status == 0) {
                audit++;
            } else if (status == 1 && end < now) {
                cert.addProperty("status", 3);
            } else if (status == 1 && end < now + 30 * 86400) {
                cert.addProperty("status", 2);
            }
            cert.addProperty("img", b.base() + cert.get("img").getAsString());
            list.add(cert);
        }
        JsonObject data = new JsonObject();
        data.addProperty("audit", audit);
        data.add("list", list);
        return data;
    }

    private static JsonObject notice(Backend b, Map<String, String> params) {
        JsonObject notice = b.find("illegals", Long.parseLong(params.get("id")));
        if (notice == null || notice.get("shop_id").getAsLong() != shopOf(b, params)) {
            throw new Backend.Failure("执法文书不存在");
        }
        return notice;
    }

    /** A notice still waiting for the merchant: only those can be signed or rejected. */
    private static JsonObject openNotice(Backend b, Map<String, String> params) {
        JsonObject notice = notice(b, params);
        if (notice.get("status").getAsInt() != 0) {
            throw new Backend.Failure("该执法文书已处理");
        }
        return notice;
    }

    private static Object illegalDetail(Backend b, Map<String, String> params) {
        JsonObject notice = notice(b, params);
        JsonObject shop = b.find("shops", notice.get("shop_id").getAsLong());
        JsonObject data = new JsonObject();
        data.add("item", notice);
        JsonObject shopData = new JsonObject();
        for (String name : new String[]{"name", "address", "license", "legal"}) {
            shopData.add(name, shop.get(name));
        }
        data.add("shop", shopData);
        data.add("document", b.find("documents", notice.get("document_id").getAsLong()));
        data.add("partner", notice.get("partner"));
        data.add("supervisor", notice.get("supervisor"));
        return data;
    }
}
