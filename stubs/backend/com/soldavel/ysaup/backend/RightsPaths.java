package com.soldavel.ysaup.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Rights and complaints: the rights tab (cases and the months of the red/black lists), quality
 * ratings, red/black list entries, exposures, and complaints filed, looked up and listed per shop.
 */
final class RightsPaths {
    /** The red/black lists go by calendar month in China's time. */
    private static final ZoneOffset ZONE = ZoneOffset.ofHours(8);

    private RightsPaths() {
    }

    static void register(Backend b) {
        b.register("/api/refund", params -> rights(b));
        // URL_ZLPJ holds a double slash; it is served as the app calls it.
        b.register("/api//refund/quality", params -> listPage(b, b.list("quality"), params));
        b.register("/api/refund/redBlack", params -> redBlack(b, params));
        b.register("/api/refund/exposure", params -> exposure(b, params));
        b.register("/api/Report/index", params -> options(b, params));
        b.register("/api/Report/add", params -> addReport(b, params));
        b.register("/api/Report/query", params -> queryReport(b, params));
        b.register("/api/Report/lists", params -> shopReports(b, params));
    }

    /** The cases, and one red/black month for each month that has entries, newest first. */
    private static Object rights(Backend b) {
        TreeSet<ZonedDateTime> months = new TreeSet<>(Comparator.reverseOrder());
        for (JsonElement entry : b.list("red_black")) {
            ZonedDateTime time = Instant.ofEpochSecond(entry.getAsJsonObject().get("create_time").getAsLong()).atZone(ZONE);
            months.add(time.withDayOfMonth(1).toLocalDate().atStartOfDay(ZONE));
        }
        JsonArray redBlack = new JsonArray();
        for (ZonedDateTime month : months) {
            JsonObject item = new JsonObject();
            item.addProperty("year", String.valueOf(month.getYear()));
            item.addProperty("month", String.valueOf(month.getMonthValue()));
            item.addProperty("start_time", String.valueOf(month.toEpochSecond()));
            item.addProperty("end_time", String.valueOf(month.plusMonths(1).toEpochSecond() - 1));
            redBlack.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("my_case", withImageUrls(b, b.list("cases")));
        data.add("red_black", redBlack);
        return data;
    }

    /** The entries of one list (cate_id 6 red, 9 black) made within start_time..end_time. */
    private static Object redBlack(Backend b, Map<String, String> params) {
        long start = Long.parseLong(params.getOrDefault("start_time", "0"));
        long end = Long.parseLong(params.getOrDefault("end_time", String.valueOf(Long.MAX_VALUE)));
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement entry : b.list("red_black")) {
            JsonObject item = entry.getAsJsonObject();
            long time = item.get("create_time").getAsLong();
            if (item.get("cate_id").getAsString().equals(params.get("cate_id")) && time >= start && time <= end) {
                found.add(item);
            }
        }
        return listPage(b, found, params);
    }

    /** Exposures whose title or description holds the keywords (all without them). */
    private static Object exposure(Backend b, Map<String, String> params) {
        String keywords = params.getOrDefault("keywords", "");
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement entry : b.list("exposures")) {
            JsonObject item = entry.getAsJsonObject();
            if (item.get("title").getAsString().contains(keywords) || item.get("description").getAsString().contains(keywords)) {
                found.add(item);
            }
        }
        return listPage(b, found, params);
    }

    /** {page, pagesize, list}: one page of the items, newest first, images as full addresses. */
    private static Object listPage(Backend b, Iterable<JsonElement> items, Map<String, String> params) {
        List<JsonElement> sorted = new ArrayList<>();
        items.forEach(sorted::add);
        sorted.sort(Comparator.comparingLong(item -> -item.getAsJsonObject().get("create_time").getAsLong()));
        JsonArray list = Backend.array(Backend.page(sorted, params));
        JsonObject data = new JsonObject();
        data.addProperty("page", Integer.parseInt(params.getOrDefault("page", "1")));
        data.addProperty("pagesize", Integer.parseInt(params.getOrDefault("pagesize", "10")));
        data.add("list", withImageUrls(b, list));
        return data;
    }

    /** Copies of the items whose img, a served path, becomes a full address (the app loads it as is). */
    private static JsonArray withImageUrls(Backend b, JsonArray items) {
        JsonArray copies = new JsonArray();
        for (JsonElement item : items) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            copy.addProperty("img", b.base() + copy.get("img").getAsString());
            copies.add(copy);
        }
        return copies;
    }

    /** The option lists of the complaint form; the units that can be reported are the shops. */
    private static Object options(Backend b, Map<String, String> params) {
        b.user(params);
        JsonObject data = new JsonObject();
        for (String name : new String[]{"type", "cate", "tache", "cert"}) {
            data.add(name, b.list("report_" + name));
        }
        JsonArray shops = new JsonArray();
        for (JsonElement shop : b.list("shops")) {
            JsonObject unit = new JsonObject();
            unit.add("id", shop.getAsJsonObject().get("id"));
            unit.add("name", shop.getAsJsonObject().get("name"));
            unit.add("type", shop.getAsJsonObject().get("type"));
            shops.add(unit);
        }
        data.add("shop", shops);
        return data;
    }

    /** Stores a complaint with a first record and a query code, which goes to the reporter's phone. */
    private static Object addReport(Backend b, Map<String, String> params) {
        JsonObject user = b.user(params);
        JsonObject shop = b.find("shops", Long.parseLong(params.getOrDefault("shop_id", "0")));
        if (shop == null) {
            throw new Backend.Failure("请选择举报单位");
        }
        for (String field : new String[]{"type", "cate", "tache", "province", "address", "reporter", "mobile", "card", "card_no", "event"}) {
            if (params.getOrDefault(field, "").isEmpty()) {
                throw new Backend.Failure("举报信息不完整");
            }
        }
        JsonObject report = new JsonObject();
        params.forEach(report::addProperty);
        report.remove("token");
        int now = (int) (System.currentTimeMillis() / 1000);
        report.addProperty("id", b.nextId());
        report.add("uid", user.get("id"));
        report.add("name", shop.get("name"));
        report.addProperty("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
        report.addProperty("create_time", now);
        JsonArray record = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("create_time", now);
        first.addProperty("record", "举报已受理");
        record.add(first);
        report.add("record", record);
        b.list("reports").add(report);
        System.out.println("Report query code for " + params.get("mobile") + ": " + report.get("code").getAsString());
        JsonObject data = new JsonObject();
        data.add("id", report.get("id"));
        return data;
    }

    /** The complaint that the reporter's name and query code name. */
    private static Object queryReport(Backend b, Map<String, String> params) {
        b.user(params);
        for (JsonElement entry : b.list("reports")) {
            JsonObject report = entry.getAsJsonObject();
            if (report.get("reporter").getAsString().equals(params.get("reporter"))
                    && report.get("code").getAsString().equals(params.get("code"))) {
                return report;
            }
        }
        throw new Backend.Failure("没有找到该举报,请核对举报人和查询码");
    }

    /** The complaints about the merchant's own shop, newest first. */
    private static Object shopReports(Backend b, Map<String, String> params) {
        JsonObject user = b.user(params);
        if (!user.has("shop_id") || !user.get("shop_id").getAsString().equals(params.get("shop_id"))) {
            throw new Backend.Failure("没有权限");
        }
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement entry : b.list("reports")) {
            if (entry.getAsJsonObject().get("shop_id").getAsString().equals(params.get("shop_id"))) {
                found.add(entry);
            }
        }
        found.sort(Comparator.comparingLong(report -> -report.getAsJsonObject().get("create_time").getAsLong()));
        return found;
    }
}
