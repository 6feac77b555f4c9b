// Stands in for the freight-dispatch backend (.../api/dz/client/) that the customer app calls: a small working
// replacement on 127.0.0.1 with in-memory state. What a driver's app would do is offered as public Java methods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import static stubserver.Json.*;

/**
 * A working HTTP backend kept wholly in memory. Every request under PATH is parsed by handle,
 * answered by route while this object's monitor is held, and wrapped as
 * {meta:{status,message},data}. The public Java methods play the driver and the payment provider.
 * The ones that read or change state are synchronized on the same monitor, so between HTTP calls
 * they change the same accounts, goods and transactions without interleaving with a request. All
 * times come from now(), which advanceTime shifts.
 */
public class DispatchServer {
    /**
     * Context path the HTTP server serves; the first segment after it names the command and later
     * segments are its arguments.
     */
    public static final String PATH = "/api/dz/client/";
    /**
     * Key appended to the text that alipay() and wxpay() hash into their signs.
     */
    private static final String SECRET = "dz-stub-merchant-key";
    /**
     * Commands answered without a token. Every other command fails with status -2 unless the
     * authorization header maps to an account in tokens. An open command still looks the header
     * up, so feedback and end_info can record who sent them.
     */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("send_verification_code", "send_verification_code_new",
            "register_or_login", "login", "individual_register", "company_register", "access_area", "area_industry",
            "position_industry", "common_config", "get_update_config", "banner", "staff_center", "staff_question", "distance",
            "car_type_price", "feedback", "end_info", "find-password"));

    /**
     * Ends a request with a business failure: handle puts status and message into meta and answers
     * HTTP 200 with empty data. Status 0 is used for ordinary refusals and -2 for a missing or
     * unknown token; success is 1.
     */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * One customer account. u is the profile JSON, copied before userView sends it; pass stays
     * null until a password is set; defFrom and defTo hold site ids; actual and virtual are the
     * two wallet balances; custom holds chosen regular-site ids, drivers the common drivers'
     * mobiles and redeemed the coupon codes already taken.
     */
    static final class Acct {
        final JsonObject u;
        String pass, defFrom, defTo;
        double actual, virtual;
        final List<JsonObject> sites = new ArrayList<>(), coupons = new ArrayList<>(), wallet = new ArrayList<>();
        final Set<String> custom = new LinkedHashSet<>(), drivers = new LinkedHashSet<>(), redeemed = new HashSet<>();

        Acct(JsonObject u) {
            this.u = u;
        }

        String id() {
            return s(u, "_id");
        }
    }

    /**
     * A payment. kind is "goods" for an order paid online before it exists (draft holds it), "pay"
     * for a published order still to be paid (goodsId names it), or "recharge" for a wallet top-up
     * (template holds the row). settle sets paid; cancelled stops further payment.
     */
    static final class Tx {
        String id, kind, goodsId, title;
        Acct acct;
        double amount;
        JsonObject draft;
        Object[] template;
        boolean paid, cancelled;
    }

    private final HttpServer http;
    /**
     * HTTP worker threads; request handling is serialized anyway by the lock in handle.
     */
    private final ExecutorService exec = Executors.newFixedThreadPool(4);
    private final Random rnd = new Random();
    private final long started = System.currentTimeMillis();
    /**
     * seq keeps ids made within the same second distinct, orders numbers the uuid of each
     * published order, and clockOffset is what advanceTime has added to the real clock.
     */
    private long seq, orders, clockOffset;
    /**
     * Message of the reply being built; handle resets it before each route and branches overwrite
     * it, so it only means something while the monitor is held.
     */
    private String msg;
    /**
     * accts is keyed by login mobile and tokens by session token; several tokens may point to one
     * account.
     */
    private final Map<String, Acct> accts = new LinkedHashMap<>(), tokens = new HashMap<>();
    /**
     * sms holds the pending code per mobile, and code() removes it once used; sent keeps the last
     * code for lastSmsCode and nothing removes it.
     */
    private final Map<String, String> sms = new HashMap<>(), sent = new HashMap<>();
    /**
     * goods keeps insertion order (at publish, or at settle for orders paid online), which goods()
     * reverses to list newest first; drivers is keyed by mobile.
     */
    private final Map<String, JsonObject> goods = new LinkedHashMap<>(), drivers = new LinkedHashMap<>();
    private final Map<String, Tx> txs = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>(), complaints = new ArrayList<>(), phoneInfos = new ArrayList<>();
    /**
     * Regular delivery sites per area code, built once in the constructor and shared by all
     * accounts.
     */
    private final Map<String, List<JsonObject>> regular = new HashMap<>();
    private final JsonObject update = o("currentVersionCode", 1, "currentVersion", "1.0.0", "updateDesc", "", "updateUrl", "");
    /**
     * Version entries that must update, appended by releaseUpdate and copied into every config.
     */
    private final JsonArray forced = new JsonArray();
    private byte[] apk;

    private DispatchServer(int port) throws IOException {
        // Binds to loopback only; port 0 lets the system pick a free port, which port() then
        // reports.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(exec);
        http.createContext(PATH, this::handle);
        http.createContext("/download/", this::download);
        // For each area, one regular site per World.REGULAR row: the row's offsets are added to
        // the area centre, and the site name is the area name followed by the row's first column.
        for (Object[] ar : World.AREAS) {
            List<JsonObject> l = new ArrayList<>();
            for (Object[] r : World.REGULAR) {
                String id = id(), name = ar[1] + (String) r[0];
                l.add(o("_id", id, "siteId", id, "siteType", 2, "contact", "", "phone", "", "template", name, "isUsedRegularToSite", false,
                        "addressInfo", o("lat", (double) ar[3] + (double) r[3], "lng", (double) ar[4] + (double) r[4],
                                "address", ar[1] + (String) r[1], "site", name, "city", ar[1] + "市", "province", ar[2], "district", r[2])));
            }
            regular.put((String) ar[0], l);
        }
        // Seeds the drivers around the first area's centre, each offset by columns 8 and 9 of its
        // row.
        for (Object[] d : World.DRIVERS)
            addDriver((String) d[0], (String) d[1], (String) d[2], (String) d[3], (String) d[4], (double) d[5], (int) d[6], (int) d[7],
                    (double) World.AREAS[0][3] + (double) d[8], (double) World.AREAS[0][4] + (double) d[9]);
        // Started last, so no handler can see a half-built server.
        http.start();
    }

    // ---------------------------------------------------------------- public Java API

    public static DispatchServer start(int port) throws IOException {
        // Pass 0 for a free port.
        return new DispatchServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PATH;
    }

    /**
     * Stops at once without waiting for exchanges in progress, then interrupts the worker threads.
     */
    public void stop() {
        http.stop(0);
        exec.shutdownNow();
    }

    /** The last SMS code sent to the phone, as the phone would have received it. */
    public synchronized String lastSmsCode(String phone) {
        // Gives null when no code was sent to that phone; a code stays here after it has been
        // used.
        return sent.get(phone);
    }

    /** The phone reports (end_info) received so far, oldest first, as a JSON array. */
    public synchronized String phoneInfos() {
        return a(phoneInfos).toString();
    }

    /** Moves the server's clock forward (countdowns, cancel timeout, late payout, coupon expiry). */
    public synchronized void advanceTime(long ms) {
        // Shifts now() and so every later timestamp, countdown, cancel timeout, late payout and
        // coupon expiry check; ids made afterwards carry the shifted seconds too.
        clockOffset += ms;
    }

    /** The payment provider's notice that an Alipay/WeChat transaction has been paid. */
    public synchronized void payTransaction(String transactionId) {
        // An unknown or cancelled transaction throws IllegalStateException; paying one that is
        // already paid does nothing.
        Tx t = txs.get(transactionId);
        if (t == null || t.cancelled) throw new IllegalStateException("no open transaction " + transactionId);
        if (!t.paid) settle(t);
    }

    /** Releases a new app version: its APK is served here at the config's update URL; installed versions in forcedFrom must update. */
    public synchronized void releaseUpdate(int versionCode, String version, String desc, byte[] apkFile, int... forcedFrom) {
        // Later calls replace the version and APK but add to the forced list, so versions forced
        // earlier stay forced. The URL points at the one path download serves, which answers 404
        // until the first call sets apk.
        apk = apkFile;
        put(update, "currentVersionCode", versionCode, "currentVersion", version, "updateDesc", desc,
                "updateUrl", "http://127.0.0.1:" + port() + "/download/yundaona_dz_client.apk");
        for (int v : forcedFrom) forced.add(o("version", v, "isFocusUpdata", true));
    }

    /**
     * The goods must be at status 1; driverGoods refreshes them first. A driver phone not yet
     * known is registered on the spot with the goods' first car type and body, placed 0.01 degrees
     * north and east of the first pickup site, and named and plated after the phone's last four
     * digits.
     */
    public synchronized void takeOrder(String goodsId, String driverPhone) {
        JsonObject g = driverGoods(goodsId, 1), d = drivers.get(driverPhone);
        if (d == null) {
            JsonObject nc = arr(g, "needCars").get(0).getAsJsonObject();
            double[] p = sitePoint(arr(g, "fromSites").get(0));
            String tail = driverPhone.substring(Math.max(0, driverPhone.length() - 4));
            addDriver(driverPhone, "司机" + tail, s(nc, "carType"), s(nc, "carBody"), "粤A0" + tail, 5.0, 0, 1, p[0] + 0.01, p[1] + 0.01);
            d = drivers.get(driverPhone);
        }
        // When the goods were sent to common drivers only, the driver's id or phone must appear,
        // quoted, in the JSON text of commonDrivers; an empty list lets any driver take them.
        String only = arr(g, "commonDrivers").toString();
        if (b(g, "sendToCommonDriver") && arr(g, "commonDrivers").size() > 0 && !only.contains('"' + s(d, "_id") + '"')
                && !only.contains('"' + driverPhone + '"'))
            throw new IllegalStateException("goods are offered to the customer's common drivers only");
        // Status 2 with takeDt starts the arrival countdown in refresh. driverInfo is a copy, so
        // later driver changes reach the goods only where it is added again.
        put(g, "status", 2, "driverId", s(d, "_id"), "takeDt", now(), "driverInfo", driverView(d));
        move(g, new double[]{n(d, "lat"), n(d, "lng")});
        flow(g, "司机已接单");
    }

    /**
     * Needs status 2; puts the driver at the first pickup site.
     */
    public synchronized void arrive(String goodsId) {
        JsonObject g = driverGoods(goodsId, 2);
        move(g, sitePoint(arr(g, "fromSites").get(0)));
        g.addProperty("status", 3);
        flow(g, "司机已到达提货点");
    }

    /**
     * Needs status 3.
     */
    public synchronized void pickUp(String goodsId) {
        JsonObject g = driverGoods(goodsId, 3);
        g.addProperty("status", 4);
        flow(g, "司机已提货");
    }

    /**
     * Needs status 4 and goes straight to 6: every delivery site is marked finished, the driver is
     * put at the last one and gains one finished bill, and driverInfo is copied again so the goods
     * show the new count.
     */
    public synchronized void finish(String goodsId) {
        JsonObject g = driverGoods(goodsId, 4), d = driverById(s(g, "driverId"));
        JsonArray to = arr(g, "toSites");
        for (JsonElement e : to) e.getAsJsonObject().addProperty("isFinished", true);
        move(g, sitePoint(to.get(to.size() - 1)));
        put(g, "status", 6, "finishDt", now());
        d.addProperty("finishedBills", n(d, "finishedBills") + 1);
        g.add("driverInfo", driverView(d));
        flow(g, "运单已完成");
    }

    /** Finishes the goods with the receipt photo the driver uploaded (its URL). */
    public synchronized void finish(String goodsId, String signPhoto) {
        // The photo is stored after finish, so goods not at status 4 fail before any photo is
        // kept.
        finish(goodsId);
        goods.get(goodsId).addProperty("signPhoto", signPhoto);
    }

    /** The complaints customer service has received, oldest first (goodsId, target, content). */
    public synchronized List<JsonObject> complaints() {
        return new ArrayList<>(complaints);
    }

    /**
     * Works at any status once a driver is set; goodsOrThrow refreshes the countdown first.
     */
    public synchronized void reportPosition(String goodsId, double lat, double lng) {
        JsonObject g = goodsOrThrow(goodsId);
        if (s(g, "driverId") == null) throw new IllegalStateException("no driver on " + goodsId);
        move(g, new double[]{lat, lng});
    }

    public static void main(String[] args) throws Exception {
        // With no argument the port is 0, so the printed URL carries the port the system chose;
        // the join never returns and keeps main alive.
        DispatchServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("dispatch stub server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int code = 200;
        try {
            // Query and body go into one map; the body is read second, so a key in both takes the
            // body's value.
            Map<String, String> f = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), f);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), f);
            // split with -1 keeps empty segments, so "car_type_price/<area>//3" gives an empty
            // metres argument that num turns into its default. Segments are decoded after
            // splitting, so an encoded slash stays inside one argument.
            String[] seg = ex.getRequestURI().getRawPath().substring(PATH.length()).split("/", -1);
            for (int i = 0; i < seg.length; i++) seg[i] = URLDecoder.decode(seg[i], "UTF-8");
            // Only one request at a time touches the state or msg, and the Java API methods take
            // the same monitor.
            synchronized (this) {
                JsonObject data;
                // 1 is success; a Fail replaces it with its own status.
                int status = 1;
                try {
                    msg = "成功";
                    data = route(ex.getRequestMethod().toUpperCase(Locale.ROOT), seg, f, ex.getRequestHeaders().getFirst("authorization"));
                } catch (Fail x) {
                    status = x.status;
                    msg = x.getMessage();
                    data = new JsonObject();
                }
                out = o("meta", o("status", status, "message", msg), "data", data).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void download(HttpExchange ex) throws IOException {
        byte[] out;
        synchronized (this) {
            // Only the one APK path is served; before releaseUpdate apk is null, so it answers
            // 404.
            out = ex.getRequestURI().getPath().equals("/download/yundaona_dz_client.apk") ? apk : null;
        }
        // Length -1 tells HttpServer that no body follows.
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (out != null) os.write(out);
        }
    }

    /**
     * Splits on & and then on the first =: "a=1&b&=x" gives a="1" and b="" and drops the pair with
     * an empty key. Later pairs overwrite earlier ones with the same key, and URLDecoder turns +
     * into a space.
     */
    private static void form(String s, Map<String, String> f) throws IOException {
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            if (!k.isEmpty()) f.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /**
     * Replies with empty data and sets the meta message.
     */
    private JsonObject ok(String message) {
        msg = message;
        return new JsonObject();
    }

    private static String page(String name) {
        return "http://www.dz.example/h5/" + name;
    }

    // ---------------------------------------------------------------- routing

    private JsonObject route(String m, String[] seg, Map<String, String> f, String auth) {
        String p0 = seg[0], a1 = arg(seg, 1);
        Acct a = auth == null ? null : tokens.get(auth);
        if (!OPEN.contains(p0)) {
            if (a == null) throw new Fail(-2, "登录已失效，请重新登录");
            for (JsonObject g : goods.values()) if (a.id().equals(s(g, "clientId"))) refresh(g);
        }
        switch (m + " " + p0) {
            // ------------------------------------------------ accounts
            case "POST send_verification_code":
            case "POST send_verification_code_new": {
                // Six digits with leading zeros, e.g. 42 gives "000042"; a new request replaces
                // any pending code for that mobile.
                String mobile = mobile(f.get("mobile")), code = String.format("%06d", rnd.nextInt(1000000));
                sent.put(mobile, code);
                sms.put(mobile, code);
                return ok("验证码已发送");
            }
            case "POST register_or_login": {
                String mobile = mobile(f.get("mobile"));
                // The code is checked and consumed before the account is looked up, so a wrong
                // code changes nothing.
                code(mobile, f.get("code"));
                a = accts.get(mobile);
                boolean fresh = a == null;
                if (fresh) {
                    a = newAcct(mobile, 1);
                    // area first, then groupId: setArea with a group id overrides the first
                    // industry that a plain area code selects.
                    if (!empty(f.get("area"))) setArea(a, f.get("area"));
                    if (!empty(f.get("groupId"))) setArea(a, f.get("groupId"));
                }
                msg = fresh ? "注册成功" : "登录成功";
                // Each login issues a new token; earlier tokens of the account stay valid.
                return session(a, o("new", fresh));
            }
            case "POST login":
                // The account field must be the mobile exactly as registered, without trimming.
                a = accts.get(f.get("account"));
                if (a == null) throw new Fail(0, "账号不存在");
                if (a.pass == null) throw new Fail(0, "该账号未设置密码，请使用验证码登录");
                if (!a.pass.equals(f.get("password"))) throw new Fail(0, "密码错误");
                msg = "登录成功";
                return session(a, new JsonObject());
            case "POST individual_register":
            case "POST company_register": {
                // Checks run mobile, duplicate, password, then code, so the code is consumed only
                // when the others pass.
                String mobile = mobile(f.get("account"));
                if (accts.containsKey(mobile)) throw new Fail(0, "该手机号已注册");
                String pass = password(f.get("password"));
                code(mobile, f.get("code"));
                boolean company = p0.startsWith("company");
                // A company account takes clientType from the form, or 2 when it is missing or not
                // a number; individuals are type 1.
                a = newAcct(mobile, company ? (int) num(f.get("clientType"), 2) : 1);
                a.pass = pass;
                // Pairs of profile field and form field; a missing form field is stored as "", and
                // name is filled from company or rname.
                String[][] keys = company ? new String[][]{{"company", "company"}, {"name", "company"}, {"address", "address"},
                        {"contact", "contact_name"}, {"phone", "contact_mobile"}, {"vp1", "verification_photo"}}
                        : new String[][]{{"rname", "rname"}, {"name", "rname"}};
                for (String[] k : keys) a.u.addProperty(k[0], f.getOrDefault(k[1], ""));
                // Companies start unchecked (0) instead of newAcct's default of 1.
                if (company) a.u.addProperty("checkStatus", 0);
                if (!empty(f.get("area"))) setArea(a, f.get("area"));
                msg = "注册成功";
                return session(a, new JsonObject());
            }
            case "POST logout":
                // Drops only the token of this request.
                tokens.remove(auth);
                return ok("已退出登录");
            case "GET new_info": return o("client", userView(a));
            case "POST update_info": {
                // Only the five listed keys are taken. A null value is skipped and an object value
                // is replaced by its addressInfo.address, so an address may be sent as a site
                // object.
                JsonElement e = parse(f.get("info"));
                if (!e.isJsonObject()) throw new Fail(0, "参数格式错误");
                JsonObject info = e.getAsJsonObject();
                for (String k : new String[]{"name", "contact", "phone", "company", "address"}) {
                    JsonElement v = info.get(k);
                    if (v != null && !v.isJsonNull())
                        a.u.addProperty(k, v.isJsonObject() ? s(obj(v.getAsJsonObject(), "addressInfo"), "address") : v.getAsString());
                }
                if (!empty(s(info, "atArea"))) setArea(a, s(info, "atArea"));
                if (!empty(s(info, "groupId"))) setArea(a, s(info, "groupId"));
                return ok("修改成功");
            }
            case "POST find-password": {
                // The mobile is read from mobile or, when that key is absent, from name.
                String mobile = mobile(f.getOrDefault("mobile", f.get("name"))), pass = password(f.get("pass"));
                a = accts.get(mobile);
                if (a == null) throw new Fail(0, "账号不存在");
                code(mobile, f.get("code"));
                a.pass = pass;
                return ok("密码已重置，请使用新密码登录");
            }
            case "POST update_pass":
                // Sets a new password without asking for the old one.
                a.pass = password(f.get("pass"));
                return ok("密码设置成功");
            case "POST modify_pass":
                // The old password is checked only when one is set, so an account that logs in by
                // code can set its first one here.
                if (a.pass != null && !a.pass.equals(f.get("old_pass"))) throw new Fail(0, "原密码错误");
                a.pass = password(f.get("new_pass"));
                return ok("密码修改成功");
            case "POST modify_pass_verify": {
                String mobile = mobile(f.get("mobile")), pass = password(f.get("new_pass"));
                // Only the account's own login mobile is accepted, and the code must have been
                // sent to it.
                if (!mobile.equals(s(a.u, "mobile"))) throw new Fail(0, "手机号与当前账号不符");
                code(mobile, f.get("code"));
                a.pass = pass;
                return ok("密码修改成功");
            }
            case "POST modify_operator": {
                String mobile = mobile(f.get("mobile"));
                code(mobile, f.get("code"));
                // Changes the contact phone, not the login mobile that keys accts.
                a.u.addProperty("phone", mobile);
                if (!empty(f.get("contact"))) a.u.addProperty("contact", f.get("contact"));
                return ok("修改成功");
            }
            case "POST feedback":
                // An open command, so the sender may be anonymous and userId null.
                if (empty(f.get("content"))) throw new Fail(0, "反馈内容不能为空");
                feedbacks.add(o("content", f.get("content"), "mobile", f.get("mobile"), "userId", a == null ? null : a.id(), "createDt", now()));
                return ok("感谢你的反馈");
            case "POST end_info": {
                JsonObject info = o("userId", a == null ? null : a.id(), "createDt", now());
                // A field missing from the form is stored as JSON null.
                for (String k : new String[]{"model", "brand", "osVersion", "sdkInt", "appVersion"}) info.addProperty(k, f.get(k));
                phoneInfos.add(info);
                return ok("成功");
            }
            // ------------------------------------------------ areas, config, prices
            case "GET access_area": {
                // The same areas in two shapes: list for pickers and config as id/name pairs.
                JsonArray list = new JsonArray(), reg = new JsonArray();
                for (Object[] ar : World.AREAS) {
                    list.add(o("areaName", ar[1], "area", ar[0]));
                    reg.add(o("id", ar[0], "name", ar[1]));
                }
                return o("list", list, "config", reg);
            }
            case "GET area_industry": {
                JsonArray list = new JsonArray();
                // No group id is passed, so each entry selects its area's first industry.
                for (Object[] ar : World.AREAS) list.add(group((String) ar[0], null));
                return o("list", list);
            }
            case "POST position_industry": {
                String area = a == null ? null : s(a.u, "atArea");
                // Only with postType 1 and a position object is the area chosen by distance: the
                // area whose centre is nearest by hav wins. Otherwise the account's area stays,
                // and areaCode turns a missing or unknown one into the first area.
                JsonElement pos = "1".equals(f.get("postType")) ? parse(f.get("position")) : null;
                if (pos != null && pos.isJsonObject()) {
                    double[] pt = point(pos.getAsJsonObject());
                    double best = Double.MAX_VALUE;
                    for (Object[] ar : World.AREAS) {
                        double dist = hav(pt[0], pt[1], (double) ar[3], (double) ar[4]);
                        if (dist < best) {
                            best = dist;
                            area = (String) ar[0];
                        }
                    }
                }
                // The account's groupId is selected only when it belongs to the chosen area.
                return o("list", group(areaCode(area), a == null ? null : s(a.u, "groupId")));
            }
            case "GET common_config": return o("config", config(areaCode(a1)));
            case "GET get_update_config":
                // A copy, so the kept config cannot be changed through the reply.
                return o("config", update.deepCopy());
            case "GET banner":
                return o("banner", a(Arrays.asList(o("image", page("img/banner1.png"), "url", page("activity"), "title", "新用户活动", "action", 1),
                        o("image", page("img/banner2.png"), "url", page("wallet"), "title", "钱包充值有礼", "action", 2))));
            case "GET staff_center": return o("menu", a(Arrays.asList(page("guide?area=" + areaCode(a1)), page("fee?area=" + areaCode(a1)))));
            case "GET staff_question": {
                JsonArray list = new JsonArray();
                for (String[] q : World.QUESTIONS)
                    list.add(o("title", q[0], "publishedDate", started - 86400000L * list.size(), "url", page(q[2]), "brief", q[1], "shareImage", ""));
                return o("list", list);
            }
            case "POST distance": {
                // Points are taken in order, pickups then deliveries; items that are not objects
                // are skipped.
                List<double[]> pts = points(parse(f.get("froms"))), to = points(parse(f.get("tos")));
                if (pts.isEmpty() || to.isEmpty()) throw new Fail(0, "缺少起点或终点");
                pts.addAll(to);
                // Total in metres of straight legs between consecutive points.
                return o("distance", o("total", route(pts)));
            }
            case "GET car_type_price":
            // Arguments are area, metres and stops; e.g. car_type_price/<area>/12300/3 prices 13
            // km with one extra stop. Missing or non-numeric values mean 0 metres and 2 stops.
            case "POST car_type_price": return o("price", carTypes(areaCode(a1), (int) num(arg(seg, 2), 0), (int) num(arg(seg, 3), 2)));
            // ------------------------------------------------ sites
            case "POST site": {
                // A saved site equal in addressInfo, contact, phone and siteType is removed and
                // its id reused, so saving the same address twice keeps one entry.
                JsonObject site = siteInfo(f.get("info"));
                for (Iterator<JsonObject> it = a.sites.iterator(); it.hasNext(); ) {
                    JsonObject x = it.next();
                    if (sameSite(x, site)) {
                        it.remove();
                        site.addProperty("_id", s(x, "_id"));
                    }
                }
                // Only a site still without an id gets a new one; an _id sent by the client is
                // kept.
                if (empty(s(site, "_id"))) site.addProperty("_id", id());
                site.addProperty("siteId", s(site, "_id"));
                // Newest sites go first.
                a.sites.add(0, site);
                msg = "保存成功";
                return o("site", site);
            }
            case "PUT site": {
                JsonObject old = site(a, a1), site = siteInfo(f.get("info"));
                // Fields sent overwrite the stored ones and the rest stay; the path id is written
                // back last so the body cannot change it.
                for (String k : site.keySet()) old.add(k, site.get(k));
                put(old, "_id", a1, "siteId", a1);
                msg = "修改成功";
                return o("site", old);
            }
            case "DELETE site":
                // site() fails with status 0 for an unknown id; a deleted default is cleared so
                // userView does not look it up.
                a.sites.remove(site(a, a1));
                if (a1.equals(a.defFrom)) a.defFrom = null;
                if (a1.equals(a.defTo)) a.defTo = null;
                return ok("删除成功");
            case "POST site_default": {
                JsonObject site = site(a, a1);
                // siteType 1 makes the pickup default, any other type the delivery default; the
                // site moves to the front either way.
                if (n(site, "siteType") == 1) a.defFrom = a1;
                else a.defTo = a1;
                a.sites.remove(site);
                a.sites.add(0, site);
                return ok("设置成功");
            }
            case "GET common_sites": {
                // Argument 1, or none, lists pickup sites (siteType 1); any other number lists the
                // rest.
                boolean pick = num(a1, 1) == 1;
                JsonArray list = new JsonArray();
                for (JsonObject x : a.sites) if ((n(x, "siteType") == 1) == pick) list.add(x);
                return o("siteList", list);
            }
            case "GET custom_sites":
            case "GET regular_to_sites": {
                boolean candidates = p0.startsWith("regular"); // the regular sites not yet chosen
                JsonArray list = new JsonArray();
                // Uses the account's area, or the first area when unset. custom_sites returns the
                // chosen regular sites, regular_to_sites the unchosen ones; isUsedRegularToSite is
                // set on a copy, so the shared list stays unchanged.
                for (JsonObject r : regular.get(areaCode(s(a.u, "atArea")))) {
                    boolean used = a.custom.contains(s(r, "_id"));
                    if (used != candidates) {
                        JsonObject x = r.deepCopy();
                        x.addProperty("isUsedRegularToSite", used);
                        list.add(x);
                    }
                }
                return o(candidates ? "regularToSites" : "customSites", list);
            }
            case "POST custom_sites": {
                // Every added id must be a regular site of some area, while deleted ids are not
                // checked. Removal runs before adding, so an id in both lists ends up chosen.
                List<String> del = ids(f.get("deleteList")), add = ids(f.get("addList"));
                Set<String> known = new HashSet<>();
                for (List<JsonObject> l : regular.values()) for (JsonObject r : l) known.add(s(r, "_id"));
                if (!known.containsAll(add)) throw new Fail(0, "常用至点不存在");
                a.custom.removeAll(del);
                a.custom.addAll(add);
                return ok("设置成功");
            }
            // ------------------------------------------------ goods
            case "POST publish_goods": return publish(a, f);
            case "GET goods_by_transaction": {
                Tx t = tx(a, a1);
                // For an order paid online the goods exist only after payTransaction, so this
                // fails until then.
                if (t.goodsId == null) throw new Fail(0, "订单尚未生成");
                return o("goods", goodsOf(a, t.goodsId));
            }
            case "GET goods_detail": return o("goods", goodsOf(a, a1));
            case "GET driver_current_info":
                // Same answer as goods_detail.
                return o("info", goodsOf(a, a1));
            // Active goods only, status 1 to 5, so finished (6) and cancelled (-1) ones are left
            // out.
            case "GET my_goods_list": return page("goods", goods(a, g -> n(g, "status") >= 1 && n(g, "status") <= 5), seg);
            case "GET unrated_list":
                return page("goods", goods(a, DispatchServer::unrated), seg);
            case "GET unpaid_list": return page("goods", goods(a, this::unpaid), seg);
            case "GET all_goods_list":
                return page("goods", goods(a, g -> true), seg);
            case "GET await_counts":
                return o("unRatedCount", goods(a, DispatchServer::unrated).size(), "unPaidCount", goods(a, this::unpaid).size());
            case "GET first_unpaid": {
                List<JsonObject> l = goods(a, this::unpaid);
                if (l.isEmpty()) throw new Fail(0, "没有未支付的运单");
                // goods() lists newest first, so the last entry is the oldest unpaid goods.
                return o("goodsBillId", s(l.get(l.size() - 1), "_id"));
            }
            case "GET check_order_timeout": return o("timeout", cancelTimeout(goodsOf(a, a1)));
            case "POST cancel_goods":
                return cancel(a, goodsOf(a, a1), f.get("reason"));
            case "POST rate_driver": {
                JsonObject g = goodsOf(a, a1);
                // A missing or non-numeric rate reads as -1 and is refused below.
                int rate = (int) num(f.get("rate"), -1);
                if (n(g, "status") != 6) throw new Fail(0, "运单未完成，不能评价");
                if (b(g, "isRated")) throw new Fail(0, "该运单已评价");
                if (rate < 0 || rate > 5) throw new Fail(0, "评分无效");
                put(g, "isRated", true, "rateInfo", o("rate", rate, "message", f.getOrDefault("message", ""), "rateDt", now()));
                JsonObject dr = driverById(s(g, "driverId"));
                double count = n(dr, "rated");
                // The driver's existing credit counts as count + 1 ratings. Example: credit 5.0
                // with rated 0 and a rate of 3 gives (5.0 × 1 + 3) / 2 = 4.0; a further rate of 4
                // gives (4.0 × 2 + 4) / 3 = 4.0. The result is rounded to one decimal.
                put(dr, "credit", Math.round((n(dr, "credit") * (count + 1) + rate) / (count + 2) * 10) / 10.0, "rated", count + 1);
                // driverInfo on the goods is a copy, so it is replaced to show the new credit.
                g.add("driverInfo", driverView(dr));
                return ok("评价成功");
            }
            case "POST complaint": {
                // The goods id comes from the form field goods_bill_id, not the path; each goods
                // takes one complaint.
                JsonObject g = goodsOf(a, f.get("goods_bill_id"));
                if (empty(f.get("content"))) throw new Fail(0, "投诉内容不能为空");
                if (b(g, "isComplained")) throw new Fail(0, "该运单已投诉");
                g.addProperty("isComplained", true);
                complaints.add(o("goodsId", s(g, "_id"), "target", f.get("target"), "content", f.get("content"), "createDt", now()));
                return ok("投诉已提交");
            }
            // ------------------------------------------------ favourites
            case "POST favorited":
            case "POST modify_alias": {
                JsonObject g = goodsOf(a, a1);
                // The alias falls back to the goods name when none is sent.
                String alias = empty(f.get("alias")) ? s(obj(g, "goodsInfo"), "goodsName") : f.get("alias");
                // favDt is stamped only when the goods are not yet a favourite, so renaming keeps
                // their place in favorited_list; modify_alias on a non-favourite also makes it
                // one.
                if (!b(g, "isFavorited")) g.addProperty("favDt", now());
                put(g, "isFavorited", true, "alias", alias == null ? "" : alias);
                return ok(p0.startsWith("modify") ? "修改成功" : "已加入常用运单");
            }
            case "DELETE favorited":
                goodsOf(a, a1).addProperty("isFavorited", false);
                return ok("已取消常用运单");
            case "GET favorited_list": {
                List<JsonObject> l = goods(a, g -> b(g, "isFavorited"));
                // An empty list is a status 0 failure rather than an empty page.
                if (l.isEmpty()) throw new Fail(0, "暂无常用运单");
                // Most recently favourited first.
                l.sort((x, y) -> Double.compare(n(y, "favDt"), n(x, "favDt")));
                return page("goods", l, seg);
            }
            case "GET favorited_info": {
                JsonObject g = goodsOf(a, a1), pg = new JsonObject();
                // Only the order-form fields and each site's siteInfo are copied, then quote
                // prices them again at the current tariff of the goods' area, so the answer may
                // differ from what was paid.
                for (String k : new String[]{"goodsInfo", "needCars", "needReturnTrip", "needReturnBill", "isUsedRegularToSite",
                        "sendToCommonDriver", "commonDrivers", "isTest", "testMobile", "insureRate"})
                    if (g.has(k)) pg.add(k, g.get(k).deepCopy());
                for (String k : new String[]{"fromSites", "toSites"}) {
                    JsonArray l = new JsonArray();
                    for (JsonElement e : arr(g, k)) l.add(o("siteInfo", obj(e.getAsJsonObject(), "siteInfo").deepCopy()));
                    pg.add(k, l);
                }
                return o("goods", quote(s(g, "atArea"), pg));
            }
            case "GET test_favorited": {
                String area = areaCode(s(a.u, "atArea"));
                List<JsonObject> reg = regular.get(area);
                Object[] car = World.CARS[0];
                // A fixed sample order from the first two regular sites of the account's area and
                // the first World.CARS row, flagged isTest.
                return o("goods", quote(area, o("fromSites", a(Collections.singletonList(o("siteInfo", reg.get(0).deepCopy()))),
                        "toSites", a(Collections.singletonList(o("siteInfo", reg.get(1).deepCopy()))),
                        "needCars", a(Collections.singletonList(o("carType", car[0], "carBody", car[2]))),
                        "goodsInfo", o("goodsName", "测试货物", "totalWeight", 0.1, "totalVolume", 0.2, "comment", "测试运单"), "isTest", true)));
            }
            // ------------------------------------------------ drivers
            case "GET common_drivers": return o("drivers", commonDrivers(a, null));
            case "POST common_driver": {
                // The driver must already be known by mobile; adding one twice keeps one entry in
                // the set.
                JsonObject dr = drivers.get(f.get("mobile"));
                if (dr == null) throw new Fail(0, "该司机尚未注册");
                a.drivers.add(s(dr, "mobile"));
                msg = "已添加常用司机";
                return o("driver", driverView(dr));
            }
            case "DELETE common_driver":
                // The path argument is the driver's mobile.
                if (!a.drivers.remove(a1)) throw new Fail(0, "常用司机不存在");
                return ok("已删除常用司机");
            case "POST available_common_drivers": {
                Set<String> types = new HashSet<>();
                JsonElement e = parse(f.get("need_cars"));
                // Only car types named in need_cars count; anything that is not an array gives no
                // types and so no drivers.
                if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) types.add(s(x.getAsJsonObject(), "carType"));
                return o("drivers", commonDrivers(a, types));
            }
            // ------------------------------------------------ coupons
            case "GET available_coupons":
            case "GET expired_coupons": {
                long now = now();
                boolean valid = p0.startsWith("available");
                // Used coupons are left out of both lists; a coupon whose endDt equals now still
                // counts as available.
                return o("coupons", a(coupons(a, c -> n(c, "endDt") >= now == valid)));
            }
            case "POST add_coupon": {
                // The code is trimmed and upper-cased; the area defaults to the account's.
                String sn = f.getOrDefault("sn", "").trim().toUpperCase(Locale.ROOT), area = empty(f.get("area")) ? s(a.u, "atArea") : f.get("area");
                Object[] c = null;
                // A World.COUPONS row, as read here, is [code, title, desc, money, minPrice, days
                // valid after taking, area or "" for any, days after server start it can be
                // taken]; the last row with the code wins.
                for (Object[] x : World.COUPONS) if (x[0].equals(sn)) c = x;
                if (c == null) throw new Fail(0, "优惠码不存在");
                // now() follows advanceTime, so moving the clock past the row's day limit expires
                // the code.
                if (now() > started + 86400000L * (int) c[7]) throw new Fail(0, "优惠码已过期");
                if (!"".equals(c[6]) && !c[6].equals(area)) throw new Fail(0, "该优惠码不适用于当前城市");
                // Recorded last, so a code refused by an earlier check can still be taken later.
                if (!a.redeemed.add(sn)) throw new Fail(0, "你已领取过该优惠券");
                msg = "领取成功";
                return o("coupon", giveCoupon(a, c));
            }
            // ------------------------------------------------ wallet, payment, bills
            case "GET recharge_template": {
                JsonArray virt = new JsonArray(), coup = new JsonArray();
                // Rows with transaction type 2 go to rechargeWithVirtual, all others to
                // rechargeWithCoupon; the listing's id is tpl_ plus the code and from is null.
                for (Object[] t : World.TEMPLATES) ((int) t[5] == 2 ? virt : coup).add(template(t, "tpl_" + t[0], null));
                return o("rechargeWithVirtual", virt, "rechargeWithCoupon", coup);
            }
            case "POST transaction_by_template":
                for (Object[] t : World.TEMPLATES)
                    if (t[0].equals(f.get("template"))) {
                        // The transaction amount is the row's price; what gets credited is decided
                        // in settle.
                        Tx tx = newTx(a, "recharge", (int) t[2], (String) t[1]);
                        tx.template = t;
                        // Unlike the listing, this copy carries the transaction id and the account
                        // as from.
                        return o("transaction", template(t, tx.id, a.id()));
                    }
                throw new Fail(0, "充值模板不存在");
            case "GET ask_for_alipay":
            case "GET ask_for_wxpay": {
                Tx t = tx(a, a1);
                // Params can be asked for again while the transaction is open; WeChat params get a
                // new nonce and timestamp each time.
                if (t.paid || t.cancelled) throw new Fail(0, t.paid ? "该交易已支付" : "该交易已取消");
                return o("params", p0.endsWith("alipay") ? alipay(t) : wxpay(t));
            }
            case "GET cancel_transaction": {
                Tx t = tx(a, a1);
                // A cancelled goods transaction means its draft order is never published.
                if (t.paid) throw new Fail(0, "该交易已支付");
                t.cancelled = true;
                return ok("交易已取消");
            }
            // Wallet entries, newest first.
            case "GET wallet_transactions": return page("transactions", a.wallet, seg);
            case "GET my_accounts":
                return bills(a, seg);
        }
        throw new Fail(0, "接口不存在: " + m + " " + p0);
    }

    // ---------------------------------------------------------------- accounts

    private Acct newAcct(String mobile, int clientType) {
        // Every profile field starts empty or at a default, with checkStatus 1. accts.put would
        // replace an account with the same mobile; each caller checks for one first.
        Acct a = new Acct(o("_id", id(), "mobile", mobile, "phone", "", "name", "", "rname", "", "contact", "", "company", "",
                "address", "", "areaName", "", "atArea", "", "groupId", "", "industry", "", "clientType", clientType, "level", 1,
                "point", 0, "isMonthly", false, "regDt", now(), "checkStatus", 1, "vp1", ""));
        accts.put(mobile, a);
        return a;
    }

    private JsonObject session(Acct a, JsonObject d) {
        // A random UUID without dashes, 32 hex characters.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        // The config is for the account's area, or the first area when none is set.
        put(d, "token", token, "config", config(areaCode(s(a.u, "atArea"))));
        return d;
    }

    private JsonObject userView(Acct a) {
        // Built on a copy, so the added wallet, site and driver fields stay out of the stored
        // profile.
        JsonObject u = a.u.deepCopy();
        long now = now();
        // showTotal is actual plus virtual; default sites are looked up by id, and site() fails if
        // the id is gone.
        return put(u, "isSetPass", a.pass != null, "walletInfo", o("_id", "w" + a.id(), "userId", a.id(), "actualRecharge", a.actual,
                "virtualRecharge", a.virtual, "freezing", 0, "showTotal", a.actual + a.virtual, "__v", 0), "defaultFromSite", a.defFrom == null ? null : site(a, a.defFrom), "defaultToSite", a.defTo == null ? null : site(a, a.defTo),
                "couponList", a(coupons(a, c -> n(c, "endDt") >= now)), "comDrivers", commonDrivers(a, null));
    }

    private static String mobile(String m) {
        // Eleven digits starting with 1, surrounding spaces allowed: " 13800000000 " passes and is
        // returned trimmed.
        if (m == null || !m.trim().matches("1\\d{10}")) throw new Fail(0, "手机号码格式不正确");
        return m.trim();
    }

    private static String password(String p) {
        // At least six characters, counted without trimming.
        if (p == null || p.length() < 6) throw new Fail(0, "密码至少6位");
        return p;
    }

    private void code(String mobile, String code) {
        if (empty(code)) throw new Fail(0, "验证码不能为空");
        // A wrong code leaves the pending one in place; a right one, compared after trimming, is
        // removed, so each code works once.
        if (!code.trim().equals(sms.get(mobile))) throw new Fail(0, "验证码错误");
        sms.remove(mobile);
    }

    /**
     * v is an area code or a group id <area>-<n>, n being the 1-based index into World.INDUSTRIES.
     * A group id sets groupId and industry and becomes its area code, so the check below matches
     * in the same pass. A plain area code keeps the current group only when it belongs to that
     * area, else resets it to <area>-1. Anything else fails with status 0.
     */
    private void setArea(Acct a, String v) {
        for (Object[] ar : World.AREAS) {
            for (int i = 0; i < World.INDUSTRIES.length; i++)
                if ((ar[0] + "-" + (i + 1)).equals(v)) {
                    put(a.u, "groupId", v, "industry", World.INDUSTRIES[i]);
                    v = (String) ar[0];
                }
            if (ar[0].equals(v)) {
                if (!s(a.u, "groupId").startsWith(v + "-")) put(a.u, "groupId", v + "-1", "industry", World.INDUSTRIES[0]);
                put(a.u, "atArea", v, "areaName", (String) ar[1]);
                return;
            }
        }
        throw new Fail(0, "地区不存在");
    }

    // ---------------------------------------------------------------- areas, config, prices

    private static Object[] area(String code) {
        // null for an unknown or null code.
        for (Object[] ar : World.AREAS) if (ar[0].equals(code)) return ar;
        return null;
    }

    private static String areaCode(String c) {
        // Unknown or null codes fall back to the first area.
        return area(c) == null ? (String) World.AREAS[0][0] : c;
    }

    /**
     * code must be a known area, since area(code)[1] is read. The group whose id equals groupId is
     * selected, otherwise the first industry.
     */
    private static JsonObject group(String code, String groupId) {
        JsonArray ind = new JsonArray();
        int sel = 0;
        for (int i = 0; i < World.INDUSTRIES.length; i++) {
            ind.add(o("industry", World.INDUSTRIES[i], "area", code, "groupId", code + "-" + (i + 1)));
            if ((code + "-" + (i + 1)).equals(groupId)) sel = i;
        }
        return o("areaName", area(code)[1], "area", code, "groupId", code + "-" + (sel + 1), "industry", World.INDUSTRIES[sel], "industrys", ind);
    }

    private JsonObject config(String area) {
        JsonArray areas = new JsonArray();
        // isCurrent marks the area passed in.
        for (Object[] ar : World.AREAS) areas.add(o("areaName", ar[1], "isCurrent", ar[0].equals(area)));
        // Car prices here are the base ones, for 0 metres and 2 stops; version fields are read
        // from update on each call, so a release shows in the next config.
        return o("carType", carTypes(area, 0, 2), "goodsTypes", a(Arrays.asList("建材", "家具", "家电", "食品", "日用品", "其他")),
                "cancel", a(Arrays.asList("计划有变", "司机迟到", "司机要求加价", "找到其他车辆", "其他原因")),
                "feedback", a(Arrays.asList("迟到", "态度差", "货物损坏", "乱收费")), "praise", a(Arrays.asList("准时", "服务好", "装卸细心", "车况好")),
                "searchAreas", areas, "shareSettings", a(Collections.singletonList(o("shareUrl", page("share"), "title", "云搭哪 发货更轻松",
                        "icon", page("img/share.png"), "content", "同城货运，一键叫车"))),
                "serviceProtocolUrl", page("service"), "aboutUrl", page("about"), "couponProtocolUrl", page("coupon"),
                "rechargeProtocolUrl", page("recharge"), "discountUrl", page("discount"), "latePayoutUrl", page("late"),
                "recharge_logo", page("img/recharge.png"), "insurance_level_one", page("img/insure1.png"),
                "insurance_level_two", page("img/insure2.png"), "insurance_level_three", page("img/insure3.png"),
                "isAllowedAlipay", true, "isAllowedWxpay", true, "insureRate", World.INSURE_RATE, "returnTripRate", World.RETURN_TRIP_RATE,
                "latePayout", World.LATE_PAYOUT, "cancelOrderTimeout", World.CANCEL_ORDER_TIMEOUT, "cancelPayout", World.CANCEL_PAYOUT,
                "currentVersionCode", update.get("currentVersionCode"), "currentVersion", update.get("currentVersion"), "forceToUpdateForAndroid", forced.deepCopy(),
                "updateUrl", s(update, "updateUrl"), "updateDesc", s(update, "updateDesc"));
    }

    /** Tariff: start price covers the first km; each further km and each stop past the second add to it. */
    private static JsonArray carTypes(String area, int metres, int stops) {
        // World.CARS columns as read here: [0] type id, [1] type name, [2] body id, [3] body name,
        // [4] start price, [5] km included, [6] price per further km, [7] price per stop past the
        // second, [8] load, [9] volume, [10..12] length, width, height. Rows sharing a type id are
        // gathered under one entry in first-seen order.
        Map<String, JsonObject> types = new LinkedHashMap<>();
        // Column 5 of the area row is the factor behind discountPrice.
        double disc = (double) area(area)[5];
        int km = (int) Math.ceil(metres / 1000.0);
        for (Object[] c : World.CARS) {
            JsonObject t = types.computeIfAbsent((String) c[0], k -> o("id", k, "name", c[1], "isSelete", false, "carBodyList", new JsonArray()));
            // Metres are rounded up to whole km. Example: a row with start 30, 5 km included, 2.5
            // per km and 10 per stop, for 12300 m and 3 stops: 13 km, so 30 + 8 × 2.5 + 1 × 10 =
            // 60.
            double start = (int) c[4], price = Math.round(start + Math.max(0, km - (int) c[5]) * (double) c[6] + Math.max(0, stops - 2) * (int) c[7]);
            // Rounded down: a factor of 0.1 on price 60 gives discountPrice 6 and clientPay 54.
            double discount = Math.floor(price * disc);
            t.getAsJsonArray("carBodyList").add(o("id", c[2], "name", c[3], "carSn", c[0] + "_" + c[2], "price", price,
                    "returnPrice", (double) Math.round(price * World.RETURN_TRIP_RATE), "discountPrice", discount, "startPrice", start,
                    "clientPay", price - discount, "driverPay", price, "maxLoad", c[8], "maxVolume", c[9], "load", c[8],
                    "carLong", c[10], "carWidth", c[11], "carHeight", c[12], "isSelete", false));
        }
        return a(types.values());
    }

    /**
     * Haversine distance in metres on a sphere of radius 6371 km; 0.01 degrees of latitude come to
     * about 1112 m.
     */
    static double hav(double la1, double lo1, double la2, double lo2) {
        double p1 = Math.toRadians(la1), p2 = Math.toRadians(la2), dp = p2 - p1, dl = Math.toRadians(lo2 - lo1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /**
     * Sum of straight legs between consecutive points, rounded to whole metres; fewer than two
     * points give 0.
     */
    private static int route(List<double[]> pts) {
        double m = 0;
        for (int i = 1; i < pts.size(); i++) m += hav(pts.get(i - 1)[0], pts.get(i - 1)[1], pts.get(i)[0], pts.get(i)[1]);
        return (int) Math.round(m);
    }

    private static double[] point(JsonObject p) {
        return new double[]{n(p, "lat"), n(p, "lng")};
    }

    private static List<double[]> points(JsonElement e) {
        List<double[]> l = new ArrayList<>();
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) l.add(point(x.getAsJsonObject()));
        return l;
    }

    private static double[] sitePoint(JsonElement site) {
        // A site is {siteInfo:{addressInfo:{lat,lng,…}}}.
        return point(obj(obj(site.getAsJsonObject(), "siteInfo"), "addressInfo"));
    }

    // ---------------------------------------------------------------- sites

    private static JsonObject siteInfo(String info) {
        JsonElement e = parse(info);
        // The info must be a JSON object holding an addressInfo object, or the request fails with
        // status 0.
        if (!e.isJsonObject() || obj(e.getAsJsonObject(), "addressInfo") == null) throw new Fail(0, "地址信息不完整");
        return e.getAsJsonObject();
    }

    private static boolean sameSite(JsonObject x, JsonObject y) {
        // Compared as whole JSON values, so a field missing on both sides counts as equal.
        for (String k : new String[]{"addressInfo", "contact", "phone", "siteType"}) if (!Objects.equals(x.get(k), y.get(k))) return false;
        return true;
    }

    private static JsonObject site(Acct a, String id) {
        // Fails with status 0 when the id is not among the account's sites.
        for (JsonObject x : a.sites) if (s(x, "_id").equals(id)) return x;
        throw new Fail(0, "地址不存在");
    }

    private static List<String> ids(String json) {
        List<String> l = new ArrayList<>();
        JsonElement e = parse(json);
        // Each array element is read as a string; a non-array gives an empty list.
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
        return l;
    }

    // ---------------------------------------------------------------- goods

    /** Prices the goods (fromSites, toSites, needCars, needReturnTrip, insureBill) on the area's tariff and fills in the bills;
     *  the discount applies to regular delivery sites and fixed lines (lineId). */
    private JsonObject quote(String area, JsonObject pg) {
        List<double[]> pts = new ArrayList<>();
        JsonArray from = arr(pg, "fromSites"), to = arr(pg, "toSites"), cars = arr(pg, "needCars");
        if (from.size() == 0 || to.size() == 0) throw new Fail(0, "请填写提货点和交货点");
        if (cars.size() == 0) throw new Fail(0, "请选择车型");
        // The route runs through all pickups, then all deliveries, in the order given, and the
        // stop count is the number of sites.
        for (JsonElement e : from) pts.add(sitePoint(e));
        for (JsonElement e : to) pts.add(sitePoint(e));
        int metres = route(pts);
        double base = 0, disc = 0, ret = 0;
        JsonArray tariff = carTypes(areaCode(area), metres, pts.size());
        for (JsonElement e : cars) {
            JsonObject nc = e.getAsJsonObject(), type = null, body = null;
            // The first body of the requested type whose id matches carBody wins, or the type's
            // first body when carBody is empty; the body == null test keeps later rows from
            // replacing it.
            for (JsonElement t : tariff)
                for (JsonElement bd : arr(t.getAsJsonObject(), "carBodyList"))
                    if (body == null && s(t.getAsJsonObject(), "id").equals(s(nc, "carType"))
                            && (empty(s(nc, "carBody")) || s(bd.getAsJsonObject(), "id").equals(s(nc, "carBody")))) {
                        type = t.getAsJsonObject();
                        body = bd.getAsJsonObject();
                    }
            if (body == null) throw new Fail(0, "车型不存在");
            // Prices are written onto the request's own needCars entries, so pg is changed in
            // place and returned.
            for (String k : new String[]{"carSn", "clientPay", "driverPay", "returnPrice"}) nc.add(k, body.get(k));
            put(nc, "carBody", body.get("id"), "carTypeName", type.get("name"), "carBodyName", body.get("name"));
            base += n(body, "price");
            // The discount counts only for regular delivery sites or a fixed line.
            if (b(pg, "isUsedRegularToSite") || !empty(s(pg, "lineId"))) disc += n(body, "discountPrice");
            ret += n(body, "returnPrice");
        }
        JsonObject gi = obj(pg, "goodsInfo");
        if (gi == null) pg.add("goodsInfo", gi = new JsonObject());
        gi.addProperty("totalMile", metres);
        // Return-trip prices are summed for every car but charged only when needReturnTrip is set.
        ret = b(pg, "needReturnTrip") ? ret : 0;
        // Example with one car at price 60, discountPrice 6, returnPrice 36, regular sites, a
        // return trip and insureBill 5: 60 − 6 + 36 + 5 = 95. A negative insureBill adds 0.
        put(pg, "distance", o("total", metres), "clientBaseBill", money(base), "clientDiscountBill", money(disc), "returnTripBill", money(ret),
                "clientTotalBill", money(base - disc + ret + Math.max(0, n(pg, "insureBill"))), "atArea", areaCode(area));
        return pg;
    }

    private JsonObject publish(Acct a, Map<String, String> f) {
        JsonElement e = parse(f.get("info"));
        if (!e.isJsonObject()) throw new Fail(0, "参数格式错误");
        // The area comes from the order when set, else from the account.
        JsonObject g = quote(empty(s(e.getAsJsonObject(), "atArea")) ? s(a.u, "atArea") : s(e.getAsJsonObject(), "atArea"), e.getAsJsonObject());
        double total = n(g, "clientTotalBill"), couponMoney = 0;
        JsonObject ci = obj(g, "couponInfo"), coupon = null;
        // A coupon is matched by its per-account _id, sent in couponInfo as _id or couponId, and
        // must be unused and not expired.
        if (ci != null && (!empty(s(ci, "_id")) || !empty(s(ci, "couponId")))) {
            for (JsonObject c : a.coupons)
                if (!b(c, "used") && (s(c, "_id").equals(s(ci, "_id")) || s(c, "_id").equals(s(ci, "couponId")))) coupon = c;
            if (coupon == null || n(coupon, "endDt") < now()) throw new Fail(0, "优惠券不可用");
            // The minimum is checked against base plus return trip, before discount and insurance.
            if (n(g, "clientBaseBill") + n(g, "returnTripBill") < n(coupon, "minPrice")) throw new Fail(0, "未达到优惠券使用金额");
            // Capped at the total: a 10 coupon on a 95 order leaves 85, and a 100 coupon leaves 0.
            couponMoney = Math.min(n(coupon, "money"), total);
            total -= couponMoney;
        }
        int payType = (int) n(g, "payType");
        // payType 5 pays from the wallet, virtual plus actual. This check runs before the coupon
        // is marked used, so a refused order keeps the coupon.
        if (payType == 5 && a.actual + a.virtual < total) throw new Fail(0, "钱包余额不足");
        if (coupon != null) coupon.addProperty("used", true);
        long now = now(), pickDt = (long) n(g, "pickDt");
        // Reserved only when isReservation is set and pickDt lies ahead; otherwise pickDt becomes
        // now and vType 1.
        boolean reserved = b(g, "isReservation") && pickDt > now;
        String id = id();
        for (String k : new String[]{"fromSites", "toSites"})
            for (JsonElement x : arr(g, k)) {
                x.getAsJsonObject().addProperty("isFinished", false);
                JsonObject si = obj(x.getAsJsonObject(), "siteInfo");
                // Sites without a siteId get a fresh one.
                if (si != null && empty(s(si, "siteId"))) si.addProperty("siteId", id());
            }
        // uuid is YD, the date as yyyyMMdd and a four-digit running count over the whole run: the
        // fifth order ends in 0005. The count does not reset daily, and from 10000 on it takes
        // five digits.
        put(g, "_id", id, "uuid", "YD" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%04d", ++orders),
                "clientId", a.id(), "status", 1, "publishDt", now, "pickDt", reserved ? pickDt : now, "vType", reserved ? 2 : 1,
                "payType", payType, "payoutTransactionId", "", "isPaid", false, "isRated", false, "isComplained", false, "isFavorited", false,
                "alias", "", "countdown", World.FIND_CAR_MS, "statusFlow", new JsonArray(),
                "staffInfo", o("avatar", "", "nickName", "客服小云", "phone", "4000000000"),
                "feeTotalInfo", o("clientTotalBill", total, "clientBaseBill", g.get("clientBaseBill"), "clientDiscountBill", g.get("clientDiscountBill"),
                "driverReturnTripBill", g.get("returnTripBill"), "insureBill", Math.max(0, n(g, "insureBill")), "couponBill", couponMoney),
                "couponInfo", o("money", couponMoney, "_id", coupon == null ? null : s(coupon, "_id")),
                "positionInfo", o("_id", null, "currentAddress", null),
                "fromSite", arr(g, "fromSites").get(0), "toSite", arr(g, "toSites").get(arr(g, "toSites").size() - 1));
        msg = "发布成功";
        // payType 6 (Alipay) and 7 (WeChat): the order is kept only as the transaction's draft and
        // enters goods, and so every list, when payTransaction settles it.
        if (payType == 6 || payType == 7) {
            Tx t = newTx(a, "goods", total, "运费-" + s(g, "uuid"));
            t.draft = g;
            g.addProperty("transactionId", t.id);
            msg = "请完成支付";
            return o("transactionId", t.id, "params", payType == 6 ? alipay(t) : wxpay(t));
        }
        goods.put(id, g);
        flow(g, "运单已发布");
        // Virtual money is spent first. Example: virtual 20, actual 100 and total 85 leave virtual
        // 0 and actual 35.
        if (payType == 5) {
            g.addProperty("isPaid", true);
            double v = Math.min(a.virtual, total);
            a.virtual -= v;
            a.actual -= total - v;
            walletTx(a, 1, true, total, "运费支付", "运单" + s(g, "uuid"), g);
        } else {
            // Any other payType publishes at once with a pay transaction, and unpaid() counts the
            // goods until payTransaction settles it.
            Tx t = newTx(a, "pay", total, "运费-" + s(g, "uuid"));
            t.goodsId = id;
            g.addProperty("transactionId", t.id);
        }
        return o("goods", g);
    }

    /** Countdown to finding a car (status 1) or to the driver's arrival (status 2); a late driver pays the late payout. */
    private void refresh(JsonObject g) {
        int st = (int) n(g, "status");
        long now = now(), cd = 0;
        // Status 1: time left to find a car, counted from pickDt.
        if (st == 1) cd = (long) n(g, "pickDt") + World.FIND_CAR_MS - now;
        if (st == 2) {
            // Status 2: time until the later of takeDt + ARRIVE_MS and pickDt, so a reserved order
            // waits for its pick time.
            cd = Math.max((long) n(g, "takeDt") + World.ARRIVE_MS, (long) n(g, "pickDt")) - now;
            // The empty payoutTransactionId test makes the late payout happen once; it is credited
            // to the virtual balance.
            if (cd <= 0 && empty(s(g, "payoutTransactionId"))) {
                Acct a = owner(g);
                a.virtual += World.LATE_PAYOUT;
                g.addProperty("payoutTransactionId", walletTx(a, 2, false, World.LATE_PAYOUT, "迟到赔付", "司机未按时到达", g));
                flow(g, "司机未按时到达，赔付" + World.LATE_PAYOUT + "元已放入钱包");
            }
        }
        // Other statuses show 0. This runs for the client's goods on each authenticated request
        // and in goodsOrThrow, so any of these can trigger the payout.
        g.addProperty("countdown", Math.max(0, cd));
    }

    private boolean cancelTimeout(JsonObject g) {
        int st = (int) n(g, "status");
        // True only at status 2 or 3 once more than CANCEL_ORDER_TIMEOUT minutes have passed since
        // takeDt; e.g. a value of 5 needs over 300000 ms.
        return st >= 2 && st <= 3 && now() - (long) n(g, "takeDt") > World.CANCEL_ORDER_TIMEOUT * 60000L;
    }

    private JsonObject cancel(Acct a, JsonObject g, String reason) {
        int st = (int) n(g, "status");
        // -1 means cancelled; from status 4 on, after pickup, cancelling is refused.
        if (st <= 0) throw new Fail(0, "运单已取消");
        if (st > 3) throw new Fail(0, "司机已提货，不能取消运单");
        // A fee, capped at the total, applies only after the cancel timeout.
        double total = n(obj(g, "feeTotalInfo"), "clientTotalBill"), fee = cancelTimeout(g) ? Math.min(World.CANCEL_PAYOUT, total) : 0;
        Tx t = txs.get(s(g, "transactionId"));
        // A paid order gets total minus fee back into the actual balance, whatever it was paid
        // with: total 85 and fee 20 refund 65. A fee at or above the total refunds nothing.
        if (b(g, "isPaid") && total > fee) {
            a.actual += total - fee;
            walletTx(a, 2, false, total - fee, "运单取消退款", fee > 0 ? "已扣除放空费" + money(fee) + "元" : "运费全额退回", g);
        } else if (!b(g, "isPaid") && t != null) {
            t.amount = fee;
            t.cancelled = fee <= 0;
        }
        // The coupon is given back only when no fee is charged.
        if (fee <= 0) for (JsonObject c : a.coupons) if (s(c, "_id").equals(s(obj(g, "couponInfo"), "_id"))) c.addProperty("used", false);
        put(g, "status", -1, "cancelReason", reason == null ? "" : reason, "cancelPayout", money(fee));
        flow(g, "运单已取消" + (fee > 0 ? "，收取放空费" + money(fee) + "元" : ""));
        return ok("运单已取消");
    }

    private static boolean unrated(JsonObject g) {
        return n(g, "status") == 6 && !b(g, "isRated");
    }

    private boolean unpaid(JsonObject g) {
        Tx t = txs.get(s(g, "transactionId"));
        // Unpaid means not marked paid and having an open transaction tied to stored goods; status
        // is not checked, so a cancelled order with a fee still counts.
        return !b(g, "isPaid") && t != null && !t.paid && !t.cancelled && t.goodsId != null;
    }

    private List<JsonObject> goods(Acct a, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        // add(0) reverses goods' insertion order, so lists come newest first.
        for (JsonObject g : goods.values()) if (a.id().equals(s(g, "clientId")) && p.test(g)) l.add(0, g);
        return l;
    }

    private JsonObject goodsOf(Acct a, String id) {
        JsonObject g = id == null ? null : goods.get(id);
        // Missing ids and other clients' goods give the same status 0 failure.
        if (g == null || !a.id().equals(s(g, "clientId"))) throw new Fail(0, "运单不存在");
        return g;
    }

    private JsonObject goodsOrThrow(String id) {
        JsonObject g = goods.get(id);
        // For the Java API: unknown ids throw IllegalStateException instead of a Fail.
        if (g == null) throw new IllegalStateException("no goods " + id);
        refresh(g);
        return g;
    }

    private JsonObject driverGoods(String id, int status) {
        JsonObject g = goodsOrThrow(id);
        if (n(g, "status") != status) throw new IllegalStateException("goods " + id + " has status " + s(g, "status") + ", not " + status);
        return g;
    }

    private Acct owner(JsonObject g) {
        for (Acct a : accts.values()) if (a.id().equals(s(g, "clientId"))) return a;
        throw new IllegalStateException("no owner");
    }

    private void flow(JsonObject g, String desc) {
        // statusFlow is created empty in publish, so flow needs goods that went through publish.
        g.getAsJsonArray("statusFlow").add(o("desc", desc, "updateDt", now()));
    }

    private void move(JsonObject g, double[] p) {
        // Moves the driver record and mirrors the point into the goods' positionInfo; goods
        // without a known driver throw IllegalStateException.
        JsonObject d = driverById(s(g, "driverId"));
        put(d, "lat", p[0], "lng", p[1]);
        g.add("positionInfo", o("_id", s(d, "_id"), "currentAddress", o("lat", p[0], "lng", p[1])));
    }

    /** {size}/{page} with a 1-based page; an empty page after the first answers status 0 (end of list). */
    private static JsonObject page(String key, List<JsonObject> l, String[] seg) {
        // Size is argument 1 and page argument 2. Example: size 10 and page 3 return items 20 to
        // 29 (0-based). Values below 1 become 1; missing or non-numeric ones mean 20 and 1. An
        // empty first page comes back as an empty list.
        int size = Math.max(1, (int) num(arg(seg, 1), 20)), pg = Math.max(1, (int) num(arg(seg, 2), 1));
        int from = Math.min((pg - 1) * size, l.size());
        List<JsonObject> part = l.subList(from, Math.min(from + size, l.size()));
        if (part.isEmpty() && pg > 1) throw new Fail(0, "没有更多数据了");
        return o(key, a(part));
    }

    // ---------------------------------------------------------------- drivers

    private void addDriver(String mobile, String name, String type, String body, String plate, double credit, int bills, int level,
                           double lat, double lng) {
        // licenseId is 4401 followed by the mobile's last six digits; rated counts ratings for
        // rate_driver and is stripped by driverView.
        drivers.put(mobile, o("_id", id(), "name", name, "mobile", mobile, "avatar", "", "credit", credit, "finishedBills", bills,
                "availableStatus", 1, "level", level, "licenseId", "4401" + mobile.substring(Math.max(0, mobile.length() - 6)),
                "carInfo", o("carType", type, "carBody", body, "plateId", plate), "isSelect", false, "lat", lat, "lng", lng, "rated", 0));
    }

    private JsonObject driverById(String id) {
        // Throws IllegalStateException for an unknown id, which handle turns into HTTP 500 when a
        // request reaches it.
        for (JsonObject d : drivers.values()) if (s(d, "_id").equals(id)) return d;
        throw new IllegalStateException("no driver " + id);
    }

    private static JsonObject driverView(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.remove("rated");
        return v;
    }

    private JsonArray commonDrivers(Acct a, Set<String> types) {
        JsonArray l = new JsonArray();
        for (String m : a.drivers) {
            JsonObject d = drivers.get(m);
            // types null lists every common driver; otherwise only available drivers whose car
            // type is listed.
            if (types == null || (types.contains(s(obj(d, "carInfo"), "carType")) && n(d, "availableStatus") == 1)) l.add(driverView(d));
        }
        return l;
    }

    // ---------------------------------------------------------------- coupons, wallet, payments

    private static List<JsonObject> coupons(Acct a, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        // Used coupons are never listed; the predicate picks between valid and expired.
        for (JsonObject c : a.coupons) if (!b(c, "used") && p.test(c)) l.add(c);
        return l;
    }

    private JsonObject giveCoupon(Acct a, Object[] c) {
        long now = now();
        // endDt is c[5] days after taking; new coupons go to the front.
        JsonObject cp = o("_id", id(), "couponId", c[0], "title", c[1], "desc", c[2], "money", c[3], "minPrice", c[4],
                "startDt", now, "endDt", now + 86400000L * (int) c[5], "isSelect", false, "used", false);
        a.coupons.add(0, cp);
        return cp;
    }

    private static JsonObject template(Object[] t, String id, String from) {
        // Template row as read: [0] code, [1] title, [2] price, [3] actual credit, [4] virtual
        // credit, [5] transaction type, [6] coupon code or null. desc names the virtual credit, or
        // a coupon when the row has one.
        return o("_id", id, "template", t[0], "templateUrl", page("recharge"), "transactionType", t[5], "from", from, "to", "platform",
                "payInfo", o("isPaid", false, "payType", 0, "money", t[2]), "productInfo", o("title", t[1],
                        "desc", "到账" + t[3] + "元，赠送" + (t[6] == null ? t[4] + "元" : "优惠券"), "actualRecharge", t[3], "virtualRecharge", t[4]));
    }

    private Tx newTx(Acct a, String kind, double amount, String title) {
        Tx t = new Tx();
        t.id = id();
        t.kind = kind;
        t.acct = a;
        t.amount = amount;
        t.title = title;
        // Every transaction stays in txs, paid or not.
        txs.put(t.id, t);
        return t;
    }

    private Tx tx(Acct a, String id) {
        Tx t = txs.get(id);
        // Another account's transaction fails like an unknown one.
        if (t == null || t.acct != a) throw new Fail(0, "交易不存在");
        return t;
    }

    private void settle(Tx t) {
        t.paid = true;
        Acct a = t.acct;
        // Order paid online: stored now, marked paid and given its goodsId, so
        // goods_by_transaction starts working.
        if ("goods".equals(t.kind)) {
            JsonObject g = t.draft;
            g.addProperty("isPaid", true);
            goods.put(s(g, "_id"), g);
            t.goodsId = s(g, "_id");
            flow(g, "运单已发布");
        } else if ("pay".equals(t.kind)) {
            goods.get(t.goodsId).addProperty("isPaid", true);
            flow(goods.get(t.goodsId), "运费已支付");
        } else {
            Object[] tp = t.template;
            a.actual += (int) tp[3];
            a.virtual += (int) tp[4];
            if (tp[6] != null) for (Object[] c : World.COUPONS) if (c[0].equals(tp[6])) giveCoupon(a, c);
            walletTx(a, (int) tp[5], false, (int) tp[3] + (int) tp[4], "钱包充值", (String) tp[1], null);
        }
    }

    private String walletTx(Acct a, int type, boolean out, double money, String title, String desc, JsonObject g) {
        long t = now();
        String id = id();
        // Newest first; fee is the amount prefixed with - for an expenditure and + otherwise.
        a.wallet.add(0, o("_id", id, "transactionType", type, "isExpenditure", out, "createDt", t, "doneDt", t,
                "payInfo", o("money", money, "payDt", t), "productInfo", o("title", title, "desc", desc, "fee", (out ? "-" : "+") + money(money)),
                "goodsBillId", g == null ? null : o("_id", s(g, "_id"), "uuid", s(g, "uuid"))));
        return id;
    }

    private String alipay(Tx t) {
        // Quoted key=value pairs with total_fee at two decimals; Locale.ROOT keeps the decimal
        // point a dot.
        String s = "partner=\"2088000000000000\"&seller_id=\"pay@dz.example\"&out_trade_no=\"" + t.id + "\"&subject=\"" + t.title
                + "\"&body=\"" + t.title + "\"&total_fee=\"" + String.format(Locale.ROOT, "%.2f", t.amount)
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        // The sign is the MD5 of the pairs with SECRET appended; sign and sign_type are added
        // after it.
        return s + "&sign=\"" + md5(s + SECRET) + "\"&sign_type=\"MD5\"";
    }

    private JsonObject wxpay(Tx t) {
        TreeMap<String, String> p = new TreeMap<>();
        // prepayid is wx followed by the transaction id; noncestr and timestamp (seconds of the
        // shifted clock) change on each call.
        String[] kv = {"appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + t.id, "package", "Sign=WXPay",
                "noncestr", Long.toHexString(rnd.nextLong()), "timestamp", String.valueOf(now() / 1000)};
        // TreeMap sorts the keys, so the signed text is appid, noncestr, package, partnerid,
        // prepayid, timestamp joined as k=v&, then key=SECRET; the MD5 is upper-cased.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        StringBuilder sb = new StringBuilder();
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            o.addProperty(e.getKey(), e.getValue());
        }
        o.addProperty("sign", md5(sb + "key=" + SECRET).toUpperCase(Locale.ROOT));
        return o;
    }

    private static String md5(String s) {
        try {
            // Lower-case hex of the MD5 of the UTF-8 bytes.
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** my_accounts/{size}/{offset}: completed goods grouped by month, newest month first, offset counted in months. */
    private JsonObject bills(Acct a, String[] seg) {
        // Only finished goods (status 6), taken newest published first. Each month label comes
        // from finishDt in the default time zone, and months appear in the order their first goods
        // come up.
        Map<String, JsonObject> months = new LinkedHashMap<>();
        SimpleDateFormat mf = new SimpleDateFormat("yyyy年MM月"), df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String[][] fees = {{"clientBaseBill", "基础运费"}, {"clientDiscountBill", "优惠"}, {"driverReturnTripBill", "回程费"}, {"insureBill", "保价费"}, {"couponBill", "优惠券"}};
        for (JsonObject g : goods(a, g -> n(g, "status") == 6)) {
            Date when = new Date((long) n(g, "finishDt"));
            JsonObject mo = months.computeIfAbsent(mf.format(when), k -> o("month", k, "sum", 0, "list", new JsonArray())), fee = obj(g, "feeTotalInfo");
            JsonArray feeDetail = new JsonArray(), goodsDetail = new JsonArray();
            StringBuilder cars = new StringBuilder();
            for (JsonElement e : arr(g, "needCars")) {
                JsonObject nc = e.getAsJsonObject();
                cars.append(s(nc, "carTypeName")).append(' ');
                goodsDetail.add(s(nc, "carTypeName") + " " + s(nc, "carBodyName") + " " + money(n(nc, "clientPay")) + "元");
            }
            // Only fees above zero are listed.
            for (String[] k : fees) if (n(fee, k[0]) > 0) feeDetail.add(k[1] + " " + money(n(fee, k[0])) + "元");
            mo.getAsJsonArray("list").add(o("total", o("fromSite", siteName(g, "fromSite"), "toSite", siteName(g, "toSite"),
                    "totalBill", n(fee, "clientTotalBill"), "isPaid", b(g, "isPaid"), "goodsDetail", cars + s(obj(g, "goodsInfo"), "goodsName"),
                    "feeDt", df.format(when)), "detail", o("feeDetail", feeDetail, "goodsDetail", goodsDetail, "goodsBillNo", s(g, "uuid"))));
            // sum grows by each goods' clientTotalBill.
            mo.add("sum", money(n(mo, "sum") + n(fee, "clientTotalBill")));
        }
        List<JsonObject> l = new ArrayList<>(months.values());
        // Size defaults to 10 and is at least 1; the offset, in months, defaults to 0 and is
        // clamped to the list, so one past the end gives an empty list rather than a failure.
        int size = Math.max(1, (int) num(arg(seg, 1), 10)), off = Math.min(l.size(), Math.max(0, (int) num(arg(seg, 2), 0)));
        return o("money", a(l.subList(off, Math.min(off + size, l.size()))));
    }

    private static String siteName(JsonObject g, String k) {
        // fromSite or toSite, then siteInfo, then addressInfo, then its site name.
        return s(obj(obj(obj(g, k), "siteInfo"), "addressInfo"), "site");
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private String id() {
        // 8 hex digits of seconds then 16 of seq, 24 characters in all; e.g. seq 1 ends in fifteen
        // zeros and a 1. seq keeps ids unique within one second.
        return String.format("%08x%016x", now() / 1000, ++seq);
    }

    private static String arg(String[] seg, int i) {
        // "" past the end, which num reads as its default.
        return i < seg.length ? seg[i] : "";
    }

    private static double num(String s, double def) {
        try {
            // Null, empty or non-numeric input gives def, since the NullPointerException and
            // NumberFormatException are both caught; surrounding spaces are allowed.
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
