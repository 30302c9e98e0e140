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
 * {"code", "msg", "data"} envelope. start() points the app at it through the ysaup.base setting.
 */
public class Backend {
    interface Handler {
        /** Returns the data of a success answer, or throws Failure for a failure answer. */
        Object handle(Map<String, String> params);
    }

    static class Failure extends RuntimeException {
        Failure(String msg) {
            super(msg);
        }
    }

    private static Backend instance;
    final JsonObject store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer server;

    private Backend() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        handlers.put("/api/index/index", this::home);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server once and sets ysaup.base to its address; returns that address. */
    public static synchronized String start() throws IOException {
        if (instance == null) {
            instance = new Backend();
            System.setProperty("ysaup.base", "http://127.0.0.1:" + instance.server.getAddress().getPort());
        }
        return System.getProperty("ysaup.base");
    }

    public static Backend get() {
        return instance;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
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
            answer.addProperty("data", "");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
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

    JsonArray list(String name) {
        return store.getAsJsonArray(name);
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
