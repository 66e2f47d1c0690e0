// Local stand-in of the app's backend server (the real one can't be had); used by the README's start command and by the tests.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.*;
import java.math.*;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import javax.crypto.Cipher;
import javax.crypto.spec.*;
import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {
    static final Charset U = Charset.forName("UTF-8");
    static final String GAME = " GetGameHome GetGameInfo GetGameDetail GetProductDetail GetProductType ",
            OTHER = " GetVersion AdvertisementList GetRecommendList GetRecommendationType GetNewsType GetPayPlatform"
                    + " Suggestion NewList GetNewsList GetRecommendationList GetActivityList GetCustomPhone HelpList ";
    private final HttpServer srv;
    private final JsonObject db;
    private final String base;
    private final Map<String, String> codes = new HashMap<>(), lastCode = new HashMap<>();
    private final Map<String, JsonObject> serials = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Set<String> kicked = new HashSet<>();
    private final Random rnd = new Random();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    StubServer(int port) throws IOException {
        srv = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + port();
        String f = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        db = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(f)), U).replace("{base}", base)).getAsJsonObject();
        db.add("injections", new JsonArray());
        for (JsonObject o : all("orders", null, null)) {
            fill(o);
            if (i(o, "CustomState") == 4) serials.put(s(o, "OtherOrderNo"), o);
        }
        srv.createContext("/", this);
        srv.start();
        System.out.println("Stub server at " + base);
    }

    public int port() {
        return srv.getAddress().getPort();
    }

    public void stop() {
        srv.stop(0);
    }

    public synchronized String lastCode(String phone) {
        return lastCode.get(phone);
    }

    public synchronized double balance(String phone) {
        return d(find("users", "Tel", phone), "AccountBalance");
    }

    public synchronized int stars(String phone) {
        return i(find("users", "Tel", phone), "AccountStarPay");
    }

    public synchronized String lastFeedback() {
        JsonArray a = arr("feedback");
        return a.size() == 0 ? null : s(a.get(a.size() - 1).getAsJsonObject(), "SContent");
    }

    // the payment gateway's notice that the order or top-up with this serial was paid
    public synchronized boolean pay(String tn) {
        JsonObject o = serials.remove(tn);
        if (o == null) return false;
        JsonObject u = find("users", "UID", s(o, "UID"));
        if (o.has("Money")) {
            double m = d(o, "Money");
            money(u, m, 0, "账户充值", s(o, "OrderNo"));
            if (i(o, "RewardStar") > 0) star(u, i(o, "RewardStar"), 1, "充值奖励", "充值" + m(m) + "元赠送抵用券");
            u.addProperty("IsInjection", 1);
            o.addProperty("State", 1);
        } else {
            o.addProperty("PayOrderStarPayNum", Math.min(i(o, "PayOrderStarPayNum"), i(u, "AccountStarPay")));
            settle(o, u);
        }
        return true;
    }

    public void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), lp = path.toLowerCase(), q = x.getRequestURI().getRawQuery(), type = "text/html; charset=utf-8";
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        InputStream in = x.getRequestBody();
        byte[] buf = new byte[8192], out;
        int code = 200;
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        String body = new String(bo.toByteArray(), U);
        if (lp.endsWith("/api/values/get")) {
            out = api(body).getBytes(U);
            type = "text/plain; charset=utf-8";
        } else if (lp.endsWith("qidquery.action")) {
            String tn = param(q + "&" + body, "payid");
            synchronized (this) {
                out = (serials.containsKey(tn) ? "{\"defaultbank\":\"999\",\"qid\":\"" + tn + "\"}" : "{}").getBytes(U);
            }
            type = "application/json";
        } else if (lp.endsWith(".apk")) {
            out = new byte[600];
            System.arraycopy("PK".getBytes(U), 0, out, 0, 2);
            type = "application/vnd.android.package-archive";
        } else if (lp.endsWith(".png")) {
            out = image(path.substring(path.lastIndexOf('/') + 1));
            type = "image/png";
        } else {
            String pg = page(lp, q);
            out = (pg == null ? "<html><body>404</body></html>" : pg).getBytes(U);
            code = pg == null ? 404 : 200;
        }
        x.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(x.getRequestMethod())) {
            x.getResponseHeaders().set("Content-Length", "" + out.length);
            x.sendResponseHeaders(code, -1);
        } else {
            x.sendResponseHeaders(code, out.length);
            OutputStream os = x.getResponseBody();
            os.write(out);
        }
        x.close();
    }

    static String param(String q, String k) {
        if (q != null) for (String kv : q.split("&"))
            if (kv.startsWith(k + "=")) try {
                return URLDecoder.decode(kv.substring(k.length() + 1), "UTF-8");
            } catch (IOException e) {
                return "";
            }
        return "";
    }

    synchronized byte[] image(String name) throws IOException {
        if (images.containsKey(name)) return images.get(name);
        BufferedImage b = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(name.hashCode() & 0x7f7f7f | 0x404040);
        for (int j = 0; j < 256; j++) b.setRGB(j % 16, j / 16, c.getRGB());
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(b, "png", o);
        return o.toByteArray();
    }

    // the web pages the app opens: an item by id, a version's notes, the version and activity lists, the help pages; null if none
    static final String[][] ITEMS = {{"noticeinfocontent.aspx", "news", "help", "recommendInfos"}, {"newscontent.aspx", "news"},
            {"helpinfocontent.aspx.aspx", "help"}, {"activitycontent.aspx", "activities", "notices"}, {"recommendcontent.aspx", "recommendations"}};

    synchronized String page(String path, String q) {
        String f = path.substring(path.lastIndexOf('/') + 1), id = param(q, "id"), t = null, c = "";
        for (String[] it : ITEMS) {
            if (!it[0].equals(f) || id.isEmpty()) continue;
            for (int j = 1; j < it.length; j++)
                for (JsonObject x : all(it[j], null, null))
                    if (id.equals(s(x, "NID")) || id.equals(s(x, "AID")) || id.equals(s(x, "RID"))) {
                        t = s(x, x.has("Title") ? "Title" : "NoticeTittle");
                        c = s(x, "Content");
                    }
        }
        if (f.startsWith("version")) {
            List<JsonObject> vs = all("versions", null, null);
            vs.add(db.getAsJsonObject("version"));
            for (JsonObject v : vs) {
                if (!s(v, "v_Type").equals(param(q, "type"))) continue;
                if (f.equals("versionlist.aspx")) {
                    t = "历史版本";
                    c += "<a href=\"VersionContent.aspx?version=" + s(v, "v_No") + "&type=" + s(v, "v_Type") + "\">" + s(v, "v_No") + "</a> " + s(v, "v_Time") + "<br>";
                } else if (s(v, "v_No").equals(param(q, "version"))) {
                    t = s(v, "v_No") + " 版本说明";
                    c = s(v, "v_Description").replace("\n", "<br>");
                }
            }
        } else if (f.equals("activitylist.aspx")) {
            t = "活动";
            for (JsonObject a : all("activities", null, null))
                c += "<a href=\"ActivityContent.aspx?id=" + s(a, "AID") + "\">" + s(a, "Title") + "</a> " + s(a, "StartTime") + " 至 " + s(a, "EndTime") + "<br>";
        } else if (path.contains("/apppage/help/") && db.getAsJsonObject("pages").has(f)) {
            JsonObject h = db.getAsJsonObject("pages").getAsJsonObject(f);
            t = s(h, "Title");
            c = s(h, "Content");
        }
        return t == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>" + t + "</h3><p>" + c + "</p></body></html>";
    }

    // protocol

    static byte[] des(int mode, byte[] b) {
        try {
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            byte[] k = "12345678".getBytes(U);
            c.init(mode, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
            return c.doFinal(b);
        } catch (Exception e) {
            throw new Err("PostError");
        }
    }

    static String enc(String s) {
        return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, s.getBytes(U)));
    }

    static String dec(String s) {
        return new String(des(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(s)), U);
    }

    synchronized String api(String body) {
        JsonObject r = new JsonObject();
        try {
            JsonObject b = new JsonParser().parse(body).getAsJsonObject(), p = new JsonObject();
            String a = "", m = "";
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                String k = e.getKey().toLowerCase();
                if (k.equals("api")) a = e.getValue().getAsString();
                else if (k.equals("m")) m = e.getValue().getAsString();
                else if (k.equals("p")) {
                    JsonElement pe = new JsonParser().parse(dec(e.getValue().getAsString()));
                    p = (pe.isJsonArray() ? pe.getAsJsonArray().get(0) : pe).getAsJsonObject();
                }
            }
            String want = GAME.contains(" " + m + " ") ? "IGame" : OTHER.contains(" " + m + " ") ? "IOther" : "IAccount";
            if (!a.equals(want) || m.isEmpty() || !Character.isUpperCase(m.charAt(0))) throw new Err("InvalidAccessError");
            Method h;
            try {
                h = getClass().getDeclaredMethod(m, JsonObject.class);
            } catch (NoSuchMethodException e) {
                throw new Err("InvalidAccessError");
            }
            try {
                r.add("result_info", (JsonElement) h.invoke(this, p));
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            r.addProperty("result_code", 100);
        } catch (Err e) {
            r = o("result_code", 200, "result_info", list(o("Error", e.getMessage())));
        } catch (Throwable e) {
            e.printStackTrace();
            r = o("result_code", 200, "result_info", list(o("Error", "ServicerError")));
        }
        return enc(r.toString());
    }

    static class Err extends RuntimeException {
        Err(String code) {
            super(code, null, false, false);
        }
    }

    // helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static String m(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String now(String f) {
        return new SimpleDateFormat(f).format(new Date());
    }

    static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonObject put(JsonObject r, Object... kv) {
        for (int j = 0; j < kv.length; j += 2) {
            Object v = kv[j + 1];
            r.add((String) kv[j], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return r;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (src.has(k)) r.add(k, src.get(k));
        return r;
    }

    static JsonArray list(Object... es) {
        JsonArray r = new JsonArray();
        for (Object e : es) r.add((JsonElement) e);
        return r;
    }

    static JsonArray page(List<JsonObject> l, JsonObject p) {
        int pi = Math.max(1, i(p, "PageIndex"));
        return list(l.subList(Math.min(l.size(), pi * 20 - 20), Math.min(l.size(), pi * 20)).toArray());
    }

    JsonArray arr(String k) {
        return db.getAsJsonArray(k);
    }

    List<JsonObject> all(String k, String key, String v) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : arr(k)) if (key == null || v.equals(s(e.getAsJsonObject(), key))) r.add(e.getAsJsonObject());
        return r;
    }

    List<JsonObject> newest(String k, String key, String v) {
        List<JsonObject> r = all(k, key, v);
        Collections.reverse(r);
        return r;
    }

    JsonObject find(String k, String key, String v) {
        List<JsonObject> r = all(k, key, v);
        return r.isEmpty() ? null : r.get(0);
    }

    int next(String k, String key) {
        int n = 0;
        for (JsonObject o : all(k, null, null)) n = Math.max(n, i(o, key));
        return n + 1;
    }

    static List<JsonObject> sort(List<JsonObject> l, final String k) {
        Collections.sort(l, new Comparator<JsonObject>() {
            public int compare(JsonObject x, JsonObject y) {
                return Double.compare(d(x, k), d(y, k));
            }
        });
        return l;
    }

    static JsonObject ok(String s) {
        return o("ReturnStr", s);
    }

    JsonObject user(JsonObject p) {
        JsonObject u = find("users", "UID", s(p, "UID"));
        String ls = s(p, "LSNo");
        if (ls.isEmpty() && s(p, "UID").isEmpty()) throw new Err("InvalidAccessError");
        if (u == null || ls.isEmpty()) throw new Err("LoginNoError");
        if (!ls.equals(s(u, "LSNo"))) throw new Err(kicked.contains(ls) ? "MachineNoError" : "LoginNoError");
        return u;
    }

    JsonObject opt(JsonObject p) {
        return s(p, "UID").isEmpty() ? null : user(p);
    }

    void code(String tel, String type, String code) {
        if (code.isEmpty() || !code.equals(codes.get(tel + "/" + type))) throw new Err("CodeError");
        codes.remove(tel + "/" + type);
    }

    JsonObject level(JsonObject u) {
        List<JsonObject> l = all("levels", null, null);
        int pts = i(u, "TotalLiveLiness"), k = 0;
        for (int j = 0; j < l.size(); j++) if (i(l.get(j), "Points") <= pts) k = j;
        JsonObject c = l.get(k), n = l.get(Math.min(k + 1, l.size() - 1));
        return o("MemberLevel", i(c, "MemberLevel"), "Name", s(c, "Name"), "LiveLinessCount", i(c, "Points"), "TotalLiveLiness", pts,
                "NextMemberLevel", i(n, "MemberLevel"), "NextName", s(n, "Name"), "NextLiveLinessCount", Math.max(1, i(n, "Points")), "Discount", d(c, "Discount"));
    }

    boolean signed(JsonObject u, int daysAgo) {
        return s(u, "LastSign").equals(LocalDate.now().minusDays(daysAgo).toString());
    }

    void money(JsonObject u, double amount, int type, String title, String no) {
        u.addProperty("AccountBalance", Double.parseDouble(m(d(u, "AccountBalance") + (type == 0 ? amount : -amount))));
        arr("moneyLog").add(o("MPIRID", next("moneyLog", "MPIRID"), "MBID", i(u, "UID"), "Type", type, "Title", title, "UserPrice", m(amount),
                "CurrentlyPalance", m(d(u, "AccountBalance")), "PayOrderNo", no, "PayOrderTime", now("yyyy-MM-dd HH:mm:ss")));
    }

    void star(JsonObject u, int delta, int type, String title, String content) {
        u.addProperty("AccountStarPay", i(u, "AccountStarPay") + delta);
        arr("starLog").add(o("MBID", i(u, "UID"), "LiveTime", now("yyyy-MM-dd HH:mm"), "LiveType", type,
                "RewardStarPay", (delta > 0 ? "+" : "") + delta, "Title", title, "Content", content));
    }

    JsonObject game(JsonObject p) {
        String id = s(p, p.has("Gid") ? "Gid" : "GID");
        return id.isEmpty() ? find("games", "GameName", s(p, "PayOrderGame")) : find("games", "GID", id);
    }

    static JsonObject payType(JsonObject g, String name) {
        for (JsonElement e : g.getAsJsonArray("PayTypes")) if (name.equals(s(e.getAsJsonObject(), "PayType"))) return e.getAsJsonObject();
        return null;
    }

    JsonArray platforms() {
        return arr("payPlatforms");
    }

    JsonObject profile(JsonObject u) {
        JsonObject r = u.deepCopy(), rc = db.getAsJsonObject("recharge");
        for (String k : new String[]{"LoginPwd", "PayPwd", "Question", "Answer", "LSNo", "MNo", "LastSign"}) r.remove(k);
        int n = 0;
        for (JsonObject o : all("orders", "UID", s(u, "UID"))) if (i(o, "CustomState") == 1 || i(o, "CustomState") == 4) n++;
        put(r, level(u));
        r.remove("Discount");
        return put(r, "CountOrder", n, "Signin", signed(u, 0) ? "1" : "0", "SignDays", signed(u, 0) || signed(u, 1) ? i(u, "SignDays") : 0,
                "Password", s(u, "LoginPwd").isEmpty() ? "1" : "0", "PayPWD", s(u, "PayPwd").isEmpty() ? "1" : "0",
                "DefaultMoney", i(rc, "DefaultMoney"), "MaxMoney", i(rc, "MaxMoney"), "MinMoney", i(rc, "MinMoney"));
    }

    static JsonObject put(JsonObject r, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    void avatar(JsonObject u, String pic) {
        String name = "avatar" + s(u, "UID") + "-" + rnd.nextInt(1000000) + ".png";
        try {
            images.put(name, Base64.getMimeDecoder().decode(pic));
        } catch (IllegalArgumentException e) {
            throw new Err("PictureUploadError");
        }
        u.addProperty("Icon", base + "/img/" + name);
    }

    static void nick(String n) {
        if (n.isEmpty() || n.length() > 10) throw new Err("OperateError");
        if (n.contains("管理员") || n.contains("客服") || n.toLowerCase().contains("admin")) throw new Err("UserNameSensitivity");
    }

    // orders

    void fill(JsonObject o) {
        JsonObject g = game(o), t = payType(g, s(o, "PayGameType"));
        boolean goods = i(g, "GameTypeID") == 2;
        double rate = d(g, "OneYuanEqualStar");
        for (String k : new String[]{"PayOrderGameAccount", "PayOrderUser", "PayOrderGameArea", "PayGameAccountType", "OtherOrderNo", "PayArriveTime",
                "Receiver", "ReceiverTel", "ReceiverAddress", "ZipCode", "LeaveMessage", "Remarks", "Express", "ExpressNo", "OldOrderNo"})
            if (!o.has(k)) o.addProperty(k, "");
        String[] def = {"PayOrderNo", "P" + s(o, "PayOrderTime").replaceAll("\\D", "").substring(0, 8) + String.format("%05d", i(o, "ID")),
                "Title", s(g, "GameName") + " " + s(o, "PayGameType"), "PayOrderGame", s(g, "GameName"),
                "PayOrderGameAreas", goods ? "" : s(g, "IsSD").equals("0") ? s(g, "Areas") : s(t, "Area"),
                "Unit", goods ? s(g, "Unit") : s(t, "ChargeNum_Name"), "PayOrderStarPayNum", "0", "IsFocus", "0"};
        for (int j = 0; j < def.length; j += 2) if (!o.has(def[j])) o.addProperty(def[j], def[j + 1]);
        put(o, "GameTypeID", i(g, "GameTypeID"), "GameIsAvilable", i(g, "GameIsAvilable"), "PayType", i(o, "PayType"),
                "PayOrderStarPayNumToMoney", m(rate > 0 ? d(o, "PayOrderStarPayNum") / rate : 0));
    }

    JsonObject order(JsonObject p, JsonObject u) {
        JsonObject g = game(p), t = null;
        if (g == null || i(g, "GameIsAvilable") != 0) throw new Err("GenerateOrderFail");
        boolean goods = i(g, "GameTypeID") == 2;
        int cnt = i(p, "PayCount");
        double face, pct = 0, disc = d(level(u), "Discount"), rate = d(g, "OneYuanEqualStar");
        if (goods) {
            if (cnt < 1) throw new Err("GenerateOrderFail");
            if (cnt > i(g, "Stock")) throw new Err("StockLow");
            face = d(g, "OriginalPrice") / Math.max(1, d(g, "Count")) * cnt;
            disc *= d(g, "Discount");
        } else {
            t = payType(g, s(p, "PayGameType"));
            face = d(p, "PayOrderPrice");
            if (t == null || face <= 0) throw new Err("GenerateOrderFail");
            if (d(t, "Stock") <= 0) throw new Err("StockLow");
            disc *= d(t, "Discount");
            pct = d(t, "PayStarPercent");
        }
        int stars = (int) Math.max(0, Math.min(d(p, "PayOrderStarPayNum"), face * pct));
        if (stars > i(u, "AccountStarPay")) throw new Err("StarLow");
        double price = Math.max(0, Double.parseDouble(m(face * disc - (rate > 0 ? stars / rate : 0))));
        JsonObject o = o("ID", next("orders", "ID"), "UID", i(u, "UID"), "GID", i(g, "GID"), "PayGameType", goods ? s(g, "Unit") : s(t, "PayType"),
                "PayCount", cnt, "PayOrderPrice", m(face), "UserPrice", m(price), "PayOrderStarPayNum", "" + stars, "CustomState", 4, "PayOrderState", 0,
                "PayOrderTime", now("yyyy-MM-dd HH:mm:ss"), "Discount", m(disc));
        for (String k : new String[]{"PayOrderGameAccount", "PayOrderUser", "PayGameAccountType", "PayOrderGameArea", "IsFocus", "OldOrderNo", "Receiver", "LeaveMessage"})
            o.addProperty(k, s(p, k));
        put(o, "ReceiverTel", s(p, "Tel"), "ReceiverAddress", s(p, "Add"), "ZipCode", s(p, "Zip"));
        fill(o);
        arr("orders").add(o);
        return o;
    }

    void settle(JsonObject o, JsonObject u) {
        double price = d(o, "UserPrice");
        if (i(o, "PayType") == 0) money(u, price, 1, s(o, "Title"), s(o, "PayOrderNo"));
        if (i(o, "PayOrderStarPayNum") > 0) star(u, -i(o, "PayOrderStarPayNum"), 2, "订单抵扣", s(o, "Title"));
        u.addProperty("TotalLiveLiness", i(u, "TotalLiveLiness") + (int) price);
        put(o, "PayOrderState", 1, "CustomState", 1);
        JsonObject g = game(o), t = payType(g, s(o, "PayGameType"));
        if (i(g, "GameTypeID") == 2) g.addProperty("Stock", "" + (i(g, "Stock") - i(o, "PayCount")));
        else t.addProperty("Stock", "" + (i(t, "Stock") - 1));
        String old = s(o, "OldOrderNo");
        for (JsonObject x : all("orders", "UID", s(u, "UID")))
            if (!old.isEmpty() && (old.equals(s(x, "PayOrderNo")) || old.equals(s(x, "ID"))) && i(x, "PayOrderState") == 0) {
                put(x, "CustomState", 3, "Remarks", "订单已关闭");
                serials.remove(s(x, "OtherOrderNo"));
            }
    }

    JsonArray info(JsonObject o) {
        JsonObject g = game(o);
        return list(o("OrderNo", s(o, "PayOrderNo"), "ID", s(o, "ID"), "RealPrice", s(o, "UserPrice"), "GameName", s(g, "GameName"),
                "Areas", s(o, "PayOrderGameArea"), "GameTypeId", s(g, "GameTypeID"), "PayOrderGameAccount", s(o, "PayOrderGameAccount"),
                "PayOrderUser", s(o, "PayOrderUser"), "GameType", s(o, "PayGameType"), "OriginalPrice", s(o, "PayOrderPrice"),
                "Discount", s(o, "Discount"), "Tip", "", "OrderOtherNo", s(o, "OtherOrderNo"), "time", s(o, "PayOrderTime"), "uid", s(o, "UID")));
    }

    String serial() {
        String tn;
        do tn = now("yyyyMMddHHmmss") + (100000 + rnd.nextInt(900000)); while (serials.containsKey(tn));
        return tn;
    }

    JsonObject platform(JsonObject p) {
        return find("payPlatforms", "PPID", s(p, "OtherPayID"));
    }

    // IAccount: account

    JsonElement CreateCode(JsonObject p) {
        String tel = s(p, "Tel"), c = String.format("%06d", rnd.nextInt(1000000));
        if (!tel.matches("1\\d{10}")) throw new Err("TelError");
        codes.put(tel + "/" + s(p, "Type"), c);
        lastCode.put(tel, c);
        System.out.println("SMS to " + tel + ": " + c);
        return new JsonPrimitive("Success");
    }

    JsonElement UserLogin(JsonObject p) {
        String id = s(p, "UserID"), c = s(p, "Code");
        JsonObject u = find("users", "Tel", id);
        if (i(p, "Type") == 0) {
            code(id, "0", c);
            if (u == null) {
                int uid = next("users", "UID");
                u = o("UID", uid, "UserCode", "GP" + uid, "Tel", id, "NickName", "用户" + id.substring(7), "Sex", 1, "Birthday", "", "Icon", base + "/img/avatar.png",
                        "Email", "", "IsAvilable", 0, "AccountBalance", 0, "AccountStarPay", 0, "Achievement", 0, "TotalLiveLiness", 0,
                        "IsFinishedUserInfo", "1", "IsPromotion", "1", "IsCloseMsg", 1, "IsCloseSound", 1, "IsCloseShock", 1, "IsInjection", 0, "SignDays", 0);
                arr("users").add(u);
            }
        } else {
            if (u == null) u = find("users", "UserCode", id);
            if (u == null || s(u, "LoginPwd").isEmpty() || !s(u, "LoginPwd").equals(c)) throw new Err("UserNothingness");
        }
        if (i(u, "IsAvilable") != 0) throw new Err("UserStateCancelError");
        if (!s(u, "LSNo").isEmpty() && !s(u, "MNo").equals(s(p, "MNo"))) kicked.add(s(u, "LSNo"));
        put(u, "LSNo", System.currentTimeMillis() + "" + rnd.nextInt(1000), "MNo", s(p, "MNo"));
        for (String k : new String[]{"Country", "Province", "City"}) if (!s(p, "User" + k).isEmpty()) u.addProperty(k, s(p, "User" + k));
        return list(pick(u, "UID", "LSNo", "IsAvilable"));
    }

    JsonElement UserLogout(JsonObject p) {
        user(p).remove("LSNo");
        return list(ok("Success"));
    }

    JsonElement GetAccountInterphase(JsonObject p) {
        return list(profile(user(p)));
    }

    JsonElement GetPassState(JsonObject p) {
        JsonObject u = user(p);
        return list(o("IsPwd", s(u, "PayPwd").isEmpty() ? 0 : 1, "IsQA", s(u, "Question").isEmpty() ? 0 : 1, "IsInjection", i(u, "IsInjection")));
    }

    JsonElement SignIn(JsonObject p) {
        JsonObject u = user(p);
        if (signed(u, 0)) throw new Err("SignInRepeat");
        int days = signed(u, 1) ? i(u, "SignDays") + 1 : 1;
        put(u, "SignDays", days, "LastSign", LocalDate.now().toString(), "TotalLiveLiness", i(u, "TotalLiveLiness") + 10);
        star(u, 5, 0, "每日签到", "连续签到" + days + "天");
        return list(ok("签到成功，获得5张抵用券"));
    }

    JsonElement FinishUserInfo(JsonObject p) {
        JsonObject u = user(p);
        String n = s(p, "Name"), lp = s(p, "LoginPwd"), pp = s(p, "PayPwd");
        nick(n);
        if (!lp.matches(".{6,16}") || !pp.isEmpty() && !pp.matches("\\d{6}")) throw new Err("OperateError");
        if (!s(p, "HeadPic").isEmpty()) avatar(u, s(p, "HeadPic"));
        put(u, "NickName", n, "Sex", i(p, "Sex"), "LoginPwd", lp, "IsFinishedUserInfo", "0");
        if (!pp.isEmpty()) u.addProperty("PayPwd", pp);
        return list(ok("Success"));
    }

    JsonElement GetMemberInfo(JsonObject p) {
        JsonObject u = user(p);
        return list(put(pick(u, "UID", "UserCode", "Tel", "NickName", "Sex", "Icon", "Birthday"), "BH", s(u, "Question").isEmpty() ? "No" : "Yes"));
    }

    JsonElement UpdateMemberInfo(JsonObject p) {
        JsonObject u = user(p);
        String t = s(p, "Type"), v = s(p, "Value");
        if (t.equals("NC")) {
            nick(v);
            u.addProperty("NickName", v);
        } else if (t.equals("XB") && v.matches("[01]")) u.addProperty("Sex", Integer.parseInt(v));
        else if (t.equals("SR") && v.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) u.addProperty("Birthday", v);
        else if (t.equals("TX") && !v.isEmpty()) avatar(u, v);
        else if (t.equals("Tel")) {
            if (!s(p, "OldDH").equals(s(u, "Tel")) || !v.matches("1\\d{10}") || find("users", "Tel", v) != null) throw new Err("TelError");
            code(v, "1", s(p, "Code"));
            u.addProperty("Tel", v);
        } else throw new Err("OperateError");
        return list(ok("Success"));
    }

    JsonElement IsSetSafe(JsonObject p) {
        JsonObject u = user(p);
        return list(o("IsSetLoginPwd", s(u, "LoginPwd").isEmpty() ? "No" : "Yes", "IsSetPayPwd", s(u, "PayPwd").isEmpty() ? "No" : "Yes",
                "IsSetAnswer", s(u, "Question").isEmpty() ? "No" : "Yes"));
    }

    JsonElement pwd(JsonObject p, String f, String rx) {
        JsonObject u = user(p);
        String t = s(p, "Type"), n = s(p, "NewPwd");
        if (t.equals("OldPwd") && !s(p, "OldPwd").equals(s(u, f))) throw new Err(f.equals("LoginPwd") ? "UserNothingness" : "PwdError");
        if (t.equals("Security") && (s(u, "Answer").isEmpty() || !s(p, "Answer").equals(s(u, "Answer")))) throw new Err("SecurityError");
        if (t.equals("TelMessage")) {
            if (!s(p, "Tel").equals(s(u, "Tel"))) throw new Err("TelError");
            code(s(p, "Tel"), "2", s(p, "Code"));
        } else if (!t.matches("Set|OldPwd|Security")) throw new Err("OperateError");
        if (!n.matches(rx)) throw new Err("OperateError");
        u.addProperty(f, n);
        return list(ok(t.equals("Set") ? "密码设置成功" : "密码修改成功"));
    }

    JsonElement UpdateLoginPWD(JsonObject p) {
        return pwd(p, "LoginPwd", ".{6,16}");
    }

    JsonElement UpdatePayPWD(JsonObject p) {
        if (s(p, "Type").equals("TelMessage")) throw new Err("OperateError");
        return pwd(p, "PayPwd", "\\d{6}");
    }

    JsonElement GetQuestionByUid(JsonObject p) {
        JsonObject u = opt(p);
        return list(o("Question", u == null ? s(db, "questions") : s(u, "Question")));
    }

    JsonElement SetQa(JsonObject p) {
        JsonObject u = user(p);
        if (s(p, "Question").isEmpty() || s(p, "Answer").isEmpty()) throw new Err("OperateError");
        put(u, "Question", s(p, "Question"), "Answer", s(p, "Answer"));
        return list(ok("密保设置成功"));
    }

    JsonElement UpdateQa(JsonObject p) {
        JsonObject u = user(p);
        if (!s(p, "OldAnswer").equals(s(u, "Answer"))) throw new Err("SecurityError");
        if (s(p, "NewQuestion").isEmpty() || s(p, "NewAnswer").isEmpty()) throw new Err("OperateError");
        put(u, "Question", s(p, "NewQuestion"), "Answer", s(p, "NewAnswer"));
        return list(ok("密保修改成功"));
    }

    JsonElement GetCloseState(JsonObject p) {
        return list(pick(user(p), "IsCloseMsg", "IsCloseSound", "IsCloseShock"));
    }

    JsonElement CloseMessage(JsonObject p) {
        JsonObject u = user(p);
        String v = s(p, "CloseMsg"), t = s(p, "CloseType");
        if (!v.matches("[01]") || !t.matches("[123]")) throw new Err("OperateError");
        u.addProperty(new String[]{"IsCloseMsg", "IsCloseSound", "IsCloseShock"}[Integer.parseInt(t) - 1], Integer.parseInt(v));
        return list(ok("Success"));
    }

    JsonElement GetMemberLeveInfo(JsonObject p) {
        JsonObject u = user(p), r = level(u);
        r.remove("Discount");
        return list(put(r, pick(u, "UID", "NickName", "Icon")));
    }

    JsonElement GetTaskInfo(JsonObject p) {
        JsonObject u = user(p);
        boolean sign = signed(u, 0), rech = false;
        for (JsonObject x : all("moneyLog", "MBID", s(u, "UID"))) rech |= i(x, "Type") == 0 && s(x, "PayOrderTime").startsWith(now("yyyy-MM-dd"));
        int done = (sign ? 1 : 0) + (rech ? 1 : 0);
        return list(o("TotalStar", s(u, "AccountStarPay"), "YesTask", "" + done, "NoTask", "" + (3 - done), "IsSign", sign ? "0" : "1",
                "IsArticle", "1", "IsRecharge", rech ? "0" : "1", "Ratio", done * 100 / 3 + "%"));
    }

    // IAccount: money, stars, orders

    JsonElement GetStarList(JsonObject p) {
        JsonObject u = user(p);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : newest("starLog", "MBID", s(u, "UID"))) l.add(put(x.deepCopy(), "AccountStarPay", i(u, "AccountStarPay")));
        return page(l, p);
    }

    JsonElement PayInfoList(JsonObject p) {
        JsonObject u = user(p);
        List<JsonObject> l = newest("moneyLog", "MBID", s(u, "UID"));
        if (i(p, "Type") != 100) l = filter(l, "Type", "" + i(p, "Type"));
        return page(l, p);
    }

    static List<JsonObject> filter(List<JsonObject> l, String k, String v) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) if (v.equals(s(o, k))) r.add(o);
        return r;
    }

    JsonElement GetRechargeInfo(JsonObject p) {
        JsonObject u = user(p), rc = db.getAsJsonObject("recharge");
        return list(o("AccountBalance", list(o("MBID", i(u, "UID"), "AccountBalance", m(d(u, "AccountBalance")))), "RechargeMoney", rc.get("Recharge"),
                "MaxMinMoney", list(pick(rc, "MaxMoney", "MinMoney", "DefaultMoney")), "User", list(profile(u)),
                "Recharge", rc.get("Recharge"), "ThirdPartyPay", platforms()));
    }

    JsonElement GenerateInjectionOrder(JsonObject p) {
        JsonObject u = user(p), rc = db.getAsJsonObject("recharge");
        double m = d(p, "InjectionMoney");
        if (m < d(rc, "MinMoney") || m > d(rc, "MaxMoney") || platform(p) == null) throw new Err("InjectionOrderFail");
        int reward = 0;
        for (JsonElement e : rc.getAsJsonArray("Recharge")) if (d(e.getAsJsonObject(), "Money") == m) reward = i(e.getAsJsonObject(), "Star");
        int id = next("injections", "ID");
        String tn = serial(), no = "R" + now("yyyyMMdd") + String.format("%05d", id);
        JsonObject o = o("ID", id, "OrderNo", no, "UID", i(u, "UID"), "Money", m, "RewardStar", reward, "OtherPayID", s(p, "OtherPayID"), "OrderOtherNo", tn, "State", 0);
        arr("injections").add(o);
        serials.put(tn, o);
        return list(o("OrderNo", no, "ID", "" + id, "RealPrice", m(m), "OrderOtherNo", tn, "uid", s(u, "UID")));
    }

    JsonElement GeneratePayOrder(JsonObject p) {
        JsonObject u = user(p);
        if (s(u, "PayPwd").isEmpty() || !s(u, "PayPwd").equals(s(p, "PayPWD"))) throw new Err("PwdError");
        JsonObject o = order(p, u);
        if (d(o, "UserPrice") > d(u, "AccountBalance")) {
            arr("orders").remove(o);
            throw new Err("BalanceLow");
        }
        settle(o, u);
        return info(o);
    }

    JsonElement GenerateOnlineOrder(JsonObject p) {
        JsonObject u = user(p), pf = platform(p);
        if (pf == null) throw new Err("GenerateOrderFail");
        JsonObject o = order(p, u);
        put(o, "PayType", i(pf, "PPID"), "OtherOrderNo", serial());
        serials.put(s(o, "OtherOrderNo"), o);
        return info(o);
    }

    JsonElement GetOrderInfoByState(JsonObject p) {
        List<JsonObject> l = newest("orders", "UID", s(user(p), "UID"));
        return page(i(p, "State") == 100 ? l : filter(l, "CustomState", s(p, "State")), p);
    }

    JsonElement GetOrderInfoByID(JsonObject p) {
        JsonObject u = user(p);
        if (s(p, "ID").isEmpty()) throw new Err("OperateError");
        return list(filter(all("orders", "UID", s(u, "UID")), "ID", s(p, "ID")).toArray());
    }

    JsonElement ReminderOrder(JsonObject p) {
        List<JsonObject> l = filter(all("orders", "UID", s(user(p), "UID")), "ID", s(p, "ID"));
        if (l.isEmpty() || i(l.get(0), "CustomState") != 1) throw new Err("OperateError");
        l.get(0).addProperty("ReminderCount", i(l.get(0), "ReminderCount") + 1);
        return list(ok("催单成功"));
    }

    JsonElement GetGameCollectInfoList(JsonObject p) {
        JsonObject u = user(p);
        String gid = s(p, "GID"), area = s(p, "Areas"), w = s(p, "SearchWord");
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject o : newest("orders", "UID", s(u, "UID"))) {
            JsonObject g = game(o);
            String key = s(o, "GID") + "/" + s(o, "PayOrderGameAccount") + "/" + s(o, "PayOrderUser") + "/" + s(o, "PayOrderGameArea");
            if (!s(o, "IsFocus").equals("1") || i(o, "PayOrderState") == 0 || !gid.isEmpty() && !gid.equals(s(o, "GID"))
                    || !area.isEmpty() && !area.equals(s(o, "PayOrderGameArea")) || !(key + s(g, "GameName")).contains(w)) continue;
            JsonObject c = m.get(key);
            if (c == null) m.put(key, c = o("GCID", i(o, "ID"), "UID", i(u, "UID"), "GID", i(g, "GID"), "Title", s(g, "GameName"), "GameName", s(g, "GameName"),
                    "GameAccount", s(o, "PayOrderGameAccount"), "GameAccount1", s(o, "PayOrderUser"), "PayOrderUser", s(o, "PayOrderUser"),
                    "AccountType", s(o, "PayGameAccountType"), "PayType", s(o, "PayGameType"), "GameArea", s(o, "PayOrderGameArea"),
                    "GameAreas", s(o, "PayOrderGameAreas"), "GameTypeID", i(g, "GameTypeID"), "GameIconUrl", s(g, "GameIconUrl"),
                    "GameIsAvilable", i(g, "GameIsAvilable"), "count", 0, "money", 0));
            put(c, "count", i(c, "count") + 1, "money", (int) (d(c, "money") + d(o, "UserPrice")));
        }
        return page(new ArrayList<>(m.values()), p);
    }

    // IGame

    List<JsonObject> games() {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject g : all("games", null, null)) if (i(g, "GameIsAvilable") == 0) r.add(g);
        return r;
    }

    JsonElement GetGameHome(JsonObject p) {
        JsonArray r = new JsonArray();
        for (JsonObject g : sort(games(), "GameSetHome"))
            if (i(g, "GameTypeID") < 2) r.add(put(pick(g, "GameNo", "GameName", "GameTypeID", "GameIconUrl", "GameSetHome"), "GGID", i(g, "GID")));
        return r;
    }

    JsonElement GetProductType(JsonObject p) {
        return arr("productTypes");
    }

    JsonElement GetGameInfo(JsonObject p) {
        JsonArray r = new JsonArray();
        int t = p.has("TypeID") ? i(p, "TypeID") : 100;
        for (JsonObject g : sort(games(), "GameSetHot"))
            if (t == 100 || i(g, "GameTypeID") == t)
                r.add(pick(g, "GID", "GameNo", "GameName", "GameTypeID", "GameFirstLetter", "GameIconUrl", "SearchKeyWords", "IsHot", "GameSetHot"));
        return r;
    }

    JsonElement GetGameDetail(JsonObject p) {
        JsonObject u = opt(p), g = game(p), lv = level(u);
        if (g == null || i(g, "GameIsAvilable") != 0) throw new Err("OperateError");
        JsonObject r = g.deepCopy(), last = null;
        for (JsonElement e : r.getAsJsonArray("PayTypes")) {
            JsonObject t = e.getAsJsonObject();
            put(t, "VIPDiscount", m(d(t, "Discount") * d(lv, "Discount")), "DiscountPrice", m(d(t, "OriginalPrice") * d(t, "Discount") * d(lv, "Discount")),
                    "Area", t.has("Area") ? s(t, "Area") : s(g, "Areas"));
            t.remove("Discount");
        }
        for (JsonObject o : all("orders", "UID", s(u, "UID"))) if (!s(o, "Receiver").isEmpty()) last = o;
        if (g.has("Discount")) r.addProperty("VIPDiscount", m(d(g, "Discount") * d(lv, "Discount")));
        r.remove("Discount");
        return list(put(r, "AccountBalance", m(d(u, "AccountBalance")), "AccountStarPay", i(u, "AccountStarPay"), "MBID", s(u, "UID"),
                "MemberLevel", s(lv, "MemberLevel"), "MemberLevel1", s(lv, "MemberLevel"), "MemberName", s(lv, "Name"), "PayType", s(g, "PayType").isEmpty() ? "0" : s(g, "PayType"),
                "ThirdPartyPay", platforms(), "Receiver", s(last, "Receiver"), "ReceiverTel", s(last, "ReceiverTel"),
                "ReceiverAddress", s(last, "ReceiverAddress"), "ZipCode", s(last, "ZipCode")));
    }

    JsonElement GetProductDetail(JsonObject p) {
        return GetGameDetail(p);
    }

    // IOther

    JsonElement GetVersion(JsonObject p) {
        JsonObject v = db.getAsJsonObject("version");
        return s(p, "vno").equals(s(v, "v_No")) ? new JsonArray() : list(v);
    }

    JsonElement AdvertisementList(JsonObject p) {
        return list(sort(all("notices", null, null), "Sort").toArray());
    }

    JsonElement GetPayPlatform(JsonObject p) {
        return platforms();
    }

    JsonElement GetCustomPhone(JsonObject p) {
        return list(db.get("customer"));
    }

    JsonElement HelpList(JsonObject p) {
        return arr("help");
    }

    JsonElement Suggestion(JsonObject p) {
        if (s(p, "SContent").trim().isEmpty()) throw new Err("OperateError");
        arr("feedback").add(o("MBID", s(p, "MBID"), "SContent", s(p, "SContent"), "Time", now("yyyy-MM-dd HH:mm:ss")));
        return list(ok("感谢您的反馈"));
    }

    JsonElement NewList(JsonObject p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : all("news", null, null))
            l.add(put(pick(n, "NID", "PicturePath", "Essentials"), "NoticeTittle", s(n, "Title"), "URL", base + "/AppPage/NoticeInfoContent.aspx?id=" + s(n, "NID")));
        return page(l, p);
    }

    JsonElement GetNewsType(JsonObject p) {
        return arr("newsTypes");
    }

    JsonElement GetNewsList(JsonObject p) {
        List<JsonObject> l = all("news", "NTID", s(p, "Type"));
        return list(o("Top", list(filter(l, "IsTop", "1").toArray()), "NoTop", page(filter(l, "IsTop", "0"), p)));
    }

    JsonElement GetRecommendationType(JsonObject p) {
        return arr("recommendTypes");
    }

    JsonElement GetRecommendationList(JsonObject p) {
        return page(all("recommendations", "TypeID", s(p, "Type")), p);
    }

    JsonElement GetActivityList(JsonObject p) {
        List<JsonObject> l = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (JsonObject a : all("activities", null, null))
            l.add(put(a.deepCopy(), "Tag", s(a, "StartTime").compareTo(today) <= 0 && s(a, "EndTime").compareTo(today) >= 0 ? "2" : "1"));
        return page(l, p);
    }

    JsonElement GetRecommendList(JsonObject p) {
        return page(all("recommendInfos", null, null), p);
    }

    // IAccount: community

    JsonElement GetCommunity(JsonObject p) {
        opt(p);
        return arr("communities");
    }

    JsonObject post(JsonObject x, JsonObject p) {
        JsonObject r = x.deepCopy(), u = find("users", "UID", s(x, "MBID"));
        if (u != null) put(r, "NickName", s(u, "NickName"), "Icon", s(u, "Icon"), "MemberLevel", i(level(u), "MemberLevel"));
        if (x.has("TID") && !x.has("ARRID")) r.addProperty("ReplyNumber", "" + all("replies", "TID", s(x, "TID")).size());
        double la = Math.toRadians(d(p, "Latitude")), lb = Math.toRadians(d(x, "Latitude")), dl = Math.toRadians(d(p, "Longitude") - d(x, "Longitude"));
        if (d(p, "Latitude") != 0 && x.has("Latitude"))
            r.addProperty("Distance", String.format("%.1fkm", 6371 * Math.acos(Math.min(1, Math.sin(la) * Math.sin(lb) + Math.cos(la) * Math.cos(lb) * Math.cos(dl)))));
        return r;
    }

    JsonElement GetArticleList(JsonObject p) {
        opt(p);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : newest("articles", "CID", s(p, "CID"))) l.add(post(x, p));
        return page(l, p);
    }

    JsonElement GetArticleDetail(JsonObject p) {
        opt(p);
        JsonObject a = find("articles", "TID", s(p, "TID"));
        if (a == null) throw new Err("OperateError");
        a.addProperty("BrowsingNumber", "" + (i(a, "BrowsingNumber") + 1));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : all("replies", "TID", s(a, "TID"))) l.add(post(x, p));
        return o("Article", list(post(a, p)), "ArticleReply", page(l, p));
    }
}
