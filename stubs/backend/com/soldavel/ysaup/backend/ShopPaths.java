package com.soldavel.ysaup.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Shop detail paths: a shop's page with its dishes and latest comments, collecting it, its comments
 * by kind, commenting on it and its public certificates. Stored lists: shops, goods,
 * comments (shop_id, uid, score, body, imgs, create_time), shop_collects (uid, shop_id), certs
 * (the passed ones are public); the page a shared shop link opens, and the shop QR image.
 */
final class ShopPaths {
    /** Where the shop pages' QR button loads its image from (the ysaup.qrcode setting). */
    static final String QRCODE = "/public/qrcode.png";

    private ShopPaths() {
    }

    static void register(Backend b) {
        b.register("/api/Shop/detail", params -> detail(b, params));
        b.register("/api/Shop/collect", params -> collect(b, params));
        b.register("/api/Shop/lst", params -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject comment : comments(b, params.getOrDefault("shop_id", ""))) {
                if (ofType(comment, params.getOrDefault("type", "0"))) {
                    rows.add(commentRow(b, comment));
                }
            }
            return Backend.listOf(rows, params);
        });
        b.register("/api/Shop/msg", params -> comment(b, params));
        b.register("/api/Shop/shop_cert_list", params -> {
            JsonArray certs = new JsonArray();
            for (JsonElement item : b.list("certs")) {
                JsonObject cert = item.getAsJsonObject();
                if (cert.get("shop_id").getAsString().equals(params.get("shop_id"))
                        && cert.get("type").getAsString().equals(params.get("type")) && cert.get("status").getAsInt() == 1) {
                    JsonObject row = cert.deepCopy();
                    row.addProperty("img", b.url(cert.get("img").getAsString()));
                    certs.add(row);
                }
            }
            return certs;
        });
        b.registerPage("/public/share.html", params -> {
            JsonObject shop = b.find("shops", params.get("shopid"));
            return shop == null ? "<html><body>商家不存在</body></html>" : "<html><body><img src=\"" + b.url(shop.get("logo").getAsString())
                    + "\"><h1>" + shop.get("name").getAsString() + "</h1><p>" + shop.get("address").getAsString() + "</p><p>评分 "
                    + shop.get("score").getAsString() + " · 人气 " + shop.get("hot").getAsString() + "</p>"
                    + (shop.has("profile") ? shop.get("profile").getAsString() : "") + "</body></html>";
        });
        b.registerFile(QRCODE, qrcode(b.url("/public/share.html?shopid=1")));
    }

    /** A 100 px PNG of the text's QR code, made with zxing core. */
    private static byte[] qrcode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 100, 100);
            BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 100; x++) {
                for (int y = 0; y < 100; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject shop(Backend b, String id) {
        JsonObject shop = b.find("shops", id);
        if (shop == null) {
            // The detail screens read data before code, so a failure still carries an object.
            throw new Backend.Failure("商家不存在", new JsonObject());
        }
        return shop;
    }

    /** The shop's comments, newest first. */
    private static List<JsonObject> comments(Backend b, String shopId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement item : b.list("comments")) {
            if (item.getAsJsonObject().get("shop_id").getAsString().equals(shopId)) {
                comments.add(0, item.getAsJsonObject());
            }
        }
        return comments;
    }

    /** Kinds: 0 all, 1 good (4–5), 2 medium (3), -1 bad (1–2), 3 with images. */
    private static boolean ofType(JsonObject comment, String type) {
        int score = comment.get("score").getAsInt();
        switch (type) {
            case "1":
                return score >= 4;
            case "2":
                return score == 3;
            case "-1":
                return score <= 2;
            case "3":
                return comment.getAsJsonArray("imgs").size() > 0;
            default:
                return true;
        }
    }

    private static JsonObject commentRow(Backend b, JsonObject comment) {
        JsonObject user = b.find("users", comment.get("uid").getAsLong());
        JsonObject row = new JsonObject();
        row.add("id", comment.get("id"));
        row.addProperty("nickname", user == null ? "" : user.get("nickname").getAsString());
        row.addProperty("avatar", user == null || !user.has("avatar") ? "" : b.url(user.get("avatar").getAsString()));
        row.add("score", comment.get("score"));
        row.add("body", comment.get("body"));
        row.add("create_time", comment.get("create_time"));
        JsonArray imgs = new JsonArray();
        for (JsonElement img : comment.getAsJsonArray("imgs")) {
            imgs.add(b.url(img.getAsString()));
        }
        row.add("imgs", imgs);
        return row;
    }

    private static boolean collected(Backend b, String uid, String shopId) {
        for (JsonElement item : b.list("shop_collects")) {
            JsonObject collect = item.getAsJsonObject();
            if (collect.get("uid").getAsString().equals(uid) && collect.get("shop_id").getAsString().equals(shopId)) {
                return true;
            }
        }
        return false;
    }

    private static Object detail(Backend b, Map<String, String> params) {
        JsonObject shop = shop(b, params.get("id"));
        String id = shop.get("id").getAsString();
        JsonObject data = shop.deepCopy();
        data.addProperty("logo", b.url(shop.get("logo").getAsString()));
        data.addProperty("score", Math.round(shop.get("score").getAsDouble()));
        data.addProperty("status", collected(b, params.getOrDefault("uid", "0"), id) ? 1 : 0);
        data.addProperty("distance", distance(shop, params.get("lat"), params.get("lng")));
        int lower = 0;
        for (JsonElement other : b.list("shops")) {
            if (other.getAsJsonObject().get("score").getAsDouble() < shop.get("score").getAsDouble()) {
                lower++;
            }
        }
        data.addProperty("praiserate", lower * 100 / b.list("shops").size() + "%");
        JsonArray goods = new JsonArray();
        for (JsonElement item : b.list("goods")) {
            JsonObject dish = item.getAsJsonObject();
            if (dish.get("shop_id").getAsString().equals(id) && dish.get("recom").getAsBoolean()) {
                JsonObject row = dish.deepCopy();
                row.addProperty("imgs", b.url(dish.get("imgs").getAsString()));
                goods.add(row);
            }
        }
        data.add("goods", goods);
        List<JsonObject> comments = comments(b, id);
        JsonArray latest = new JsonArray();
        int good = 0;
        for (JsonObject comment : comments) {
            good += comment.get("score").getAsInt() >= 4 ? 1 : 0;
            if (latest.size() < 3) {
                latest.add(commentRow(b, comment));
            }
        }
        data.add("msg", latest);
        data.addProperty("msgcount", comments.size());
        data.addProperty("msggoodscount", good);
        return data;
    }

    /** Metres between the shop and the given place, or 0 when no place is given. */
    private static long distance(JsonObject shop, String lat, String lng) {
        if (lat == null || lng == null || !shop.has("lat")) {
            return 0;
        }
        double la1 = Math.toRadians(Double.parseDouble(lat));
        double la2 = Math.toRadians(shop.get("lat").getAsDouble());
        double dLng = Math.toRadians(shop.get("lng").getAsDouble() - Double.parseDouble(lng));
        double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    /** status 1 adds the shop to the user's collection, 0 removes it. */
    private static Object collect(Backend b, Map<String, String> params) {
        JsonObject user = b.user(params);
        String shopId = shop(b, params.get("shop_id")).get("id").getAsString();
        String uid = user.get("id").getAsString();
        JsonArray collects = b.list("shop_collects");
        if ("1".equals(params.get("status"))) {
            if (!collected(b, uid, shopId)) {
                JsonObject collect = new JsonObject();
                collect.addProperty("id", b.nextId());
                collect.addProperty("uid", user.get("id").getAsLong());
                collect.addProperty("shop_id", Integer.parseInt(shopId));
                collect.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
                collects.add(collect);
            }
        } else {
            for (int i = collects.size() - 1; i >= 0; i--) {
                JsonObject collect = collects.get(i).getAsJsonObject();
                if (collect.get("uid").getAsString().equals(uid) && collect.get("shop_id").getAsString().equals(shopId)) {
                    collects.remove(i);
                }
            }
        }
        return "";
    }

    /** Stores the user's comment: score 1–5, imgs a comma list of upload paths. */
    private static Object comment(Backend b, Map<String, String> params) {
        JsonObject user = b.user(params);
        JsonObject shop = shop(b, params.get("shop_id"));
        String body = params.getOrDefault("body", "").trim();
        double score = Double.parseDouble(params.getOrDefault("score", "0"));
        if (body.isEmpty() || score < 1 || score > 5) {
            throw new Backend.Failure("评论内容或评分不正确");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", b.nextId());
        comment.addProperty("shop_id", shop.get("id").getAsInt());
        comment.addProperty("uid", user.get("id").getAsLong());
        comment.addProperty("score", (int) Math.round(score));
        comment.addProperty("body", body);
        JsonArray imgs = new JsonArray();
        for (String img : params.getOrDefault("imgs", "").split(",")) {
            if (!img.isEmpty()) {
                imgs.add(img);
            }
        }
        comment.add("imgs", imgs);
        comment.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        b.list("comments").add(comment);
        return "";
    }
}
