package com.soldavel.ysaup.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Headlines: article categories, the headline home, each category's top and list, an article's
 * detail and web page, its comments, and collecting it. Comments and collections are stored in
 * "article_comments" and "article_collects".
 */
final class ArticlePaths {
    private ArticlePaths() {
    }

    static void register(Backend b) {
        b.register("/api/Article/cate", params -> b.list("article_cates"));
        b.register("/api/Article/index", params -> home(b));
        b.register("/api/Article/up", params -> top(b, articles(b, params.getOrDefault("cate_id", ""))));
        b.register("/api/Article/content", params -> list(b, params));
        b.register("/api/Article/detail", params -> detail(b, params));
        b.register("/api/Article/collect", params -> collect(b, params));
        b.register("/api/Article/msg", params -> comment(b, params));
        b.register("/api/Article/lst", params -> comments(b, params));
        b.registerPage("/common/webview.html", params -> webPage(b, params));
    }

    /** The articles of one category ("" for all), newest first. */
    static List<JsonObject> articles(Backend b, String cateId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : b.list("articles")) {
            if (cateId.isEmpty() || item.getAsJsonObject().get("cate_id").getAsString().equals(cateId)) {
                found.add(item.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingLong(art -> -art.get("create_time").getAsLong()));
        return found;
    }

    /** The stored article that params' key names, or a failure. */
    private static JsonObject article(Backend b, Map<String, String> params, String key) {
        JsonObject art = b.find("articles", params.get(key));
        if (art == null) {
            throw new Backend.Failure("文章不存在");
        }
        return art;
    }

    /** An article as a list row: its first picture, or several when it has more. */
    static JsonObject row(Backend b, JsonObject art) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "cate_id", "title", "description", "img", "imgs"}) {
            row.add(key, art.get(key));
        }
        row.addProperty("is_imgs", art.getAsJsonArray("imgs").size() > 0 ? 1 : 0);
        row.addProperty("coment_num", commentsOf(b, art.get("id").getAsLong()).size());
        return row;
    }

    private static JsonArray banners(List<JsonObject> arts) {
        JsonArray banners = new JsonArray();
        for (JsonObject art : arts) {
            if (art.get("banner").getAsBoolean()) {
                JsonObject banner = new JsonObject();
                for (String key : new String[]{"id", "img", "cate_id", "title", "description"}) {
                    banner.add(key, art.get(key));
                }
                banners.add(banner);
            }
        }
        return banners;
    }

    /**
     * Article/up (with a category's articles) and the top of Article/index: the banners and the
     * newest recommended article, left out when there is none.
     */
    private static JsonObject top(Backend b, List<JsonObject> arts) {
        JsonObject data = new JsonObject();
        data.add("banner", banners(arts));
        for (JsonObject art : arts) {
            if (art.get("recom").getAsBoolean()) {
                data.add("recom", row(b, art));
                break;
            }
        }
        return data;
    }

    /** Article/index: all banners, the newest recommended article, three newest of each category. */
    private static Object home(Backend b) {
        JsonObject data = top(b, articles(b, ""));
        JsonArray sections = new JsonArray();
        for (JsonElement cate : b.list("article_cates")) {
            JsonArray rows = new JsonArray();
            for (JsonObject art : articles(b, cate.getAsJsonObject().get("id").getAsString())) {
                if (rows.size() < 3) {
                    rows.add(row(b, art));
                }
            }
            if (rows.size() > 0) {
                JsonObject section = new JsonObject();
                section.add("title", cate.getAsJsonObject().get("cate_name"));
                section.add("list", rows);
                sections.add(section);
            }
        }
        data.add("list", sections);
        return data;
    }

    /** Article/content: one page of a category's articles, newest first. */
    private static Object list(Backend b, Map<String, String> params) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject art : articles(b, params.getOrDefault("cate_id", ""))) {
            rows.add(row(b, art));
        }
        return paged(rows, params);
    }

    private static JsonObject paged(List<JsonElement> rows, Map<String, String> params) {
        JsonObject data = new JsonObject();
        data.addProperty("page", Integer.parseInt(params.getOrDefault("page", "1")));
        data.addProperty("pagesize", Integer.parseInt(params.getOrDefault("pagesize", "10")));
        data.add("list", Backend.array(Backend.page(rows, params)));
        return data;
    }

    /** The stored comments of an article, oldest first. */
    private static List<JsonObject> commentsOf(Backend b, long artId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : b.list("article_comments")) {
            if (item.getAsJsonObject().get("art_id").getAsLong() == artId) {
                found.add(item.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingLong(comment -> comment.get("create_time").getAsLong()));
        return found;
    }

    /** A stored comment as the app shows it, with its writer's nickname and avatar. */
    private static JsonObject shown(Backend b, JsonObject comment) {
        JsonObject user = b.find("users", comment.get("uid").getAsLong());
        JsonObject shown = new JsonObject();
        shown.add("body", comment.get("body"));
        shown.add("create_time", comment.get("create_time"));
        shown.addProperty("nickname", user.get("nickname").getAsString());
        shown.addProperty("avatar", user.has("avatar") ? user.get("avatar").getAsString() : "");
        return shown;
    }

    /** The stored collection of the article by the user, or null. */
    private static JsonElement collection(Backend b, String uid, long artId) {
        for (JsonElement item : b.list("article_collects")) {
            JsonObject collect = item.getAsJsonObject();
            if (collect.get("uid").getAsString().equals(uid) && collect.get("art_id").getAsLong() == artId) {
                return item;
            }
        }
        return null;
    }

    /** Article/detail: the article, whether uid collected it, related articles, newest comments. */
    private static Object detail(Backend b, Map<String, String> params) {
        JsonObject art = article(b, params, "id");
        long id = art.get("id").getAsLong();
        JsonObject data = new JsonObject();
        for (String key : new String[]{"id", "title", "description"}) {
            data.add(key, art.get(key));
        }
        data.addProperty("art_url", b.base() + "/common/webview.html?id=" + id);
        data.addProperty("status", collection(b, params.getOrDefault("uid", ""), id) != null ? 1 : 0);
        int collectNum = 0;
        for (JsonElement collect : b.list("article_collects")) {
            collectNum += collect.getAsJsonObject().get("art_id").getAsLong() == id ? 1 : 0;
        }
        data.addProperty("collect_num", collectNum);
        JsonArray same = new JsonArray();
        for (JsonObject other : articles(b, art.get("cate_id").getAsString())) {
            if (other != art && same.size() < 3) {
                same.add(row(b, other));
            }
        }
        data.add("same", same);
        List<JsonObject> comments = commentsOf(b, id);
        JsonArray msg = new JsonArray();
        for (int i = comments.size() - 1; i >= 0 && msg.size() < 3; i--) {
            msg.add(shown(b, comments.get(i)));
        }
        data.add("msg", msg);
        return data;
    }

    /** Article/collect: status 1 collects the article for the user, 0 takes it back. */
    private static Object collect(Backend b, Map<String, String> params) {
        String uid = b.user(params).get("id").getAsString();
        long artId = article(b, params, "art_id").get("id").getAsLong();
        JsonElement collection = collection(b, uid, artId);
        if ("1".equals(params.get("status"))) {
            if (collection != null) {
                throw new Backend.Failure("已收藏过该文章");
            }
            JsonObject collect = new JsonObject();
            collect.addProperty("uid", Long.parseLong(uid));
            collect.addProperty("art_id", artId);
            b.list("article_collects").add(collect);
        } else {
            if (collection == null) {
                throw new Backend.Failure("未收藏该文章");
            }
            b.list("article_collects").remove(collection);
        }
        return "";
    }

    /** Article/msg: stores the user's comment on the article. */
    private static Object comment(Backend b, Map<String, String> params) {
        JsonObject user = b.user(params);
        JsonObject art = article(b, params, "art_id");
        String body = params.getOrDefault("body", "").trim();
        if (body.isEmpty()) {
            throw new Backend.Failure("评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", b.nextId());
        comment.add("art_id", art.get("id"));
        comment.add("uid", user.get("id"));
        comment.addProperty("body", body);
        comment.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        b.list("article_comments").add(comment);
        return "";
    }

    /** Article/lst: one page of an article's comments, oldest first. */
    private static Object comments(Backend b, Map<String, String> params) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject comment : commentsOf(b, article(b, params, "art_id").get("id").getAsLong())) {
            rows.add(shown(b, comment));
        }
        return paged(rows, params);
    }

    /**
     * webview.html?id=: the page of an article, or of a rights case, red/black list entry, quality
     * evaluation or exposure, which the rights screens open by id the same way; ?sid=: a system
     * message's page, or else a message's.
     */
    private static Object webPage(Backend b, Map<String, String> params) {
        if (params.containsKey("sid")) {
            String sysMsg = MerchantPaths.sysMsgPage(b, params.get("sid"));
            return sysMsg != null ? sysMsg : UserPaths.messagePage(b, params);
        }
        JsonObject art = null;
        for (String list : new String[]{"articles", "cases", "red_black", "quality", "exposures"}) {
            if (art == null) {
                art = b.find(list, params.get("id"));
            }
        }
        if (art == null) {
            return "<!DOCTYPE html><html><body><p>文章不存在</p></body></html>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + art.get("title").getAsString()
                + "</title></head><body><h1>" + art.get("title").getAsString() + "</h1><p>"
                + art.get("description").getAsString() + "</p><div>"
                + (art.has("content") ? art.get("content").getAsString() : "") + "</div></body></html>";
    }
}
