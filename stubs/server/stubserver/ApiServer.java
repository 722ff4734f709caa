/*
 * A stand-in for the app's backend server, written for the tests and the start example.
 * It answers every path the app calls (see ApiService and SplashActivity) with JSON of the form
 * {"code":"200","msg":"...","data":...}, keeps its state (users, tokens, SMS codes, members,
 * orders, reading records) in memory, and serves the files in stubs/server/data/files under /files/.
 * Only the JDK's HttpServer and fastjson are used.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ApiServer {

    private static final String[] TEMPLATE_SCENES = {"jlfm", "gxmb", "bysmb"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;
    private final String baseUrl;
    private final Properties settings = new Properties();
    private final JSONObject materials;

    private final Map<String, String> users = new ConcurrentHashMap<>();      // phone -> MD5 password (upper case)
    private final Map<String, String> tokens = new ConcurrentHashMap<>();     // token -> phone
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();   // phone -> last code sent
    private final Set<String> members = ConcurrentHashMap.newKeySet();        // phones of members
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>(); // orderNo -> order
    private final Map<String, String> readingRecords = new ConcurrentHashMap<>(); // phone -> materialId
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> installReports = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger orderSeq = new AtomicInteger(1000);

    /** An answer with a code other than "200". */
    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private ApiServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        try (Reader r = Files.newBufferedReader(dataDir.resolve("settings.properties"), StandardCharsets.UTF_8)) {
            settings.load(r);
        }
        materials = JSON.parseObject(Files.readString(dataDir.resolve("materials.json"), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        baseUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Starts on 127.0.0.1 at a free port, with data from stubs/server/data under the working directory. */
    public static ApiServer start() throws IOException {
        ApiServer s = new ApiServer(Paths.get("stubs", "server", "data"));
        s.server.start();
        log("started at " + s.baseUrl);
        return s;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        log("stopped");
    }

    public void setSetting(String key, String value) {
        settings.setProperty(key, value);
    }

    /** The only way to make (or unmake) a member: payments never succeed. */
    public void setMember(String phone, boolean member) {
        if (member) {
            members.add(phone);
        } else {
            members.remove(phone);
        }
    }

    /** The code last sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The paths received so far, in order, without the leading slash (e.g. "app/user/userLogin"). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The parameters of each getQuestionInfo submission that was accepted. */
    public List<Map<String, String>> feedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    /** The parameters of each putApplicationInfo request. */
    public List<Map<String, String>> installReports() {
        synchronized (installReports) {
            return new ArrayList<>(installReports);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static void log(String s) {
        System.out.println("[ApiServer] " + s);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            requests.add(path);
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring("files/".length()));
                return;
            }
            Map<String, String> params = parseParams(ex.getRequestURI().getRawQuery());
            JSONObject reply;
            int status = 200;
            try {
                reply = dispatch(path, params);
                if (reply == null) {
                    status = 404;
                    reply = result("404", "接口不存在", null);
                }
            } catch (Fail f) {
                reply = result(f.code, f.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = result("500", "服务器内部错误", null);
            }
            sendJson(ex, status, reply);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> parseParams(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void sendJson(HttpExchange ex, int status, JSONObject reply) throws IOException {
        send(ex, status, "application/json;charset=UTF-8",
                JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path root = dataDir.resolve("files").toAbsolutePath().normalize();
        Path file = root.resolve(name).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            sendJson(ex, 404, result("404", "文件不存在", null));
            return;
        }
        String n = file.getFileName().toString();
        String type = n.endsWith(".png") ? "image/png"
                : n.endsWith(".html") ? "text/html;charset=UTF-8"
                : n.endsWith(".docx") ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject result(String code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    private static JSONObject ok(String msg, Object data) {
        return result("200", msg, data);
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** A parameter that must be present and non-empty, else 400 with the given message. */
    private static String need(Map<String, String> p, String key, String msg) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail("400", msg);
        }
        return v.trim();
    }

    /** The phone of the user owning app_sso_token, else 401. */
    private String user(Map<String, String> p) {
        String token = p.get("app_sso_token");
        String phone = token == null ? null : tokens.get(token);
        if (phone == null || !users.containsKey(phone)) {
            throw new Fail("401", "登录已失效");
        }
        return phone;
    }

    private List<JSONObject> list(String key) {
        return materials.getJSONArray(key).toJavaList(JSONObject.class);
    }

    private List<JSONObject> templates() {
        List<JSONObject> all = new ArrayList<>();
        for (String scene : TEMPLATE_SCENES) {
            for (JSONObject m : list("templates")) {
                if (scene.equals(m.getString("scenesAbbreviation"))) {
                    all.add(m);
                }
            }
        }
        return all;
    }

    private JSONObject materialItem(JSONObject m) {
        String id = m.getString("materialId");
        String scene = m.getString("scenesAbbreviation");
        JSONObject o = obj("materialId", m.getIntValue("materialId"), "materialName", m.getString("materialName"),
                "scenesAbbreviation", scene, "scenesName", materials.getJSONObject("scenes").getString(scene),
                "materialType", m.getString("materialType"),
                "materialCover", baseUrl + "files/cover/" + id + ".png",
                "materialPreview", baseUrl + "files/preview/" + id + ".html");
        if (!m.containsKey("content")) {
            o.put("materialContent", baseUrl + "files/docx/" + id + ".docx");
        }
        return o;
    }

    private JSONObject chapter(String materialId) {
        for (JSONObject c : list("chapters")) {
            if (c.getString("materialId").equals(materialId)) {
                return c;
            }
        }
        throw new Fail("500", "章节不存在");
    }

    private List<JSONObject> children(String parentId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : list("chapters")) {
            if (c.getString("parentId").equals(parentId)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingInt(c -> c.getIntValue("sortNum")));
        return out;
    }

    private static JSONObject chapterItem(JSONObject c) {
        return obj("materialId", c.getIntValue("materialId"), "title", c.getString("title"),
                "parentId", c.getIntValue("parentId"), "sortNum", c.getIntValue("sortNum"));
    }

    private static JSONObject chapterContent(JSONObject c) {
        return obj("materialId", c.getIntValue("materialId"), "title", c.getString("title"),
                "content", c.getString("content"));
    }

    private JSONObject pay(Map<String, String> p, String channel) {
        String phone = user(p);
        String planId = p.get("planId");
        JSONObject plan = null;
        for (JSONObject pl : list("plans")) {
            if (pl.getString("planId").equals(planId)) {
                plan = pl;
            }
        }
        if (plan == null) {
            throw new Fail("500", "套餐不存在");
        }
        String orderNo = "SO" + System.currentTimeMillis() + orderSeq.incrementAndGet();
        String orderInfo = "channel=" + channel + "&orderNo=" + orderNo + "&planId=" + planId
                + "&subject=" + plan.getString("payBody") + "&totalAmount=" + plan.getString("actualPrice");
        orders.put(orderNo, obj("orderNo", orderNo, "phone", phone, "planId", plan.getIntValue("planId"),
                "channel", channel, "price", plan.getString("actualPrice"), "payStatus", 0));
        log("order " + orderNo + " created (" + channel + ", plan " + planId + ", " + phone + ")");
        return ok("下单成功", obj("orderNo", orderNo, "orderInfo", orderInfo));
    }

    // ---------------------------------------------------------------- endpoints

    /** The answer for an API path, or null for an unknown path. */
    private JSONObject dispatch(String path, Map<String, String> p) {
        switch (path) {
            // ---- user
            case "app/user/sendSMS": {
                String phone = need(p, "phonenumber", "手机号不能为空");
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(phone, code);
                log("SMS code for " + phone + ": " + code);
                return ok("发送成功", new JSONObject());
            }
            case "app/user/userRegistered": {
                String phone = need(p, "phonenumber", "手机号不能为空");
                String password = need(p, "password", "密码不能为空");
                if (users.containsKey(phone)) {
                    throw new Fail("500", "该手机号已注册");
                }
                if (!password.equalsIgnoreCase(p.getOrDefault("repassword", password).trim())) {
                    throw new Fail("500", "两次输入的密码不一致");
                }
                users.put(phone, password.toUpperCase());
                return ok("注册成功", new JSONObject());
            }
            case "app/user/userLogin": {
                String phone = need(p, "phonenumber", "手机号不能为空");
                String password = need(p, "password", "密码不能为空");
                String stored = users.get(phone);
                if (stored == null) {
                    throw new Fail("500", "用户不存在");
                }
                if (!stored.equalsIgnoreCase(password)) {
                    throw new Fail("500", "密码错误");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, phone);
                return ok("登录成功", obj("app_sso_token", token));
            }
            case "app/user/userLoginCheck":
                user(p);
                return ok("登录有效", new JSONObject());
            case "app/user/forgetPassword": {
                String phone = need(p, "phonenumber", "手机号不能为空");
                String password = need(p, "password", "密码不能为空");
                if (!users.containsKey(phone)) {
                    throw new Fail("500", "用户不存在");
                }
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(p.getOrDefault("code", "").trim())) {
                    throw new Fail("500", "验证码错误");
                }
                smsCodes.remove(phone);
                users.put(phone, password.toUpperCase());
                return ok("密码修改成功", new JSONObject());
            }
            case "app/user/userLogout": {
                String token = p.get("app_sso_token");
                if (token == null || tokens.remove(token) == null) {
                    throw new Fail("401", "登录已失效");
                }
                return ok("退出成功", new JSONObject());
            }
            case "app/user/userDestory": {
                String phone = user(p);
                if (!phone.equals(p.getOrDefault("phonenumber", "").trim())) {
                    throw new Fail("401", "登录已失效");
                }
                // The token stays, so the logout the app sends right after still succeeds.
                users.remove(phone);
                members.remove(phone);
                readingRecords.remove(phone);
                smsCodes.remove(phone);
                return ok("注销成功", new JSONObject());
            }
            case "app/user/getUserInformationInfo": {
                String phone = user(p);
                return ok("查询成功", obj("phonenumber", phone, "memberFlag", members.contains(phone) ? 1 : 0));
            }
            // ---- member
            case "app/member/getMemberInfo":
                return ok("查询成功", obj("memberFlag", members.contains(user(p)) ? 1 : 0));
            case "app/member/getMemberJurisdiction": {
                JSONArray rights = new JSONArray();
                if (members.contains(user(p))) {
                    rights.add(obj("title", "模板下载"));
                }
                return ok("查询成功", rights);
            }
            case "app/member/getAppMemberPlan": {
                JSONArray plans = new JSONArray();
                for (JSONObject pl : list("plans")) {
                    plans.add(obj("planId", pl.getIntValue("planId"), "title", pl.getString("title"),
                            "payBody", pl.getString("payBody"), "proposedPrice", pl.getString("proposedPrice"),
                            "actualPrice", pl.getString("actualPrice"), "planDescription", pl.getString("planDescription")));
                }
                return ok("查询成功", plans);
            }
            case "app/member/getPayCountdown":
                return ok("查询成功", obj("payCountdown", Integer.parseInt(settings.getProperty("payCountdown", "900").trim())));
            case "app/member/aliPay":
                return pay(p, "alipay");
            case "app/member/wxPay":
                return pay(p, "wxpay");
            case "app/member/getPayStatusInfo": {
                JSONObject order = orders.get(p.getOrDefault("orderNo", ""));
                if (order == null) {
                    throw new Fail("500", "订单不存在");
                }
                return ok("查询成功", obj("orderNo", order.getString("orderNo"), "payStatus", order.getIntValue("payStatus")));
            }
            // ---- resources
            case "app/resources/getAppControlInfo":
                return ok("查询成功", obj("paySwitch", settings.getProperty("paySwitch", "0"),
                        "advertisingSwitch", settings.getProperty("advertisingSwitch", "0")));
            case "app/resources/getAppUpdateInfo":
                return ok("查询成功", obj("appVersionName", settings.getProperty("appVersionName", "1.0.0"),
                        "appDownloadUrl", baseUrl + "files/resume.apk",
                        "appDescription", settings.getProperty("appDescription", "")));
            case "app/resources/putApplicationInfo":
                installReports.add(new LinkedHashMap<>(p));
                return ok("上报成功", new JSONArray());
            case "app/resources/getQuestionInfo": {
                need(p, "problemDescription", "问题描述不能为空");
                String email = p.getOrDefault("contactEmail", "").trim();
                if (!email.isEmpty() && !email.contains("@")) {
                    throw new Fail("400", "邮箱格式不正确");
                }
                feedback.add(new LinkedHashMap<>(p));
                return ok("提交成功", new JSONObject());
            }
            case "app/resources/getCommonUpdateInfo":
                return ok("查询成功", obj("servicePhone", settings.getProperty("servicePhone", ""),
                        "serviceEmail", settings.getProperty("serviceEmail", ""),
                        "serviceTime", settings.getProperty("serviceTime", ""),
                        "appVersionName", settings.getProperty("appVersionName", "1.0.0")));
            case "app/resources/getSplashAdvert":
                return ok("暂无广告", new JSONObject());
            case "app/resources/getSysCustomerService":
                return ok("查询成功", obj("wxQr", baseUrl + "files/wx_qr.png"));
            case "app/resources/getOfficeHomeList": {
                String scene = p.get("scenesAbbreviation");
                List<JSONObject> source = new ArrayList<>(list("templates"));
                source.addAll(list("interviews"));
                if (scene == null || scene.trim().isEmpty()) {
                    source = templates();
                    scene = null;
                }
                JSONArray items = new JSONArray();
                for (JSONObject m : source) {
                    if (scene == null || scene.trim().equals(m.getString("scenesAbbreviation"))) {
                        items.add(materialItem(m));
                    }
                }
                return ok("查询成功", items);
            }
            case "app/resources/getImageList": {
                JSONArray items = new JSONArray();
                for (JSONObject m : templates()) {
                    items.add(obj("materialId", m.getIntValue("materialId"), "materialName", m.getString("materialName"),
                            "materialCover", baseUrl + "files/cover/" + m.getString("materialId") + ".png"));
                }
                return ok("查询成功", items);
            }
            case "app/resources/getPhotoTextList": {
                JSONArray items = new JSONArray();
                for (JSONObject m : list("interviews")) {
                    items.add(obj("title", m.getString("materialName"), "content", m.getString("content")));
                }
                return ok("查询成功", items);
            }
            // ---- book
            case "app/book/getChapterTree": {
                JSONArray items = new JSONArray();
                for (JSONObject part : children("0")) {
                    items.add(chapterItem(part));
                    for (JSONObject c : children(part.getString("materialId"))) {
                        items.add(chapterItem(c));
                    }
                }
                return ok("查询成功", items);
            }
            case "app/book/getChapterList": {
                JSONArray items = new JSONArray();
                for (JSONObject c : children(p.getOrDefault("parentId", "0").trim())) {
                    items.add(chapterItem(c));
                }
                return ok("查询成功", items);
            }
            case "app/book/getChapterContent":
                return ok("查询成功", chapterContent(chapter(need(p, "materialId", "章节编号不能为空"))));
            case "app/book/getAdjacentChapterContent": {
                JSONObject c = chapter(need(p, "materialId", "章节编号不能为空"));
                List<JSONObject> siblings = children(c.getString("parentId"));
                int i = 0;
                while (!siblings.get(i).getString("materialId").equals(c.getString("materialId"))) {
                    i++;
                }
                i += "prev".equals(p.get("direction")) ? -1 : 1;
                if (i < 0 || i >= siblings.size()) {
                    throw new Fail("500", "没有更多章节");
                }
                return ok("查询成功", chapterContent(siblings.get(i)));
            }
            case "app/book/addReadingRecord": {
                String phone = user(p);
                JSONObject c = chapter(need(p, "materialId", "章节编号不能为空"));
                readingRecords.put(phone, c.getString("materialId"));
                return ok("记录成功", new JSONObject());
            }
            case "app/book/getReadingRecord": {
                String id = readingRecords.get(user(p));
                if (id == null) {
                    throw new Fail("500", "暂无阅读记录");
                }
                JSONObject c = chapter(id);
                return ok("查询成功", obj("materialId", c.getIntValue("materialId"), "title", c.getString("title")));
            }
            default:
                return null;
        }
    }
}
