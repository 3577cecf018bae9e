/*
 * Replaces the app's back end (https://api.service.example/api/v1/), which cannot be had here: an
 * HTTP server on the loopback address that answers every method of the app's ServiceInterface at
 * its path, with in-memory state, and serves the pages its links point at (contracts, FAQ, the
 * client's web app, iyzico and 3-D Secure pages, logo and cover images). Seed data:
 * stubs/api/seed.json, or the file named by the system property "api.seed".
 *
 * Rules:
 * - Users are found by phone number (spaces and dashes dropped) and by e-mail. globalLogin issues a
 *   login token and a random 6-digit SMS code (printed to the log, read by lastSmsCode); a new code
 *   voids the earlier ones of that phone. globalUserVerifyLoginCode needs the token and its code.
 * - globalRegister and createAccount refuse a phone or e-mail in use (422 with "errors"); a
 *   "fb_token" in their body links the Facebook account that checkFacebookUser finds.
 * - Authenticated calls need "Authorization: Bearer <token>" of a live session (401 otherwise);
 *   a user id in the path must be the caller's own (403).
 * - updateProfile: valid e-mail not used by another user, gender male/female, birthday yyyy-MM-dd,
 *   notification a JSON array, password of 6+ characters with old_password equal to the current
 *   password (when the user has one). Any update accepts the pending terms (force_terms).
 * - Card payments (top-ups and online transactions) of THREE_D_SECURE_LIMIT TL or more answer a
 *   Base64 html 3-D Secure page; the payment is done when its confirm link is opened. Smaller
 *   ones are done at once and answer a message. iyzico top-ups answer the url of a page that
 *   completes the top-up and reports {"status":"success"}.
 * - A paid online transaction earns one star per STAR_STEP TL. Balance payments need enough
 *   balance (422 otherwise). Creating a pending transaction sets users/<id>/transaction to true
 *   in the Firebase stand-in; paying, rejecting or the seller's cancel set it back to false.
 */
