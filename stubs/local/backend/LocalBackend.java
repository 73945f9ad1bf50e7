// Stand-in for the servers the app talks to (main ordering backend, blob/CDN files and images, loyalty backend, rider backend,
// maps reverse geocoding):
// one local HTTP server on 127.0.0.1, state in memory, menu/stores/home/config from backend-data.json next to this file.
package local.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Serves, on one ephemeral port:
 * <ul>
 * <li>{@code /api/} the main ordering backend (routes of com.torlevex.api.listener.ApiClient) and, under the same base URL,
 * the rider backend ({@code v4/idp/login}, {@code bs/{env}ds|os|cs/api/v1/...}, {@code rider/location});</li>
 * <li>{@code /} the loyalty backend (its paths start with auth-service/, member-service/, reward-service/, transaction-service/, account-service/;
 * also under {@code /api/loyalty/}, the app's default loyalty root);</li>
 * <li>{@code /blob/} JSON files (home, menu, pickup locations, lottie) and {@code /images/} images, with ETag / Last-Modified;</li>
 * <li>{@code /pay/{orderId}} the card payment page a card order is sent to;</li>
 * <li>{@code /maps/api/geocode/json} (also under {@code /api/}) reverse and forward geocoding in the shape of the Google Geocoding API.</li>
 * </ul>
 * Sign-in codes (by SMS to the number, or by e-mail) are never sent anywhere: tests read them with {@link #lastOtpFor(String)}.
 */
public class LocalBackend {
    private static final List<String> DELIVERY_STEPS = Arrays.asList("PENDING", "CONFIRMED", "BEING_PREPARED", "READY", "ON_THE_WAY", "DELIVERED");
    private static final List<String> PICKUP_STEPS = Arrays.asList("PENDING", "CONFIRMED", "BEING_PREPARED", "READY", "DELIVERED");
    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String rawData;
    private final long startedAt = System.currentTimeMillis() / 1000 * 1000;
    private JsonObject data;
    private String base;
    private HttpServer server;
    private ScheduledExecutorService ticker;

    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, User> usersByKey = new HashMap<>();
    private final Map<String, String[]> otps = new HashMap<>();          // otpId -> {phone key, code, phnNo, cCode, email}
    private final Map<String, String> lastOtp = new HashMap<>();          // phone key, or the e-mail address a code went to -> code
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Member> members = new HashMap<>();          // phone key -> loyalty member
    private final Map<String, List<Float>> riderRatings = new HashMap<>();
    private final Map<String, JsonArray> chats = new HashMap<>();
    private final Map<String, String> chatOrders = new HashMap<>();
    private final Map<String, JsonObject> riderLocations = new HashMap<>();
    private final Map<String, Map<String, String>> received = new LinkedHashMap<>(); // "METHOD /path" -> headers, oldest first
    private final Map<String, Integer> held = new HashMap<>();                 // "METHOD /path" prefix -> requests waiting for it
    private int orderCounter = 1000;
    private int riderTurn;

    public LocalBackend() {
        this(Paths.get(System.getProperty("user.dir"), "stubs", "local", "backend", "backend-data.json"));
    }

    public LocalBackend(Path dataFile) {
        try {
            rawData = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("backend data not readable: " + dataFile, e);
        }
    }

    private volatile long lastRequest;
    /** How many cart validations (POST cart/validate) came in. */
    public volatile int cartValidations;

    /** Milliseconds since the last request came in. */
    public long quietMillis() {
        return System.currentTimeMillis() - lastRequest;
    }

    /** Starts listening on 127.0.0.1 with a free port and returns the port. */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        data = JsonParser.parseString(rawData.replace("{base}", base)).getAsJsonObject();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "local-backend"); t.setDaemon(true); return t; }));
        server.start();
        ticker = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "local-backend-orders"); t.setDaemon(true); return t; });
        ticker.scheduleWithFixedDelay(this::tick, 1, 1, TimeUnit.SECONDS);
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (ticker != null) ticker.shutdownNow();
        if (server != null) server.stop(0);
        server = null;
    }

    public int port() { return server.getAddress().getPort(); }
    /** Main ordering backend; the rider backend lives under it too. */
    public String mainUrl() { return base + "api/"; }
    /** Loyalty backend (some of its paths are absolute, so it is the server root). */
    public String loyaltyUrl() { return base; }
    public String blobUrl() { return base + "blob/"; }
    public String imageUrl() { return base + "images/"; }

    /** The headers (lower-case names) of the latest request whose "METHOD /path" starts with the prefix, or null. */
    public synchronized Map<String, String> lastHeaders(String prefix) {
        Map<String, String> last = null;
        for (Map.Entry<String, Map<String, String>> e : received.entrySet()) if (e.getKey().startsWith(prefix)) last = e.getValue();
        return last;
    }

    /** The last sign-in code issued for a phone number (national or with country code) or sent to an e-mail address, or null. */
    public synchronized String lastOtpFor(String phone) {
        if (phone.contains("@")) return lastOtp.get(phone);
        String digits = phone.replaceAll("\\D", "");
        for (Map.Entry<String, String> e : lastOtp.entrySet()) {
            if (e.getKey().equals(digits) || e.getKey().endsWith(digits) || digits.endsWith(e.getKey())) return e.getValue();
        }
        return null;
    }

    /**
     * Holds the answers to requests whose "METHOD /path" starts with the prefix until release(prefix), as a slow network
     * would: a test orders answers that the app may get in either order.
     */
    public void hold(String prefix) {
        synchronized (held) { held.put(prefix, 0); }
    }

    /** How many requests wait for the held prefix. */
    public int waiting(String prefix) {
        synchronized (held) { return held.getOrDefault(prefix, 0); }
    }

    public void release(String prefix) {
        synchronized (held) { held.remove(prefix); held.notifyAll(); }
    }

    /** Moves an order to its next state now (orders also move by themselves every orderStepSeconds). Returns the new state. */
    public synchronized String advanceOrder(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) return null;
        advance(o);
        return o.status();
    }

    /** Takes a menu product off sale, or back on sale: carts and orders holding it are then answered as holding an unavailable item. */
    public synchronized void setProductAvailable(int productId, boolean available) {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("products")) {
                if (p.getAsJsonObject().get("id").getAsInt() == productId) p.getAsJsonObject().addProperty("available", available);
            }
        }
    }

    /** Gives the menu's prices a new price config, as the server does when prices change: the one the app holds is then outdated. */
    public synchronized void setPriceConfig(String priceConfig) {
        data.addProperty("priceConfig", priceConfig);
    }

    /**
     * Gives a store new opening hours ("HH:mm"; an end of "24:00" closes at midnight), as the server does when a store changes
     * them. Answers the hours it had (start, end), for a test to put back.
     */
    public synchronized String[] setStoreHours(int storeId, String start, String end) {
        String[] old = null;
        for (JsonElement e : data.getAsJsonArray("stores")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("storeId").getAsInt() == storeId) {
                old = new String[] {s.get("startTime").getAsString(), s.get("endTime").getAsString()};
                s.addProperty("startTime", start);
                s.addProperty("endTime", end);
            }
        }
        return old;
    }

    /** Some of the member's points lapse after the given time (as the server's points expire), counted from now. */
    public synchronized void setExpiringPoints(String cCode, String phnNo, int points, long afterMillis) {
        Member m = members.get(phoneKey(cCode, phnNo));
        m.expiringPoints = points;
        m.expiresAt = System.currentTimeMillis() + afterMillis;
    }

    /** The messages the customer sent to the rider in the order's chats (delivery instructions), oldest first. */
    public synchronized List<String> chatMessagesFor(String orderId) {
        List<String> messages = new ArrayList<>();
        for (Map.Entry<String, JsonArray> chat : chats.entrySet()) {
            if (orderId.equals(chatOrders.get(chat.getKey()))) chat.getValue().forEach(m -> messages.add(m.getAsString()));
        }
        return messages;
    }

    /** The statuses the order's status SMS (orders/status-sms) told the user, oldest first. */
    public synchronized List<String> statusSmsOf(String orderId) {
        Order o = orders.get(orderId);
        return o == null ? new ArrayList<>() : new ArrayList<>(o.statusSms);
    }

    // ------------------------------------------------------------------ state

    private final class Session {
        final User user; final Member member; final String other; final boolean refresh;
        Session(User user, Member member, String other, boolean refresh) { this.user = user; this.member = member; this.other = other; this.refresh = refresh; }
    }

    private final class User {
        final String id = newId("u");
        final long createdAt = System.currentTimeMillis();
        String key, phnNo, cCode, name, email, socialKey, country = str(data, "country");
        boolean guest, phoneVerified;
        Boolean marketing;
        long marketingAt;
        String cartId = newId("cart");
        JsonObject cartRequest, cart;
        final List<JsonObject> addresses = new ArrayList<>();
        final List<String> favourites = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>();
        final List<JsonObject> luckyDraws = new ArrayList<>();
        final List<JsonObject> cards = new ArrayList<>();

        JsonObject json() {
            return obj("_id", id, "name", name, "phnNo", phnNo, "cCode", cCode, "email", email == null ? "" : email, "country", country,
                    "language", "En", "isGuest", guest ? 1 : 0, "phnVerified", phoneVerified ? 1 : 0, "emailVerified", 0,
                    "profileStep", name != null && !guest ? 1 : 0, "cartId", cartId, "createdAt", createdAt,
                    "medium", socialKey == null ? "PHONE" : socialKey.split(":")[0], "socialKey", socialKey,
                    "consents", marketing == null ? null : obj("marketing", obj("accepted", marketing, "updatedAt", marketingAt)));
        }
    }

    private final class Member {
        final String id = newId("m");
        String key, phnNo, cCode, firstName, lastName, email, dob;
        int points, expiringPoints;
        long expiresAt;
        final List<JsonObject> history = new ArrayList<>();
        final List<JsonObject> vouchers = new ArrayList<>();

        JsonObject json() {
            int bonus = data.get("joiningBonusPoints").getAsInt();
            return obj("id", id, "firstName", firstName, "lastName", lastName, "email", email, "phnNo", phnNo, "countryCode", cCode,
                    "pointMetrics", pointMetrics(),
                    "joiningBonusInfo", obj("expiresAt", iso(System.currentTimeMillis() + 365L * 86400000), "metricAmount", String.valueOf(bonus)),
                    "integrationIds", new JsonArray());
        }

        /** The balance, and the points that lapse at expiresAt with the milliseconds left until then. */
        JsonObject pointMetrics() {
            return obj("pointBalance", points, "expiringPoints", expiringPoints, "expiringAfter", Math.max(0, expiresAt - System.currentTimeMillis()));
        }
    }

    private final class Order {
        String id, collection;
        User user;
        JsonObject info, store, address;
        List<String> steps;
        int step;
        boolean awaitingPayment, seen, rated, saveCard;
        long changedAt = System.currentTimeMillis();
        double total;
        String riderId, riderName, riderPhone;
        Integer earned;
        final List<String> statusSms = new ArrayList<>();

        String status() { return str(info, "status"); }
    }

    private String newId(String prefix) {
        return prefix + "-" + Long.toHexString(random.nextLong() & 0xffffffffffffL);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private static final class Req {
        String method, path, token;
        Map<String, String> q = new HashMap<>();
        Map<String, String> h = new HashMap<>();
        JsonObject body = new JsonObject();
        String[] args;
    }

    private static final class Res {
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();
    }

    private void handle(HttpExchange ex) throws IOException {
        lastRequest = System.currentTimeMillis();
        Res res;
        try {
            Req r = read(ex);
            synchronized (held) {
                String key = r.method + " " + r.path, prefix;
                while ((prefix = held.keySet().stream().filter(key::startsWith).findFirst().orElse(null)) != null) {
                    held.merge(prefix, 1, Integer::sum);
                    held.wait();
                    held.computeIfPresent(prefix, (p, count) -> count - 1);
                }
            }
            synchronized (this) {
                received.remove(r.method + " " + r.path);
                received.put(r.method + " " + r.path, r.h);
                res = route(r);
            }
        } catch (Exception e) {
            res = fail(500, "Internal error: " + e);
            e.printStackTrace();
        }
        // Refused requests go to the test log, so a route or data the app asks for and the stand-in lacks shows up there.
        if (res.code >= 400) System.err.println("LocalBackend: " + res.code + " " + ex.getRequestMethod() + " " + ex.getRequestURI() + " "
                + new String(res.body == null ? new byte[0] : res.body, StandardCharsets.UTF_8));
        for (Map.Entry<String, String> e : res.headers.entrySet()) ex.getResponseHeaders().set(e.getKey(), e.getValue());
        ex.getResponseHeaders().set("Content-Type", res.type);
        boolean noBody = "HEAD".equals(ex.getRequestMethod()) || res.code == 304 || res.body == null;
        if (noBody && res.body != null) ex.getResponseHeaders().set("Content-Length", String.valueOf(res.body.length));
        ex.sendResponseHeaders(res.code, noBody ? -1 : res.body.length);
        if (!noBody) try (OutputStream out = ex.getResponseBody()) { out.write(res.body); }
        ex.close();
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) r.h.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
        parseForm(ex.getRequestURI().getRawQuery(), r.q);
        String auth = r.h.get("authorization");
        if (auth != null && auth.startsWith("Bearer ")) r.token = auth.substring(7).trim();
        byte[] bytes = readAll(ex);
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (String.valueOf(r.h.get("content-type")).contains("form-urlencoded")) {
            Map<String, String> form = new HashMap<>();
            parseForm(text, form);
            for (Map.Entry<String, String> e : form.entrySet()) r.body.addProperty(e.getKey(), e.getValue());
        } else if (text.startsWith("{")) {
            r.body = JsonParser.parseString(text).getAsJsonObject();
        }
        return r;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Matches "GET orders/x/status" style patterns; "*" captures one path segment into r.args. */
    private static boolean is(Req r, String path, String method, String pattern) {
        if (!r.method.equals(method)) return false;
        String[] p = pattern.split("/"), s = path.split("/");
        if (p.length != s.length) return false;
        List<String> args = new ArrayList<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("*")) args.add(s[i]);
            else if (!p[i].equals(s[i])) return false;
        }
        r.args = args.toArray(new String[0]);
        return true;
    }

    private Res json(int code, JsonElement body) {
        Res res = new Res();
        res.code = code;
        res.body = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        return res;
    }

    /** The backend envelope: {statusCode, message, type, data}. */
    private Res ok(Object dataValue) {
        return json(200, obj("statusCode", 200, "message", "Success", "type", "SUCCESS", "data", dataValue));
    }

    /** The envelope the Rx endpoints read as Result: {data, status, statusCode, msg}. */
    private Res result(Object dataValue) {
        return json(200, obj("data", dataValue, "status", "SUCCESS", "statusCode", 200, "msg", "Success"));
    }

    private Res fail(int code, String message) {
        return fail(code, code, message);
    }

    /** An error whose envelope carries the app's own code (e.g. 102: the sign-in code was refused). */
    private Res fail(int http, int statusCode, String message) {
        return json(http, obj("statusCode", statusCode, "message", message, "type", "ERROR"));
    }

    private Res withTokens(Res res, User user, Member member, String other) {
        String access = newId("at"), refresh = newId("rt");
        sessions.put(access, new Session(user, member, other, false));
        sessions.put(refresh, new Session(user, member, other, true));
        res.headers.put("accessToken", access);
        res.headers.put("refreshToken", refresh);
        return res;
    }

    // ------------------------------------------------------------------ routing

    private Res route(Req r) {
        String path = r.path.replaceAll("/+", "/");
        // The app's default loyalty root is the main backend's "loyalty/" (PrefManager.getLoyaltyBaseUrl).
        if (path.startsWith("/api/loyalty/")) return loyalty(r, path.substring(13));
        if (path.startsWith("/api/")) return main(r, path.substring(5));
        if (path.startsWith("/blob/")) return blob(r, path.substring(6));
        if (path.startsWith("/images/")) return image(r, path.substring(8));
        if (path.startsWith("/pay/")) return pay(r, path.substring(5));
        if (is(r, path, "GET", "/maps/api/geocode/json")) return geocode(r);
        if (is(r, path, "GET", "/pages/*")) return page(r.args[0], r.h.getOrDefault("language", r.q.getOrDefault("language", "En")));
        return loyalty(r, path.substring(1));
    }

    private Res main(Req r, String p) {
        Session s = r.token == null ? null : sessions.get(r.token);
        User u = s != null && !s.refresh ? s.user : null;
        String lang = r.h.getOrDefault("language", r.q.getOrDefault("language", "En"));
        // ---- public routes
        if (is(r, p, "GET", "config")) return ok(data.get("config"));
        if (is(r, p, "POST", "auth/guest")) {
            User g = new User();
            g.guest = true;
            if (countryConfig(r.h.get("country")) != null) g.country = r.h.get("country");
            g.key = g.id;
            usersByKey.put(g.key, g);
            return withTokens(ok(g.json()), g, null, null);
        }
        if (is(r, p, "POST", "auth/otp") || is(r, p, "POST", "auth/otp/country")) return sendOtp(r);
        if (is(r, p, "POST", "auth/otp/verify")) return verifyOtp(r, u);
        if (is(r, p, "POST", "auth/social-login")) return socialLogin(r);
        if (is(r, p, "POST", "auth/refresh-token")) {
            if (s == null || !s.refresh) return fail(401, "Session expired");
            sessions.remove(r.token);
            return withTokens(ok(null), s.user, null, null);
        }
        if (is(r, p, "GET", "time")) return ok(obj("serverTime", DateTimeFormatter.ofPattern("EEE, d MMM yyyy HH:mm:ss", Locale.ENGLISH)
                .format(ZonedDateTime.now(ZoneId.of("GMT")))));
        if (p.startsWith("menu/") || p.startsWith("home/")) return menu(r, p, lang);
        if (p.startsWith("v4/") || p.startsWith("bs/") || p.startsWith("rider/")) return rider(r, p);
        if (is(r, p, "GET", "orders/track")) return track(r);
        if (is(r, p, "GET", "feedback/config")) return ok(data.get("feedbackConfig"));
        if (is(r, p, "GET", "faq")) return ok(faq(lang));
        if (is(r, p, "GET", "user-service/privacy-policy")) return page("privacy-policy", lang);
        if (is(r, p, "GET", "user-service/terms-condition")) return page("terms", lang);
        if (is(r, p, "GET", "deeplink")) return deeplink(r.q.get("url"));
        if (is(r, p, "GET", "maps/api/geocode/json")) return geocode(r);
        if (p.startsWith("stores/") || is(r, p, "GET", "locations/validate")) return stores(r, p, lang);
        if (is(r, p, "GET", "promotions")) return ok(obj("currentPage", 1, "nextPage", 0, "list", data.get("promotions")));
        // ---- signed-in routes
        if (u == null) return fail(401, "Session expired");
        if (is(r, p, "GET", "auth/firebase-token")) return ok(newId("fbt"));
        if (is(r, p, "POST", "auth/logout")) {
            sessions.values().removeIf(x -> x.user == u);
            return ok(null);
        }
        if (is(r, p, "POST", "user/profile")) {
            JsonObject b = r.body;
            if (str(b, "name") == null || str(b, "name").trim().isEmpty()) return fail(400, "Please enter your name");
            // A number another account holds stays with it: code 215, and the app offers to sign in to that account.
            User holder = str(b, "phnNo") == null ? null : usersByKey.get(phoneKey(str(b, "cCode"), str(b, "phnNo")));
            if (u.phnNo == null && holder != null && holder != u) return json(200, obj("statusCode", 215, "message", "This number is registered to another account", "type", "SUCCESS"));
            u.name = str(b, "name");
            if (str(b, "email") != null) u.email = str(b, "email");
            if (str(b, "phnNo") != null && u.phnNo == null) { u.phnNo = str(b, "phnNo"); u.cCode = str(b, "cCode"); }
            u.guest = u.guest && !u.phoneVerified && u.socialKey == null;
            return ok(u.json());
        }
        if (is(r, p, "GET", "user/profile")) {
            JsonArray profiles = new JsonArray();
            profiles.add(u.json());
            return ok(profiles);
        }
        if (is(r, p, "PUT", "user/profile")) {
            String name = str(r.body, "name");
            if (name == null || name.trim().isEmpty()) return fail(400, "Please enter your name");
            u.name = name.trim();
            return ok(u.json());
        }
        if (is(r, p, "POST", "user/marketing-consent")) {
            if (!r.body.has("accepted")) return fail(400, "Please answer yes or no");
            u.marketing = r.body.get("accepted").getAsBoolean();
            u.marketingAt = System.currentTimeMillis();
            JsonObject answer = u.json();
            answer.addProperty("fullPhnNo", u.phnNo == null ? null : "+" + phoneKey(u.cCode, u.phnNo));
            answer.addProperty("brand", str(data, "brand"));
            answer.addProperty("updatedAt", u.marketingAt);
            return ok(answer);
        }
        if (is(r, p, "DELETE", "user/account")) {
            // Refused (403, which the app's deletion sheets read as "order in progress") while an order is still running.
            for (Order o : orders.values()) if (o.user == u && isActive(o)) return fail(403, "An order is in progress");
            // The account and everything held for it go; its tokens are refused from now on.
            usersByKey.values().remove(u);
            sessions.values().removeIf(x -> x.user == u);
            orders.values().removeIf(o -> o.user == u);
            return ok(null);
        }
        if (is(r, p, "POST", "user/switch-country")) {
            String c = str(r.body, "country");
            if (countryConfig(c) == null) return fail(400, "Country not served");
            u.country = c;
            return ok(u.json());
        }
        if (p.startsWith("addresses")) return addresses(r, p, u);
        if (p.startsWith("cart/") || p.startsWith("promotions/") || p.equals("lucky-draw")) return cart(r, p, u);
        if (p.startsWith("payment/saved-cards") || p.equals("payment/options")) return cards(r, p, u);
        if (p.startsWith("orders") || p.startsWith("payment/")) return orders(r, p, u);
        if (p.startsWith("feedback/")) return feedback(r, p, u);
        return fail(404, "No route " + r.method + " " + p);
    }

    // ------------------------------------------------------------------ sign-in

    private static String phoneKey(String cCode, String phnNo) {
        return ((cCode == null ? "" : cCode) + (phnNo == null ? "" : phnNo)).replaceAll("\\D", "");
    }

    private Res sendOtp(Req r) {
        String phnNo = str(r.body, "phnNo"), cCode = str(r.body, "cCode");
        if (phnNo == null || phnNo.replaceAll("\\D", "").length() < 6) return fail(400, "Please enter a valid mobile number");
        int digits = data.getAsJsonObject("config").get("otpDigits").getAsInt();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) code.append(random.nextInt(10));
        String otpId = newId("otp"), key = phoneKey(cCode, phnNo);
        // A number with an account answers with the account's e-mail; a code asked for "by e-mail" goes to that address.
        User known = usersByKey.get(key);
        String email = str(r.body, "email") != null ? str(r.body, "email") : known == null ? null : known.email;
        boolean byEmail = "EMAIL".equalsIgnoreCase(str(r.body, "otpVia"));
        if (byEmail && (email == null || !email.contains("@"))) return fail(400, "Please enter a valid email");
        otps.put(otpId, new String[]{key, code.toString(), phnNo, cCode, email});
        lastOtp.put(byEmail ? email : key, code.toString());
        return ok(obj("otpId", otpId, "phnNo", phnNo, "cCode", cCode, "fullPhnNo", "+" + key, "email", email));
    }

    private Res verifyOtp(Req r, User current) {
        String[] otp = otps.get(str(r.body, "otpId"));
        if (otp == null) return fail(400, 102, "This code has expired, please request a new one");
        if (!otp[1].equals(str(r.body, "otp"))) return fail(400, 102, "Invalid OTP");
        otps.remove(str(r.body, "otpId"));
        User u = usersByKey.get(otp[0]);
        boolean addNumber = current != null && !current.guest && "ADD_NUMBER".equals(str(r.body, "verifyOtpVia"));
        if (u == null) {
            // A guest who verifies a new number keeps their cart and addresses.
            u = current != null && current.guest ? current : new User();
            usersByKey.remove(u.key);
            u.key = otp[0];
            u.phnNo = otp[2];
            u.cCode = otp[3];
            if (otp[4] != null) u.email = otp[4];
            if (addNumber) {
                // A number added to a signed-in account: the account's profile in that number's country.
                u.name = current.name;
                if (u.email == null) u.email = current.email;
                if (countryConfig(str(r.body, "country")) != null) u.country = str(r.body, "country");
            }
            usersByKey.put(u.key, u);
        } else if (current != null && current.guest && current != u) {
            u.addresses.addAll(current.addresses);
            if (current.cart != null) { u.cart = current.cart; u.cartRequest = current.cartRequest; u.cartId = current.cartId; }
        }
        u.phoneVerified = true;
        u.guest = false;
        return addNumber ? ok(u.json()) : withTokens(ok(u.json()), u, null, null); // an added number keeps the session
    }

    private Res socialLogin(Req r) {
        String social = str(r.body, "loginType") + ":" + str(r.body, "socialId");
        if (str(r.body, "socialId") == null) return fail(400, "Sign-in was not completed");
        User u = usersByKey.get(social);
        if (u == null) {
            u = new User();
            u.key = social;
            u.socialKey = social;
            u.name = str(r.body, "name");
            u.email = str(r.body, "email");
            usersByKey.put(social, u);
        }
        return withTokens(ok(u.json()), u, null, null);
    }

    // ------------------------------------------------------------------ menu and home

    private JsonObject countryConfig(String country) {
        for (JsonElement e : data.getAsJsonObject("config").getAsJsonArray("contrySpecificValidation")) {
            if (str(e.getAsJsonObject(), "country").equalsIgnoreCase(String.valueOf(country))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String local(JsonObject o, String key, String lang) {
        return lang.toLowerCase(Locale.ROOT).startsWith("ar") && o.has(key + "_ar") ? str(o, key + "_ar") : str(o, key);
    }

    private JsonObject findProduct(int id) {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("products")) {
                if (p.getAsJsonObject().get("id").getAsInt() == id) {
                    JsonObject found = p.getAsJsonObject().deepCopy();
                    found.addProperty("catId", c.getAsJsonObject().get("id").getAsInt());
                    return found;
                }
            }
        }
        return null;
    }

    private JsonObject findOption(int id) {
        for (JsonElement o : data.getAsJsonArray("options")) if (o.getAsJsonObject().get("id").getAsInt() == id) return o.getAsJsonObject();
        return null;
    }

    private JsonArray assets(String src, String alt) {
        JsonArray a = new JsonArray();
        a.add(obj("src", src, "displayImg", src, "alt", alt, "type", "image", "resolution", "512x512"));
        return a;
    }

    /** A ProductDbDto of the menu. */
    private JsonObject product(JsonObject p, int catId, int position, String lang) {
        int id = p.get("id").getAsInt();
        String img = base + "images/product_" + id + ".png";
        JsonArray cats = new JsonArray();
        cats.add(catId);
        String type = p.has("type") ? str(p, "type") : "simple";
        JsonObject dto = obj("id", id, "catId", catId, "position", position, "name", local(p, "name", lang), "shortDesc", str(p, "desc"),
                "description", str(p, "desc"), "longDesc", str(p, "desc"), "specialPrice", p.get("price").getAsFloat(),
                "strikeOutPrice", 0, "currency", str(data, "currency"), "sku", p.get("sku").getAsInt(), "typeId", type,
                "originalTypeId", type, "menuKey", String.valueOf(id), "assets", assets(img, str(p, "name")), "image", img,
                "imageSmall", img, "imageThumbnail", img, "qty", 1, "visibility", 1, "categories", cats,
                "menuId", data.get("menuId").getAsInt(), "menuTempId", data.get("menuTempId").getAsInt(),
                "language", lang, "country", str(data, "country"), "limited_offer", 0);
        if (p.has("steps")) {
            // The brand's apps read a product's kind from bundleTypeId (ProductDbDto.getTypeId).
            dto.addProperty("bundleTypeId", type);
            dto.add("steps", steps(p.getAsJsonArray("steps")));
            dto.add("variants", new JsonArray());
        }
        return dto;
    }

    /** A bundle's steps (BundleProductOptions): each step's option ids become its links, named and priced from the data's options. */
    private JsonArray steps(JsonArray in) {
        JsonArray steps = new JsonArray();
        for (JsonElement e : in) {
            JsonObject step = e.getAsJsonObject().deepCopy();
            step.addProperty("position", step.get("id").getAsInt());
            JsonArray links = new JsonArray();
            int pos = 1;
            for (JsonElement o : e.getAsJsonObject().getAsJsonArray("options")) {
                JsonObject opt = findOption(o.getAsInt());
                int chosen = opt.has("default") && opt.get("default").getAsBoolean() ? 1 : 0;
                String img = base + "images/option_" + o.getAsInt() + ".png";
                links.add(obj("id", o.getAsInt(), "sku", o.getAsInt(), "position", pos++, "name", str(opt, "name"), "title", str(opt, "name"),
                        "price", opt.get("price").getAsFloat(), "default", chosen, "selected", chosen, "selectionQty", chosen,
                        "imageThumbnail", img, "assets", assets(img, str(opt, "name")), "dependentSteps", new JsonArray()));
            }
            step.add("options", links);
            steps.add(step);
        }
        return steps;
    }

    private JsonObject category(JsonObject c, boolean withProducts, String lang) {
        int id = c.get("id").getAsInt();
        JsonArray products = new JsonArray();
        int pos = 1;
        for (JsonElement p : c.getAsJsonArray("products")) products.add(product(p.getAsJsonObject(), id, pos++, lang));
        JsonObject cat = obj("id", id, "name", local(c, "name", lang), "position", c.get("position").getAsInt(), "level", 1,
                "parentId", 0, "isHidden", 0, "productCount", products.size(), "slug", "category-" + id, "code", "C" + id,
                "assets", assets(base + "images/cat_" + id + ".png", str(c, "name")), "description", local(c, "name", lang));
        if (withProducts) cat.add("products", products);
        return cat;
    }

    private JsonArray allProducts(String lang) {
        JsonArray all = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            for (JsonElement p : category(c.getAsJsonObject(), true, lang).getAsJsonArray("products")) all.add(p);
        }
        return all;
    }

    private JsonObject page(JsonArray list, int page, int size, String listKey) {
        int from = Math.max(0, (page <= 0 ? 0 : page - 1) * size), to = Math.min(list.size(), from + size);
        JsonArray slice = new JsonArray();
        for (int i = from; i < to; i++) slice.add(list.get(i));
        return obj(listKey, slice, "pagination", obj("nextPage", to < list.size(), "count", list.size(), "limit", size));
    }

    private Res menu(Req r, String p, String lang) {
        if (is(r, p, "GET", "menu/categories")) {
            JsonArray cats = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("categories")) cats.add(category(c.getAsJsonObject(), false, lang));
            return ok(obj("categories", cats, "tags", new JsonArray()));
        }
        if (is(r, p, "GET", "menu/category")) {
            for (JsonElement c : data.getAsJsonArray("categories")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(r.q.get("categoryId"))) return result(category(c.getAsJsonObject(), true, lang));
            }
            return fail(404, "Category not found");
        }
        if (is(r, p, "GET", "menu/products/*")) {
            JsonObject found = findProduct(Integer.parseInt(r.args[0]));
            return found == null ? fail(404, "Product not found") : result(product(found, found.get("catId").getAsInt(), 1, lang));
        }
        if (is(r, p, "GET", "menu/search")) {
            String query = r.q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            JsonArray hits = new JsonArray();
            // A search made with the store's price config answers each product at its list price (as menu/prices does).
            boolean priced = str(data, "priceConfig").equals(r.q.get("priceConfig"));
            for (JsonElement e : allProducts(lang)) {
                JsonObject o = e.getAsJsonObject();
                if (priced) o.addProperty("originalPrice", o.get("specialPrice").getAsFloat());
                if ((str(o, "name") + " " + str(o, "description")).toLowerCase(Locale.ROOT).contains(query)) hits.add(o);
            }
            return ok(page(hits, intQ(r, "page", 1), intQ(r, "pageSize", 20), "list"));
        }
        if (is(r, p, "GET", "menu/upsell")) {
            JsonArray list = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("categories")) {
                if (c.getAsJsonObject().has("upsell")) list.addAll(category(c.getAsJsonObject(), true, lang).getAsJsonArray("products"));
            }
            return result(obj("list", list, "pagination", obj("nextPage", false, "count", list.size(), "limit", list.size())));
        }
        if (is(r, p, "GET", "menu/price-config") || is(r, p, "GET", "menu/price-config/*")) {
            return ok(obj("priceConfig", str(data, "priceConfig"), "expiryTime", System.currentTimeMillis() + 3600000L));
        }
        if (is(r, p, "GET", "menu/menu-config") || is(r, p, "GET", "menu/menu-config/*")) {
            return ok(obj("menuConfigId", str(data, "menuConfigId"), "expiryTime", 3600));
        }
        if (is(r, p, "GET", "menu/prices") || is(r, p, "GET", "menu/prices/paged")) {
            if (!str(data, "priceConfig").equals(r.q.get("priceConfig"))) return fail(400, "Unknown price config");
            JsonArray prices = new JsonArray();
            for (JsonElement e : allProducts(lang)) {
                JsonObject o = e.getAsJsonObject();
                prices.add(obj("key", str(o, "menuKey"), "price", o.get("specialPrice").getAsFloat(), "priceConfig", str(data, "priceConfig")));
            }
            return result(r.q.containsKey("size") ? page(prices, intQ(r, "page", 1), intQ(r, "size", 50), "list").get("list") : prices);
        }
        if (is(r, p, "GET", "home/widgets")) {
            return result(obj("data", homeWidgets(lang), "updatedAt", startedAt, "menuId", data.get("menuId").getAsInt(),
                    "menuTempId", data.get("menuTempId").getAsInt(), "country", str(data, "country"), "language", lang,
                    "version", String.valueOf(startedAt)));
        }
        return fail(404, "No route " + r.method + " " + p);
    }

    /** Home widgets of the data file; "productIds" become widget products priced from the menu. */
    private JsonArray homeWidgets(String lang) {
        JsonArray widgets = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("home")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            w.addProperty("language", lang);
            if (w.has("productIds")) {
                JsonArray products = new JsonArray();
                int seq = 1;
                for (JsonElement id : w.remove("productIds").getAsJsonArray()) {
                    JsonObject p = findProduct(id.getAsInt());
                    if (p == null) continue;
                    products.add(obj("sequence", seq++, "action", obj("id", p.get("id").getAsInt(), "type", "product", "category_id", p.get("catId").getAsInt()),
                            "mediaUrl", base + "images/product_" + p.get("id").getAsInt() + ".png", "mediaType", "image",
                            "menuKey", str(p, "id"), "productDesc", str(p, "desc"), "name_en", str(p, "name"), "originalPrice", p.get("price").getAsFloat()));
                }
                w.add("products", products);
            }
            widgets.add(w);
        }
        return widgets;
    }

    // ------------------------------------------------------------------ stores and addresses

    private JsonObject store(int storeId) {
        for (JsonElement e : data.getAsJsonArray("stores")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("storeId").getAsInt() == storeId) {
                JsonObject copy = s.deepCopy();
                copy.addProperty("name", str(s, "name_en"));
                copy.addProperty("address", str(s, "address_en"));
                copy.addProperty("active_status", 0); // the app's store lists (StoreOrderUtils.checkStorStatus) keep stores of status 0
                copy.addProperty("storeIdAs", s.get("storeId").getAsString()); // Store.id: the store lists compare stores by it
                return copy;
            }
        }
        return null;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject nearestDeliveryStore(double lat, double lng) {
        return nearestStore(lat, lng, "del", data.get("deliveryRadiusKm").getAsDouble());
    }

    /** The nearest active store within radiusKm that offers the service (services key; null = any), or null. */
    private JsonObject nearestStore(double lat, double lng, String serviceKey, double radiusKm) {
        JsonObject best = null;
        double bestKm = radiusKm;
        for (JsonElement e : data.getAsJsonArray("stores")) {
            JsonObject s = e.getAsJsonObject(), loc = s.getAsJsonObject("location");
            double d = km(lat, lng, loc.get("latitude").getAsDouble(), loc.get("longitude").getAsDouble());
            if (s.get("active").getAsInt() == 1 && offers(s, serviceKey) && d <= bestKm) { best = s; bestKm = d; }
        }
        return best == null ? null : store(best.get("storeId").getAsInt());
    }

    /**
     * A store in the language asked for (name / address), or null. Its hours go out in the form the app's Store reads
     * ("yyyy-MM-dd'T'HH:mm:ss'Z'", of which only the time of day counts; "nextday" 1 when it closes at midnight).
     */
    private JsonObject store(int storeId, String lang) {
        JsonObject s = store(storeId);
        if (s != null) {
            String end = str(s, "endTime");
            s.addProperty("startTime", "1970-01-01T" + str(s, "startTime") + ":00Z");
            s.addProperty("endTime", "1970-01-01T" + (end.startsWith("24") ? "00:00" : end) + ":00Z");
            s.addProperty("nextday", end.startsWith("24") ? 1 : 0);
        }
        if (s != null && lang.toLowerCase(Locale.ROOT).startsWith("ar")) {
            s.addProperty("name", str(s, "name_ar"));
            s.addProperty("address", str(s, "address_ar"));
        }
        return s;
    }

    /** The services key of an order / service type (DELIVERY, PICKUP, DINEIN, CARHOP, DRIVETHRU); null for none or unknown. */
    private static String serviceKey(String type) {
        switch (type == null ? "" : type.toUpperCase(Locale.ROOT)) {
            case "DELIVERY": return "del";
            case "PICKUP": return "tak";
            case "DINEIN": return "din";
            case "CARHOP": return "carHop";
            case "DRIVETHRU": return "driveThru";
            default: return null;
        }
    }

    private static boolean offers(JsonObject store, String serviceKey) {
        return serviceKey == null || store.getAsJsonObject("services").get(serviceKey).getAsInt() == 1;
    }

    private Res stores(Req r, String p, String lang) {
        double radius = data.get("nearestStoreRadiusKm").getAsDouble();
        if (is(r, p, "GET", "locations/validate")) {
            double lat, lng;
            try {
                lat = Double.parseDouble(r.q.get("latitude"));
                lng = Double.parseDouble(r.q.get("longitude"));
            } catch (RuntimeException e) {
                return fail(400, "Please choose a location");
            }
            String type = r.q.getOrDefault("serviceType", "DELIVERY"), key = serviceKey(type);
            JsonObject s;
            if (r.q.containsKey("storeId")) {
                s = store(intQ(r, "storeId", -1), lang);
                if (s == null) return fail(404, "Store not found");
                if (!offers(s, key)) return fail(400, "This store does not offer " + type.toLowerCase(Locale.ROOT));
            } else {
                s = "del".equals(key) ? nearestDeliveryStore(lat, lng) : nearestStore(lat, lng, key, radius);
                if (s == null) return fail(400, "del".equals(key) ? "Sorry, we don't deliver to this location yet" : "No store near this location offers " + type.toLowerCase(Locale.ROOT));
                s = store(s.get("storeId").getAsInt(), lang);
            }
            return ok(obj("home_version", String.valueOf(startedAt), "menuId", s.get("menuId").getAsInt(), "menuTempId", s.get("menuTempId").getAsInt(), "store", s));
        }
        if (is(r, p, "GET", "stores/pickup")) {
            String brand = r.q.get("brand"), country = r.q.get("country");
            boolean ours = (brand == null || brand.isEmpty() || brand.equalsIgnoreCase(str(data, "brand")))
                    && (country == null || country.isEmpty() || country.equalsIgnoreCase(str(data, "country")));
            return ok(ours ? pickupLocations(r.q.getOrDefault("language", lang)) : new JsonArray());
        }
        if (is(r, p, "GET", "stores/nearest")) {
            JsonObject s;
            try {
                s = nearestStore(Double.parseDouble(r.q.get("latitude")), Double.parseDouble(r.q.get("longitude")), null, radius);
            } catch (RuntimeException e) {
                return fail(400, "Please choose a location");
            }
            return s == null ? fail(404, "There is no store near you yet")
                    : ok(obj("areaId", s.get("areaId").getAsInt(), "cityId", s.get("cityId").getAsInt(), "storeId", s.get("storeId").getAsInt()));
        }
        String storeId = null;
        if (is(r, p, "GET", "stores/qr/*")) {
            for (JsonElement e : data.getAsJsonArray("stores")) {
                if (r.args[0].equalsIgnoreCase(str(e.getAsJsonObject(), "qrId"))) storeId = e.getAsJsonObject().get("storeId").getAsString();
            }
            if (storeId == null) return fail(404, "This QR code does not belong to a store");
        } else if (is(r, p, "GET", "stores/*")) {
            storeId = r.args[0];
        } else {
            return fail(404, "No route " + r.method + " " + p);
        }
        JsonObject s = storeId.matches("\\d+") ? store(Integer.parseInt(storeId), lang) : null;
        if (s == null) return fail(404, "Store not found");
        String type = r.q.get("type");
        if (!offers(s, serviceKey(type))) return fail(400, "This store does not offer " + type.toLowerCase(Locale.ROOT));
        return ok(s);
    }

    /** Pickup locations: each city with its stores that offer takeaway. */
    private JsonArray pickupLocations(String lang) {
        JsonArray cities = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray stores = new JsonArray();
            for (JsonElement s : data.getAsJsonArray("stores")) {
                JsonObject so = s.getAsJsonObject();
                if (so.get("cityId").getAsInt() == c.get("cityId").getAsInt() && so.getAsJsonObject("services").get("tak").getAsInt() == 1) {
                    JsonObject st = store(so.get("storeId").getAsInt(), lang);
                    st.addProperty("addressType", "PICKUP");
                    stores.add(st);
                }
            }
            cities.add(obj("id", c.get("cityId").getAsString(), "cityId", c.get("cityId").getAsInt(), "name_en", str(c, "name_en"), "name_ar", str(c, "name_ar"),
                    "cityName", str(c, "name_en"), "cityNameAr", str(c, "name_ar"), "countryId", str(data, "country"), "store", stores));
        }
        return cities;
    }

    /** Reverse geocoding of "lat,lng" in the Google Geocoding API's shape: street, city, region and country of the nearest store. */
    private Res geocode(Req r) {
        if (!String.valueOf(str(data.getAsJsonObject("config"), "googleApiKeyAndroid")).equals(r.q.get("key"))) {
            return json(200, obj("results", new JsonArray(), "status", "REQUEST_DENIED", "error_message", "The provided API key is invalid."));
        }
        if (r.q.containsKey("address")) return geocodeAddress(r.q.get("address"), r.q.getOrDefault("language", "en"));
        double lat, lng;
        try {
            String[] ll = r.q.get("latlng").split(",");
            lat = Double.parseDouble(ll[0].trim());
            lng = Double.parseDouble(ll[1].trim());
        } catch (RuntimeException e) {
            return json(400, obj("results", new JsonArray(), "status", "INVALID_REQUEST", "error_message", "Invalid request. Invalid 'latlng' parameter."));
        }
        // Unlike the Google Geocoding API, which resolves coordinates against its map data, the
        // only answer here is built from the nearest store within nearestStoreRadiusKm. A point
        // farther than that from every store gets ZERO_RESULTS, even when it lies on a real
        // street.
        JsonObject s = nearestStore(lat, lng, null, data.get("nearestStoreRadiusKm").getAsDouble()), city = null;
        if (s == null) return json(200, obj("results", new JsonArray(), "status", "ZERO_RESULTS"));
        for (JsonElement e : data.getAsJsonArray("cities")) if (e.getAsJsonObject().get("cityId").getAsInt() == s.get("cityId").getAsInt()) city = e.getAsJsonObject();
        // Only a language code starting with "ar" changes the names. Any other language gets the
        // English names, where the real API would answer in that language.
        boolean ar = r.q.getOrDefault("language", "en").toLowerCase(Locale.ROOT).startsWith("ar");
        String sfx = ar ? "_ar" : "_en";
        JsonObject cc = countryConfig(str(data, "country"));
        String street = str(s, "address" + sfx).split("[,\u060c]")[0].trim(), cityName = str(city, "name" + sfx), region = str(city, "region" + sfx);
        String country = ar ? str(cc, "countryAr") : str(cc, "fullCountryName");
        JsonArray parts = new JsonArray();
        parts.add(component(street, street, "route"));
        parts.add(component(cityName, cityName, "locality", "political"));
        parts.add(component(cityName, cityName, "administrative_area_level_2", "political"));
        parts.add(component(region, region, "administrative_area_level_1", "political"));
        parts.add(component(country, str(data, "country"), "country", "political"));
        String formatted = street + ", " + cityName + ", " + country;
        JsonArray types = new JsonArray();
        types.add("route");
        JsonArray results = new JsonArray();
        // There is one result, of type route. Its place_id is the first 10 bytes of a SHA-1 of the
        // formatted address, and its geometry echoes the requested point. The real API can return
        // several results, from street address up to country, each with its own place id and the
        // feature's own location.
        results.add(obj("address_components", parts, "formatted_address", formatted, "place_id", hash(formatted), "types", types,
                "geometry", obj("location", obj("lat", lat, "lng", lng), "location_type", "GEOMETRIC_CENTER")));
        return json(200, obj("results", results, "status", "OK"));
    }

    /**
     * Forward geocoding of a typed place in the Google Geocoding API's shape: the data's landmarks, then the stores' streets,
     * whose name holds the query (any case), each with its city, region and country.
     */
    private Res geocodeAddress(String query, String language) {
        String sought = query.trim().toLowerCase(Locale.ROOT);
        if (sought.isEmpty()) return json(400, obj("results", new JsonArray(), "status", "INVALID_REQUEST", "error_message", "Invalid request. Missing the 'address' parameter."));
        boolean ar = language.toLowerCase(Locale.ROOT).startsWith("ar");
        String sfx = ar ? "_ar" : "_en";
        JsonObject cc = countryConfig(str(data, "country"));
        String country = ar ? str(cc, "countryAr") : str(cc, "fullCountryName");
        List<JsonObject> places = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("landmarks")) {
            JsonObject l = e.getAsJsonObject();
            places.add(obj("name", str(l, "name" + sfx), "type", "point_of_interest", "cityId", l.get("cityId"), "location", l.get("location")));
        }
        for (JsonElement e : data.getAsJsonArray("stores")) {
            JsonObject s = e.getAsJsonObject();
            places.add(obj("name", str(s, "address" + sfx).split("[,\u060c]")[0].trim(), "type", "route", "cityId", s.get("cityId"), "location", s.get("location")));
        }
        JsonArray results = new JsonArray();
        for (JsonObject place : places) {
            String name = str(place, "name");
            // A plain case-insensitive substring test against landmark names and store street
            // names. Unlike the real API, the query is not parsed, so a query holding more than a
            // name, such as a street name followed by a city, finds nothing.
            if (!name.toLowerCase(Locale.ROOT).contains(sought)) continue;
            JsonObject city = null;
            for (JsonElement e : data.getAsJsonArray("cities")) if (e.getAsJsonObject().get("cityId").equals(place.get("cityId"))) city = e.getAsJsonObject();
            String cityName = str(city, "name" + sfx), region = str(city, "region" + sfx), formatted = name + ", " + cityName + ", " + country;
            JsonArray parts = new JsonArray();
            parts.add(component(name, name, str(place, "type")));
            parts.add(component(cityName, cityName, "locality", "political"));
            parts.add(component(region, region, "administrative_area_level_1", "political"));
            parts.add(component(country, str(data, "country"), "country", "political"));
            JsonArray types = new JsonArray();
            types.add(str(place, "type"));
            JsonObject at = place.getAsJsonObject("location");
            results.add(obj("address_components", parts, "formatted_address", formatted, "place_id", hash(formatted), "types", types,
                    "geometry", obj("location", obj("lat", at.get("latitude"), "lng", at.get("longitude")), "location_type", "APPROXIMATE")));
        }
        return json(200, obj("results", results, "status", results.size() == 0 ? "ZERO_RESULTS" : "OK"));
    }

    private JsonObject component(String longName, String shortName, String... types) {
        JsonArray t = new JsonArray();
        for (String type : types) t.add(type);
        return obj("long_name", longName, "short_name", shortName, "types", t);
    }

    private JsonObject findAddress(User u, String addressId) {
        for (JsonObject a : u.addresses) if (str(a, "addressId").equals(addressId)) return a;
        return null;
    }

    private Res addresses(Req r, String p, User u) {
        if (is(r, p, "GET", "addresses")) return ok(u.addresses);
        if (is(r, p, "POST", "addresses")) {
            JsonObject b = r.body;
            JsonObject s = nearestDeliveryStore(num(b, "lat"), num(b, "lng"));
            if (s == null) return fail(400, "Sorry, we don't deliver to this location yet");
            // The same place with the same details is the user's existing address (the app registers its saved address again).
            for (JsonObject x : u.addresses) if (sameAddress(x, b)) return ok(x);
            JsonObject a = b.deepCopy();
            String id = newId("addr");
            a.addProperty("id", id);
            a.addProperty("addressId", id);
            a.addProperty("addressType", b.has("addressType") ? str(b, "addressType") : "DELIVERY");
            storeOnAddress(a, s);
            u.addresses.add(0, a);
            return ok(a);
        }
        if (is(r, p, "POST", "addresses/store")) {
            JsonObject found = null;
            for (JsonElement e : data.getAsJsonArray("stores")) {
                JsonObject st = e.getAsJsonObject();
                if (st.get("areaId").getAsInt() == (int) num(r.body, "areaId") || st.get("storeId").getAsInt() == (int) num(r.body, "storeId")) found = store(st.get("storeId").getAsInt());
            }
            if (found == null) return fail(400, "Store not found");
            JsonObject s = found;
            JsonObject a = obj("id", newId("addr"), "addressType", r.body.has("addressType") ? str(r.body, "addressType") : "PICKUP",
                    "addressSubType", str(r.body, "addressSubType"), "description", str(s, "address_en"), "tag", str(s, "name_en"),
                    "lat", s.getAsJsonObject("location").get("latitude").getAsDouble(), "lng", s.getAsJsonObject("location").get("longitude").getAsDouble());
            a.addProperty("addressId", str(a, "id"));
            storeOnAddress(a, s);
            u.addresses.removeIf(x -> x.get("storeId").getAsInt() == s.get("storeId").getAsInt() && str(x, "addressType").equals(str(a, "addressType")));
            u.addresses.add(0, a);
            return ok(a);
        }
        if (is(r, p, "PUT", "addresses")) {
            JsonObject a = findAddress(u, str(r.body, "addressId"));
            if (a == null) return fail(404, "Address not found");
            if (r.body.has("lat") && num(r.body, "lat") != 0) {
                JsonObject s = nearestDeliveryStore(num(r.body, "lat"), num(r.body, "lng"));
                if (s == null) return fail(400, "Sorry, we don't deliver to this location yet");
                storeOnAddress(a, s);
            }
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) if (!e.getValue().isJsonNull()) a.add(e.getKey(), e.getValue());
            return ok(a);
        }
        if (is(r, p, "DELETE", "addresses/*")) {
            return u.addresses.removeIf(a -> str(a, "addressId").equals(r.args[0])) ? ok(null) : fail(404, "Address not found");
        }
        return fail(404, "No route " + r.method + " " + p);
    }

    private static boolean sameAddress(JsonObject a, JsonObject b) {
        if (!str(a, "addressType").equals(b.has("addressType") ? str(b, "addressType") : "DELIVERY")
                || num(a, "lat") != num(b, "lat") || num(a, "lng") != num(b, "lng")) return false;
        for (String k : new String[]{"description", "bldgName", "flatNum", "floorNum", "streetName", "villaName", "compoundName", "tag"}) {
            String va = str(a, k), vb = str(b, k);
            if (!(va == null ? "" : va.trim()).equals(vb == null ? "" : vb.trim())) return false;
        }
        return true;
    }

    private static void storeOnAddress(JsonObject a, JsonObject s) {
        a.addProperty("storeId", s.get("storeId").getAsInt());
        a.addProperty("areaId", s.get("areaId").getAsInt());
        a.addProperty("cityId", s.get("cityId").getAsInt());
        a.addProperty("menuId", s.get("menuId").getAsInt());
        a.addProperty("menuTemplateId", s.get("menuTempId").getAsInt());
        a.addProperty("startTime", str(s, "startTime"));
        a.addProperty("endTime", str(s, "endTime"));
    }

    // ------------------------------------------------------------------ cart and coupons

    private JsonObject findCoupon(String code) {
        if (code == null) return null;
        for (JsonElement b : data.getAsJsonArray("promotions")) {
            for (JsonElement c : b.getAsJsonObject().getAsJsonArray("coupons")) {
                if (str(c.getAsJsonObject(), "couponCode").equalsIgnoreCase(code)) return c.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findVoucher(User u, String code) {
        Member m = u.key == null ? null : members.get(u.key);
        if (m == null || code == null) return null;
        for (JsonObject v : m.vouchers) if (str(v, "couponCode").equalsIgnoreCase(code) && !v.get("isConsumed").getAsBoolean()) return v;
        return null;
    }

    private static boolean isDelivery(String orderType) {
        return orderType == null || orderType.toUpperCase(Locale.ROOT).contains("DEL");
    }

    private static double round2(double v) { return Math.round(v * 100) / 100.0; }

    private JsonObject amount(String type, String action, double value, int seq) {
        return obj("type", type, "code", type, "action", action, "amount", round2(value), "sequence", seq, "_id", type.toLowerCase(Locale.ROOT));
    }

    /** Prices a CartValidateModel from the menu; the result is a CartValidationResModel. */
    private JsonObject priceCart(User u, JsonObject req) {
        JsonArray items = new JsonArray(), notAvailable = new JsonArray();
        double subTotal = 0;
        int priceChanged = 0;
        JsonArray in = req.has("items") && req.get("items").isJsonArray() ? req.getAsJsonArray("items") : new JsonArray();
        for (JsonElement e : in) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject p = item.has("id") ? findProduct(item.get("id").getAsInt()) : null;
            int qty = item.has("qty") ? item.get("qty").getAsInt() : 1;
            if (p == null || qty <= 0) {
                item.addProperty("errCode", 0);
                item.addProperty("errMsg", "This item is not available");
                notAvailable.add(obj("id", item.has("id") ? item.get("id").getAsInt() : -1, "name", p == null ? str(item, "name") : str(p, "name")));
                continue;
            }
            double unit = p.get("price").getAsDouble();
            // The item's customization lines (CustomizationDetail list) the cart row shows: the product itself, then each add-on.
            JsonArray editDesc = new JsonArray();
            editDesc.add(obj("name", str(p, "name"), "title", str(p, "name"), "description", str(p, "desc"), "price", unit));
            if (item.has("subItem") && item.get("subItem").isJsonArray()) {
                for (JsonElement sub : item.getAsJsonArray("subItem")) {
                    JsonObject so = sub.getAsJsonObject();
                    JsonObject opt = so.has("id") ? findOption(so.get("id").getAsInt()) : null;
                    if (opt != null) {
                        int subQty = so.has("qty") ? so.get("qty").getAsInt() : 1;
                        unit += opt.get("price").getAsDouble() * subQty;
                        so.addProperty("price", round2(opt.get("price").getAsDouble() * subQty));
                        so.addProperty("errCode", -1);
                        editDesc.add(obj("name", str(opt, "name"), "title", str(opt, "name"), "qty", subQty, "selectedState", 1,
                                "price", round2(opt.get("price").getAsDouble() * subQty), "extraPrice", opt.get("price").getAsDouble()));
                    }
                }
            }
            // A bundle's chosen links ({"bundle": {stepId: {linkId: {"qty": n}}}}): each link of the product's step adds its option's price.
            if (item.has("bundle") && item.get("bundle").isJsonObject() && p.has("steps")) {
                for (JsonElement st : p.getAsJsonArray("steps")) {
                    JsonObject step = st.getAsJsonObject(), chosen = item.getAsJsonObject("bundle").getAsJsonObject(str(step, "id"));
                    if (chosen == null) continue;
                    for (JsonElement o : step.getAsJsonArray("options")) {
                        JsonObject link = chosen.getAsJsonObject(o.getAsString()), opt = findOption(o.getAsInt());
                        if (link == null) continue;
                        int linkQty = link.has("qty") ? link.get("qty").getAsInt() : 1;
                        unit += opt.get("price").getAsDouble() * linkQty;
                        editDesc.add(obj("name", str(opt, "name"), "title", str(opt, "name"), "qty", linkQty, "selectedState", 1,
                                "price", round2(opt.get("price").getAsDouble() * linkQty), "extraPrice", opt.get("price").getAsDouble()));
                    }
                }
            }
            double line = round2(unit * qty);
            editDesc.get(0).getAsJsonObject().addProperty("totalPrice", line);
            item.add("editDesc", editDesc);
            // The product's bundle steps the validated item names (a bundle's choices are in its editDesc lines).
            item.add("ministeps", p.has("ministeps") ? p.get("ministeps") : new JsonArray());
            if (item.has("price") && Math.abs(item.get("price").getAsDouble() - line) > 0.001) priceChanged = 1;
            item.addProperty("price", line);
            item.addProperty("originalPrice", line);
            item.addProperty("name", str(p, "name"));
            item.addProperty("catId", p.get("catId").getAsInt());
            item.addProperty("sku", p.get("sku").getAsInt());
            item.addProperty("typeId", p.has("type") ? str(p, "type") : "simple");
            item.add("assets", assets(base + "images/product_" + p.get("id").getAsInt() + ".png", str(p, "name")));
            items.add(item);
            // A product taken off sale stays in the items (the app reads them in step with its cart rows), marked, and is not charged.
            boolean onSale = !p.has("available") || p.get("available").getAsBoolean();
            item.addProperty("errCode", onSale ? -1 : 0);
            if (onSale) subTotal += line;
            else {
                item.addProperty("errMsg", "This item is not available");
                notAvailable.add(obj("id", p.get("id").getAsInt(), "name", str(p, "name")));
            }
        }
        String orderType = req.has("orderType") ? str(req, "orderType") : str(req, "addressType");
        double shipping = isDelivery(orderType) && items.size() > 0 ? data.get("deliveryFee").getAsDouble() : 0, discount = 0;
        String code = str(req, "couponCode");
        JsonObject coupon = findCoupon(code), voucher = coupon == null ? findVoucher(u, code) : null, promo = null;
        int couponErr = 0;
        if (coupon != null) {
            boolean typeOk = !coupon.has("orderType") || orderType == null || coupon.get("orderType").toString().toUpperCase(Locale.ROOT).contains(orderType.toUpperCase(Locale.ROOT));
            if (!typeOk || subTotal < num(coupon, "minCartAmt")) {
                couponErr = 1;
            } else if ("shipping".equals(str(coupon, "promotionType"))) {
                discount = shipping;
            } else if ("percent".equals(str(coupon, "promotionType"))) {
                discount = Math.min(subTotal * num(coupon, "discountAmount") / 100, coupon.has("maxDiscountAmt") ? num(coupon, "maxDiscountAmt") : Double.MAX_VALUE);
            } else {
                discount = Math.min(subTotal, num(coupon, "discountAmount"));
            }
            promo = coupon;
        } else if (voucher != null) {
            discount = Math.min(subTotal, num(voucher, "businessValue"));
            promo = obj("couponId", str(voucher, "couponId"), "couponCode", str(voucher, "couponCode"), "promotionType", "fixed",
                    "discountAmount", discount, "ruleName", str(voucher.getAsJsonObject("rewardInfo"), "heading"), "loyaltyStatus", 1);
        } else if (code != null && !code.isEmpty()) {
            couponErr = 1;
        }
        double vat = round2((subTotal - discount + shipping) * data.get("vatPercent").getAsDouble() / 100);
        double total = round2(subTotal - discount + shipping + vat);
        JsonArray amounts = new JsonArray();
        amounts.add(amount("SUB_TOTAL", "add", subTotal, 1));
        if (discount > 0) amounts.add(amount("DISCOUNT", "subtract", discount, 2));
        if (isDelivery(orderType)) amounts.add(amount("SHIPPING", "add", shipping, 3));
        amounts.add(amount("EXCLUSIVE_TAX", "add", vat, 4));
        amounts.add(amount("TOTAL", "add", total, 5));
        boolean applied = promo != null && couponErr == 0 && discount > 0;
        return obj("cartId", u.cartId, "amount", amounts, "items", items, "notAvailable", notAvailable, "couponApplied", applied ? 1 : 0,
                "usedCouponCode", applied ? code : null, "promo", applied ? promo : null, "couponErrRsn", couponErr, "status", "SUCCESS",
                "updatedAt", System.currentTimeMillis(), "hash", hash(gson.toJson(items) + total), "invalidMenu", 0, "isPriceChanged", priceChanged,
                "vat", amount("EXCLUSIVE_TAX", "add", vat, 4), "firestoreEnable", true, "dscItemFail", 0, "makeMealStatus", 0, "itemWiseBanner", 0,
                // Free items the applied deal offers / the user picked: none of the data's coupons gives free items.
                "freeItems", obj("en", new JsonArray(), "ar", new JsonArray()), "selFreeItem", obj("en", new JsonArray(), "ar", new JsonArray()));
    }

    private static double totalOf(JsonObject cart) {
        for (JsonElement a : cart.getAsJsonArray("amount")) if ("TOTAL".equals(str(a.getAsJsonObject(), "type"))) return num(a.getAsJsonObject(), "amount");
        return 0;
    }

    private static double subTotalOf(JsonObject cart) {
        return num(cart.getAsJsonArray("amount").get(0).getAsJsonObject(), "amount");
    }

    private Res cart(Req r, String p, User u) {
        if (is(r, p, "POST", "cart/validate")) {
            cartValidations++;
            u.cartRequest = r.body.deepCopy();
            u.cart = priceCart(u, u.cartRequest);
            return ok(u.cart);
        }
        if (is(r, p, "GET", "cart/sync")) {
            return ok(u.cart != null ? u.cart : priceCart(u, new JsonObject()));
        }
        if (r.method.equals("GET") && p.startsWith("cart/") && p.indexOf('/', "cart/".length()) < 0) {
            // The server cart's details (FetchedAddress): the user's address the cart was last priced for. The app asks with the
            // cart id its sign-in stored; after a sign-up on this device it has none and asks with an empty one: the user's own cart.
            String id = p.substring("cart/".length());
            if (!id.isEmpty() && !id.equals(u.cartId)) return fail(404, "Cart not found");
            JsonObject address = u.cartRequest == null ? null : findAddress(u, str(u.cartRequest, "addressId"));
            return ok(obj("cartId", u.cartId, "status", u.cart == null ? "EMPTY" : "ACTIVE", "address", address));
        }
        if (is(r, p, "POST", "promotions/validate")) {
            String code = str(r.body, "couponCode");
            JsonObject coupon = findCoupon(code);
            JsonObject voucher = coupon == null ? findVoucher(u, code) : null;
            JsonObject req = u.cartRequest == null ? new JsonObject() : u.cartRequest.deepCopy();
            req.addProperty("couponCode", code);
            if (r.body.has("orderType")) req.addProperty("orderType", str(r.body, "orderType"));
            JsonObject priced = priceCart(u, req);
            boolean valid = (coupon != null || voucher != null) && priced.get("couponErrRsn").getAsInt() == 0;
            return ok(obj("promo", coupon != null ? coupon : priced.get("promo"), "couponErrRsn", valid ? 0 : 1, "validate", valid));
        }
        if (is(r, p, "POST", "lucky-draw")) {
            String invoice = str(r.body, "invoiceId");
            if (invoice == null || invoice.trim().isEmpty()) return fail(400, "Please enter the invoice number");
            for (User other : usersByKey.values()) {
                for (JsonObject d : other.luckyDraws) if (invoice.equals(str(d, "invoiceId"))) return fail(400, "This invoice has already been entered");
            }
            u.luckyDraws.add(r.body.deepCopy());
            return ok(new JsonObject());
        }
        return fail(404, "No route " + r.method + " " + p);
    }

    // ------------------------------------------------------------------ orders

    private JsonObject paymentMethod(int id) {
        for (JsonElement e : data.getAsJsonArray("paymentMethods")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private Res orders(Req r, String p, User u) {
        if (is(r, p, "POST", "orders")) return placeOrder(r, u);
        if (is(r, p, "GET", "orders/first-order")) {
            int n = 0;
            for (Order o : orders.values()) if (o.user == u) n++;
            return ok(obj("ordersCount", n));
        }
        if (is(r, p, "GET", "orders/go-green")) return ok(data.get("goGreen"));
        if (is(r, p, "GET", "orders/prep-time")) return ok(obj("prepTime", data.get("prepTimeMinutes").getAsInt()));
        if (is(r, p, "GET", "orders/slots")) {
            JsonObject a = findAddress(u, r.q.get("addressId"));
            JsonObject s = a != null ? store(a.get("storeId").getAsInt()) : u.cartRequest != null ? store((int) num(u.cartRequest, "storeId")) : null;
            return s == null ? fail(400, "Please choose an address first") : ok(slots(s));
        }
        if (is(r, p, "GET", "orders/history")) {
            int status = intQ(r, "status", 0);
            JsonArray list = new JsonArray();
            for (Order o : reversed(u)) {
                boolean active = isActive(o);
                if (status == 0 || (status == 1) == active) list.add(historyEntry(o));
            }
            int size = intQ(r, "listSize", 10); // startIndex is the page the app asks for (1 = first), as nextPage answers it
            return ok(history(list, (Math.max(1, intQ(r, "startIndex", 1)) - 1) * size, size));
        }
        if (is(r, p, "GET", "orders/latest")) {
            JsonArray list = new JsonArray();
            for (Order o : reversed(u)) if (!o.seen && (isActive(o) || System.currentTimeMillis() - o.changedAt < 3600000L)) list.add(historyEntry(o));
            return ok(list);
        }
        if (is(r, p, "POST", "orders/latest/status")) {
            Order o = orders.get(str(r.body, "orderSessionId"));
            if (o == null || o.user != u) return fail(404, "Order not found");
            o.seen = r.body.get("status").getAsBoolean();
            JsonArray list = new JsonArray();
            for (Order x : reversed(u)) if (!x.seen && isActive(x)) list.add(historyEntry(x));
            return ok(history(list, 0, list.size()));
        }
        if (is(r, p, "POST", "orders/status-sms")) {
            Order o = orders.get(str(r.body, "orderId"));
            if (o == null || o.user != u) return fail(404, "Order not found");
            o.statusSms.add(o.status()); // texted to the user's phone
            return ok(null);
        }
        if (is(r, p, "POST", "orders/reschedule")) {
            Order o = orders.get(str(r.body, "orderId"));
            if (o == null || o.user != u) return fail(404, "Order not found");
            if (o.step > 1) return fail(400, "The order is already being prepared");
            JsonObject bsp = o.info.getAsJsonObject("bsp");
            if (bsp != null && bsp.get("advanceOrderRescheduleCount").getAsInt() <= 0) return fail(400, "This order cannot be rescheduled again");
            schedule(o, advanceTime(r.body));
            bsp = o.info.getAsJsonObject("bsp");
            if (bsp != null) bsp.addProperty("advanceOrderRescheduleCount", bsp.get("advanceOrderRescheduleCount").getAsInt() - 1);
            return ok(obj("advanceTime", o.info.get("advanceTime").getAsLong(), "counterToReschedule", bsp == null ? null : bsp.get("advanceOrderRescheduleCount")));
        }
        if (is(r, p, "GET", "orders/google-pay/pre-check")) {
            // The app names the store by its checkout address (the user's pickup or delivery address id).
            JsonObject at = findAddress(u, r.q.get("storeId"));
            if (store(at != null && at.has("storeId") ? at.get("storeId").getAsInt() : intQ(r, "storeId", -1)) == null) return fail(400, "Store not found");
            if (u.cart == null || !java.util.Objects.equals(r.q.get("cartId"), str(u.cartRequest, "cartId"))) return fail(400, "Your cart has changed");
            return ok(null);
        }
        if (is(r, p, "POST", "orders/reorder")) {
            Order o = orders.get(str(r.body, "orderId"));
            if (o == null || o.user != u) return fail(404, "Order not found");
            JsonObject req = obj("items", o.info.get("items"), "orderType", str(o.info, "orderType"), "storeId", o.store.get("storeId").getAsInt(),
                    "addressId", o.address == null ? null : str(o.address, "addressId"));
            u.cartId = newId("cart");
            u.cartRequest = req;
            u.cart = priceCart(u, req);
            JsonObject res = u.cart.deepCopy();
            res.addProperty("reOrderId", o.id);
            res.add("store", o.store);
            res.add("address", o.address);
            return ok(res);
        }
        if (is(r, p, "POST", "orders/kitchen")) {
            Order o = orders.get(str(r.body, "orderId"));
            if (o == null || o.user != u) return fail(404, "Order not found");
            if (o.awaitingPayment) return fail(400, "The order is not paid yet");
            if (o.step == 0) advance(o);
            return ok(o.info);
        }
        if (is(r, p, "GET", "payment/methods")) return ok(paymentOptions(u));
        if (is(r, p, "POST", "payment/card/cancel")) {
            Order o = orders.get(str(r.body, "orderId"));
            if (o == null || o.user != u) return fail(404, "Order not found");
            if (!o.awaitingPayment) return fail(400, "The order is already paid");
            o.awaitingPayment = false;
            setStatus(o, "CANCELED");
            return ok(null);
        }
        Order o;
        if (is(r, p, "GET", "payment/noonpay/*/retry")) {
            o = orders.get(r.args[0]);
            if (o == null || o.user != u) return fail(404, "Order not found");
            if (!o.awaitingPayment) return fail(400, "The order is already paid");
            return ok(obj("noonpayRedirectionUrl", base + "pay/" + o.id, "orderId", o.id, "orderRef", str(o.info, "uOrderRef"), "lightningPayEnable", false));
        }
        if (is(r, p, "GET", "orders/*/reschedule-slots")) {
            o = orders.get(r.args[0]);
            return o == null || o.user != u ? fail(404, "Order not found") : ok(slots(o.store));
        }
        if (is(r, p, "GET", "orders/*/status") || is(r, p, "GET", "orders/*") || is(r, p, "POST", "orders/*/favorite")) {
            o = orders.get(r.args[0]);
            if (o == null || o.user != u) return fail(404, "Order not found");
            if (r.method.equals("POST")) {
                if (!u.favourites.remove(o.id)) u.favourites.add(o.id);
                o.info.addProperty("isFavorite", u.favourites.contains(o.id) ? 1 : 0);
                return ok(null);
            }
            if (p.endsWith("/status")) {
                return ok(obj("_id", o.id, "status", o.status(), "amount", o.info.get("amount"), "store", o.store,
                        "promiseTime", o.info.get("promiseTime"), "promiseTimeStatus", "ON_TIME", "uOrderRef", str(o.info, "uOrderRef"),
                        "orderDisplayNumber", str(o.info, "orderDisplayNumber"), "nextPing", isActive(o) ? 10 : 0,
                        "payment", obj("singleClickCheckout", false), "sdmOrderStatusLogs", o.info.get("sdmOrderStatusLogs")));
            }
            return ok(o.info);
        }
        return fail(404, "No route " + r.method + " " + p);
    }

    private List<Order> reversed(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.user == u) list.add(0, o);
        return list;
    }

    private static boolean isActive(Order o) {
        String s = o.status();
        return !s.equals("DELIVERED") && !s.equals("CANCELED") && !s.equals("CLOSED");
    }

    private JsonObject history(JsonArray list, int start, int size) {
        JsonArray slice = new JsonArray();
        for (int i = Math.max(0, start); i < Math.min(list.size(), start + size); i++) slice.add(list.get(i));
        boolean more = start + size < list.size();
        return obj("currentPage", size == 0 ? 1 : start / size + 1, "list", slice, "nextPage", more ? (size == 0 ? 1 : start / size + 2) : 0);
    }

    private JsonObject historyEntry(Order o) {
        JsonObject h = o.info.deepCopy();
        h.addProperty("amount", o.total); // a list entry (OrderHistoryList) reads "amount" as the order's total, not the amount lines
        h.addProperty("isFavorite", o.user.favourites.contains(o.id) ? 1 : 0);
        return h;
    }

    private JsonArray slots(JsonObject store) {
        ZoneId zone = ZoneId.of(str(countryConfig(str(data, "country")), "timezone"));
        ZonedDateTime earliest = ZonedDateTime.now(zone).plusMinutes(data.get("prepTimeMinutes").getAsInt() + 15);
        LocalTime open = LocalTime.parse(str(store, "startTime"));
        String endText = str(store, "endTime");
        LocalTime close = endText.startsWith("24") ? LocalTime.MAX : LocalTime.parse(endText);
        JsonArray days = new JsonArray();
        for (int d = 0; d < 3; d++) {
            LocalDate day = LocalDate.now(zone).plusDays(d);
            JsonArray times = new JsonArray();
            for (LocalTime t = open; !t.isAfter(close.minusMinutes(30)) && t.isAfter(open.minusMinutes(1)); t = t.plusMinutes(30)) {
                if (day.atTime(t).atZone(zone).isAfter(earliest)) times.add(obj("value", day + " " + t, "default", times.size() == 0));
            }
            if (times.size() == 0) continue;
            JsonArray date = new JsonArray();
            date.add(obj("value", day.atStartOfDay(zone).toInstant().toEpochMilli(), "default", days.size() == 0));
            days.add(obj("date", date, "slots", times));
        }
        return days;
    }

    private Res placeOrder(Req r, User u) {
        JsonObject b = r.body;
        if (u.cart == null || u.cart.getAsJsonArray("items").size() == 0) return fail(400, "Your cart is empty");
        // The order is for the cart the app validated last (the app names it by the cartId it sent with that validation).
        if (b.has("cartId") && !java.util.Objects.equals(str(b, "cartId"), str(u.cartRequest, "cartId"))) return fail(400, "Your cart has changed, please review it");
        JsonObject req = u.cartRequest.deepCopy();
        for (String k : new String[]{"couponCode", "orderType", "addressId"}) if (b.has(k) && !b.get(k).isJsonNull()) req.add(k, b.get(k));
        JsonObject cart = priceCart(u, req);
        // An item gone off sale: no order; the answer is the cart validation with that item marked, which the app reads as "review cart".
        if (cart.getAsJsonArray("notAvailable").size() > 0) return ok(obj("validateCart", cart));
        JsonObject method = paymentMethod(b.has("paymentMethodId") ? b.get("paymentMethodId").getAsInt() : -1);
        if (method == null || method.get("active").getAsInt() != 1) return fail(400, "Please choose a payment method");
        // A wallet payment (Google Pay) is made on the device first; its order carries the wallet's payment data.
        if ("PAYMENT_GATEWAY".equals(str(method, "type")) && !(b.get("paymentData") instanceof JsonObject && b.getAsJsonObject("paymentData").has("paymentMethodData")))
            return fail(400, "The Google Pay payment was not completed");
        String orderType = req.has("orderType") ? str(req, "orderType") : "DELIVERY";
        JsonObject address = null, store;
        if (isDelivery(orderType)) {
            address = findAddress(u, str(req, "addressId"));
            if (address == null) return fail(400, "Please choose a delivery address");
            store = store(address.get("storeId").getAsInt());
        } else {
            store = store((int) num(req, "storeId"));
            if (store == null) return fail(400, "Please choose a store");
        }
        JsonObject cc = countryConfig(u.country == null ? str(data, "country") : u.country);
        double min = cc == null ? 0 : num(cc, isDelivery(orderType) ? "minOrderAmount" : "minOrderAmountPickup");
        if (subTotalOf(cart) < min) return fail(400, "The minimum order is " + min + " " + str(data, "currency"));

        Order o = new Order();
        o.id = newId("ord");
        o.user = u;
        o.store = store;
        o.address = address;
        o.total = totalOf(cart);
        o.steps = isDelivery(orderType) ? DELIVERY_STEPS : PICKUP_STEPS;
        // A saved card (its token in paymentMethodSubscriptionSource) pays at once; a new card goes to the payment page.
        // Lightning Pay (the order asks "ENABLE" with a saved card whose Lightning Pay is on, the country has it on) charges the card
        // in one click up to the country's maximum; above it the card goes to the payment page. The app hears which from the
        // order's payment document.
        JsonObject savedCard = "CARD".equals(str(method, "type")) ? findCard(u, str(b, "paymentMethodSubscriptionSource")) : null;
        JsonObject lightning = cc == null ? null : cc.getAsJsonObject("lightningPayConfig");
        boolean lightningPay = savedCard != null && savedCard.get("isLightningBlocked").getAsInt() == 0 && "ENABLE".equals(str(b, "enableLightningPay"))
                && lightning != null && lightning.get("status").getAsBoolean();
        o.awaitingPayment = "CARD".equals(str(method, "type")) && (savedCard == null || lightningPay && o.total > num(lightning, "maxAmount"));
        o.saveCard = b.has("makeDefaultPaymentMethod") && b.get("makeDefaultPaymentMethod").getAsBoolean();
        // The order is the account's country; a guest's (no country) is the header's, else the default.
        String country = u.country != null ? u.country : r.h.getOrDefault("country", "");
        if (countryConfig(country) == null) country = str(data, "country");
        o.collection = str(data, "trackingCollectionPrefix") + "_" + country.toLowerCase(Locale.ROOT);
        int number = ++orderCounter;
        JsonArray itemIds = new JsonArray();
        int qty = 0;
        for (JsonElement e : cart.getAsJsonArray("items")) {
            itemIds.add(e.getAsJsonObject().get("id").getAsInt());
            qty += e.getAsJsonObject().get("qty").getAsInt();
        }
        long now = System.currentTimeMillis();
        // A store order's place is its store; its type is the mode the cart was validated for, by sub type (STORE, CARHOP, DINEIN,
        // DRIVETHRU: the app keys its status texts by it and reads it on every order).
        String mode = str(req, "addressSubType") != null ? str(req, "addressSubType") : str(req, "addressType");
        JsonObject location = store.getAsJsonObject("location"), place = address != null ? address : obj("addressType", mode,
                "addressSubType", mode, "storeId", store.get("storeId").getAsInt(), "description", str(store, "address"),
                "lat", location.get("latitude").getAsDouble(), "lng", location.get("longitude").getAsDouble());
        o.info = obj("_id", o.id, "cartId", u.cartId, "userId", u.id, "uOrderRef", "ORD" + number, "orderDisplayNumber", String.valueOf(number),
                "amount", cart.get("amount"), "vat", cart.get("vat"), "items", cart.get("items"), "itemIds", itemIds, "qty", qty,
                "address", place, "store", store, "createdAt", now, "updatedAt", now, "orderType", orderType, "isActive", 1, "country", country,
                "payment", obj("paymentMethodId", method.get("id").getAsInt(), "name", str(method, "name"), "amount", o.total, "paymentGroupCode", str(method, "type"),
                        "paymentMethodSubscriptionSource", savedCard == null ? null : str(savedCard, "token"), "singleClickCheckout", lightningPay && !o.awaitingPayment),
                "status", "PENDING", "menuId", store.get("menuId").getAsInt(), "menuTemplateId", store.get("menuTempId").getAsInt(),
                "menuConfigId", str(data, "menuConfigId"), "promiseTime", store.get("promiseTime").getAsInt(), "promiseTimeStatus", "ON_TIME",
                "prepTime", data.get("prepTimeMinutes").getAsInt(), "name", u.name, "isFavorite", 0, "dlvryInstr", str(b, "dlvryInstr"),
                "storeInstr", str(b, "storeInstr"), "foodInstr", str(b, "foodInstr"), "contactlessDlvry", (int) num(b, "contactlessDlvry"),
                "advanceTime", advanceTime(b),
                "assets", cart.getAsJsonArray("items").get(0).getAsJsonObject().get("assets"), "sdmOrderStatusLogs", new JsonArray(),
                "promo", cart.get("promo"));
        schedule(o, advanceTime(b));
        orders.put(o.id, o);
        JsonObject voucher = findVoucher(u, str(cart, "usedCouponCode"));
        if (voucher != null) voucher.addProperty("isConsumed", true);
        log(o, "PENDING");
        writeTracking(o);
        if (o.awaitingPayment || lightningPay) writePaymentDocument(o, lightningPay && !o.awaitingPayment);
        u.cartId = newId("cart");
        u.cart = null;
        u.cartRequest = null;
        // The app follows the order's payment document (Firestore) while a payment is pending or made by Lightning Pay; another
        // paid order goes straight on.
        return ok(obj("validateCart", cart, "orderPlaced", obj("newCartId", u.cartId, "orderInfo", o.info, "firestoreEnable", o.awaitingPayment || lightningPay,
                "noonpayRedirectionUrl", o.awaitingPayment ? base + "pay/" + o.id : null)));
    }

    /**
     * The card payment page: opening it pays the order and, like a payment gateway's return, sends the browser on (302) to the
     * config's paymentSuccessUrl with the order id, or to its paymentFailureUrl when the order is unknown or cannot be paid (cancelled, not a card order).
     * With the card's details (cardNo, expiryMonth, expiryYear) the card is saved for the user when the order asked for that
     * (makeDefaultPaymentMethod). pay/success and pay/failure are the pages the app's payment screen waits for.
     */
    private Res pay(Req r, String orderId) {
        JsonObject config = data.getAsJsonObject("config");
        if (orderId.equals("success") || orderId.equals("failure")) return payResult(r, orderId.equals("success"));
        Order o = orders.get(orderId);
        boolean paid = false;
        String reason = null;
        if (o == null) reason = "unknown order";
        else if (o.awaitingPayment) {
            o.awaitingPayment = false;
            o.changedAt = System.currentTimeMillis();
            paid = true;
            String cardNo = r.q.getOrDefault("cardNo", "").replaceAll("\\D", "");
            if (o.saveCard && cardNo.length() >= 12) o.user.cards.add(newCard(cardNo, r.q.get("expiryMonth"), r.q.get("expiryYear"), str(o.info, "country")));
        } else if ("CANCELED".equals(o.status())) reason = "order canceled";
        else if (!"CARD".equals(str(o.info.getAsJsonObject("payment"), "paymentGroupCode"))) reason = "not a card order";
        else paid = true; // paid already (page opened again): the gateway sends the browser to the success page again
        String to = str(config, paid ? "paymentSuccessUrl" : "paymentFailureUrl") + "?orderId=" + URLEncoder.encode(orderId, StandardCharsets.UTF_8)
                + (reason == null ? "" : "&reason=" + URLEncoder.encode(reason, StandardCharsets.UTF_8));
        Res res = new Res();
        res.code = 302;
        res.headers.put("Location", to);
        res.type = "text/html; charset=utf-8";
        res.body = ("<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + to + "\"></head><body><a href=\"" + to + "\">Continue</a></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        return res;
    }

    /** The gateway's return pages: what happened to the order named in the query. */
    private Res payResult(Req r, boolean success) {
        Order o = orders.get(r.q.getOrDefault("orderId", ""));
        String text;
        if (o == null) text = "Payment failed: " + r.q.getOrDefault("reason", "unknown order");
        else if (success && !o.awaitingPayment && !"CANCELED".equals(o.status()))
            text = "Paid " + o.total + " " + str(data, "currency") + " for order " + str(o.info, "uOrderRef");
        else text = "Payment for order " + str(o.info, "uOrderRef") + " failed: " + r.q.getOrDefault("reason", o.awaitingPayment ? "not paid" : o.status().toLowerCase(Locale.ROOT));
        Res res = new Res();
        res.code = o == null ? 404 : 200;
        res.type = "text/html; charset=utf-8";
        res.body = ("<html><body><h3>" + text + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
        return res;
    }

    private synchronized void tick() {
        long step = data.get("orderStepSeconds").getAsLong() * 1000;
        if (step <= 0) return;
        long now = System.currentTimeMillis();
        for (Order o : new ArrayList<>(orders.values())) {
            if (isActive(o) && !o.awaitingPayment && now - o.changedAt >= step) advance(o);
        }
    }

    private void advance(Order o) {
        if (!isActive(o) || o.awaitingPayment || o.step + 1 >= o.steps.size()) return;
        o.step++;
        setStatus(o, o.steps.get(o.step));
    }

    /**
     * Sets the order's advance (scheduled) time. A scheduled order is a BSP order: it carries `bsp` with the reschedules it has left
     * (data advanceOrderReschedules) and whether it is in the kitchen yet (set once it leaves PENDING).
     */
    private void schedule(Order o, long advanceTime) {
        o.info.addProperty("advanceTime", advanceTime);
        if (advanceTime > 0 && !o.info.has("bsp")) {
            o.info.add("bsp", obj("orderRef", str(o.info, "uOrderRef"), "advanceOrderRescheduleCount", data.get("advanceOrderReschedules").getAsInt(),
                    "advanceOrderInKitchen", o.step > 0 ? 1 : 0, "bspOrderStatusLogs", new JsonArray()));
        }
        o.info.addProperty("isBspOrder", o.info.has("bsp"));
    }

    private void setStatus(Order o, String status) {
        o.changedAt = System.currentTimeMillis();
        o.info.addProperty("status", status);
        if (o.info.has("bsp")) o.info.getAsJsonObject("bsp").addProperty("advanceOrderInKitchen", o.step > 0 ? 1 : 0);
        o.info.addProperty("updatedAt", o.changedAt);
        o.info.addProperty("isActive", isActive(o) ? 1 : 0);
        if (status.equals("READY") && o.address != null && o.riderId == null) {
            JsonObject rider = data.getAsJsonArray("riders").get(riderTurn++ % data.getAsJsonArray("riders").size()).getAsJsonObject();
            o.riderId = str(rider, "id");
            o.riderName = str(rider, "name");
            o.riderPhone = str(rider, "phone");
        }
        if (status.equals("DELIVERED")) creditPoints(o);
        log(o, status);
        writeTracking(o);
    }

    private void log(Order o, String status) {
        o.info.getAsJsonArray("sdmOrderStatusLogs").add(obj("status", status, "time", o.changedAt));
    }

    /** Writes the order's tracking document to the Firestore stand-in (collection "<prefix>_<country>", document = order id). */
    private void writeTracking(Order o) {
        String s = o.status();
        String riderStatus = s.equals("READY") && o.riderId != null ? "2" : s.equals("ON_THE_WAY") ? "7" : s.equals("DELIVERED") ? "8" : s.equals("CANCELED") ? "5" : "11";
        JsonObject from = o.store.getAsJsonObject("location");
        double sLat = num(from, "latitude"), sLng = num(from, "longitude");
        double aLat = o.address == null ? sLat : num(o.address, "lat"), aLng = o.address == null ? sLng : num(o.address, "lng");
        double f = s.equals("ON_THE_WAY") ? 0.5 : s.equals("DELIVERED") ? 1 : 0;
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("orderId", o.id);
        doc.put("almpOrderId", str(o.info, "uOrderRef"));
        doc.put("almpStoreId", String.valueOf(o.store.get("storeId").getAsInt()));
        doc.put("trackId", o.id);
        doc.put("countryId", str(o.info, "country"));
        doc.put("customerName", o.user.name);
        doc.put("orderStatus", s);
        doc.put("orderStatusName", s);
        doc.put("almpStatusId", riderStatus);
        doc.put("riderId", o.riderId);
        doc.put("riderName", o.riderName);
        doc.put("riderPhone", o.riderPhone);
        doc.put("riderLatitude", o.riderId == null ? null : String.valueOf(sLat + (aLat - sLat) * f));
        doc.put("riderLongitude", o.riderId == null ? null : String.valueOf(sLng + (aLng - sLng) * f));
        doc.put("eta", String.valueOf(Math.max(0, ((o.steps.size() - 1 - o.step) * data.get("orderStepSeconds").getAsInt() + 59) / 60)));
        doc.put("orderCreateAt", o.info.get("createdAt").getAsLong());
        ZoneId zone = ZoneId.of(str(countryConfig(str(o.info, "country")), "timezone"));
        DateTimeFormatter iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
        doc.put("posCreatedAtTimezone", iso.format(Instant.ofEpochMilli(o.info.get("createdAt").getAsLong()).atZone(zone)));
        doc.put("payloadUpdateTime", iso.format(Instant.ofEpochMilli(o.changedAt).atZone(zone)));
        doc.put("timestamp", o.changedAt);
        doc.put("prepTime", data.get("prepTimeMinutes").getAsLong());
        doc.put("isOrderOnHold", false);
        doc.put("isNonIntegratedPartner", false);
        doc.put("isStoreGeoFenceIn", f == 0);
        doc.put("isCustomerGeofenceIn", f == 1);
        try {
            // By reflection, so the server builds without the Firestore stand-in; outside Robolectric there is none to write to.
            Class<?> fs = Class.forName("com.google.firebase.firestore.FirebaseFirestore");
            Object collection = fs.getMethod("collection", String.class).invoke(fs.getMethod("getInstance").invoke(null), o.collection);
            Object document = collection.getClass().getMethod("document", String.class).invoke(collection, o.id);
            document.getClass().getMethod("set", Object.class).invoke(document, doc);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            System.err.println("LocalBackend: order tracking not written (no Firestore stand-in here): " + e);
        }
    }

    /**
     * Writes the order's payment document (user/{userId}/order/{orderId}) to the Firestore stand-in's database of the app's
     * payment project (the FirebaseApp name that the checkout listens with): paid by Lightning Pay, or the card page the payment goes on at.
     */
    private void writePaymentDocument(Order o, boolean paidByLightningPay) {
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("lightningPayEnable", paidByLightningPay);
        doc.put("noonpayRedirectionUrl", paidByLightningPay ? null : base + "pay/" + o.id);
        try {
            // By reflection, as writeTracking; the app creates its payment project before it orders.
            Class<?> apps = Class.forName("com.google.firebase.FirebaseApp"), fs = Class.forName("com.google.firebase.firestore.FirebaseFirestore");
            Object db = fs.getMethod("getInstance", apps).invoke(null, apps.getMethod("getInstance", String.class).invoke(null, "KFC-Firestore"));
            Object users = fs.getMethod("collection", String.class).invoke(db, "user");
            Object user = users.getClass().getMethod("document", String.class).invoke(users, o.user.id);
            Object collection = user.getClass().getMethod("collection", String.class).invoke(user, "order");
            Object document = collection.getClass().getMethod("document", String.class).invoke(collection, o.id);
            document.getClass().getMethod("set", Object.class).invoke(document, doc);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            System.err.println("LocalBackend: payment document not written (no Firestore stand-in or payment project here): " + e);
        }
    }

    private Res track(Req r) {
        String code = r.q.get("orderCode"), phone = r.q.getOrDefault("phone", "").replaceAll("\\D", "");
        for (Order o : orders.values()) {
            boolean codeOk = String.valueOf(code).equalsIgnoreCase(str(o.info, "uOrderRef")) || String.valueOf(code).equals(str(o.info, "orderDisplayNumber"));
            if (codeOk && o.user.key != null && !phone.isEmpty() && o.user.key.endsWith(phone)) return ok(historyEntry(o));
        }
        return fail(404, "No order found for this number");
    }

    // ------------------------------------------------------------------ saved cards, payment options

    private JsonObject paymentOptions(User u) {
        JsonArray methods = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("paymentMethods")) if (e.getAsJsonObject().get("active").getAsInt() == 1) methods.add(e);
        return obj("availableMethods", methods, "userCards", u.cards, "showSavedCards", !u.cards.isEmpty(), "isLightningBlocked", false,
                "isLightningBlockedUser", false);
    }

    private static JsonObject findCard(User u, String token) {
        if (token == null || token.isEmpty()) return null;
        for (JsonObject c : u.cards) if (token.equals(str(c, "token"))) return c;
        return null;
    }

    private JsonObject newCard(String cardNo, String expiryMonth, String expiryYear, String country) {
        String token = newId("card"), last4 = cardNo.substring(cardNo.length() - 4);
        String brand = cardNo.startsWith("4") ? "VISA" : cardNo.startsWith("5") || cardNo.startsWith("2") ? "MASTERCARD" : "CARD";
        return obj("token", token, "cardNo", cardNo.substring(0, 6) + "******" + last4, "last4", last4, "brand", brand, "mode", "CARD", "type", "CARD",
                "expiryMonth", expiryMonth, "expiryYear", expiryYear, "enableLightningPayInNextPay", 0, "isLightningBlocked", 2,
                "subscription", obj("identifier", token), "countryCode", country, "countryName", str(countryConfig(country), "fullCountryName"));
    }

    private Res cards(Req r, String p, User u) {
        if (is(r, p, "GET", "payment/saved-cards")) return ok(u.cards);
        if (is(r, p, "POST", "payment/saved-cards")) {
            // With one of the user's card tokens: turns that card's Lightning Pay on (1) or off (0) and answers all cards.
            // A card's isLightningBlocked is 2 until the user chooses, then 0 with Lightning Pay on and 1 with it off.
            // Otherwise: the cards Lightning Pay may use.
            JsonObject card = findCard(u, str(r.body, "token"));
            if (card != null) {
                int on = r.body.has("enableLightningPay") ? r.body.get("enableLightningPay").getAsInt() : -1;
                if (on != 0 && on != 1) return fail(400, "Lightning Pay is turned on with 1 and off with 0");
                card.addProperty("enableLightningPayInNextPay", on);
                card.addProperty("isLightningBlocked", 1 - on);
                return ok(u.cards);
            }
            JsonArray usable = new JsonArray();
            for (JsonObject c : u.cards) if (c.get("enableLightningPayInNextPay").getAsInt() == 1) usable.add(c);
            return ok(usable);
        }
        if (is(r, p, "DELETE", "payment/saved-cards/*")) {
            return u.cards.removeIf(c -> str(c, "token").equals(r.args[0])) ? ok(null) : fail(404, "Card not found");
        }
        if (is(r, p, "GET", "payment/options")) {
            String customer = r.q.get("customerId");
            if (customer != null && !customer.isEmpty() && !customer.equals(u.id)) return fail(403, "These payment options are another customer's");
            return ok(paymentOptions(u));
        }
        return fail(404, "No route " + r.method + " " + p);
    }

    // ------------------------------------------------------------------ FAQ and links

    /** A static page of the data's `pages` (privacy policy, terms: config tncUrl) as HTML in the asked language. */
    private Res page(String name, String lang) {
        JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(name);
        if (page == null) return fail(404, "No such page " + name);
        boolean ar = lang.toLowerCase(Locale.ROOT).startsWith("ar");
        StringBuilder html = new StringBuilder("<html" + (ar ? " dir=\"rtl\" lang=\"ar\"" : " lang=\"en\"") + "><head><meta charset=\"utf-8\"><title>")
                .append(local(page, "title", lang)).append("</title></head><body><h2>").append(local(page, "title", lang)).append("</h2>");
        for (JsonElement e : page.getAsJsonArray(ar && page.has("body_ar") ? "body_ar" : "body")) html.append("<p>").append(e.getAsString()).append("</p>");
        Res res = new Res();
        res.type = "text/html; charset=utf-8";
        res.body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        return res;
    }

    private JsonArray faq(String lang) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("faq")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray questions = new JsonArray();
            for (JsonElement q : c.getAsJsonArray("questionair")) {
                JsonObject qo = q.getAsJsonObject();
                questions.add(obj("id", str(qo, "id"), "ques", local(qo, "ques", lang), "ans", local(qo, "ans", lang)));
            }
            list.add(obj("category", local(c, "category", lang), "questionair", questions));
        }
        return list;
    }

    /**
     * Resolves a shop web link ("host/path", with or without https://) to the in-app link it stands for (data "deeplinks");
     * ids in the link must name a category, product or store that exists.
     */
    private Res deeplink(String url) {
        if (url == null || url.trim().isEmpty()) return fail(400, "No link given");
        String link = url.trim().replaceFirst("^https?://", "").replaceAll("[?#].*$", "");
        int slash = link.indexOf('/');
        String host = (slash < 0 ? link : link.substring(0, slash)).toLowerCase(Locale.ROOT), web = str(data, "webHost");
        String path = slash < 0 ? "" : link.substring(slash + 1).replaceAll("^/+|/+$", "");
        if (!host.equals(web) && !host.endsWith("." + web)) return fail(404, "This link does not belong to the shop");
        String[] segments = path.isEmpty() ? new String[0] : path.split("/+");
        for (JsonElement e : data.getAsJsonArray("deeplinks")) {
            String pattern = str(e.getAsJsonObject(), "path");
            String[] parts = pattern.isEmpty() ? new String[0] : pattern.split("/");
            if (parts.length != segments.length) continue;
            Map<String, String> values = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (parts[i].startsWith("{")) values.put(parts[i], segments[i]);
                else match = parts[i].equalsIgnoreCase(segments[i]);
            }
            if (!match) continue;
            for (String v : values.values()) if (!v.matches("\\d+")) return fail(404, "Link not found");
            if (values.containsKey("{product}")) {
                JsonObject product = findProduct(Integer.parseInt(values.get("{product}")));
                if (product == null || (values.containsKey("{category}") && !values.get("{category}").equals(str(product, "catId")))) {
                    return fail(404, "This product is no longer on the menu");
                }
                values.put("{category}", str(product, "catId"));
            } else if (values.containsKey("{category}")) {
                boolean known = false;
                for (JsonElement c : data.getAsJsonArray("categories")) known |= values.get("{category}").equals(str(c.getAsJsonObject(), "id"));
                if (!known) return fail(404, "This menu section no longer exists");
            }
            if (values.containsKey("{store}") && store(Integer.parseInt(values.get("{store}"))) == null) return fail(404, "Store not found");
            String target = str(e.getAsJsonObject(), "link");
            for (Map.Entry<String, String> v : values.entrySet()) target = target.replace(v.getKey(), v.getValue());
            return ok(target);
        }
        return fail(404, "Link not found");
    }

    // ------------------------------------------------------------------ feedback

    private Res feedback(Req r, String p, User u) {
        if (is(r, p, "GET", "feedback/orders")) {
            JsonArray list = new JsonArray();
            int size = intQ(r, "pageSize", 10);
            // A page size of 0 (the home's order list) asks for all of the user's orders, newest first, in every state:
            // the home tracks the newest one and offers the latest delivered one to reorder.
            for (Order o : reversed(u)) if (size == 0 || o.status().equals("DELIVERED") && !o.rated) list.add(historyEntry(o));
            if (size == 0) size = list.size();
            return ok(history(list, (Math.max(1, intQ(r, "page", 1)) - 1) * size, size));
        }
        if (is(r, p, "POST", "feedback/rating") || is(r, p, "POST", "feedback/user")) {
            Order o = orders.get(str(r.body, "mdbOrderId"));
            if (o == null || o.user != u) return fail(404, "Order not found");
            int rating = r.body.has("rating") ? r.body.get("rating").getAsInt() : 0;
            if (rating < 1 || rating > 5) return fail(400, "Please choose a rating");
            o.rated = true;
            u.feedback.add(r.body.deepCopy());
            return ok(null);
        }
        return fail(404, "No route " + r.method + " " + p);
    }

    // ------------------------------------------------------------------ loyalty backend

    private void creditPoints(Order o) {
        Member m = o.user.key == null ? null : members.get(o.user.key);
        if (m == null || o.earned != null) return;
        o.earned = (int) Math.floor(o.total * data.get("pointsPerCurrencyUnit").getAsDouble());
        m.points += o.earned;
        m.history.add(0, obj("_id", newId("h"), "action", "earn", "actionType", "purchase", "metricAmount", o.earned, "orderId", o.id,
                "memberId", m.id, "createdAt", System.currentTimeMillis(), "country", str(o.info, "country"), "label", "Order " + str(o.info, "uOrderRef")));
    }

    private JsonObject reward(int id) {
        for (JsonElement e : data.getAsJsonObject("loyalty").getAsJsonArray("rewards")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private Res loyalty(Req r, String p) {
        Session s = r.token == null ? null : sessions.get(r.token);
        JsonObject loyaltyData = data.getAsJsonObject("loyalty");
        if (is(r, p, "POST", "auth-service/v1/auth")) {
            String phnNo = str(r.body, "phnNo"), key = phnNo == null ? null : phoneKey(str(r.body, "cCode"), phnNo);
            Member m = key == null ? null : members.get(key);
            Res res = ok(obj("isLoyaltyMember", m != null, "isGuest", key == null, "memberDetail", m == null ? null : m.json(), "isStoreEnabled", true));
            return withTokens(res, null, m, key == null ? null : key + "|" + phnNo + "|" + str(r.body, "cCode"));
        }
        if (is(r, p, "GET", "account-service/v2/account/config")) {
            return ok(r.q.containsKey("type") ? loyaltyData.get("banner") : loyaltyData.get("config"));
        }
        if (s == null) return fail(401, "Session expired");
        if (is(r, p, "POST", "auth-service/v1/auth/refresh")) {
            sessions.remove(r.token);
            return withTokens(ok(null), null, s.member, s.other);
        }
        Member m = s.member != null ? s.member : s.other == null ? null : members.get(s.other.split("\\|")[0]);
        if (is(r, p, "POST", "member-service/v1/member/register") || is(r, p, "POST", "member-service/v1/add-number")) {
            String phnNo = str(r.body, "phnNo") != null ? str(r.body, "phnNo") : s.other == null ? null : s.other.split("\\|")[1];
            String cCode = str(r.body, "cCode") != null ? str(r.body, "cCode") : s.other == null ? null : s.other.split("\\|")[2];
            if (phnNo == null) return fail(400, "A mobile number is needed to join");
            String key = phoneKey(cCode, phnNo);
            m = members.get(key);
            if (m == null) {
                m = new Member();
                m.key = key;
                m.phnNo = phnNo;
                m.cCode = cCode;
                m.points = loyaltyDataBonus();
                m.history.add(obj("_id", newId("h"), "action", "earn", "actionType", "JOINING_BONUS", "metricAmount", m.points, "memberId", m.id,
                        "createdAt", System.currentTimeMillis(), "orderId", "", "label", "Welcome bonus"));
                members.put(key, m);
            }
            m.firstName = str(r.body, "firstName") != null ? str(r.body, "firstName") : str(r.body, "name");
            m.lastName = str(r.body, "lastName");
            m.email = str(r.body, "email");
            m.dob = str(r.body, "dob");
            sessions.put(r.token, new Session(null, m, key + "|" + phnNo + "|" + cCode, false));
            return ok(m.json());
        }
        if (m == null) return fail(404, "Not a loyalty member");
        if (is(r, p, "GET", "member-service/v1/member")) return ok(m.json());
        if (is(r, p, "PUT", "member-service/v1/member")) {
            if (str(r.body, "firstName") != null) m.firstName = str(r.body, "firstName");
            if (str(r.body, "lastName") != null) m.lastName = str(r.body, "lastName");
            if (str(r.body, "dob") != null) m.dob = str(r.body, "dob");
            return ok(m.json());
        }
        if (is(r, p, "POST", "reward-service/v1/rule/get-potential-earning")) {
            double total = r.body.has("totalAmount") ? num(r.body, "totalAmount") : num(r.body, "subTotal");
            return ok(obj("earnEstimates", Math.floor(total * data.get("pointsPerCurrencyUnit").getAsDouble()), "showEstimates", total > 0,
                    "isLoyaltyMember", true, "isStoreEnabled", true));
        }
        if (is(r, p, "GET", "transaction-service/v1/order/*")) {
            Order o = orders.get(r.args[0]);
            if (o == null || !m.key.equals(o.user.key)) return fail(404, "Order not found");
            return ok(obj("orderId", o.id, "actualEarning", o.earned, "potentialEarning", Math.floor(o.total * data.get("pointsPerCurrencyUnit").getAsDouble())));
        }
        if (is(r, p, "GET", "member-service/v1/member/reward-history")) {
            int page = Math.max(1, intQ(r, "page", 1)), per = intQ(r, "perPage", 10);
            JsonArray all = new JsonArray();
            for (JsonObject h : m.history) all.add(h);
            JsonArray slice = page(all, page, per, "list").getAsJsonArray("list");
            return ok(obj("isNextPage", page * per < all.size(), "rewards", slice, "vouchers", m.vouchers));
        }
        if (is(r, p, "GET", "reward-service/v1/vouchers")) {
            JsonArray open = new JsonArray();
            for (JsonObject v : m.vouchers) if (!v.get("isConsumed").getAsBoolean()) open.add(v);
            return ok(obj("vouchers", open));
        }
        if (is(r, p, "GET", "reward-service/v2/rewards")) {
            int per = intQ(r, "perPage", 10);
            JsonArray rewards = loyaltyData.getAsJsonArray("rewards");
            return ok(obj("pointMetrics", m.pointMetrics(), "rewards", page(rewards, intQ(r, "page", 1), per, "list").get("list"),
                    "totalEntries", String.valueOf(rewards.size()), "totalPages", String.valueOf((rewards.size() + per - 1) / Math.max(1, per))));
        }
        if (is(r, p, "GET", "reward-service/v1/reward/*")) {
            JsonObject rw = reward(Integer.parseInt(r.args[0]));
            return rw == null ? fail(404, "Reward not found") : ok(rw);
        }
        if (is(r, p, "POST", "reward-service/v1/reward/*/redeem")) {
            JsonObject rw = reward(Integer.parseInt(r.args[0]));
            if (rw == null) return fail(404, "Reward not found");
            int cost = rw.get("metricAmount").getAsInt();
            if (m.points < cost) return fail(400, "Not enough points");
            m.points -= cost;
            long expiry = System.currentTimeMillis() + 30L * 86400000;
            String code = "LY" + Long.toString(random.nextLong() & 0xffffffffL, 36).toUpperCase(Locale.ROOT), couponId = newId("cpn");
            JsonObject info = obj("id", rw.get("id").getAsString(), "heading", str(rw, "heading"), "headingAr", str(rw, "headingAr"),
                    "subheading", str(rw, "subheading"), "imageUrl", str(rw, "imageUrl"), "extraJson", rw.get("extraJson"));
            m.vouchers.add(0, obj("couponCode", code, "couponId", couponId, "rewardInfo", info, "createdAt", iso(System.currentTimeMillis()),
                    "expiresAt", iso(expiry), "expiryDate", expiry, "isConsumed", false, "country", str(data, "country"),
                    "businessValue", rw.get("businessValue").getAsDouble()));
            m.history.add(0, obj("_id", newId("h"), "action", "burn", "actionType", "redeem", "metricAmount", cost, "couponCode", code, "couponId", couponId,
                    "memberId", m.id, "createdAt", System.currentTimeMillis(), "rewardInfo", obj("id", rw.get("id").getAsString()), "orderId", "",
                    "label", str(rw, "heading"), "labelAr", str(rw, "headingAr")));
            return ok(obj("couponCode", code, "couponExpiry", iso(expiry), "couponId", couponId, "usageLeft", 1));
        }
        if (is(r, p, "GET", "reward-service/v1/voucher/*")) {
            for (JsonObject v : m.vouchers) if (str(v, "couponId").equals(r.args[0]) || str(v, "couponCode").equals(r.args[0])) return ok(v);
            return fail(404, "Voucher not found");
        }
        return fail(404, "No route " + r.method + " " + p);
    }

    private int loyaltyDataBonus() { return data.get("joiningBonusPoints").getAsInt(); }

    // ------------------------------------------------------------------ rider backend (raw JSON, no envelope)

    private Res rider(Req r, String p) {
        if (is(r, p, "POST", "v4/idp/login")) {
            if (str(r.body, "username") == null || str(r.body, "password") == null || str(r.body, "password").isEmpty()) return json(401, obj("message", "Invalid credentials"));
            String access = newId("rat");
            sessions.put(access, new Session(null, null, "rider:" + str(r.body, "username"), false));
            return json(200, obj("accessToken", access, "refreshToken", newId("rrt"), "expiresIn", 3600));
        }
        if (is(r, p, "POST", "bs/*/api/v1/driver/metrics")) {
            String riderId = str(r.body, "riderId");
            int assigned = 0, delivered = 0;
            for (Order o : orders.values()) if (String.valueOf(riderId).equals(o.riderId)) { assigned++; if (o.status().equals("DELIVERED")) delivered++; }
            List<String> ranking = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("riders")) ranking.add(str(e.getAsJsonObject(), "id"));
            ranking.sort((a, b) -> Float.compare(avg(b), avg(a)));
            return json(200, obj("rating", avg(riderId), "compliance", assigned == 0 ? 100.0 : 100.0 * delivered / assigned,
                    "rank", ranking.indexOf(riderId) + 1, "totalRank", ranking.size()));
        }
        if (is(r, p, "PUT", "bs/*/api/v1/order/driverRating")) {
            Order o = orders.get(str(r.body, "orderId"));
            if (o == null || o.riderId == null) return json(404, obj("message", "Order not found"));
            riderRatings.computeIfAbsent(o.riderId, k -> new ArrayList<>()).add((float) num(r.body, "customerRating"));
            return json(200, obj("message", "Thank you for rating " + o.riderName, "rating", avg(o.riderId)));
        }
        if (is(r, p, "POST", "bs/*/api/v1/chat/initiateChat")) {
            Order chatOrder = orders.get(str(r.body, "orderId"));
            if (chatOrder == null || !chatOrder.user.id.equals(str(r.body, "customerId"))) return json(403, obj("message", "Not this order's customer"));
            String id = newId("chat");
            chats.put(id, new JsonArray());
            chatOrders.put(id, str(r.body, "orderId"));
            return json(200, obj("chatIdentifier", id, "message", "Chat started"));
        }
        if (is(r, p, "POST", "bs/*/api/v1/chat/chatMessages") || is(r, p, "POST", "bs/*/api/v1/chat/chatDetails")) {
            JsonArray chat = chats.get(str(r.body, "chatIdentifier"));
            if (chat == null) return json(404, obj("message", "Chat not found"));
            if (r.body.has("messages")) chat.addAll(r.body.getAsJsonArray("messages"));
            return json(200, obj("chatIdentifier", str(r.body, "chatIdentifier"), "message", p.endsWith("chatMessages") ? "Sent" : gson.toJson(chat)));
        }
        if (is(r, p, "POST", "rider/location")) {
            riderLocations.put(str(r.body, "userId"), r.body.deepCopy());
            return json(200, r.body);
        }
        if (is(r, p, "GET", "rider/location")) {
            JsonObject loc = riderLocations.get(r.q.get("userId"));
            return loc == null ? json(404, obj("message", "No location yet")) : json(200, loc);
        }
        return json(404, obj("message", "No route " + r.method + " " + p));
    }

    private float avg(String riderId) {
        List<Float> list = riderRatings.get(riderId);
        if (list == null || list.isEmpty()) return 0f;
        float sum = 0;
        for (float f : list) sum += f;
        return sum / list.size();
    }

    // ------------------------------------------------------------------ blob files and images

    /** Serves bytes with ETag / Last-Modified, answering 304 to a matching If-None-Match or If-Modified-Since. */
    private Res file(Req r, byte[] body, String type) {
        Res res = new Res();
        String etag = "\"" + hash(new String(body, StandardCharsets.ISO_8859_1)) + "\"";
        res.headers.put("ETag", etag);
        res.headers.put("Last-Modified", HTTP_DATE.format(Instant.ofEpochMilli(startedAt).atZone(ZoneId.of("GMT"))));
        res.type = type;
        res.body = body;
        String inm = r.h.getOrDefault("if-none-match", ""), ims = r.h.getOrDefault("if-modified-since", "");
        boolean fresh = inm.equals(etag) || inm.equals(etag.replace("\"", ""));
        if (inm.isEmpty() && !ims.isEmpty()) {
            try {
                fresh = !ZonedDateTime.parse(ims, HTTP_DATE).toInstant().isBefore(Instant.ofEpochMilli(startedAt));
            } catch (RuntimeException ignored) {
                fresh = false;
            }
        }
        if (fresh) res.code = 304;
        return res;
    }

    private Res blob(Req r, String name) {
        if (!r.method.equals("GET") && !r.method.equals("HEAD")) return fail(405, "Read only");
        String lower = name.toLowerCase(Locale.ROOT);
        String lang = lower.matches(".*_ar\\.json$") ? "Ar" : "En";
        JsonElement body;
        if (lower.contains("pickup")) {
            body = pickupLocations(lang);
        } else if (lower.contains("lottie") || lower.equals(str(countryConfig(str(data, "country")), "lottieFileName"))) {
            body = data.get("lottie");
        } else if (lower.contains("home")) {
            body = obj("statusCode", 200, "message", "Success", "type", "SUCCESS", "data", homeWidgets(lang));
        } else if (lower.endsWith(".json")) {
            JsonArray cats = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("categories")) {
                JsonObject full = category(c.getAsJsonObject(), true, lang);
                cats.add(obj("id", full.get("id").getAsInt(), "name", str(full, "name"), "position", full.get("position").getAsInt(), "products", full.get("products"),
                        "menuId", data.get("menuId").getAsInt(), "menuTempId", data.get("menuTempId").getAsInt(), "language", lang,
                        "country", str(data, "country"), "isHidden", "0", "categoryCode", str(full, "code")));
            }
            body = obj("id", data.get("menuId").getAsInt(), "menuId", data.get("menuId").getAsInt(), "menuTempId", data.get("menuTempId").getAsInt(),
                    "version", String.valueOf(startedAt), "language", lang, "country", str(data, "country"), "currency", str(data, "currency"),
                    "lastModified", HTTP_DATE.format(Instant.ofEpochMilli(startedAt).atZone(ZoneId.of("GMT"))), "updatedAt", startedAt, "categories", cats);
        } else {
            return fail(404, "No such file " + name);
        }
        return file(r, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Any image name gives a 64x64 PNG whose colour follows the name, so each picture is stable and distinct. */
    private Res image(Req r, String name) {
        if (!r.method.equals("GET") && !r.method.equals("HEAD")) return fail(405, "Read only");
        int rgb = name.hashCode() | 0x404040;
        return file(r, png(64, 64, (rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff), "image/png");
    }

    private static byte[] png(int w, int h, int red, int green, int blue) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) { raw[i++] = (byte) red; raw[i++] = (byte) green; raw[i++] = (byte) blue; }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        for (long v : new long[]{body.length}) out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}, 0, 4);
        out.write(t, 0, 4);
        out.write(body, 0, body.length);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }

    // ------------------------------------------------------------------ JSON helpers

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsDouble();
        } catch (RuntimeException notNumber) {
            return 0;
        }
    }

    /** An advance time as the app sends it: a slot's value "yyyy-MM-dd HH:mm" on the country's clock (or epoch millis). */
    private long advanceTime(JsonObject b) {
        String text = str(b, "advanceTime");
        try {
            ZoneId zone = ZoneId.of(str(countryConfig(str(data, "country")), "timezone"));
            return java.time.LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")).atZone(zone).toInstant().toEpochMilli();
        } catch (RuntimeException notASlot) {
            return (long) num(b, "advanceTime");
        }
    }

    private static int intQ(Req r, String key, int fallback) {
        try {
            return Integer.parseInt(r.q.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String iso(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }

    private static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.ISO_8859_1));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 10; i++) sb.append(String.format("%02x", d[i]));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
