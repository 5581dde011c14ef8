/*
 * Keeps all state in static maps for the life of the JVM. sTokens holds the latest token for each
 * uid, so a new login makes the earlier token fail loggedIn. sOrders holds orders by server id,
 * numbered from a counter seeded with the start time. One handler merges query and form parameters
 * (form values win), lower-cases header names, dispatches on the path and answers unknown paths
 * with 404 and a "not found" body. When the port is already bound, start returns without keeping a
 * server, so a later stop has nothing to stop.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the game's server (the publish, channel and hardcore roots), a plain HTTP server on
 * 127.0.0.1. It answers every endpoint that PublishHttpClient, ChannelHttpClient and
 * HardGameHttpClient name, in the shape their reply models read ("code" as text, "0" for success),
 * computed from the request: the deviceid header gives a stable uid, each login a fresh token,
 * role and pay need the live token of their uid, every order gets a new id. As billing it answers
 * unpaid: only {@link #markPaid(String)}, called by a test, marks an order paid.
 */
public final class GameServer {
    private static HttpServer sServer;
    private static final Map<String, String> sTokens = new ConcurrentHashMap<>();
    private static final Map<String, Order> sOrders = new ConcurrentHashMap<>();
    private static final AtomicLong sNextOrder = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private static final class Order {
        final String oid;
        final String uid;
        final String cpOrderId;
        volatile int state;

        Order(String oid, String uid, String cpOrderId) {
            this.oid = oid;
            this.uid = uid;
            this.cpOrderId = cpOrderId;
        }
    }

    /**
     * Starts the server once per JVM on 127.0.0.1 at the given port; a port already held (by an
     * earlier start) is taken as the server running.
     */
    public static synchronized void start(int port) throws IOException {
        if (sServer != null) {
            return;
        }
        try {
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        sServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONObject reply;
                try {
                    reply = answer(exchange);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                byte[] bytes = (reply == null ? "not found" : reply.toString()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        sServer.start();
    }

    /** Stops the server, so that calls find nothing listening until the next start. */
    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /**
     * Billing's side, for tests only: marks the order paid. Takes the server's order id or the
     * game's own order id, and returns the server's order id ("" when no such order exists).
     */
    public static String markPaid(String orderId) {
        for (Order order : sOrders.values()) {
            if (order.oid.equals(orderId) || order.cpOrderId.equals(orderId)) {
                order.state = 1;
                return order.oid;
            }
        }
        return "";
    }

    private static JSONObject answer(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(read(exchange.getRequestBody())));
        Map<String, String> headers = new HashMap<>();
        for (String name : exchange.getRequestHeaders().keySet()) {
            headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
        }
        if (path.endsWith("/data.json")) {
            // host discovery: this server's own URL as ROT13 of Base64
            String url = "http://" + headers.get("host") + "/";
            return ok(rot13(Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8))));
        }
        switch (path) {
            case "/v2/publish/active":
            case "/v2/hardcore/active":
            case "/v2/own/active":
                return ok(null);
            case "/v2/publish/android/init":
                return empty(headers.get("gameid")) ? fail("游戏ID为空")
                        : ok(new JSONObject().put("notice", "").put("publishPlugins", new JSONArray()));
            case "/v2/hardcore/android/init":
            case "/v2/own/android/init":
                return empty(headers.get("pkgid")) ? fail("包ID为空")
                        : ok(new JSONObject().put("notice", "").put("loginWay", 1)
                        .put("channelPlugins", new JSONArray()));
            case "/v2/publish/login":
            case "/v2/hardcore/login":
                return login(path.startsWith("/v2/publish"), headers.get("deviceid"));
            case "/v2/publish/role-info":
            case "/v2/hardcore/role-info":
                return loggedIn(headers) ? ok(null) : fail("未登录或登录已失效");
            case "/v2/publish/pay-order/generate":
            case "/v2/hardcore/ysdk/pay":
                return loggedIn(headers) ? order(createOrder(headers.get("uid"), params.get("orderId")))
                        : fail("未登录或登录已失效");
            case "/v2/hardcore/order":
            case "/v2/hardcore/payment":
                Order order = sOrders.get(String.valueOf(params.get("oid")));
                return order == null ? fail("订单不存在") : order(order);
            default:
                return null;
        }
    }

    private static JSONObject login(boolean publish, String deviceId) throws JSONException {
        if (empty(deviceId)) {
            return fail("设备ID为空");
        }
        String uid = UUID.nameUUIDFromBytes(deviceId.getBytes(StandardCharsets.UTF_8)).toString()
                .replace("-", "").substring(0, 12);
        boolean register = !sTokens.containsKey(uid);
        String token = UUID.randomUUID().toString().replace("-", "");
        sTokens.put(uid, token);
        JSONObject user = new JSONObject().put("uid", uid).put("name", "player_" + uid);
        if (publish) {
            // the publish reply holds the token beside the uid, the channel's one level up
            return ok(new JSONObject().put("user", user.put("token", token).put("isRegister", register ? 1 : 0)));
        }
        return ok(new JSONObject().put("user", user).put("token", token));
    }

    private static boolean loggedIn(Map<String, String> headers) {
        String uid = headers.get("uid");
        return !empty(uid) && !empty(headers.get("token")) && headers.get("token").equals(sTokens.get(uid));
    }

    /** The same game order of the same player keeps its server order, so a retry can find it paid. */
    private static Order createOrder(String uid, String cpOrderId) {
        String cp = cpOrderId == null ? "" : cpOrderId;
        for (Order order : sOrders.values()) {
            if (!cp.isEmpty() && order.uid.equals(uid) && order.cpOrderId.equals(cp)) {
                return order;
            }
        }
        Order order = new Order("O" + sNextOrder.incrementAndGet(), uid, cp);
        sOrders.put(order.oid, order);
        return order;
    }

    private static JSONObject order(Order order) throws JSONException {
        return ok(new JSONObject().put("oid", order.oid)
                .put("info", new JSONObject().put("state", order.state))
                .put("url", "http://127.0.0.1/pay/" + order.oid));
    }

    private static JSONObject ok(Object data) throws JSONException {
        JSONObject reply = new JSONObject().put("code", "0").put("message", "success");
        return data == null ? reply : reply.put("data", data);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("code", "1").put("message", message);
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static String rot13(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                c = (char) ('a' + (c - 'a' + 13) % 26);
            } else if (c >= 'A' && c <= 'Z') {
                c = (char) ('A' + (c - 'A' + 13) % 26);
            }
            builder.append(c);
        }
        return builder.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return map;
    }
}