package apistub;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer {

    public static final BigDecimal THREE_D_SECURE_LIMIT = new BigDecimal("500");
    public static final BigDecimal STAR_STEP = new BigDecimal("10");
    private static final String PREFIX = "/api/v1/";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    public static class User {
        public int id, clientId, stars;
        public String name, email, phone, gender, birthday, password, fbToken, webToken, pushId, deviceUid, barcode;
        public String notification = "[]";
        public BigDecimal balance = BigDecimal.ZERO;
        public final List<Card> cards = new ArrayList<>();
        public final List<JsonObject> history = new ArrayList<>();
        public final List<String> forceTerms = new ArrayList<>();
    }

    public static class Card {
        public String token, number, name, association;
    }

    public static class OnlineTransaction {
        public int id, earnedStars;
        public String userId, merchant, date, status = "pending";
        public BigDecimal amount;
        public List<String> products;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final String host;
    private final JsonObject seed;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();        // user token -> user id
    private final Map<String, String[]> loginTokens = new HashMap<>();    // login token -> {phone, code}
    private final Map<String, String> smsCodes = new HashMap<>();         // phone -> last code
    private final Map<Integer, OnlineTransaction> transactions = new LinkedHashMap<>();
    private final Map<String, Runnable> confirmPages = new HashMap<>();   // page key -> completion
    private final Set<String> donePages = new HashSet<>();
    private final List<Object[]> flagChanges = new ArrayList<>();         // {userId, Boolean}
    private int nextUserId = 1, nextId = 1000;

    public static ApiServer start() {
        return start(0);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.http.start();
            log("running at " + server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the server alone: port from the first argument or -Dapi.port, else a free one. */
    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("api.port", 0));
        System.out.println(server.baseUrl());
    }

    private ApiServer(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        String address = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
        host = "http://" + address + ":" + http.getAddress().getPort();
        String text = new String(Files.readAllBytes(Paths.get(System.getProperty("api.seed", "stubs/api/seed.json"))), StandardCharsets.UTF_8);
        seed = JsonParser.parseString(text.replace("{host}", host)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = addUser(str(o, "name"), str(o, "phone_number"), str(o, "email"), str(o, "fb_token"));
            u.clientId = o.get("client_id").getAsInt();
            u.gender = str(o, "gender");
            u.birthday = str(o, "birthday");
            u.password = str(o, "password");
            u.notification = str(o, "notification");
            u.balance = o.get("balance").getAsBigDecimal();
            u.stars = o.get("stars").getAsInt();
            for (JsonElement t : o.getAsJsonArray("transactions")) {
                t.getAsJsonObject().addProperty("id", nextId++);
                u.history.add(t.getAsJsonObject());
            }
        }
        http.createContext("/", this::handle);
    }

    public String baseUrl() {
        return host + PREFIX;
    }

    public void stop() {
        http.stop(0);
    }

    // ---- Java API for tests ----

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone(phone));
    }

    public synchronized User userByPhone(String phone) {
        return byPhone(phone(phone));
    }

    public synchronized BigDecimal balance(String phone) {
        return byPhone(phone(phone)).balance;
    }

    /** Adds a user of the first seeded client; fbToken may be null. */
    public synchronized User addUser(String name, String phone, String email, String fbToken) {
        User u = new User();
        u.id = nextUserId++;
        u.clientId = seed.getAsJsonObject("clients").keySet().stream().mapToInt(Integer::parseInt).findFirst().orElse(0);
        u.name = name;
        u.phone = phone(phone);
        u.email = email;
        u.fbToken = fbToken;
        u.webToken = UUID.randomUUID().toString();
        u.barcode = String.format("869%09d", u.id);
        users.put(u.id, u);
        return u;
    }

    /** A session token for the user, as the SMS login would issue. */
    public synchronized String tokenFor(String phone) {
        return session(byPhone(phone(phone)));
    }

    /** Terms (contract types of seed.json) the user must accept again; sent as force_terms. */
    public synchronized void requireTerms(String phone, String... types) {
        byPhone(phone(phone)).forceTerms.addAll(List.of(types));
    }

    public synchronized void clearNotifications(String clientId) {
        JsonArray list = clientPart(clientId, "notifications");
        while (list.size() > 0) list.remove(0);
    }

    public synchronized void addNotification(String clientId, String title, String text) {
        JsonObject n = new JsonObject();
        n.addProperty("type", "info");
        n.addProperty("message_title", title);
        n.addProperty("message_text", text);
        n.addProperty("created_at", now());
        clientPart(clientId, "notifications").add(n);
    }

    /** A merchant's transaction waiting for the user's payment; returns its id. */
    public int createPendingTransaction(String userId, String merchant, double amount, String... products) {
        OnlineTransaction t = new OnlineTransaction();
        synchronized (this) {
            if (!users.containsKey(Integer.parseInt(userId))) throw new IllegalArgumentException("no user " + userId);
            t.id = nextId++;
            t.userId = userId;
            t.merchant = merchant;
            t.amount = BigDecimal.valueOf(amount);
            t.products = List.of(products);
            t.date = now();
            transactions.put(t.id, t);
            flagChanges.add(new Object[]{userId, true});
        }
        applyFlags();
        return t.id;
    }

    /** The seller cancels a pending transaction: its result becomes "canceled". */
    public void cancelPendingTransaction(int transactionId) {
        synchronized (this) {
            OnlineTransaction t = transactions.get(transactionId);
            if (t != null && t.status.equals("pending")) {
                t.status = "canceled";
                flagChanges.add(new Object[]{t.userId, false});
            }
        }
        applyFlags();
    }

    public synchronized OnlineTransaction transaction(int transactionId) {
        return transactions.get(transactionId);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        try {
            Req q = new Req(ex);
            Object out;
            synchronized (this) {
                out = q.api ? api(q) : page(q);
            }
            if (out instanceof Reply) {
                code = ((Reply) out).code;
                out = ((Reply) out).body;
            }
            if (out instanceof Page) {
                type = ((Page) out).type;
                bytes = ((Page) out).bytes;
            } else {
                bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            code = e.code;
            bytes = gson.toJson(map("status", "error", "message", e.getMessage(), "error", e.getMessage(), "errors", e.errors))
                    .getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            bytes = gson.toJson(map("status", "error", "message", e.toString(), "error", e.toString())).getBytes(StandardCharsets.UTF_8);
        }
        applyFlags();
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object api(Req q) {
        // client
        if (q.is("GET clients/*")) return map("data", client(q.p(0)));
        if (q.is("GET clients/*/branches")) return map("client_branches", clientPart(q.p(0), "branches"));
        if (q.is("GET clients/*/branches/*")) {
            for (JsonElement b : clientPart(q.p(0), "branches"))
                if (b.getAsJsonObject().get("id").getAsString().equals(q.p(1))) return map("client_branch", b);
            throw new ApiError(404, "Branch not found");
        }
        if (q.is("GET clients/*/notifications")) return clientPart(q.p(0), "notifications");
        // membership
        if (q.is("POST global/login")) {
            User u = byPhone(phone(q.str("phone_number")));
            if (u == null) throw invalid(404, "phone_number", "No user for this phone number.");
            return map("data", map("login_token", sendSms(u.phone)));
        }
        if (q.is("POST global/login/verify")) {
            String[] login = loginTokens.get(q.str("login_token"));
            if (login == null || !login[1].equals(q.str("code"))) throw invalid(422, "code", "The SMS code is wrong.");
            loginTokens.remove(q.str("login_token"));
            User u = byPhone(login[0]);
            if (u == null) throw new ApiError(404, "No user for this phone number.");
            u.pushId = q.str("push_id");
            u.deviceUid = q.str("device_uid");
            return map("data", loginJson(u));
        }
        if (q.is("POST global/register")) return new Reply(201, map("data", map("login_token", sendSms(createUser(q.b).phone))));
        if (q.is("POST users")) return new Reply(201, loginJson(createUser(q.b)));
        if (q.is("POST users/facebook")) {
            String fbToken = q.str("fb_token");
            for (User u : users.values())
                if (fbToken != null && fbToken.equals(u.fbToken)) return loginJson(u);
            throw new ApiError(404, "No user for this Facebook account.");
        }
        if (q.is("POST users/password-help")) {
            User u = byPhone(phone(q.str("phone_number")));
            if (u == null && q.str("email") != null && !q.str("email").isEmpty()) u = byEmail(q.str("email"));
            if (u == null) throw new ApiError(404, "No user for this phone number or e-mail.");
            log("password reset link sent to " + (u.email != null ? u.email : u.phone));
            return map("message", "A password reset link has been sent.");
        }
        // profile
        if (q.is("GET users/profile")) return map("user", userJson(q.user()));
        if (q.is("PUT users/profile")) return map("user", userJson(updateProfile(q.user(), q.b)));
        if (q.is("POST users/cancel")) {
            User u = q.user();
            users.remove(u.id);
            sessions.values().removeIf(id -> id == u.id);
            return map("message", "Your membership has been cancelled.");
        }
        // wallet
        if (q.is("GET wallet/barcode")) return map("barcode", q.user().barcode);
        if (q.is("GET wallet/balance")) {
            User u = q.user();
            return map("amount", money(u.balance), "star_total", String.valueOf(u.stars));
        }
        if (q.is("GET wallet/transactions")) {
            List<JsonObject> list = new ArrayList<>(q.user().history);
            java.util.Collections.reverse(list);
            return list;
        }
        if (q.is("GET cards")) {
            List<Object> list = new ArrayList<>();
            for (Card c : q.user().cards)
                list.add(map("token", c.token, "card_number", c.number, "name", c.name, "association", c.association));
            return map("data", list);
        }
        if (q.is("POST cards")) return addCard(q.user(), q.b);
        if (q.is("POST wallet/payment")) return topUp(q.user(), q.b);
        // online transactions
        if (q.is("GET users/*/online-transactions/pending")) {
            User u = q.user(q.p(0));
            for (OnlineTransaction t : transactions.values())
                if (t.userId.equals(String.valueOf(u.id)) && t.status.equals("pending"))
                    return map("status", "success", "transaction", transactionJson(t), "transaction_products", productsJson(t));
            return map("status", "none", "message", "No transaction is waiting for payment.");
        }
        if (q.is("POST online-transactions/pay")) return payOnline(q.user(), q.b, false);
        if (q.is("POST online-transactions/pay-with-balance")) return payOnline(q.user(), q.b, true);
        if (q.is("POST users/*/online-transactions/*/reject")) {
            OnlineTransaction t = ownTransaction(q.user(q.p(0)), Integer.parseInt(q.p(1)));
            if (!t.status.equals("pending")) throw new ApiError(422, "This transaction is no longer waiting for payment.");
            t.status = "rejected";
            flagChanges.add(new Object[]{t.userId, false});
            return map("message", "The transaction has been rejected.");
        }
        if (q.is("GET users/*/online-transactions/*/result")) {
            OnlineTransaction t = ownTransaction(q.user(q.p(0)), Integer.parseInt(q.p(1)));
            return map("status", t.status, "transaction_earned_star", String.valueOf(t.earnedStars));
        }
        throw new ApiError(404, "Not found");
    }

    private Object page(Req q) {
        if (q.is("GET pages/contract/*")) {
            JsonObject c = seed.getAsJsonObject("contracts").getAsJsonObject(q.p(0));
            if (c == null) throw new ApiError(404, "No such contract");
            return html(str(c, "title"), "<p>" + str(c, "text") + "</p>");
        }
        if (q.is("GET pages/faq")) {
            StringBuilder body = new StringBuilder();
            for (JsonElement e : seed.getAsJsonArray("faq"))
                body.append("<h3>").append(str(e.getAsJsonObject(), "q")).append("</h3><p>").append(str(e.getAsJsonObject(), "a")).append("</p>");
            return html("FAQ", body.toString());
        }
        if (q.is("GET webapp/*")) {
            String name = str(client(q.p(0)), "name");
            User u = null;
            for (User x : users.values()) if (x.webToken.equals(q.query.get("webToken"))) u = x;
            return html(name, "<p id='greeting'>" + (u != null ? "Hello, " + u.name : "Welcome") + "</p>"
                    + "<button onclick='EventPayProWebInterface.openWallet()'>Wallet</button>"
                    + "<button onclick='EventPayProWebInterface.authUser(location.origin + location.pathname)'>Log in</button>"
                    + "<button onclick='EventPayProWebInterface.openVenue()'>Venues</button>"
                    + "<button onclick=\"EventPayProWebInterface.openMap('15')\">Map</button>");
        }
        if (q.is("GET pages/iyzico/*") || q.is("GET pages/3ds/*")) {
            Runnable done = confirmPages.remove(q.p(0));
            if (done != null) {
                done.run();
                donePages.add(q.p(0));
            } else if (!donePages.contains(q.p(0))) {
                throw new ApiError(404, "Unknown payment");
            }
            return map("status", "success", "message", "The payment has been completed.");
        }
        if (q.is("GET images/*")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(q.p(0).startsWith("logo") ? new Color(0xF5A623) : new Color(0x1F3A5F));
            g.fillRect(0, 0, 96, 96);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new Page("image/png", png.toByteArray());
        }
        throw new ApiError(404, "Not found");
    }

    // ---- rules ----

    private User createUser(JsonObject b) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String phone = phone(str(b, "phone_number")), email = str(b, "email");
        if (phone == null || phone.isEmpty()) error(errors, "phone_number", "The phone number is required.");
        else if (byPhone(phone) != null) error(errors, "phone_number", "The phone number is already in use.");
        if (email != null && !email.isEmpty()) {
            if (!EMAIL.matcher(email).matches()) error(errors, "email", "The e-mail is not valid.");
            else if (byEmail(email) != null) error(errors, "email", "The e-mail is already in use.");
        }
        checkPersonal(b, errors);
        if (!errors.isEmpty()) throw new ApiError(422, errors.values().iterator().next().get(0), errors);
        String name = b.has("name") ? str(b, "name") : ((nz(str(b, "first_name")) + " " + nz(str(b, "last_name"))).trim());
        User u = addUser(name, phone, email == null || email.isEmpty() ? null : email, str(b, "fb_token"));
        if (b.has("client_id")) u.clientId = b.get("client_id").getAsInt();
        u.gender = str(b, "gender");
        u.birthday = str(b, "birthday");
        u.password = str(b, "password");
        u.pushId = str(b, "push_id");
        u.deviceUid = str(b, "device_uid");
        u.notification = "1".equals(str(b, "notification")) ? "[\"sms\",\"email\"]" : "[]";
        return u;
    }

    private void checkPersonal(JsonObject b, Map<String, List<String>> errors) {
        String gender = str(b, "gender"), birthday = str(b, "birthday");
        if (gender != null && !gender.equals("male") && !gender.equals("female")) error(errors, "gender", "The gender is not valid.");
        if (birthday != null) {
            try {
                if (LocalDate.parse(birthday).isAfter(LocalDate.now())) error(errors, "birthday", "The birthday is in the future.");
            } catch (RuntimeException e) {
                error(errors, "birthday", "The birthday is not a yyyy-MM-dd date.");
            }
        }
    }

    private User updateProfile(User u, JsonObject b) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String email = str(b, "email"), phone = phone(str(b, "phone_number")), password = str(b, "password"), notification = str(b, "notification");
        if (email != null) {
            if (!EMAIL.matcher(email).matches()) error(errors, "email", "The e-mail is not valid.");
            else if (byEmail(email) != null && byEmail(email) != u) error(errors, "email", "The e-mail is already in use.");
        }
        if (phone != null && byPhone(phone) != null && byPhone(phone) != u) error(errors, "phone_number", "The phone number is already in use.");
        checkPersonal(b, errors);
        if (password != null) {
            if (password.length() < 6) error(errors, "password", "The password must be at least 6 characters.");
            if (u.password != null && !u.password.equals(str(b, "old_password"))) error(errors, "old_password", "The old password is wrong.");
        }
        if (notification != null) {
            try {
                JsonParser.parseString(notification).getAsJsonArray();
            } catch (RuntimeException e) {
                error(errors, "notification", "The notification channels must be a JSON array.");
            }
        }
        if (!errors.isEmpty()) throw new ApiError(422, errors.values().iterator().next().get(0), errors);
        if (str(b, "name") != null) u.name = str(b, "name");
        if (email != null) u.email = email;
        if (phone != null) u.phone = phone;
        if (str(b, "gender") != null) u.gender = str(b, "gender");
        if (str(b, "birthday") != null) u.birthday = str(b, "birthday");
        if (password != null) u.password = password;
        if (notification != null) u.notification = notification;
        u.forceTerms.clear();
        return u;
    }

    private Object addCard(User u, JsonObject b) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String number = nz(str(b, "card_number")).replaceAll("\\D", ""), holder = str(b, "card_holdername");
        if (!"1".equals(str(b, "terms"))) error(errors, "terms", "The card agreement must be accepted.");
        if (number.length() < 15 || number.length() > 16) error(errors, "card_number", "The card number is not valid.");
        if (holder == null || holder.trim().isEmpty()) error(errors, "card_holdername", "The card holder is required.");
        try {
            if (YearMonth.of(Integer.parseInt(str(b, "card_expire_year")), Integer.parseInt(str(b, "card_expire_month"))).isBefore(YearMonth.now()))
                error(errors, "card_expire_month", "The card has expired.");
        } catch (RuntimeException e) {
            error(errors, "card_expire_month", "The expiry date is not valid.");
        }
        if (!errors.isEmpty()) throw new ApiError(422, errors.values().iterator().next().get(0), errors);
        Card c = new Card();
        c.token = UUID.randomUUID().toString();
        c.number = number.substring(0, 6) + "******" + number.substring(number.length() - 4);
        String alias = str(b, "card_alias");
        c.name = alias == null || alias.trim().isEmpty() ? holder : alias;
        char first = number.charAt(0);
        c.association = first == '4' ? "visa" : first == '5' ? "master_card" : first == '3' ? "amex" : first == '9' ? "troy" : "other";
        u.cards.add(c);
        return map("message", "The card has been saved.");
    }

    private Object topUp(User u, JsonObject b) {
        BigDecimal amount = b.has("amount") ? b.get("amount").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.signum() <= 0) throw invalid(422, "amount", "The amount must be greater than zero.");
        if ("true".equals(str(b, "pay_with_iyzipay"))) {
            String key = UUID.randomUUID().toString();
            confirmPages.put(key, () -> credit(u, amount, 5, null));
            return map("url", host + "/pages/iyzico/" + key);
        }
        Card c = card(u, str(b, "card_token"));
        if (amount.compareTo(THREE_D_SECURE_LIMIT) >= 0) return map("html", threeDSecure(amount, () -> credit(u, amount, 0, c)));
        credit(u, amount, 0, c);
        return map("message", "Your balance has been topped up with " + money(amount) + " TL.");
    }

    private void credit(User u, BigDecimal amount, int source, Card c) {
        u.balance = u.balance.add(amount);
        JsonObject e = new JsonObject();
        e.addProperty("id", nextId++);
        e.addProperty("type", "Payment");
        e.addProperty("date", now());
        e.addProperty("total_amount", money(amount));
        e.addProperty("transaction_source_id", source);
        if (c != null) {
            e.addProperty("card_name", c.name);
            e.addProperty("card_masked", c.number);
        }
        u.history.add(e);
    }

    private Object payOnline(User u, JsonObject b, boolean withBalance) {
        OnlineTransaction t = ownTransaction(u, b.has("transaction_id") ? b.get("transaction_id").getAsInt() : 0);
        if (!t.status.equals("pending")) throw new ApiError(422, "This transaction is no longer waiting for payment.");
        if (withBalance) {
            if (u.balance.compareTo(t.amount) < 0) throw invalid(422, "balance", "Insufficient balance.");
            u.balance = u.balance.subtract(t.amount);
            complete(u, t, 1, null);
            return map("message", "The payment has been completed.");
        }
        Card c = card(u, str(b, "card_token"));
        if (t.amount.compareTo(THREE_D_SECURE_LIMIT) >= 0) return map("html", threeDSecure(t.amount, () -> complete(u, t, 2, c)));
        complete(u, t, 2, c);
        return map("message", "The payment has been completed.");
    }

    private void complete(User u, OnlineTransaction t, int paymentType, Card c) {
        if (!t.status.equals("pending")) return;
        t.status = "success";
        t.earnedStars = t.amount.divide(STAR_STEP, 0, RoundingMode.DOWN).intValue();
        u.stars += t.earnedStars;
        JsonObject e = transactionJson(t);
        e.addProperty("payment_type", paymentType);
        e.addProperty("total_star", String.valueOf(t.earnedStars));
        if (c != null) {
            e.addProperty("online_payment_card_name", c.name);
            e.addProperty("online_payment_card", c.number);
        }
        e.add("transaction_products", productsJson(t));
        u.history.add(e);
        flagChanges.add(new Object[]{t.userId, false});
    }

    private String threeDSecure(BigDecimal amount, Runnable done) {
        String key = UUID.randomUUID().toString();
        confirmPages.put(key, done);
        Page page = html("3-D Secure", "<p>Amount: " + money(amount) + " TL</p><a id='confirm' href='" + host + "/pages/3ds/" + key + "'>Confirm</a>");
        return Base64.getEncoder().encodeToString(page.bytes);
    }

    private JsonObject transactionJson(OnlineTransaction t) {
        JsonObject e = new JsonObject(), merchant = new JsonObject();
        merchant.addProperty("name", t.merchant);
        e.addProperty("id", t.id);
        e.addProperty("type", "Transaction");
        e.addProperty("date", t.date);
        e.addProperty("total_amount", money(t.amount));
        e.add("merchant", merchant);
        return e;
    }

    private JsonArray productsJson(OnlineTransaction t) {
        JsonArray list = new JsonArray();
        for (String name : t.products) {
            JsonObject p = new JsonObject();
            p.addProperty("name", name);
            p.addProperty("quantity", 1);
            list.add(p);
        }
        return list;
    }

    private OnlineTransaction ownTransaction(User u, int id) {
        OnlineTransaction t = transactions.get(id);
        if (t == null || !t.userId.equals(String.valueOf(u.id))) throw new ApiError(404, "Transaction not found.");
        return t;
    }

    private Card card(User u, String token) {
        for (Card c : u.cards) if (c.token.equals(token)) return c;
        throw invalid(422, "card_token", "Please choose a saved card.");
    }

    private String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000)), token = UUID.randomUUID().toString();
        loginTokens.values().removeIf(l -> l[0].equals(phone));
        loginTokens.put(token, new String[]{phone, code});
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": your code is " + code);
        return token;
    }

    private String session(User u) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, u.id);
        return token;
    }

    private Map<String, Object> loginJson(User u) {
        return map("user", userJson(u), "token", session(u));
    }

    private Map<String, Object> userJson(User u) {
        Map<String, Object> m = map("id", u.id, "client_id", u.clientId, "name", u.name, "email", u.email, "phone_number", u.phone,
                "gender", u.gender, "notification", u.notification, "birthday", u.birthday, "device_uid", u.deviceUid,
                "push_id", u.pushId, "web_token", u.webToken, "global_user", List.of(map("id", String.valueOf(u.id), "notification", u.notification)));
        if (!u.forceTerms.isEmpty()) {
            List<Object> terms = new ArrayList<>();
            for (String type : u.forceTerms) {
                JsonObject c = seed.getAsJsonObject("contracts").getAsJsonObject(type);
                terms.add(map("id", type, "title", c == null ? type : str(c, "title"), "type", type));
            }
            m.put("force_terms", terms);
        }
        return m;
    }

    private JsonObject client(String id) {
        JsonObject c = seed.getAsJsonObject("clients").getAsJsonObject(id);
        if (c == null) throw new ApiError(404, "Client not found.");
        return c.getAsJsonObject("settings");
    }

    private JsonArray clientPart(String clientId, String part) {
        JsonObject c = seed.getAsJsonObject("clients").getAsJsonObject(clientId);
        if (c == null) throw new ApiError(404, "Client not found.");
        return c.getAsJsonArray(part);
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (u.phone != null && u.phone.equals(phone)) return u;
        return null;
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private void applyFlags() {
        List<Object[]> todo;
        synchronized (this) {
            todo = new ArrayList<>(flagChanges);
            flagChanges.clear();
        }
        for (Object[] f : todo)
            FirebaseDatabase.getInstance().getReference("users").child((String) f[0]).child("transaction").setValue(f[1]);
    }

    // ---- helpers ----

    private static String phone(String phone) {
        return phone == null ? null : phone.replaceAll("[\\s\\-()]", "");
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String money(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static void error(Map<String, List<String>> errors, String field, String message) {
        errors.computeIfAbsent(field, k -> new ArrayList<>()).add(message);
    }

    private static ApiError invalid(int code, String field, String message) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        error(errors, field, message);
        return new ApiError(code, message, errors);
    }

    private static Page html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return new Page("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void log(String line) {
        System.out.println("[api] " + line);
    }

    private static class ApiError extends RuntimeException {
        final int code;
        final Map<String, List<String>> errors;

        ApiError(int code, String message) {
            this(code, message, null);
        }

        ApiError(int code, String message, Map<String, List<String>> errors) {
            super(message);
            this.code = code;
            this.errors = errors;
        }
    }

    private static class Reply {
        final int code;
        final Object body;

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private static class Page {
        final String type;
        final byte[] bytes;

        Page(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: method, path relative to the API prefix (or to /), query, body and session. */
    private class Req {
        final String method, rel, auth;
        final boolean api;
        final Map<String, String> query;
        final JsonObject b;
        List<String> p;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            api = path.startsWith(PREFIX);
            rel = (api ? path.substring(PREFIX.length()) : path.substring(1)).replaceAll("/+$", "");
            auth = ex.getRequestHeaders().getFirst("Authorization");
            query = form(ex.getRequestURI().getRawQuery());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String contentType = nz(ex.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.contains("json") && !text.isBlank()) {
                b = JsonParser.parseString(text).getAsJsonObject();
            } else {
                b = new JsonObject();
                form(text).forEach(b::addProperty);
            }
        }

        /** Matches "METHOD a/&#42;/c", keeping the parts under "*" in p. */
        boolean is(String pattern) {
            String[] mp = pattern.split(" ", 2), want = mp[1].split("/"), got = rel.split("/");
            if (!method.equals(mp[0]) || want.length != got.length) return false;
            List<String> parts = new ArrayList<>();
            for (int i = 0; i < want.length; i++) {
                if (want[i].equals("*")) parts.add(got[i]);
                else if (!want[i].equals(got[i])) return false;
            }
            p = parts;
            return true;
        }

        String p(int i) {
            return p.get(i);
        }

        String str(String key) {
            return ApiServer.str(b, key);
        }

        User user() {
            Integer id = auth != null && auth.startsWith("Bearer ") ? sessions.get(auth.substring(7)) : null;
            if (id == null || !users.containsKey(id)) throw new ApiError(401, "Unauthenticated.");
            return users.get(id);
        }

        /** The caller, who must be the user of the path. */
        User user(String pathUserId) {
            User u = user();
            if (!String.valueOf(u.id).equals(pathUserId)) throw new ApiError(403, "Forbidden.");
            return u;
        }

        private Map<String, String> form(String text) {
            Map<String, String> m = new LinkedHashMap<>();
            if (text == null || text.isEmpty()) return m;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return m;
        }
    }
}
