package com.soldavel.ysaup.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Paths of search, the nearby lists, the map and the rankings: shops filtered by kind, category,
 * district and keywords, ordered by popularity, score or distance from the lat/lng sent; the
 * keywords searched are counted and the most searched become the recommended ones.
 */
final class NearbyPaths {

    private NearbyPaths() {
    }

    static void register(Backend b) {
        b.register("/api/Shop/filter", params -> {
            JsonObject data = new JsonObject();
            data.add("cate", matching(b.list("shop_cates"), "type", params.get("type")));
            return data;
        });
        b.register("/api/Shop/index", params -> Backend.listOf(shops(b, params), params));
        b.register("/api/Search/index", params -> {
            count(b, "0", params);
            return Backend.listOf(shops(b, params), params);
        });
        b.register("/api/Search/art", params -> Backend.listOf(articles(b, params), params));
        b.register("/api/Search/recom", params -> recommended(b, params.getOrDefault("type", "0")));
        b.register("/api/Shop/map", params -> map(b, params));
        b.register("/api/index/recomand", params -> Backend.listOf(shops(b, params), params));
    }

    private static JsonArray matching(JsonArray items, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * Shops of the kind (type_code), category, district and keywords asked for, as list rows, the
     * most popular first unless order_key asks for score or range (distance from lat/lng).
     */
    private static List<JsonElement> shops(Backend b, Map<String, String> params) {
        String keywords = params.getOrDefault("keywords", "").toLowerCase();
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement element : b.list("shops")) {
            JsonObject shop = element.getAsJsonObject();
            JsonObject row = row(b, shop, params);
            String text = (shop.get("name").getAsString() + " " + row.get("cate_name").getAsString() + " "
                    + shop.get("address").getAsString()).toLowerCase();
            if (same(params, "type_code", shop, "type") && same(params, "cate_id", shop, "cate_id")
                    && same(params, "district_code", shop, "district_code") && text.contains(keywords)) {
                found.add(row);
            }
        }
        String key = params.get("order_key");
        Comparator<JsonElement> order = Comparator.comparingDouble(row -> -row.getAsJsonObject().get("hot").getAsDouble());
        if ("score".equals(key) || "range".equals(key) && params.containsKey("lat")) {
            order = Comparator.comparingDouble(row -> orderValue(row.getAsJsonObject(), key));
            if ("desc".equals(params.get("order_method"))) {
                order = order.reversed();
            }
        }
        found.sort(order);
        return found;
    }

    /** The score, or the distance (shops with no location of their own last). */
    private static double orderValue(JsonObject row, String key) {
        if ("score".equals(key)) {
            return row.get("score").getAsDouble();
        }
        return row.get("lat").getAsString().isEmpty() ? Double.MAX_VALUE : row.get("distance").getAsDouble();
    }

    /** True when the param is not sent or 0 (any), or the shop's field holds its value. */
    private static boolean same(Map<String, String> params, String param, JsonObject shop, String field) {
        return !params.containsKey(param) || "0".equals(params.get(param)) || shop.has(field) && shop.get(field).getAsString().equals(params.get(param));
    }

    /** What the lists read of a shop; distance in metres from the lat/lng sent, else 0. */
    private static JsonObject row(Backend b, JsonObject shop, Map<String, String> params) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "logo", "name", "address", "score", "hot"}) {
            row.add(field, shop.get(field));
        }
        row.addProperty("level", shop.has("level") ? shop.get("level").getAsString() : "");
        JsonObject cate = b.find("shop_cates", shop.get("cate_id").getAsLong());
        row.addProperty("cate_name", cate == null ? "" : cate.get("cate_name").getAsString());
        row.addProperty("type_code", shop.get("type").getAsInt());
        row.addProperty("lat", shop.has("lat") ? shop.get("lat").getAsString() : "");
        row.addProperty("lng", shop.has("lng") ? shop.get("lng").getAsString() : "");
        row.addProperty("distance", 0);
        if (shop.has("lat") && params.containsKey("lat") && params.containsKey("lng")) {
            row.addProperty("distance", metres(Double.parseDouble(params.get("lat")), Double.parseDouble(params.get("lng")),
                    shop.get("lat").getAsDouble(), shop.get("lng").getAsDouble()));
        }
        return row;
    }

    private static int metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    /** Shop/map: the shops within distance metres of lat/lng as points (nearest first) and as recommendations (most popular first). */
    private static Object map(Backend b, Map<String, String> params) {
        params.put("order_key", "range");
        int distance = Integer.parseInt(params.getOrDefault("distance", "500"));
        JsonArray point = new JsonArray();
        List<JsonElement> near = new ArrayList<>();
        for (JsonElement row : shops(b, params)) {
            if (!row.getAsJsonObject().get("lat").getAsString().isEmpty() && row.getAsJsonObject().get("distance").getAsInt() <= distance) {
                point.add(row);
                near.add(row);
            }
        }
        near.sort(Comparator.comparingInt(row -> -row.getAsJsonObject().get("hot").getAsInt()));
        JsonObject data = new JsonObject();
        data.add("point", point);
        JsonArray recom = new JsonArray();
        near.forEach(recom::add);
        data.add("recom", recom);
        return data;
    }

    /** Articles whose title or description holds the keywords, newest first, as the headline rows. */
    private static List<JsonElement> articles(Backend b, Map<String, String> params) {
        String keywords = params.getOrDefault("keywords", "").toLowerCase();
        count(b, "1", params);
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject article : ArticlePaths.articles(b, "")) {
            if ((article.get("title").getAsString() + " " + article.get("description").getAsString()).toLowerCase().contains(keywords)) {
                found.add(ArticlePaths.row(b, article));
            }
        }
        return found;
    }

    /** Counts one search of the keywords for the kind (its first page; later pages are the same search). */
    private static synchronized void count(Backend b, String type, Map<String, String> params) {
        String keywords = params.get("keywords");
        if (keywords == null || keywords.trim().isEmpty() || !"1".equals(params.getOrDefault("page", "1"))) {
            return;
        }
        for (JsonElement element : b.list("search_words")) {
            JsonObject word = element.getAsJsonObject();
            if (word.get("type").getAsString().equals(type) && word.get("word").getAsString().equalsIgnoreCase(keywords.trim())) {
                word.addProperty("times", word.get("times").getAsInt() + 1);
                return;
            }
        }
        JsonObject word = new JsonObject();
        word.addProperty("type", Integer.parseInt(type));
        word.addProperty("word", keywords.trim());
        word.addProperty("times", 1);
        b.list("search_words").add(word);
    }

    /** The ten words searched most often for the kind. */
    private static Object recommended(Backend b, String type) {
        List<JsonElement> words = new ArrayList<>();
        matching(b.list("search_words"), "type", type).forEach(words::add);
        words.sort(Comparator.comparingInt(word -> -word.getAsJsonObject().get("times").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonElement word : words.subList(0, Math.min(10, words.size()))) {
            data.add(word.getAsJsonObject().get("word"));
        }
        return data;
    }
}
