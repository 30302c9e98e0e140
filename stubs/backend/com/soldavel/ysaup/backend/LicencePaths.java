/*
 * Registers the licence paths on a Backend. Notice, explanation, FAQ, policy and clause lists come
 * from stored tables as copies trimmed to a few keys, and their pages come from Backend.html or a
 * not-found page. Submit checks the SMS code for mmobile, the chosen document and both names. It
 * also checks that every category from needs has an attachment with at least one file_url, then
 * appends a record with status 0. Record lists the caller's records in reverse of stored order.
 * Each stored file gets its own /files/ page once, when register runs, so files added later get
 * none.
 */
package com.soldavel.ysaup.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Licence handling: notices, scope/FAQ/policy lists and pages, the application and its records, form downloads. */
final class LicencePaths {
    private LicencePaths() {
    }

    static void register(final Backend b) {
        b.register("/api/qualification/notice", params -> pick(b.list("qualification_notices"), "id", "title", "type"));
        b.registerPage("/common/webview/notice", params -> {
            JsonObject notice = b.find("qualification_notices", Long.parseLong(params.getOrDefault("id", "0")));
            return page(notice != null && notice.get("type").getAsString().equals(params.get("type")) ? notice : null);
        });
        for (final String table : new String[]{"explain", "problem", "policy"}) {
            b.register("/api/qualification/" + table, params -> Backend.listOf(pick(b.list("qualification_" + table), "id", "title", "create_time"), params));
        }
        b.registerPage("/public/common/webview/common", params -> {
            String table = params.getOrDefault("table", "");
            return page(table.matches("qualification_(explain|problem|policy)")
                    ? b.find(table, Long.parseLong(params.getOrDefault("id", "0"))) : null);
        });
        b.registerPage("/common/Webview/clause", params -> {
            for (JsonElement clause : b.list("clauses")) {
                if (clause.getAsJsonObject().get("type").getAsString().equals(params.get("type"))) {
                    return page(clause.getAsJsonObject());
                }
            }
            return page(null);
        });
        b.register("/api/qualification/bussiness_types", params -> {
            JsonObject data = new JsonObject();
            data.add("bussiness_types", b.list("qualification_business_types"));
            data.add("credentials_types", b.list("qualification_credentials_types"));
            return data;
        });
        b.register("/api/qualification/whatneed", params -> pick(needs(b, params), "id", "title"));
        b.register("/api/qualification/submit", params -> submit(b, params));
        b.register("/api/qualification/record", params -> {
            long uid = b.user(params).get("id").getAsLong();
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement record : b.list("qualification_records")) {
                if (record.getAsJsonObject().get("uid").getAsLong() == uid) {
                    mine.add(0, record);
                }
            }
            return Backend.listOf(pick(mine, "id", "document", "status", "merch_name", "real_name", "business_type"), params);
        });
        b.register("/api/qualification/attachment", params -> {
            List<JsonElement> files = new ArrayList<>();
            for (JsonElement file : b.list("qualification_files")) {
                JsonObject row = file.getAsJsonObject();
                if (row.get("cate_id").getAsString().equals(params.get("cate_id"))) {
                    JsonObject item = new JsonObject();
                    item.add("title", row.get("title"));
                    item.add("file_name", row.get("file_name"));
                    item.addProperty("file_url", b.base() + "/files/" + row.get("file_name").getAsString());
                    files.add(item);
                }
            }
            return Backend.listOf(files, params);
        });
        for (JsonElement file : b.list("qualification_files")) {
            final JsonObject row = file.getAsJsonObject();
            b.registerPage("/files/" + row.get("file_name").getAsString(), params -> row.get("content").getAsString());
        }
    }

    /** The attachment categories that the licence kind, the business type and the ticked flags call for. */
    private static List<JsonElement> needs(Backend b, Map<String, String> params) {
        List<JsonElement> needs = new ArrayList<>();
        for (JsonElement need : b.list("qualification_needs")) {
            JsonObject row = need.getAsJsonObject();
            if (contains(row.getAsJsonArray("document_types"), params.get("document_type"))
                    && contains(row.getAsJsonArray("business_types"), params.get("business_type"))
                    && (!row.has("flag") || "1".equals(params.get(row.get("flag").getAsString())))) {
                needs.add(row);
            }
        }
        return needs;
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement item : values) {
            if (item.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Stores an application of the logged-in user once the SMS code is right and every needed attachment is there. */
    private static Object submit(Backend b, Map<String, String> params) {
        long uid = b.user(params).get("id").getAsLong();
        String code = b.captcha(params.getOrDefault("mmobile", ""));
        if (code == null || !code.equals(params.get("code"))) {
            throw new Backend.Failure("验证码错误");
        }
        JsonObject document = b.find("qualification_documents", Long.parseLong(params.getOrDefault("document_type", "0")));
        if (document == null || params.getOrDefault("merch_name", "").isEmpty() || params.getOrDefault("real_name", "").isEmpty()) {
            throw new Backend.Failure("请填写完整的办理信息");
        }
        JsonArray attachment = JsonParser.parseString(params.getOrDefault("attachment", "[]")).getAsJsonArray();
        Set<String> given = new HashSet<>();
        for (JsonElement item : attachment) {
            if (item.getAsJsonObject().getAsJsonArray("file_url").size() > 0) {
                given.add(item.getAsJsonObject().get("id").getAsString());
            }
        }
        for (JsonElement need : needs(b, params)) {
            if (!given.contains(need.getAsJsonObject().get("id").getAsString())) {
                throw new Backend.Failure("请上传" + need.getAsJsonObject().get("title").getAsString());
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", b.nextId());
        record.addProperty("uid", uid);
        record.addProperty("document", document.get("name").getAsString());
        record.addProperty("status", 0);
        for (String key : new String[]{"document_type", "business_type", "province", "city", "district", "address", "merch_name",
                "real_name", "credentials_type", "credentials_no", "is_vending", "is_cooked", "is_homebrewed", "is_notself",
                "mrealname", "mmobile"}) {
            record.addProperty(key, params.get(key));
        }
        record.add("attachment", attachment);
        b.list("qualification_records").add(record);
        return "";
    }

    /** Copies of the items holding only the given keys. */
    private static List<JsonElement> pick(Iterable<JsonElement> items, String... keys) {
        List<JsonElement> picked = new ArrayList<>();
        for (JsonElement item : items) {
            JsonObject copy = new JsonObject();
            for (String key : keys) {
                copy.add(key, item.getAsJsonObject().get(key));
            }
            picked.add(copy);
        }
        return picked;
    }

    /** A plain HTML page of a stored item's title and content, or a "not found" page. */
    static String page(JsonObject item) {
        if (item == null) {
            return "<html><body><p>内容不存在</p></body></html>";
        }
        return Backend.html(item.get("title").getAsString(), item.get("content").getAsString());
    }
}
