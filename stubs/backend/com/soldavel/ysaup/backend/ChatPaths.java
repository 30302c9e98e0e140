/*
 * Answers a chat user lookup, a pushed message's page and three cloud place paths from the
 * backend's stored users, messages and shops. Search matches shop names case-insensitively. Detail
 * takes one shop by uid. Rgc picks the shop nearest by plain coordinate difference and counts a
 * missing coordinate as 0. Every place answer is {status, message, …}, with status 0 for success
 * and 2 for a refused request.
 */
package com.soldavel.ysaup.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Chat user infos, the page of a pushed message, and a stand-in for the cloud search server that
 * com.baidu.platform.comjni.map.cloud.a asks: search, detail and reverse geocode over the stored
 * shops, answered as that server does ({status, message, …}, status 0 for success).
 */
final class ChatPaths {
    private ChatPaths() {
    }

    static void register(Backend b) {
        b.register("/common/Rongcloud/getUserInfo", params -> {
            JsonObject user = b.find("users", params.get("userId"));
            if (user == null) {
                throw new Backend.Failure("用户不存在");
            }
            JsonObject shop = user.has("shop_id") ? b.find("shops", user.get("shop_id").getAsLong()) : null;
            JsonObject data = new JsonObject();
            data.add("name", shop != null ? shop.get("name") : user.get("nickname"));
            data.add("avatar", shop != null ? shop.get("logo") : user.get("avatar"));
            return data;
        });
        b.registerPage("/h5.html", params -> {
            JsonObject message = b.find("messages", params.get("sid"));
            return message == null ? "<html><body>消息不存在</body></html>" : "<html><body><h1>"
                    + message.get("title").getAsString() + "</h1><p>" + message.get("body").getAsString() + "</p></body></html>";
        });
        b.registerPage("/cloud/search", params -> {
            String q = params.getOrDefault("q", "");
            JsonArray contents = new JsonArray();
            for (JsonElement shop : b.list("shops")) {
                if (shop.getAsJsonObject().get("name").getAsString().toLowerCase().contains(q.toLowerCase())) {
                    contents.add(poi(shop.getAsJsonObject()));
                }
            }
            JsonObject answer = status(0, "ok");
            answer.addProperty("total", contents.size());
            answer.addProperty("size", contents.size());
            answer.add("contents", contents);
            return answer;
        });
        b.registerPage("/cloud/detail", params -> {
            JsonObject shop = b.find("shops", params.get("uid"));
            if (shop == null) {
                return status(2, "uid参数错误");
            }
            JsonObject answer = status(0, "ok");
            JsonArray contents = new JsonArray();
            contents.add(poi(shop));
            answer.add("contents", contents);
            return answer;
        });
        b.registerPage("/cloud/rgc", params -> rgc(b, params));
    }

    /** The address of the stored shop nearest to location "lat,lng", with that shop as a custom place. */
    private static JsonObject rgc(Backend b, Map<String, String> params) {
        String[] location = params.getOrDefault("location", "").split(",");
        if (location.length != 2 || params.get("token") == null) {
            return status(2, "参数错误");
        }
        double lat = Double.parseDouble(location[0]);
        double lng = Double.parseDouble(location[1]);
        JsonObject nearest = null;
        for (JsonElement item : b.list("shops")) {
            JsonObject shop = item.getAsJsonObject();
            if (nearest == null || distance(shop, lat, lng) < distance(nearest, lat, lng)) {
                nearest = shop;
            }
        }
        JsonObject answer = status(0, "ok");
        answer.add("formatted_address", nearest.get("address"));
        JsonObject point = new JsonObject();
        point.addProperty("lat", lat);
        point.addProperty("lng", lng);
        answer.add("location", point);
        JsonArray pois = new JsonArray();
        pois.add(poi(nearest));
        answer.add("customPois", pois);
        return answer;
    }

    private static double distance(JsonObject shop, double lat, double lng) {
        return Math.hypot(coordinate(shop, "lat") - lat, coordinate(shop, "lng") - lng);
    }

    private static double coordinate(JsonObject shop, String name) {
        return shop.has(name) ? shop.get(name).getAsDouble() : 0;
    }

    private static JsonObject poi(JsonObject shop) {
        JsonObject poi = new JsonObject();
        poi.add("uid", shop.get("id"));
        poi.add("title", shop.get("name"));
        poi.add("address", shop.get("address"));
        JsonArray location = new JsonArray();
        location.add(coordinate(shop, "lng"));
        location.add(coordinate(shop, "lat"));
        poi.add("location", location);
        return poi;
    }

    private static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }
}
