// Stand-in for the SDK's servers (accounts, orders, vouchers, notice, role upload, coin pay, updateUser and their
// pages) at the hosts the code names; stubs/hosts maps those names to this machine. State is kept in memory.
// HTTP on 80 and 8080, HTTPS on 443 with the keystore named by -Dstub.keystore / -Dstub.keystore.password.
// Runs on its own (main) or in-process (ensureStarted); the test hooks reach the running server over HTTP, so they
// work from any class loader and against a server started elsewhere.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SdkServer implements HttpHandler {

    private static final String STARTED = "standin.server.started";
    private static final String HOOKS = "http://localhost:8080/standin/";
    private static final String NOTICE_PAGE = "http://www.sdkserver.example/sdkPay/notice.html";
    private static final String USER_CENTRE = "https://www.sdkserver.example/sdkPay/userCenter/";
    private static final String PAY_PAGE = "http://www.game-vendor.example:8080/u8server/pay/payPage?orderID=";
    private static final String COIN_PAY = "https://www.acme.example/acmePay/sdkserver/pay/coinPay";
    private static final String WX_MCH_ID = "1900000109";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String WX_KEY = random();

    private static class Account {
        String password, phone;
        int userId;
        boolean guest;
    }

    private static class Order {
        long id, money, welfareMoney;
        int userId, welfareId;
        String productName;
        boolean paid;
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, String> captchas = new HashMap<>();
    private static final Map<Long, Order> orders = new HashMap<>();
    private static final Map<Integer, Map<Integer, JsonObject>> vouchers = new HashMap<>();
    private static final Map<Integer, Integer> coins = new HashMap<>();
    private static final Map<String, Map<String, String>> roles = new HashMap<>();
    private static final JsonArray activities = new JsonArray();
    private static double discount = 1.0;
    private static int nextUserId = 10001, nextVoucherId = 1;
    private static long nextOrderId = 100000001L;
    private static boolean noticeShown;
    private static String failNext, garbleNext;
    private static String lastUpdateUser = "";

    public static void main(String[] args) {
        ensureStarted();
        System.out.println("stand-in SDK server: http 80, 8080" + (System.getProperty("stub.keystore") != null ? ", https 443" : ""));
    }

    /** Starts the server once per JVM; ports already in use count as served. */
    public static void ensureStarted() {
        Properties system = System.getProperties();
        synchronized (system) {
            if (system.getProperty(STARTED) != null) {
                return;
            }
            try {
                SdkServer handler = new SdkServer();
                InetAddress loopback = InetAddress.getLoopbackAddress();
                for (int port : new int[] {80, 8080}) {
                    HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
                    server.createContext("/", handler);
                    server.start();
                }
                String keystore = System.getProperty("stub.keystore");
                if (keystore != null) {
                    char[] password = System.getProperty("stub.keystore.password", "").toCharArray();
                    KeyStore keys = KeyStore.getInstance("PKCS12");
                    try (InputStream in = new FileInputStream(keystore)) {
                        keys.load(in, password);
                    }
                    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                    kmf.init(keys, password);
                    SSLContext ssl = SSLContext.getInstance("TLS");
                    ssl.init(kmf.getKeyManagers(), null, null);
                    HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
                    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                    server.createContext("/", handler);
                    server.start();
                }
            } catch (BindException e) {
                // another class loader or process serves these ports
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            system.setProperty(STARTED, "true");
        }
    }

    /** The captcha last issued for the phone and not yet used, or null. */
    public static String lastCaptcha(String phoneNo) {
        String captcha = hook("lastCaptcha", "phone", phoneNo);
        return captcha.isEmpty() ? null : captcha;
    }

    /** Clears accounts, captchas, orders, vouchers, coins, roles and activities; notice off; no failure pending. */
    public static void reset() {
        hook("reset");
    }

    public static void setNoticeShown(boolean shown) {
        hook("notice", "shown", "" + shown);
    }

    /** The next request whose path contains pathPart answers HTTP 500 (null: none). */
    public static void setFailNext(String pathPart) {
        hook("failNext", "path", pathPart);
    }

    /** The next request whose path contains pathPart answers 200 with a page that is not JSON (null: none). */
    public static void setGarbleNext(String pathPart) {
        hook("garbleNext", "path", pathPart);
    }

    /** Gives the user a voucher worth money yuan. */
    public static void addVoucher(int userID, int money) {
        hook("voucher", "userID", "" + userID, "money", "" + money);
    }

    /** Adds an activity to every order from now on; its discount multiplies the orders' discount. */
    public static void addActivity(int type, String name, String content, double discount) {
        hook("activity", "type", "" + type, "name", name, "content", content, "discount", "" + discount);
    }

    /** Sets the user's coin balance, in the orders' unit (1/100 玩币, as the order reply's coin). */
    public static void setCoins(int userID, int coins) {
        hook("coins", "userID", "" + userID, "coins", "" + coins);
    }

    /** The fields last uploaded for the user's role, as JSON ("" before any). */
    public static String role(String userID, String roleID) {
        return hook("role", "key", userID + "/" + roleID);
    }

    /** channelUserID, appID and channelID of the last updateUser request, as JSON ("" before any). */
    public static String lastUpdateUser() {
        return hook("lastUpdateUser");
    }

    private static String hook(String name, String... params) {
        ensureStarted();
        StringBuilder url = new StringBuilder(HOOKS).append(name).append('?');
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], UTF_8)).append('&');
            }
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            return new String(in.readAllBytes(), UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server not reachable", e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int status = 200;
        String reply;
        synchronized (SdkServer.class) {
            try {
                Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                parse(exchange.getRequestURI().getRawQuery(), params);
                if (type != null && type.contains("x-www-form-urlencoded")) {
                    parse(body, params);
                }
                if (path.startsWith("/standin/")) {
                    reply = control(path.substring(9), params);
                } else if (failNext != null && path.contains(failNext)) {
                    failNext = null;
                    status = 500;
                    reply = "{\"state\":0,\"msg\":\"服务器内部错误\"}";
                } else if (garbleNext != null && path.contains(garbleNext)) {
                    garbleNext = null;
                    reply = "<html><body>服务器维护中</body></html>";
                } else {
                    reply = route(path, body, params);
                }
            } catch (RuntimeException e) {
                reply = "{\"state\":0,\"msg\":\"参数错误\"}";
            }
        }
        if (reply == null) {
            status = 404;
            reply = "{\"state\":0,\"msg\":\"接口不存在\"}";
        }
        byte[] bytes = reply.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (reply.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static String control(String name, Map<String, String> p) {
        switch (name) {
            case "lastCaptcha":
                String captcha = captchas.get(p.get("phone"));
                return captcha == null ? "" : captcha;
            case "reset":
                accounts.clear();
                captchas.clear();
                orders.clear();
                vouchers.clear();
                coins.clear();
                roles.clear();
                activities.asList().clear();
                discount = 1.0;
                noticeShown = false;
                failNext = null;
                garbleNext = null;
                break;
            case "notice":
                noticeShown = Boolean.parseBoolean(p.get("shown"));
                break;
            case "failNext":
                failNext = p.get("path");
                break;
            case "garbleNext":
                garbleNext = p.get("path");
                break;
            case "voucher":
                addVoucherNow(Integer.parseInt(p.get("userID")), Integer.parseInt(p.get("money")));
                break;
            case "activity":
                JsonObject activity = new JsonObject();
                activity.addProperty("activiyType", Integer.parseInt(p.get("type")));
                activity.addProperty("activityName", p.get("name"));
                activity.addProperty("activityContent", p.get("content"));
                activities.add(activity);
                discount *= Double.parseDouble(p.get("discount"));
                break;
            case "lastUpdateUser":
                return lastUpdateUser;
            case "role":
                Map<String, String> role = roles.get(p.get("key"));
                return role == null ? "" : new Gson().toJson(role);
            case "coins":
                coins.put(Integer.parseInt(p.get("userID")), Integer.parseInt(p.get("coins")));
                break;
            default:
                return null;
        }
        return "ok";
    }

    private static String route(String path, String body, Map<String, String> p) {
        if (path.startsWith("/sdk/Account/")) {
            return account(path.substring(13), body).toString();
        }
        if (path.endsWith("/user/uploadRoleInfo")) {
            return role(p).toString();
        }
        if (path.endsWith(".html") || path.endsWith("/pay/payPage")) {
            return page(path, p);
        }
        JsonObject reply = new JsonObject();
        try {
            JsonElement data;
            if (path.endsWith("/user/getPayWelfareList")) {
                data = voucherList(Integer.parseInt(p.get("userID")));
            } else if (path.endsWith("/notice/getNotice")) {
                data = notice(p);
            } else if (path.endsWith("/user/updateUser")) {
                data = updateUser(p);
            } else if (path.startsWith("/u8server/pay/getOrderID")) {
                data = gameOrder(p);
            } else if (path.contains("/sdkserver/pay/getOrderID")) {
                data = payOrder(p);
            } else if (path.endsWith("/sdkserver/pay/coinPay")) {
                data = coinPay(p);
            } else {
                return null;
            }
            reply.addProperty("state", 1);
            reply.add("data", data);
        } catch (RuntimeException e) {
            reply.addProperty("state", 0);
            reply.addProperty("msg", e instanceof IllegalStateException ? e.getMessage() : "参数错误");
        }
        return reply.toString();
    }

    private static IllegalStateException fail(String message) {
        return new IllegalStateException(message);
    }

    private static JsonObject account(String route, String body) {
        JsonObject reply = new JsonObject();
        String error;
        try {
            error = account(route, JsonParser.parseString(body).getAsJsonObject(), reply);
        } catch (RuntimeException e) {
            error = "请求格式错误";
        }
        reply.addProperty("OperateCode", error == null ? 0 : 1);
        reply.addProperty("IsSuccessful", error == null);
        if (error != null) {
            reply.addProperty("Error", error);
        }
        return reply;
    }

    /** Does one account request; returns the error text, or null on success. */
    private static String account(String route, JsonObject r, JsonObject reply) {
        String id = text(r, "LoginID"), password = text(r, "Password"), phone = text(r, "PhoneNo"), captcha = text(r, "Captcha");
        Account a = id == null ? null : accounts.get(id);
        switch (route) {
            case "Login":
                if (a == null) {
                    return "账号不存在";
                }
                if (!a.password.equals(password)) {
                    return "密码错误";
                }
                reply.addProperty("Token", random());
                reply.addProperty("IsGuest", a.guest);
                reply.addProperty("UserId", "" + a.userId);
                return null;
            case "OneKeyRegisterNow":
                if (id == null || password == null) {
                    return "账号和密码不能为空";
                }
                if (a != null) {
                    return "账号已存在";
                }
                register(id, password, null);
                reply.addProperty("LoginID", id);
                reply.addProperty("Password", password);
                return null;
            case "PhoneRegisterCaptcha":
            case "BindPhoneCaptcha":
                if (route.startsWith("Bind") && a == null) {
                    return "账号不存在";
                }
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return "手机号格式错误";
                }
                if (phoneTaken(phone)) {
                    return "该手机号已被使用";
                }
                issueCaptcha(phone);
                return null;
            case "PhoneRegisterNow":
            case "BindPhoneNow":
                boolean bind = route.startsWith("Bind");
                if (bind ? a == null : password == null) {
                    return bind ? "账号不存在" : "密码不能为空";
                }
                if (phoneTaken(phone)) {
                    return "该手机号已被使用";
                }
                if (!useCaptcha(phone, captcha)) {
                    return "验证码错误";
                }
                if (bind) {
                    a.phone = phone;
                    a.guest = false;
                } else {
                    register(phone, password, phone);
                }
                return null;
            case "ResetPasswordCaptcha":
                if (a == null || a.phone == null || !a.phone.equals(phone)) {
                    return "账号与手机号不匹配";
                }
                issueCaptcha(phone);
                return null;
            case "ResetPasswordVerify":
                return a != null && captcha != null && captcha.equals(captchas.get(a.phone)) ? null : "验证码错误";
            case "ResetPasswordNow":
                if (password == null) {
                    return "密码不能为空";
                }
                if (a == null || !useCaptcha(a.phone, captcha)) {
                    return "验证码错误";
                }
                a.password = password;
                return null;
            default:
                return "接口不存在";
        }
    }

    private static String text(JsonObject r, String key) {
        JsonElement e = r.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static void register(String id, String password, String phone) {
        Account a = new Account();
        a.password = password;
        a.phone = phone;
        a.guest = phone == null;
        a.userId = nextUserId++;
        accounts.put(id, a);
    }

    private static boolean phoneTaken(String phone) {
        if (accounts.containsKey(phone)) {
            return true;
        }
        for (Account a : accounts.values()) {
            if (phone != null && phone.equals(a.phone)) {
                return true;
            }
        }
        return false;
    }

    private static void issueCaptcha(String phone) {
        captchas.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    private static boolean useCaptcha(String phone, String captcha) {
        return phone != null && captcha != null && captcha.equals(captchas.get(phone)) && captchas.remove(phone) != null;
    }

    private static String random() {
        return String.format("%032x", new BigInteger(128, RANDOM));
    }

    private static long num(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String yuan(long cents) {
        return String.format("%.2f", cents / 100.0);
    }

    private static int coinsOf(int userId) {
        Integer balance = coins.get(userId);
        return balance == null ? 0 : balance;
    }

    private static Map<Integer, JsonObject> vouchersOf(int userId) {
        Map<Integer, JsonObject> list = vouchers.get(userId);
        if (list == null) {
            list = new LinkedHashMap<>();
            vouchers.put(userId, list);
        }
        return list;
    }

    private static void addVoucherNow(int userId, int money) {
        int id = nextVoucherId++;
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("userWelfareID", id);
        v.addProperty("welfareCodeID", id);
        v.addProperty("welfareCode", "W" + id);
        v.addProperty("appID", 0);
        v.addProperty("name", money + "元代金券");
        v.addProperty("content", "满" + money + "元可用");
        v.addProperty("money", money + ".00");
        v.addProperty("type", 1);
        v.addProperty("count", 1);
        v.addProperty("minBuyAmount", money);
        v.addProperty("minLevel", 0);
        v.addProperty("maxLevel", 0);
        v.addProperty("minValidTime", LocalDate.now().toString());
        v.addProperty("maxValidTime", LocalDate.now().plusDays(30).toString());
        v.addProperty("usageWay", "全部游戏可用");
        v.addProperty("isComplete", 0);
        vouchersOf(userId).put(id, v);
    }

    private static JsonArray voucherList(int userId) {
        JsonArray list = new JsonArray();
        for (JsonObject v : vouchersOf(userId).values()) {
            list.add(v);
        }
        return list;
    }

    private static JsonObject notice(Map<String, String> p) {
        Integer.parseInt(p.get("appID"));
        JsonObject data = new JsonObject();
        data.addProperty("showNotice", noticeShown ? "1" : "0");
        data.addProperty("noticeUrl", NOTICE_PAGE);
        return data;
    }

    private static JsonObject updateUser(Map<String, String> p) {
        if (orEmpty(p.get("channelUserID")).isEmpty()) {
            throw fail("缺少用户ID");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[] {"channelUserID", "appID", "channelID"}) {
            data.addProperty(key, p.get(key));
        }
        lastUpdateUser = data.toString();
        return data;
    }

    private static JsonObject role(Map<String, String> p) {
        JsonObject reply = new JsonObject(), state = new JsonObject(), data = new JsonObject();
        boolean ok = !orEmpty(p.get("roleID")).isEmpty();
        if (ok) {
            roles.put(p.get("userID") + "/" + p.get("roleID"), new HashMap<>(p));
            for (Map.Entry<String, String> e : p.entrySet()) {
                data.addProperty(e.getKey(), e.getValue());
            }
        }
        state.addProperty("code", ok ? 1 : 0);
        state.addProperty("msg", ok ? "上传成功" : "缺少角色ID");
        reply.add("state", state);
        reply.add("data", data);
        return reply;
    }

    /** The game's order (SGSDK / QuanoNorPlatform, UserActivity.h5Pay): money in cents. */
    private static JsonObject gameOrder(Map<String, String> p) {
        Order order = new Order();
        order.userId = Integer.parseInt(p.get("userID"));
        order.money = Long.parseLong(p.get("money"));
        if (order.money <= 0) {
            throw fail("金额错误");
        }
        order.productName = orEmpty(p.get("productName"));
        order.id = nextOrderId++;
        orders.put(order.id, order);
        JsonObject activity = new JsonObject();
        activity.addProperty("money", Math.round(order.money * discount));
        activity.addProperty("discount", discount);
        activity.addProperty("givePercentage", 0);
        activity.addProperty("giveCoin", 0);
        activity.add("activityInfos", activities);
        JsonObject data = new JsonObject();
        data.addProperty("orderID", "" + order.id);
        data.addProperty("payUrl", PAY_PAGE + order.id);
        data.addProperty("coin", coinsOf(order.userId));
        data.addProperty("version", "2");
        data.addProperty("activitiesDataJson", activity.toString());
        return data;
    }

    private static Order unpaidOrder(String orderId, String userId) {
        Order order = orders.get(Long.parseLong(orderId));
        if (order == null || order.userId != Integer.parseInt(userId)) {
            throw fail("订单不存在");
        }
        if (order.paid) {
            throw fail("订单已支付");
        }
        return order;
    }

    /** A payment for an order by Alipay (payID 1), WeChat (2) or coins (3). */
    private static JsonObject payOrder(Map<String, String> p) {
        Order order = unpaidOrder(p.get("orderId"), p.get("userID"));
        order.money = Long.parseLong(p.get("money"));
        order.welfareId = (int) num(p, "userWelfareID");
        order.welfareMoney = num(p, "userWelfareMoney");
        long coin = num(p, "sumCoin");
        JsonObject data = new JsonObject();
        data.addProperty("orderID", order.id);
        String payId = orEmpty(p.get("payID"));
        if (payId.equals("1")) {
            data.addProperty("extension", "out_trade_no=" + order.id + "&total_amount="
                    + yuan(Math.max(0, order.money - order.welfareMoney - coin)) + "&subject=" + order.productName);
        } else if (payId.equals("2")) {
            TreeMap<String, String> fields = new TreeMap<>();
            fields.put("appid", "wx" + orEmpty(p.get("appID")));
            fields.put("partnerid", WX_MCH_ID);
            fields.put("prepayid", "wx" + order.id);
            fields.put("package", "Sign=WXPay");
            fields.put("noncestr", random());
            fields.put("timestamp", "" + System.currentTimeMillis() / 1000);
            StringBuilder signed = new StringBuilder();
            JsonObject extension = new JsonObject();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
                extension.addProperty(e.getKey(), e.getValue());
            }
            extension.addProperty("sign", md5(signed.append("key=").append(WX_KEY).toString()));
            data.add("extension", extension);
        } else if (payId.equals("3")) {
            JsonObject extension = new JsonObject();
            extension.addProperty("extension", orEmpty(p.get("extension")));
            extension.addProperty("cpOrderID", "" + order.id);
            extension.addProperty("userID", order.userId);
            extension.addProperty("coin", coin);
            extension.addProperty("notifyUrl", orEmpty(p.get("notifyUrl")));
            extension.addProperty("payUrl", COIN_PAY);
            data.add("extension", extension);
        } else {
            throw fail("支付方式错误");
        }
        return data;
    }

    /** Pays an order with the user's coins (and the voucher named in the order). */
    private static JsonObject coinPay(Map<String, String> p) {
        Order order = unpaidOrder(p.get("cpOrderID"), p.get("userID"));
        int coin = Integer.parseInt(p.get("coin"));
        if (coin < 0 || coin + order.welfareMoney < order.money) {
            throw fail("玩币不足以支付订单");
        }
        if (coinsOf(order.userId) < coin) {
            throw fail("玩币余额不足");
        }
        if (order.welfareId != 0 && vouchersOf(order.userId).remove(order.welfareId) == null) {
            throw fail("代金券不可用");
        }
        coins.put(order.userId, coinsOf(order.userId) - coin);
        order.paid = true;
        JsonObject data = new JsonObject();
        data.addProperty("orderID", order.id);
        data.addProperty("coin", coinsOf(order.userId));
        return data;
    }

    private static String md5(String text) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String page(String path, Map<String, String> p) {
        String body;
        if (path.endsWith("/notice.html")) {
            body = "<h3>公告</h3><p>欢迎来到游戏，祝您游戏愉快！</p>";
        } else if (path.endsWith("/userCenter/index.html")) {
            int user = (int) num(p, "userID");
            body = "<h3>用户中心</h3><p>账号ID：" + user + "</p><p>玩币：" + coinsOf(user) / 100.0 + "</p>"
                    + "<button onclick=\"android.userCentre('" + USER_CENTRE + "recharge.html?userID=" + user + "')\">充值</button>";
        } else if (path.endsWith("/userCenter/recharge.html")) {
            body = "<h3>平台币充值</h3><button onclick=\"android.h5Pay('6')\">6元</button> "
                    + "<button onclick=\"android.h5Pay('30')\">30元</button><p id=\"msg\"></p>"
                    + "<script>window.payCallback=function(r){document.getElementById('msg').innerText=r.msg;}</script>";
        } else if (path.endsWith("/pay/payPage")) {
            Order order = orders.get(num(p, "orderID"));
            body = order == null ? "<p>订单不存在</p>" : "<h3>订单 " + order.id + "</h3><p>金额：" + yuan(order.money) + "元</p><p>"
                    + (order.paid ? "已支付" : "未支付") + "</p>";
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + body + "</body></html>";
    }
}
