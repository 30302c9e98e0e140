package com.soldavel.ysaup.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server (not shipped with the app): a small HTTP server on 127.0.0.1 that
 * keeps its data in memory, seeded from seed.json, and answers the paths the app calls with the
 * {"code", "msg", "data"} envelope. start() points the app at it through the ysaup.base and
 * ysaup.qrcode settings.
 */
public class Backend {
    interface Handler {
        /** Returns the data of a success answer, or throws Failure for a failure answer. */
        Object handle(Map<String, String> params);
    }

    static class Failure extends RuntimeException {
        final Object data;

        Failure(String msg) {
            this(msg, "");
        }

        Failure(String msg, Object data) {
            super(msg);
            this.data = data;
        }
    }

    private static Backend instance;
    final JsonObject store;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Paths answered as they are (web pages, other servers' JSON), not in the envelope. */
    private final Map<String, Handler> pages = new HashMap<>();
    /** Uploaded files, and the files the areas serve, by the path they are served under. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** The last SMS code sent to each phone. */
    private final Map<String, String> captchas = new HashMap<>();
    private int lastId = 10000;
    private final HttpServer server;

    private Backend() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        handlers.put("/api/index/index", this::home);
        handlers.put("/common/common/send_sms_captcha", this::sendCaptcha);
        handlers.put("/api/Common/upload", this::upload);
        ChatPaths.register(this);
        LicencePaths.register(this);
        ArticlePaths.register(this);
        NearbyPaths.register(this);
        RightsPaths.register(this);
        MerchantWorkPaths.register(this);
        UserPaths.register(this);
        OrderPaths.register(this);
        MerchantPaths.register(this);
        ShopPaths.register(this);
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * Starts the server once, sets ysaup.base to its address and ysaup.qrcode to its shop QR image;
     * returns that address.
     */
    public static synchronized String start() throws IOException {
        if (instance == null) {
            instance = new Backend();
            System.setProperty("ysaup.base", "http://127.0.0.1:" + instance.server.getAddress().getPort());
            System.setProperty("ysaup.qrcode", instance.url(ShopPaths.QRCODE));
        }
        return System.getProperty("ysaup.base");
    }

    public static Backend get() {
        return instance;
    }

    /** This server's address (each Robolectric sandbox starts its own server). */
    String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A served path as the full address the app loads it from. */
    String url(String path) {
        return path.startsWith("/") ? base() + path : path;
    }

    /** Adds the handler of one path; each area's paths register themselves through this. */
    void register(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Adds a path whose handler's answer is sent as it is: an HTML page, or JSON when it is a JsonElement. */
    void registerPage(String path, Handler handler) {
        pages.put(path, handler);
    }

    /** Adds a path that serves the file as it is. */
    void registerFile(String path, byte[] file) {
        uploads.put(path, file);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] file = uploads.get(exchange.getRequestURI().getPath());
        if (file != null) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        Handler page = pages.get(exchange.getRequestURI().getPath());
        if (page != null) {
            Object text = page.handle(params);
            send(exchange, 200, text instanceof JsonElement ? "application/json" : "text/html", text.toString());
            return;
        }
        Handler handler = handlers.get(exchange.getRequestURI().getPath().trim());
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            if (handler == null) {
                status = 404;
                throw new Failure("not found");
            }
            answer.add("data", new Gson().toJsonTree(handler.handle(params)));
            answer.addProperty("code", 1);
            answer.addProperty("msg", "ok");
        } catch (Failure failure) {
            answer.addProperty("code", 0);
            answer.addProperty("msg", failure.getMessage());
            answer.add("data", new Gson().toJsonTree(failure.data));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
            return;
        }
        send(exchange, status, "application/json", answer.toString());
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** Text parts become params; each file part is stored and its served path becomes the param. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                String path = "/uploads/" + nextId() + "-" + head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                uploads.put(path, value.getBytes(StandardCharsets.ISO_8859_1));
                params.put(name, path);
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public JsonArray list(String name) {
        return store.getAsJsonArray(name);
    }

    synchronized int nextId() {
        return ++lastId;
    }

    /** The record of the named list whose id is the given one, or null. */
    public JsonObject find(String name, long id) {
        for (JsonElement item : list(name)) {
            if (item.getAsJsonObject().get("id").getAsLong() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The record of the named list whose id the text names, or null (also when it is no number). */
    JsonObject find(String name, String id) {
        return id != null && id.matches("\\d+") ? find(name, Long.parseLong(id)) : null;
    }

    /** The user whom uid and token name; a failure with is_token 0 makes the app ask for a login. */
    JsonObject user(Map<String, String> params) {
        JsonObject user = find("users", params.get("uid"));
        if (user == null || !user.get("token").getAsString().equals(params.get("token"))) {
            JsonObject data = new JsonObject();
            data.addProperty("is_token", 0);
            throw new Failure("请先登录", data);
        }
        return user;
    }

    /** The items of one page: page counts from 1, pagesize defaults to 10. */
    static List<JsonElement> page(List<JsonElement> items, Map<String, String> params) {
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int size = Integer.parseInt(params.getOrDefault("pagesize", "10"));
        int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** {list: the items of one page}. */
    static JsonObject listOf(List<JsonElement> items, Map<String, String> params) {
        JsonObject data = new JsonObject();
        data.add("list", array(page(items, params)));
        return data;
    }

    static JsonArray array(List<JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** A plain web page with a heading and a text. */
    static String html(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
    }

    /** send_sms_captcha: keeps a new code for the phone and prints it (no SMS is sent). */
    private Object sendCaptcha(Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new Failure("手机号码不正确");
        }
        String code = String.valueOf(1000 + new java.util.Random().nextInt(9000));
        captchas.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return "";
    }

    /** The code last sent to the phone, or null. */
    public String captcha(String mobile) {
        return captchas.get(mobile);
    }

    /** Fails unless code is the one last sent to the phone. */
    void checkCaptcha(Map<String, String> params) {
        String code = captchas.get(params.getOrDefault("mobile", ""));
        if (code == null || !code.equals(params.get("code"))) {
            throw new Failure("验证码错误");
        }
    }

    /** Common/upload: the served paths of the parts image0, image1, … */
    private Object upload(Map<String, String> params) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; params.containsKey("image" + i); i++) {
            paths.add(params.get("image" + i));
        }
        if (paths.isEmpty()) {
            throw new Failure("没有上传文件");
        }
        return paths;
    }

    /** index/index: banners, the latest headlines, the hottest shops, recommended shops, one case. */
    private Object home(Map<String, String> params) {
        JsonObject data = new JsonObject();
        data.add("banner", list("banners"));
        data.add("article", list("articles"));
        JsonArray recom = new JsonArray();
        List<JsonElement> hot = new ArrayList<>();
        for (JsonElement shop : list("shops")) {
            hot.add(shop);
            if (shop.getAsJsonObject().get("recom").getAsBoolean()) {
                recom.add(shop);
            }
        }
        hot.sort(Comparator.comparingInt(shop -> -shop.getAsJsonObject().get("hot").getAsInt()));
        data.add("hot", new Gson().toJsonTree(hot));
        data.add("recom", recom);
        data.add("cases", list("cases").size() > 0 ? list("cases").get(0) : null);
        return data;
    }
}
