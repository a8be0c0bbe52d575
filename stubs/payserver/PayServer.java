// Stand-in for the pay server, which can't be had here: a small in-memory HTTP server on
// 127.0.0.1 that answers the SDK's pay-server calls from the catalog stubs/pay-catalog.json and its
// own state: accounts, orders, charge orders and purchases. The SDK's fixed host names reach it
// through http.proxyHost/http.proxyPort, which start() sets. No billing channel ever pays: a
// charge grows the balance only when a test marks it paid. Money is in fen, the SDK's unit for
// prices and balances (10 fen = 1 V-coin).
package payserver;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayServer {
    /** The catalog, relative to the working directory (the project root in tests). */
    public static final String CATALOG = "stubs/pay-catalog.json";
    /** The pay server's address as the SDK knows it. */
    public static final String HOST = "http://vb.vendor.example/";

    private static PayServer current;

    private final JSONObject catalog;
    private final HttpServer server;
    private final ExecutorService executor;

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    /** Orders by appID + "|" + cpOrderID: true once paid. */
    private final Map<String, Boolean> orders = new HashMap<String, Boolean>();
    private final List<Charge> charges = new ArrayList<Charge>();
    private final List<Purchase> purchases = new ArrayList<Purchase>();
    private final Map<String, Object[]> forced = new HashMap<String, Object[]>();
    private final Map<String, List<JSONObject>> received = new HashMap<String, List<JSONObject>>();
    private final Map<String, String> signs = new HashMap<String, String>();
    private boolean pluginUpgrade;
    private int serial;

    private static class Account {
        int balance, cashBalance;
        boolean overLimit;
        String realName, realId;
    }

    private static class Charge {
        String transID, userId, appId, createDate;
        int payType, fee;
        boolean paid;
    }

    private static class Purchase {
        String userId;
        JSONObject row;
    }

    /** One request being answered. */
    private static class Call {
        JSONObject req, body = new JSONObject();
        String query, user, msg = "";
        Integer forcedCode;
        int code;

        /** A forced failure: the reply is computed as usual but no state changes. */
        boolean dry() {
            return forcedCode != null && forcedCode != 0;
        }
    }

    private PayServer() throws IOException {
        catalog = new JSONObject(Files.readString(Path.of(CATALOG), StandardCharsets.UTF_8));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "payserver");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
    }

    // --- lifecycle ---

    /** Stops the running stand-in, if any, and starts a fresh one that all HTTP goes through. */
    public static synchronized PayServer start() {
        if (current != null) {
            current.stop();
        }
        try {
            PayServer s = new PayServer();
            // Started from a daemon thread, so that the server's dispatcher thread is one too.
            Thread starter = new Thread(s.server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            current = s;
        } catch (Exception e) {
            throw new IllegalStateException("pay-server stand-in failed to start", e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(current.port()));
        return current;
    }

    /** Stops listening; the proxy settings are cleared if they still point here. */
    public void stop() {
        synchronized (PayServer.class) {
            if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
            if (current == this) {
                current = null;
            }
        }
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    // --- test hooks ---

    public synchronized void setBalance(String userId, int balance, int cashBalance) {
        account(userId).balance = balance;
        account(userId).cashBalance = cashBalance;
    }

    public synchronized int balance(String userId) {
        return account(userId).balance;
    }

    public synchronized int cashBalance(String userId) {
        return account(userId).cashBalance;
    }

    /** Check balance answers overlimit "1" for this user until a real-name check passes. */
    public synchronized void setOverLimit(String userId, boolean overLimit) {
        account(userId).overLimit = overLimit;
    }

    /** Marks a charge order paid (once) and adds its fee to its user's balance. */
    public synchronized void markChargePaid(String transID) {
        Charge ch = charge(transID);
        if (ch == null) {
            throw new IllegalArgumentException("no charge order " + transID);
        }
        if (!ch.paid && ch.userId != null) {
            account(ch.userId).balance += ch.fee;
        }
        ch.paid = true;
    }

    /** The transID of the newest charge order, or null. */
    public synchronized String lastChargeTransID() {
        return charges.isEmpty() ? null : charges.get(charges.size() - 1).transID;
    }

    /** Adds a charge order (Alipay, default app) as a record; balances are left alone. */
    public synchronized void addChargeRecord(String userId, int fee, boolean paid) {
        newCharge(userId, "", 8, fee).paid = paid;
    }

    /**
     * The next reply on that uri ("mobile_pay.xhtml", "mobile_record.xhtml?c=list1", ...) carries
     * this resultCode, once; a non-zero code changes no state. Form calls answer HTTP 500 instead,
     * file downloads ("files/...") 404.
     */
    public synchronized void forceNextCode(String uri, int code, String errorMsg) {
        forced.put(strip(uri), new Object[] {code, errorMsg == null ? "" : errorMsg});
    }

    /** The plugin query answers isUpgrade=true with the catalog's plugin entry. */
    public synchronized void setPluginUpgrade(boolean upgrade) {
        pluginUpgrade = upgrade;
    }

    /** The "body" objects received on that uri, oldest first (form calls: the fields). */
    public synchronized List<JSONObject> requests(String uri) {
        List<JSONObject> list = received.get(strip(uri));
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
    }

    /** The "sign" header of the last request on that uri, or null. */
    public synchronized String lastSign(String uri) {
        return signs.get(strip(uri));
    }

    // --- transport ---

    /** POST: JSON calls and form calls (common/...); any other method: the catalog's files. */
    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        try {
            URI uri = ex.getRequestURI();
            String path = strip(String.valueOf(uri.getPath()));
            String query = uri.getRawQuery();
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String sign = ex.getRequestHeaders().getFirst("sign");
            String[] parts = path.split("/");
            boolean form = parts.length > 1 && "common".equals(parts[parts.length - 2]);
            boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
            String key = !post ? path : (form ? "common/" : "") + parts[parts.length - 1];
            synchronized (this) {
                if (!post) {
                    record(key, query, new JSONObject(), sign);
                    out = take(key, query) == null ? file(path) : null;
                    status = out == null ? 404 : 200;
                    type = out == null ? "text/plain" : "application/vnd.android.package-archive";
                    out = out == null ? "not found".getBytes(StandardCharsets.UTF_8) : out;
                } else if (form) {
                    JSONObject fields = form(text);
                    record(key, query, fields, sign);
                    status = take(key, query) != null ? 500 : 200;
                    type = "text/plain;charset=UTF-8";
                    out = (status == 500 ? "USS-0x0203" : formReply(key, fields))
                            .getBytes(StandardCharsets.UTF_8);
                } else {
                    JSONObject req = null;
                    try {
                        req = new JSONObject(text).optJSONObject("body");
                    } catch (Exception e) {
                        // not JSON: answered as an empty body
                    }
                    req = req == null ? new JSONObject() : req;
                    record(key, query, req, sign);
                    out = answer(key, query, req).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            type = "text/plain";
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void record(String key, String query, JSONObject body, String sign) {
        for (String k : query == null ? new String[] {key} : new String[] {key, key + "?" + query}) {
            received.computeIfAbsent(k, x -> new ArrayList<JSONObject>()).add(body);
            signs.put(k, sign);
        }
    }

    /** The forced {code, message} for this request, taken once; the query-specific one first. */
    private Object[] take(String key, String query) {
        Object[] f = query == null ? null : forced.remove(key + "?" + query);
        return f != null ? f : forced.remove(key);
    }

    // --- the JSON calls ---

    private JSONObject answer(String uri, String query, JSONObject req) {
        Call c = new Call();
        c.req = req;
        c.query = query == null ? "" : query;
        c.user = LenovoIDApi.userOf(req.optString("authName", null));
        Object[] f = take(uri, query);
        c.forcedCode = f == null ? null : (Integer) f[0];
        switch (uri) {
            case "mobile_cache.xhtml": init(c); break;
            case "mobile_check_balance.xhtml": checkBalance(c); break;
            case "mobile_create_order.xhtml": createOrder(c); break;
            case "mobile_pay.xhtml": pay(c); break;
            case "st_pressure_tight_for_sdk.xhtml": encryptKey(c); break;
            case "mobile_charge_for_sdk.xhtml":
            case "mobile_len_charge_for_sdk.xhtml": charge(c); break;
            case "mobile_len_pay_order.xhtml": qrOrder(c); break;
            case "mobile_query_order.xhtml": queryOrder(c); break;
            case "mobile_record.xhtml": records(c); break;
            case "mobile_user_contract_query.xhtml": contract(c); break;
            case "mobile_apk_update.xhtml": copy(catalog.getJSONObject("apkUpdate"), c.body); break;
            case "mobile_realname_verify.xhtml": verifyRealName(c); break;
            default: break;
        }
        if (f != null) {
            c.code = c.forcedCode;
            c.msg = (String) f[1];
        }
        return new JSONObject().put("resultCode", c.code).put("errorMsg", c.msg)
                .put("body", c.body);
    }

    /** False, with code 2, when the request's token is unknown. */
    private static boolean needUser(Call c) {
        if (c.user == null) {
            c.code = 2;
            c.msg = "st invalid";
        }
        return c.user != null;
    }

    /**
     * Init, and the plugin query (requests with pluginVersionCode or device) on the same URI. A
     * plugin query without a token is answered without userInfo. Upgrade = setPluginUpgrade(true),
     * or a request pluginVersionCode above 0 and below the catalog's. An init that sends the app's
     * current appConfigVer gets an empty channelList: its cached channels are current.
     */
    private void init(Call c) {
        boolean plugin = c.req.has("pluginVersionCode") || c.req.has("device");
        if (!(plugin && c.req.optString("authName", "").isEmpty()) && !needUser(c)) {
            return;
        }
        JSONObject app = app(c.req.optString("appID"));
        for (String k : new String[] {"configVer", "appConfigVer", "appName", "announcement",
                "paymentTip", "configList", "goodsList", "channelList"}) {
            c.body.put(k, pick(app, k));
        }
        if (String.valueOf(pick(app, "appConfigVer")).equals(c.req.optString("appConfigVer"))) {
            c.body.put("channelList", new JSONArray());
        }
        if (c.user != null) {
            JSONObject acc = catalog.getJSONObject("account");
            c.body.put("userInfo", new JSONObject().put("userType", acc.getInt("userType"))
                    .put("isActive", acc.getInt("isActive")).put("balance", account(c.user).balance)
                    .put("userID", c.user).put("cashBalance", account(c.user).cashBalance));
        }
        if (plugin) {
            JSONObject p = copy(catalog.getJSONObject("plugin"), new JSONObject());
            int have = toInt(c.req.opt("pluginVersionCode"));
            boolean upgrade = pluginUpgrade || (have > 0 && have < p.getInt("pluginVersionCode"));
            byte[] data = file(strip(URI.create(p.getString("pluginsDownloadUrl")).getPath()));
            p.put("pluginMd5", data == null ? "" : hex("MD5", data))
                    .put("pluginSize", data == null ? 0 : data.length).put("isUpgrade", upgrade);
            c.body.put("pluginsDownloadUrl", p.getString("pluginsDownloadUrl"))
                    .put("isUpgrade", upgrade).put("plugin", p);
        }
    }

    /** finalPrice = max(0, price - balance - cashBalance); cashCost = what the cash part covers. */
    private void checkBalance(Call c) {
        if (!needUser(c)) {
            return;
        }
        Account a = account(c.user);
        int price = toInt(c.req.opt("price"));
        boolean verified = a.realName != null || "adult".equals(LenovoIDApi.realNameOf(c.user));
        String tip = catalog.getJSONObject("account").getString("realNameTip");
        copy(catalog.getJSONObject("account"), c.body).put("balance", a.balance)
                .put("userID", c.user).put("cashBalance", a.cashBalance)
                .put("cashCost", Math.min(a.cashBalance, price))
                .put("finalPrice", Math.max(0, price - a.balance - a.cashBalance))
                .put("realauthName", a.realName == null ? "" : a.realName)
                .put("realauthId", a.realId == null ? "" : a.realId.replaceAll("(?<=...).(?=....)",
                        "*"))
                .put("overlimit", a.overLimit ? "1" : "0").put("isVerified", verified ? "1" : "0")
                .put("realNameTip", a.overLimit ? tip : "").put("showRealAuth", a.overLimit ? "1" : "0");
    }

    /** Records the order unpaid; the SDK may send the app id as transID only. */
    private void createOrder(Call c) {
        String key = c.req.optString("appID", c.req.optString("transID", "")) + "|"
                + c.req.optString("cpOrderID", "");
        if (!c.dry() && !orders.containsKey(key)) {
            orders.put(key, false);
        }
    }

    /** Pays an order of the app's goods, cashBalance first if useCashBalance is "true". */
    private void pay(Call c) {
        if (!needUser(c)) {
            return;
        }
        Account a = account(c.user);
        String appId = c.req.optString("appID", "");
        String key = appId + "|" + c.req.optString("cpOrderID", "");
        JSONObject good = null;
        JSONArray goods = (JSONArray) pick(app(appId), "goodsList");
        for (int i = 0; i < goods.length(); i++) {
            if (goods.getJSONObject(i).optString("feeID").equals(c.req.optString("feeID"))) {
                good = goods.getJSONObject(i);
            }
        }
        int cost = toInt(c.req.opt("fee")) > 0 || good == null ? toInt(c.req.opt("fee"))
                : good.getInt("price") * Math.max(1, toInt(c.req.opt("quantity")));
        boolean useCash = "true".equals(String.valueOf(c.req.opt("useCashBalance")));
        int cash = useCash ? Math.min(a.cashBalance, cost) : 0;
        if (good == null) {
            c.code = 11;
            c.msg = "goods not found";
        } else if (Boolean.TRUE.equals(orders.get(key))) {
            c.code = 220;
            c.msg = "order already paid";
        } else if (a.balance + cash < cost) {
            c.code = 106;
            c.msg = "balance not enough";
        } else if (!c.dry()) {
            a.cashBalance -= cash;
            a.balance -= cost - cash;
            orders.put(key, true);
            String ware = c.req.optString("wareName", "");
            Purchase p = new Purchase();
            p.userId = c.user;
            p.row = new JSONObject().put("amount", cost).put("code", ware.isEmpty()
                    ? good.optString("wareName", good.optString("feeName")) : ware)
                    .put("orderId", newId()).put("createDate", now());
            purchases.add(p);
            c.body.put("transID", p.row.getString("orderId"));
        }
        c.body.put("balance", a.balance).put("cashBalance", a.cashBalance);
    }

    private void encryptKey(Call c) {
        if (needUser(c)) {
            c.body.put("sign", hex("SHA-256", (c.user + "|" + c.req.optString("appID", ""))
                    .getBytes(StandardCharsets.UTF_8)).substring(0, 32));
        }
    }

    /**
     * A new unpaid charge order. Its fee is the request's fee (fen, the balance's unit), else
     * denomination (yuan, e.g. a card's face value) x 100.
     */
    private void charge(Call c) {
        if (!needUser(c)) {
            return;
        }
        int fee = toInt(c.req.opt("fee"));
        fee = fee > 0 ? fee : toInt(c.req.opt("denomination")) * 100;
        int payType = toInt(c.req.opt("payType"));
        String id = c.dry() ? newId()
                : newCharge(c.user, c.req.optString("appID", ""), payType, fee).transID;
        String yuan = String.format("%d.%02d", fee / 100, fee % 100);
        String payInfo = HOST + (payType == 9 ? "tenpay" : "pay") + "?transID=" + id;
        if (c.req.has("cardType") || c.req.has("cardID") || c.req.has("cardPwd")) {
            payInfo = "";
        } else if (payType == 8) {
            payInfo = "partner=\"2088000000000000\"&out_trade_no=\"" + id + "\"&subject=\"V币充值\""
                    + "&total_fee=\"" + yuan + "\"&notify_url=\"" + HOST + "alipay_notify.xhtml\"";
        } else if (payType == 7) {
            payInfo = new JSONObject().put("transID", id).put("amount", yuan)
                    .put("merchantId", "payeco-stand-in").toString();
        }
        c.body.put("transID", id).put("body", c.req.optString("orderDesc", "V币充值"))
                .put("outTradeNo", id).put("firstContractPay", toInt(c.req.opt("firstContractPay")))
                .put("payInfo", payInfo);
    }

    /** QR pay: the charge order named by transID, or a new one; payInfo is the URL to pay. */
    private void qrOrder(Call c) {
        if (!c.req.optString("authName", "").isEmpty() && !needUser(c)) {
            return;
        }
        Charge ch = charge(c.req.optString("transID", ""));
        String id = ch != null ? ch.transID : c.dry() ? newId() : newCharge(c.user,
                c.req.optString("appid", ""), toInt(c.req.opt("payType")), toInt(c.req.opt("fee")))
                .transID;
        c.body.put("transID", id).put("body", c.req.optString("body", "V币充值"))
                .put("outTradeNo", c.req.optString("outTradeNo", id))
                .put("payInfo", HOST + "qr?transID=" + id);
    }

    /** orderStatus 1 once a test marked the charge paid, else 0; balance of its user. */
    private void queryOrder(Call c) {
        Charge ch = charge(c.req.optString("transID", ""));
        c.body.put("orderStatus", ch != null && ch.paid ? 1 : 0);
        if (ch != null && ch.userId != null) {
            c.body.put("balance", account(ch.userId).balance);
        }
    }

    /** c=list1: the user's charge orders; c=list2: the user's purchases; newest first, paged. */
    private void records(Call c) {
        if (!needUser(c)) {
            return;
        }
        String begin = c.req.optString("beginDate", "");
        String end = c.req.optString("endDate", "");
        int payType = c.req.has("payType") ? toInt(c.req.opt("payType")) : -1;
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (int i = purchases.size() - 1; i >= 0 && c.query.contains("list2"); i--) {
            JSONObject row = purchases.get(i).row;
            if (purchases.get(i).userId.equals(c.user)
                    && inRange(row.getString("createDate"), begin, end)) {
                all.add(row);
            }
        }
        for (int i = charges.size() - 1; i >= 0 && !c.query.contains("list2"); i--) {
            Charge ch = charges.get(i);
            if (c.user.equals(ch.userId) && inRange(ch.createDate, begin, end)
                    && (payType < 0 || payType == ch.payType)) {
                JSONObject app = app(ch.appId);
                all.add(new JSONObject().put("chargeStatus", ch.paid ? 1 : 0)
                        .put("orderId", ch.transID).put("rmbAmount", ch.fee)
                        .put("successAmount", ch.paid ? ch.fee : 0).put("payType", ch.payType)
                        .put("payName", channelName(app, ch.payType))
                        .put("chargeFromName", String.valueOf(pick(app, "appName")))
                        .put("createDate", ch.createDate));
            }
        }
        int size = toInt(c.req.opt("pageSize")) > 0 ? toInt(c.req.opt("pageSize")) : 10;
        int page = Math.max(1, toInt(c.req.opt("curPage")));
        int last = Math.max(1, (all.size() + size - 1) / size);
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        c.body.put("elementsSize", to - from).put("totalElements", all.size())
                .put("firstPage", page == 1).put("lastPage", page >= last).put("pageSize", size)
                .put("pageNumber", page).put("previousPageNumber", Math.max(1, page - 1))
                .put("nextPageNumber", page >= last ? page : page + 1).put("lastPageNumber", last)
                .put("thisPageFirstElementNumber", to > from ? from + 1 : 0)
                .put("thisPageLastElementNumber", to)
                .put("elements", new JSONArray(all.subList(from, to)));
    }

    private void contract(Call c) {
        if (needUser(c)) {
            copy(catalog.getJSONObject("contract"), c.body).put("userName", "user" + c.user)
                    .put("userID", c.user);
        }
    }

    /**
     * Real-name check of the over-limit screen: 0 for a name and an ID number of 17 digits + a
     * digit or X, 4 for no name, 6 for a bad number; "result" = "0-1-1", else "code-0-0". A pass
     * stores the name and clears the user's over-limit flag.
     */
    private void verifyRealName(Call c) {
        if (!needUser(c)) {
            return;
        }
        String name = c.req.optString("realName", "").trim();
        String id = c.req.optString("idNumber", "").trim().toUpperCase();
        boolean good = id.matches("\\d{17}[\\dX]");
        c.code = c.forcedCode != null ? c.forcedCode : name.isEmpty() ? 4 : !good ? 6 : 0;
        if (c.code == 0 && good) {
            Account a = account(c.user);
            a.realName = name;
            a.realId = id;
            a.overLimit = false;
        }
        c.body.put("result", c.code == 0 ? "0-1-1" : c.code + "-0-0");
    }

    // --- the form calls: raw text, here a small JSON text ---

    /** pay_type / pay_channel: the default app's channels; applay_order: a new trade number. */
    private String formReply(String key, JSONObject form) {
        JSONObject out = new JSONObject().put("version", form.optString("version", "1"));
        if (key.endsWith("applay_order.xhtml")) {
            return out.put("tradeNo", newId()).put("payType", form.optString("payType"))
                    .put("payAmount", form.optString("payAmount"))
                    .put("merchantOrderId", form.optString("merchantOrderId")).toString();
        }
        return out.put("channels", pick(app(""), "channelList")).toString();
    }

    private static JSONObject form(String text) {
        JSONObject o = new JSONObject();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                o.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return o;
    }

    // --- helpers ---

    private Account account(String userId) {
        return accounts.computeIfAbsent(userId, k -> new Account());
    }

    private Charge charge(String transID) {
        return charges.stream().filter(ch -> ch.transID.equals(transID)).findFirst().orElse(null);
    }

    private Charge newCharge(String userId, String appId, int payType, int fee) {
        Charge ch = new Charge();
        ch.transID = newId();
        ch.userId = userId;
        ch.appId = appId;
        ch.payType = payType;
        ch.fee = fee;
        ch.createDate = now();
        charges.add(ch);
        return ch;
    }

    private String newId() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%05d", ++serial);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** begin/end: "" for open, else a date prefix such as "2024-05-01". */
    private static boolean inRange(String date, String begin, String end) {
        return (begin.isEmpty() || date.compareTo(begin) >= 0) && (end.isEmpty()
                || date.substring(0, Math.min(date.length(), end.length())).compareTo(end) <= 0);
    }

    /** The app's entry for appID, or the catalog's default app. */
    private JSONObject app(String appId) {
        JSONObject apps = catalog.getJSONObject("apps");
        JSONObject app = apps.optJSONObject(appId);
        return app != null ? app : apps.getJSONObject(catalog.getString("defaultApp"));
    }

    /** The app's value for key, else the catalog's top-level one. */
    private Object pick(JSONObject app, String key) {
        return app.has(key) ? app.get(key) : catalog.opt(key);
    }

    private String channelName(JSONObject app, int type) {
        JSONArray channels = (JSONArray) pick(app, "channelList");
        for (int i = 0; i < channels.length(); i++) {
            if (channels.getJSONObject(i).optInt("type") == type) {
                return channels.getJSONObject(i).optString("name");
            }
        }
        return "";
    }

    /** The bytes of the file (under stubs/) the catalog names for a URL path, or null. */
    private byte[] file(String path) {
        String name = catalog.getJSONObject("files").optString(path, "");
        try {
            return name.isEmpty() ? null : Files.readAllBytes(Path.of("stubs", name));
        } catch (IOException e) {
            return null;
        }
    }

    private static JSONObject copy(JSONObject from, JSONObject to) {
        for (Iterator<String> keys = from.keys(); keys.hasNext();) {
            String k = keys.next();
            to.put(k, from.get(k));
        }
        return to;
    }

    /** An int from a number or a numeric string ("100", "1.5" gives 1); 0 otherwise. */
    private static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return (int) Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "/mobile_pay.xhtml" gives "mobile_pay.xhtml". */
    private static String strip(String uri) {
        return uri.startsWith("/") ? uri.substring(1) : uri;
    }
}
