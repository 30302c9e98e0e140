package com.soldavel.ysaup.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The normal user's account: login and logout, profile and phone, collections and comments,
 * messages, the version check with its download, and the agreement/about and message pages.
 */
final class UserPaths {
    private UserPaths() {
    }

    static void register(Backend b) {
        b.register("/api/Login/index", params -> login(b, params));
        b.register("/api/Login/logout", params -> {
            long id = number(params, "id");
            for (JsonElement item : b.list("users")) {
                JsonObject user = item.getAsJsonObject();
                if (user.get("id").getAsLong() == id || user.has("shop_id") && user.get("shop_id").getAsLong() == id) {
                    // Logout sends no token, so the session stays; the device no longer gets pushes.
                    user.addProperty("registrationID", "");
                    return "";
                }
            }
            throw new Backend.Failure("用户不存在");
        });
        b.register("/api/User/basic", params -> {
            JsonObject user = b.user(params);
            user.addProperty("nickname", params.get("nickname"));
            for (String key : new String[]{"province", "city", "district", "address"}) {
                if (params.containsKey(key)) {
                    user.addProperty(key, params.get(key));
                }
            }
            if (params.containsKey("picflie")) {
                user.addProperty("avatar", b.url(params.get("picflie")));
            }
            return user;
        });
        b.register("/api/User/update_mobile", params -> {
            JsonObject user = b.user(params);
            if (!user.get("mobile").getAsString().equals(params.get("old_mobile"))) {
                throw new Backend.Failure("旧手机号码不正确");
            }
            b.checkCaptcha(params);
            if (byMobile(b, params.get("mobile")) != null) {
                throw new Backend.Failure("该手机号已被使用");
            }
            user.addProperty("mobile", params.get("mobile"));
            return "";
        });
        b.register("/api/User/collect", params -> {
            boolean shops = number(params, "type") == 1;
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject row : mine(b, shops ? "shop_collects" : "article_collects", params)) {
                rows.add(shops ? shopOf(b, row) : articleOf(b, row));
            }
            JsonObject data = new JsonObject();
            data.add("collect", Backend.array(Backend.page(rows, params)));
            return data;
        });
        b.register("/api/User/msg", params -> {
            boolean shops = number(params, "type") == 1;
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject row : mine(b, shops ? "comments" : "article_comments", params)) {
                JsonObject item = new JsonObject();
                item.add("id", row.get("id"));
                item.add("body", row.get("body"));
                item.add("create_time", row.get("create_time"));
                if (shops) {
                    item.addProperty("score", (int) row.get("score").getAsDouble());
                    item.add("shop", shopOf(b, row));
                } else {
                    item.add("art", articleOf(b, row));
                }
                rows.add(item);
            }
            return Backend.listOf(rows, params);
        });
        b.register("/api/User/del_msg", params -> {
            JsonObject user = b.user(params);
            long id = number(params, "id");
            Iterator<JsonElement> rows = b.list(number(params, "type") == 1 ? "comments" : "article_comments").iterator();
            while (rows.hasNext()) {
                JsonObject row = rows.next().getAsJsonObject();
                if (row.get("id").getAsLong() == id && row.get("uid").getAsLong() == user.get("id").getAsLong()) {
                    rows.remove();
                    return "";
                }
            }
            throw new Backend.Failure("评论不存在");
        });
        b.register("/api/Message/public_index", params -> messages(b, params));
        b.register("/api/index/version", params -> {
            JsonObject latest = latestVersion(b);
            JsonObject data = new JsonObject();
            data.add("versionCode", latest.get("versionCode"));
            data.addProperty("apkUrl", b.url("/download/ysaup.apk?versionCode=" + latest.get("versionCode").getAsInt()));
            data.add("title", latest.get("title"));
            data.add("updateMsg", latest.get("updateMsg"));
            return data;
        });
        // The download answers with one line of text naming the version instead of an installable
        // APK package, which is what an app update link normally serves.
        b.registerPage("/download/ysaup.apk", params -> {
            for (JsonElement item : b.list("versions")) {
                JsonObject version = item.getAsJsonObject();
                if (version.get("versionCode").getAsString().equals(params.get("versionCode"))) {
                    return "ysaup " + version.get("versionName").getAsString() + "\n";
                }
            }
            return Backend.html("没有这个版本", "");
        });
        // The agreements of the login and entry pages; /common/Webview/clause (LicencePaths) serves the same rows.
        b.registerPage("/clause.html", params -> {
            for (JsonElement item : b.list("clauses")) {
                JsonObject row = item.getAsJsonObject();
                if (row.get("type").getAsString().equals(params.get("type"))) {
                    return Backend.html(row.get("title").getAsString(), row.get("content").getAsString());
                }
            }
            return Backend.html("页面不存在", "");
        });
    }

    /** webview.html?sid= (ArticlePaths serves that page): a message, as MyMessageActivity and ShopCenterPage open it. */
    static String messagePage(Backend b, Map<String, String> params) {
        JsonObject message = b.find("messages", params.get("sid"));
        return message == null ? Backend.html("消息不存在", "")
                : Backend.html(message.get("title").getAsString(), message.get("body").getAsString());
    }

    /** The messages of the user whom uid and token name, newest first, a page at a time. */
    static Object messages(Backend b, Map<String, String> params) {
        JsonObject user = b.user(params);
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement item : b.list("messages")) {
            if (item.getAsJsonObject().get("uid").getAsLong() == user.get("id").getAsLong()) {
                rows.add(item);
            }
        }
        rows.sort((x, y) -> Long.compare(y.getAsJsonObject().get("create_time").getAsLong(),
                x.getAsJsonObject().get("create_time").getAsLong()));
        return Backend.listOf(rows, params);
    }

    /** Login/index: the normal user of the phone, made on the first login, with a new token. */
    private static Object login(Backend b, Map<String, String> params) {
        b.checkCaptcha(params);
        JsonObject user = byMobile(b, params.get("mobile"));
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", b.nextId());
            user.addProperty("mobile", params.get("mobile"));
            user.addProperty("nickname", "");
            user.addProperty("avatar", "");
            user.addProperty("status", 1);
            user.addProperty("indexes", 0);
            user.addProperty("type", "normal");
            b.list("users").add(user);
        }
        user.addProperty("token", "token-" + user.get("id").getAsLong() + "-" + b.nextId());
        user.addProperty("registrationID", params.getOrDefault("registrationID", ""));
        return user;
    }

    private static JsonObject byMobile(Backend b, String mobile) {
        for (JsonElement item : b.list("users")) {
            JsonObject user = item.getAsJsonObject();
            if (new JsonPrimitive("normal").equals(user.get("type")) && new JsonPrimitive(mobile).equals(user.get("mobile"))) {
                return user;
            }
        }
        return null;
    }

    /** The rows of the named list that belong to the user uid names, newest first. */
    private static List<JsonObject> mine(Backend b, String name, Map<String, String> params) {
        long uid = number(params, "uid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : b.list(name)) {
            if (item.getAsJsonObject().get("uid").getAsLong() == uid) {
                rows.add(0, item.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The shop a row names by shop_id, as the collection and comment lists show it. */
    private static JsonObject shopOf(Backend b, JsonObject row) {
        JsonObject shop = b.find("shops", row.get("shop_id").getAsLong());
        JsonObject item = new JsonObject();
        item.add("shop_id", shop.get("id"));
        item.add("name", shop.get("name"));
        item.addProperty("logo", b.url(shop.get("logo").getAsString()));
        item.addProperty("score", (int) shop.get("score").getAsDouble());
        item.add("cate_name", b.find("shop_cates", shop.get("cate_id").getAsLong()).get("cate_name"));
        item.add("level", shop.get("level"));
        return item;
    }

    /** The article a row names by art_id, as the collection and comment lists show it. */
    private static JsonObject articleOf(Backend b, JsonObject row) {
        JsonObject article = b.find("articles", row.get("art_id").getAsLong());
        JsonObject item = new JsonObject();
        item.add("art_id", article.get("id"));
        for (String key : new String[]{"cate_id", "title", "description"}) {
            item.add(key, article.get(key));
        }
        item.add("cate_name", b.find("article_cates", article.get("cate_id").getAsLong()).get("cate_name"));
        item.addProperty("img", b.url(article.get("img").getAsString()));
        return item;
    }

    private static JsonObject latestVersion(Backend b) {
        JsonObject latest = null;
        for (JsonElement item : b.list("versions")) {
            if (latest == null || item.getAsJsonObject().get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) {
                latest = item.getAsJsonObject();
            }
        }
        return latest;
    }

    private static long number(Map<String, String> params, String key) {
        String value = params.getOrDefault(key, "");
        if (!value.matches("\\d+")) {
            throw new Backend.Failure(key + " 不正确");
        }
        return Long.parseLong(value);
    }
}
