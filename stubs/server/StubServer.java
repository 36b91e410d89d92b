/*
 * Stand-in for the app's server (service.example, api.example), for the tests and the start only.
 * A small HTTP server that answers each path the app posts to from stubs/data.json and the
 * request's JSON fields, and serves the images under stubs/img/. The app reaches it through the
 * JVM's proxy settings (http.proxyHost, http.proxyPort).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer {

    private final JsonObject db;
    private final Path dir;
    private final HttpServer http;

    /** Starts on a free port of 127.0.0.1, serving the data file and images of stubs/. */
    public StubServer(String stubsDir) throws IOException {
        dir = Paths.get(stubsDir);
        try (Reader reader = Files.newBufferedReader(dir.resolve("data.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Points this JVM's HTTP proxy at the server, so that the app's hosts reach it. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            Path file = dir.resolve("img").resolve(Paths.get(path).getFileName().toString());
            boolean found = Files.isRegularFile(file);
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0], "image/png");
            return;
        }
        JsonObject request;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
        String[] parts = path.toLowerCase().split("/");
        String route = parts.length < 2 ? "" : parts[parts.length - 2] + "/" + parts[parts.length - 1];
        JsonObject answer = answer(route, request);
        if (answer == null) {
            send(exchange, 404, new byte[0], "text/plain");
        } else {
            send(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    private JsonObject answer(String route, JsonObject request) {
        switch (route) {
            case "login/login": {
                JsonObject user = find("users", "phone", field(request, "phone"));
                if (user == null || !field(user, "password").equals(field(request, "password"))) {
                    return fail("手机号或密码错误");
                }
                JsonObject data = new JsonObject();
                for (String key : new String[]{"id", "nickname", "headimg"}) {
                    data.add(key, user.get(key));
                }
                return ok(data);
            }
            case "order/getnewlyorder": {
                JsonArray orders = new JsonArray();
                for (JsonElement order : db.getAsJsonArray("orders")) {
                    if (field(order.getAsJsonObject(), "uid").equals(field(request, "uid"))) {
                        orders.add(order);
                    }
                }
                return orders.size() == 0 ? fail("暂无订单") : ok(orders);
            }
            case "vip/vipunpay": {
                if (find("users", "id", field(request, "vipid")) == null) {
                    return fail("用户不存在");
                }
                String[] names = {"foods_order", null, "foot_order", "room_order", "shop_order", "costume_order"};
                int[] counts = new int[names.length];
                for (JsonElement element : db.getAsJsonArray("orders")) {
                    JsonObject order = element.getAsJsonObject();
                    int type = Integer.parseInt(field(order, "type"));
                    if (field(order, "uid").equals(field(request, "vipid")) && !order.get("paid").getAsBoolean() && type <= names.length) {
                        counts[type - 1]++;
                    }
                }
                JsonObject data = new JsonObject();
                for (int i = 0; i < names.length; i++) {
                    if (names[i] != null) {
                        data.addProperty(names[i], String.valueOf(counts[i]));
                    }
                }
                return ok(data);
            }
            case "fixed/myprolist": {
                int page = request.has("index_page") ? request.get("index_page").getAsInt() : 1;
                int size = request.has("index_size") ? request.get("index_size").getAsInt() : 10;
                JsonArray rows = new JsonArray();
                int seen = 0;
                for (JsonElement row : db.getAsJsonArray("member_orders")) {
                    if (field(row.getAsJsonObject(), "uid").equals(field(request, "u_id")) && seen++ >= (page - 1) * size && rows.size() < size) {
                        rows.add(row);
                    }
                }
                return rows.size() == 0 ? fail("没有更多了") : ok(rows);
            }
            case "consume/consume_info":
                return fail("暂无乐享币信息");
            case "integral/showmyintegral":
                return userValue(field(request, "user_id"), "integral", "integral", "未查询到积分");
            case "fixed/daily_money":
                return userValue(field(request, "u_id"), "money", "money", "暂无收益");
            case "vip/seller":
                return userValue(field(request, "vip_id"), "seller_url", "url", "您还不是商家");
            case "banner/getpersonbanner":
                return db.get("banner").isJsonObject() ? ok(db.get("banner")) : fail("暂无广告");
            default:
                return null;
        }
    }

    /** status 1 with {answerKey: the user's key} when the user has it, else status 0 with msg. */
    private JsonObject userValue(String id, String key, String answerKey, String msg) {
        JsonObject user = find("users", "id", id);
        if (user == null || user.get(key).isJsonNull()) {
            return fail(msg);
        }
        JsonObject data = new JsonObject();
        data.add(answerKey, user.get(key));
        return ok(data);
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement row : db.getAsJsonArray(table)) {
            if (field(row.getAsJsonObject(), key).equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static String field(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
