/*
 * Stand-in for the charity API server, which can't be had here: a small HTTP server on this
 * machine that serves the eleven endpoints of the app's UrlApi as form POSTs answered with JSON.
 * The seeded users, their payments, the home items, sliders, methods and posts come from
 * data/charity.json and the images it names from data/images; users it registers, their tokens,
 * photos and verification codes it keeps in memory. The SMS that carries a code is a stand-in
 * too: the server prints the code.
 */
package charityapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CharityApiServer {

    private final HttpServer server;
    private final File dir;
    private final JSONObject data;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId;

    public CharityApiServer(int port, File dir) throws IOException, JSONException {
        this.dir = dir;
        data = new JSONObject(new String(Files.readAllBytes(new File(dir, "charity.json").toPath()), StandardCharsets.UTF_8));
        JSONArray seeded = data.getJSONArray("users");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject user = seeded.getJSONObject(i);
            users.put(user.getString("phone_number"), user);
            lastId = Math.max(lastId, user.getInt("profile_id"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/", this::api);
        server.createContext("/images/", this::image);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        CharityApiServer server = new CharityApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File("stubs/server/data"));
        System.out.println("charity API at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/";
    }

    /** The code last sent to a phone, as its SMS would show it. */
    public synchronized String codeSentTo(String phone) {
        return codes.get(phone);
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply = new JSONObject();
        try {
            Map<String, String> form = form(exchange);
            String phone = form.get("phone_number");
            JSONObject known = phone == null ? null : users.get(phone);
            JSONObject user = signedIn(exchange.getRequestHeaders().getFirst("Authorization"));
            String endpoint = exchange.getRequestURI().getPath().substring("/api/v1/".length());
            switch (endpoint) {
                case "checkExistsUser":
                    if (known == null) sendCode(phone);
                    reply.put("status", known != null).put("message", known != null ? "" : "کد تایید ارسال شد");
                    if (known != null) reply.put("profile_status", known.getString("profile_status"));
                    break;
                case "sendCode":
                    sendCode(phone);
                    reply.put("status", true).put("message", "کد تایید ارسال شد");
                    break;
                case "verifyCode":
                    boolean right = codes.get(phone) != null && codes.get(phone).equals(form.get("code"));
                    if (right) {
                        codes.remove(phone);
                        verified.add(phone);
                    }
                    reply.put("status", right).put("message", right ? "شماره موبایل تایید شد" : "کد تایید اشتباه است");
                    break;
                case "register":
                    if (!verified.remove(phone)) {
                        reply.put("status", false).put("message", "شماره موبایل تایید نشده است");
                        break;
                    }
                    if (known == null) {
                        known = new JSONObject().put("profile_id", ++lastId).put("phone_number", phone).put("image", "images/profile.png")
                                .put("profile_status", "1").put("status_message", "");
                        users.put(phone, known);
                    }
                    for (String field : new String[]{"username", "password", "first_name", "last_name"}) {
                        known.put(field, form.get(field));
                    }
                    reply.put("status", true).put("message", "ثبت نام انجام شد").put("api_token", newToken(known, form))
                            .put("profile_id", known.getInt("profile_id"));
                    break;
                case "login":
                    if (known == null || !known.getString("password").equals(form.get("password"))) {
                        reply.put("status", false).put("message", "شماره موبایل یا رمز عبور اشتباه است");
                        break;
                    }
                    profile(reply, known, exchange).put("api_token", newToken(known, form)).put("message", "خوش آمدید");
                    break;
                case "getHomeData":
                    reply.put("status", true).put("message", "").put("slider", withUrls(data.getJSONArray("home_slider"), exchange))
                            .put("items", withUrls(data.getJSONArray("home_items"), exchange));
                    break;
                case "getMethods":
                    reply.put("status", true).put("message", "").put("slider", withUrls(data.getJSONArray("charity_slider"), exchange))
                            .put("methods", withUrls(data.getJSONArray("methods"), exchange));
                    break;
                case "getPost":
                    JSONObject post = find(data.getJSONArray("posts"), "id", form.get("id"));
                    if (post == null) {
                        status = 404;
                        reply.put("status", false).put("message", "پست پیدا نشد");
                    } else {
                        reply.put("status", true).put("message", "").put("post", new JSONObject(post.toString())
                                .put("images", withUrls(post.getJSONArray("images"), exchange)));
                    }
                    break;
                case "getProfileUser":
                case "updateProfileUser":
                case "getListTransaction":
                    if (user == null) {
                        status = 401;
                        reply.put("status", false).put("message", "Unauthenticated.");
                    } else if (endpoint.equals("getProfileUser")) {
                        profile(reply, user, exchange).put("message", "");
                    } else if (endpoint.equals("updateProfileUser")) {
                        updateProfile(user, form);
                        reply.put("status", true).put("message", "تغییرات ثبت شد");
                    } else {
                        payments(reply, user);
                    }
                    break;
                default:
                    status = 404;
                    reply.put("status", false).put("message", "Not found.");
            }
        } catch (JSONException | RuntimeException e) {
            status = 500;
            reply = new JSONObject();
        }
        send(exchange, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        byte[] bytes;
        synchronized (this) {
            bytes = photos.get(name);
        }
        File file = new File(dir, "images/" + name);
        if (bytes == null && file.isFile()) bytes = Files.readAllBytes(file.toPath());
        if (bytes == null) send(exchange, 404, "text/plain", new byte[0]);
        else send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    private void sendCode(String phone) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": your verification code is " + code);
    }

    private String newToken(JSONObject user, Map<String, String> form) throws JSONException {
        String token = UUID.randomUUID().toString();
        user.put("api_token", token).put("fcm_token", form.get("fcm_token"));
        return token;
    }

    private JSONObject signedIn(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String token = authorization.substring("Bearer ".length());
        for (JSONObject user : users.values()) {
            if (token.equals(user.optString("api_token", null))) return user;
        }
        return null;
    }

    private JSONObject profile(JSONObject reply, JSONObject user, HttpExchange exchange) throws JSONException {
        for (String field : new String[]{"profile_id", "first_name", "last_name", "username", "phone_number", "profile_status", "status_message"}) {
            reply.put(field, user.get(field));
        }
        return reply.put("status", true).put("image", url(user.getString("image"), exchange));
    }

    private void updateProfile(JSONObject user, Map<String, String> form) throws JSONException {
        user.put("first_name", form.get("first_name")).put("last_name", form.get("last_name"));
        if (form.get("image") != null) {
            String name = "photo-" + user.getInt("profile_id") + "-" + (photos.size() + 1) + ".jpg";
            photos.put(name, Base64.getMimeDecoder().decode(form.get("image")));
            user.put("image", "images/" + name);
        }
    }

    private void payments(JSONObject reply, JSONObject user) throws JSONException {
        JSONArray all = data.getJSONArray("payments");
        JSONArray mine = new JSONArray();
        long sum = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject payment = all.getJSONObject(i);
            if (payment.getInt("profile_id") != user.getInt("profile_id")) continue;
            sum += payment.getLong("amount");
            mine.put(new JSONObject().put("id", payment.getString("id")).put("amount", String.valueOf(payment.getLong("amount")))
                    .put("date", payment.getString("date")).put("explain", payment.getString("explain"))
                    .put("name_method", find(data.getJSONArray("methods"), "id", payment.getString("method_id")).getString("name")));
        }
        reply.put("status", true).put("message", "").put("sum", String.valueOf(sum)).put("transactions", mine);
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) return array.getJSONObject(i);
        }
        return null;
    }

    /** Copies of the objects with each image path made a full address on this server. */
    private static JSONArray withUrls(JSONArray array, HttpExchange exchange) throws JSONException {
        JSONArray copy = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = new JSONObject(array.getJSONObject(i).toString());
            copy.put(item.put("image", url(item.getString("image"), exchange)));
        }
        return copy;
    }

    private static String url(String path, HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + path;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
