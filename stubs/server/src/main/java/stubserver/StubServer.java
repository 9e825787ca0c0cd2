// Stand-in for the app's backend (REST server): serves the app's APIService endpoints from data.json; written for this project.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * The app's backend on 127.0.0.1: GET /config.json names this server as the portal, /rest/... answers the
 * Retrofit interface, /media/... serves generated files and /h5/... small web pages. Catalogue data comes
 * from data.json (classpath resource stubserver/data.json, or the file named by -Dstubserver.data); users,
 * tokens, SMS codes, stats, saved scenes, collections and orders live in memory for the server's life.
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long CREATED = 1700000000000L;

    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final JsonObject data;
    private final JsonElement activityConfig;
    private final Map<String, JsonObject> tags = new LinkedHashMap<>(), audio = new LinkedHashMap<>(), images = new LinkedHashMap<>(),
        scenes = new LinkedHashMap<>(), narrators = new LinkedHashMap<>(), courses = new LinkedHashMap<>(),
        categories = new LinkedHashMap<>(), skus = new LinkedHashMap<>();

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();          // token -> user refid
    private final Map<String, String> smsCodes = new HashMap<>();        // phone -> last code sent, until used
    private final Map<String, String> thirdAccounts = new HashMap<>();   // "type:openid" -> user refid
    private final Map<String, JsonObject> savedScenes = new LinkedHashMap<>();
    private final List<JsonObject> statRecords = new ArrayList<>();
    private final List<JsonObject> collects = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    /** An answer other than 200, sent as ErrorResponseData {code, msg, reqId}. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private StubServer(HttpServer http) throws IOException {
        this.http = http;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort();
        this.data = JsonParser.parseString(loadData().replace("{base}", base)).getAsJsonObject();
        this.activityConfig = data.getAsJsonObject("meta").getAsJsonObject("view").remove("activity_config");
        Map<String, Map<String, JsonObject>> tables = Map.of("tags", tags, "audio", audio, "images", images, "scenes", scenes,
            "narrators", narrators, "courses", courses, "categories", categories, "skus", skus);
        tables.forEach((key, into) -> array(data, key).forEach(e -> into.put(str(e.getAsJsonObject(), "refid"), e.getAsJsonObject())));
        for (JsonElement e : array(data, "users")) {     // preset accounts, e.g. a VIP phone user
            JsonObject user = newUser(11, null);
            e.getAsJsonObject().entrySet().forEach(en -> user.add(en.getKey(), en.getValue().deepCopy()));
        }
        this.executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
        server.http.start();
        return server;
    }

    /** http://127.0.0.1:port without a trailing slash; the app's REST base becomes baseUrl() + "/rest/". */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to this phone and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Whether view/update-version offers the new version (data.json's update flag until this is called). */
    public synchronized void offerUpdate(boolean update) {
        data.getAsJsonObject("update").addProperty("update", update);
    }

    /** Whether meta's user journey asks for the first-run guide (data.json's showIntro until this is called). */
    public synchronized void showIntro(boolean show) {
        data.getAsJsonObject("meta").getAsJsonObject("view").getAsJsonObject("user_journey").getAsJsonObject("extra").addProperty("showIntro", show ? 1 : 0);
    }

    /** Whether meta offers data.json's activity dialogs (activity_config; none until this is called). */
    public synchronized void activityDialogs(boolean offer) {
        JsonObject view = data.getAsJsonObject("meta").getAsJsonObject("view");
        if (offer) view.add("activity_config", activityConfig); else view.remove("activity_config");
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stub server running at " + server.baseUrl() + " (config: " + server.baseUrl() + "/config.json)");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static String loadData() throws IOException {
        String file = System.getProperty("stubserver.data");
        if (file != null) {
            return Files.readString(Paths.get(file));
        }
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("stubserver/data.json is not on the classpath");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals("/config.json") && method.equals("GET")) {
                bytes = GSON.toJson(o("dev", o("portal", base), "prod", o("portal", base))).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/media/")) {
                Object[] media = found(Media.forName(decode(path.substring(7))), "文件");
                type = (String) media[0];
                bytes = (byte[]) media[1];
            } else if (path.startsWith("/h5/")) {
                type = "text/html; charset=utf-8";
                bytes = page(decode(path.substring(4))).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/rest/")) {
                List<String> segs = Arrays.stream(path.substring(6).split("/")).filter(x -> !x.isEmpty()).map(StubServer::decode).collect(Collectors.toList());
                JsonObject body = raw.isBlank() ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
                Object result;
                synchronized (this) {
                    result = rest(method, segs, query(ex.getRequestURI().getRawQuery()), body, ex.getRequestHeaders().getFirst("Authorization"));
                }
                bytes = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            } else {
                throw new ApiError(404, "没有这个地址");
            }
        } catch (ApiError e) {
            status = e.status;
            bytes = errorBody(e.status, e.getMessage());
        } catch (JsonParseException | IllegalStateException | ClassCastException | UnsupportedOperationException | NumberFormatException e) {
            status = 400;
            bytes = errorBody(400, "请求格式错误: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            bytes = errorBody(500, "服务器错误: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized byte[] errorBody(int code, String msg) {
        return GSON.toJson(o("code", code, "msg", msg, "reqId", "req-" + (nextId++))).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                q.put(decode(eq > 0 ? pair.substring(0, eq) : pair), eq > 0 ? decode(pair.substring(eq + 1)) : "");
            }
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private String page(String name) {
        JsonObject p = found(data.getAsJsonObject("pages").getAsJsonObject(name), "页面");
        String title = html(str(p, "title"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
            + "<title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + html(str(p, "body")) + "</p></body></html>";
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- routing

    private Object rest(String method, List<String> s, Map<String, String> q, JsonObject body, String token) {
        int n = s.size();
        String head = n == 0 ? "" : s.get(0);
        String id = n > 1 ? s.get(1) : "";
        String tail = n > 2 ? s.get(2) : "";
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        switch (head) {
            case "auth":
                return auth(method + " " + String.join("/", s.subList(Math.min(1, n), n)), body, token);
            case "user":
                return user(method + " " + String.join("/", s.subList(Math.min(1, n), n)), s, q, body, requireUser(token));
            case "meta": {
                String category = q.getOrDefault("category", "view");
                JsonElement meta = data.getAsJsonObject("meta").get(category);
                if (get && n == 1 && meta != null) {
                    return o(category, meta.deepCopy());
                }
                break;
            }
            case "view":
                if (get && n == 2 && id.equals("home")) {
                    return home();
                } else if (get && n == 2 && id.equals("explore")) {
                    return explore();
                } else if (get && n == 2 && id.equals("my")) {
                    return my(requireUser(token));
                } else if (get && n == 2 && id.equals("update-version")) {
                    // No update unless data.json's update flag, or the query ?update=true, says so.
                    JsonObject u = data.getAsJsonObject("update").deepCopy();
                    return q.containsKey("update") ? put(u, "update", q.get("update").equals("true") || q.get("update").equals("1")) : u;
                }
                break;
            case "tag":
                if (get && n == 1) {
                    return o("data", tags.values().stream().filter(t -> !q.containsKey("type") || q.get("type").equals(str(t, "type")))
                        .sorted(Comparator.comparingInt(t -> intOf(t, "sort", 0))).map(JsonObject::deepCopy).collect(toArray()));
                }
                if (get && n == 3 && (tail.equals("scene") || tail.equals("audio"))) {
                    JsonObject tag = found(tags.get(id), "标签");
                    // tag/{id}/audio also serves images (getImageListByTag) when the tag is an image tag.
                    List<JsonObject> items = tail.equals("scene") ? tagged(scenes, id, r -> sceneBean(r))
                        : "image".equals(str(tag, "type")) ? tagged(images, id, this::imageBean) : tagged(audio, id, r -> audioBean(r, null));
                    return page(items, q);
                }
                break;
            case "scene":
                if (n == 1 && get) {
                    return page(scenes.keySet().stream().map(this::sceneBean).collect(Collectors.toList()), q);
                } else if (n == 1 && post) {
                    return o("data", saveScene(requireUser(token), "us" + (nextId++), body));
                } else if (n == 2 && get && id.equals("tag")) {
                    // TagListWithScenes: scene tags (paged), each with its scenes.
                    List<JsonObject> groups = tags.values().stream().filter(t -> "scene".equals(str(t, "type")))
                        .map(t -> def(t.deepCopy(), "createdAt", CREATED, "data", tagged(scenes, str(t, "refid"), r -> sceneBean(r)).stream().collect(toArray())))
                        .collect(Collectors.toList());
                    return page(groups, q);
                } else if (n == 2 && get) {
                    return o("data", found(sceneBean(id), "场景"));
                } else if (n == 2 && method.equals("PUT")) {
                    JsonObject user = requireUser(token);
                    if (!str(user, "refid").equals(str(found(savedScenes.get(id), "保存的场景"), "createdByRefid"))) {
                        throw new ApiError(403, "只能覆盖自己保存的场景");
                    }
                    return o("data", saveScene(user, id, body));
                }
                break;
            case "image":
                if (get && n == 2 && id.equals("tag")) {
                    return o("data", tags.values().stream().filter(t -> "image".equals(str(t, "type")))
                        .map(t -> def(t.deepCopy(), "createdAt", CREATED, "image", tagged(images, str(t, "refid"), this::imageBean).stream().collect(toArray())))
                        .collect(toArray()));
                }
                break;
            case "category":
                if (get && n == 2) {
                    return o("data", categoryInfo(id, q, userOf(token)));
                } else if (get && n == 3 && (tail.equals("scene") || tail.equals("course"))) {
                    Map<String, JsonObject> kind = tail.equals("scene") ? scenes : courses;
                    return page(itemsOf(found(categories.get(id), "分类")).stream().filter(kind::containsKey)
                        .map(r -> categoryItem(r, tail, userOf(token))).collect(Collectors.toList()), q);
                }
                break;
            case "course":
                if (get && n == 2) {
                    return o("data", found(courseBean(id, userOf(token)), "课程"));
                }
                break;
            case "audio":
                if (get && n == 2) {
                    return o("data", found(audioBean(id, null), "音频"));
                }
                break;
            case "collect":
                if (post && n == 1) {
                    return collect(requireUser(token), body);
                }
                break;
            case "order":
                if (post && n == 1) {
                    return order(requireUser(token), body);
                } else if (post && n == 2 && id.equals("status")) {
                    return orderStatus(requireUser(token), body);
                } else if (post && n == 2 && (id.equals("wechat") || id.equals("alipay"))) {
                    return payPageOrder(requireUser(token), id, body);
                }
                break;
            case "json":
                if (get && n == 2 && id.equals("payMeta.json")) {
                    // the native pay page's SKUs: {view: {vip: {extra: [{refid, label, price, value, text: {foot}}]}}}
                    return o("view", o("vip", o("extra", skus.values().stream().map(k -> o("refid", str(k, "refid"), "label", str(k, "name"),
                        "price", intOf(k, "amount", 0), "value", intOf(k, "months", 1), "text", o("foot", str(k, "foot")))).collect(toArray()))));
                }
                break;
            default:
                break;
        }
        throw new ApiError(404, "没有这个接口: " + method + " " + String.join("/", s));
    }

    // ---------------------------------------------------------------- auth and users

    private Object auth(String route, JsonObject body, String token) {
        switch (route) {
            case "POST sms": {
                String phone = str(body, "phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    throw new ApiError(400, "请输入正确的手机号");
                }
                // four digits: the bind-phone page has four boxes
                String code = String.format("%04d", random.nextInt(10_000));
                smsCodes.put(phone, code);
                // In this stub the code is only printed to standard output and kept in smsCodes,
                // where a real backend would send it to the phone by SMS.
                System.out.println("[stub server] SMS code for " + phone + ": " + code);
                return o("msg", "验证码已发送");
            }
            case "POST login/sms": {
                String phone = checkCode(body);
                JsonObject user = byPhone(phone);
                if (user == null) {
                    // A visitor who signs in with a new phone keeps its data and becomes registered.
                    user = userOf(token);
                    if (user == null || intOf(user, "vipLevel", 0) > 10) {
                        user = newUser(11, "用户" + phone.substring(7));
                    }
                    register(put(user, "phone", phone));
                }
                return login(user);
            }
            case "POST activation":
                return login(newUser(0, null));
            case "POST login/third": {
                String key = thirdKey(body);
                JsonObject user = users.get(thirdAccounts.get(key));
                if (user == null) {
                    JsonObject info = body.getAsJsonObject("data");
                    String g = Objects.toString(str(info, "gender"), "").toLowerCase();
                    user = put(newUser(11, str(info, "name")), "gender", List.of("男", "m", "male", "1").contains(g) ? 1 : List.of("女", "f", "female", "0").contains(g) ? 0 : 2);
                    if (str(info, "iconUrl") != null) {
                        put(user, "avatarUrl", str(info, "iconUrl"));
                    }
                    bindThird(user, str(body, "type"), key);
                }
                return login(user);
            }
            case "DELETE cancellation": {
                String refid = str(requireUser(token), "refid");
                users.remove(refid);
                tokens.values().removeIf(refid::equals);
                thirdAccounts.values().removeIf(refid::equals);
                savedScenes.values().removeIf(sc -> refid.equals(str(sc, "createdByRefid")));
                statRecords.removeIf(r -> refid.equals(str(r, "userRefid")));
                collects.removeIf(c -> refid.equals(str(c, "userRefid")));
                return o("msg", "账号已注销");
            }
            default:
                throw new ApiError(404, "没有这个接口: auth " + route);
        }
    }

    private Object user(String route, List<String> s, Map<String, String> q, JsonObject body, JsonObject user) {
        String refid = str(user, "refid");
        if (s.size() == 3 && route.startsWith("GET stats/")) {
            // StatsByTagResponse: this type's records, newest first, paged, with their summary.
            List<JsonObject> list = statRecords.stream().filter(r -> refid.equals(str(r, "userRefid")) && s.get(2).equals(str(r, "type"))).collect(Collectors.toList());
            Collections.reverse(list);
            return put(page(list, q), "summary", statSummary(refid, s.get(2), false));
        }
        switch (route) {
            case "PUT info":
                for (String k : List.of("nickName", "gender", "avatarUrl", "birth", "address", "realName", "preference")) {
                    if (body.has(k) && !body.get(k).isJsonNull()) {
                        user.add(k, body.get(k).deepCopy());
                    }
                }
                return o("msg", "修改成功");
            case "POST phone": {
                String phone = checkCode(body);
                JsonObject owner = byPhone(phone);
                if (owner != null && owner != user) {
                    throw new ApiError(409, "该手机号已绑定其他账号");
                }
                register(put(user, "phone", phone));
                return o("msg", "绑定成功");
            }
            case "DELETE phone":
                user.remove("phone");
                return o("msg", "解绑成功");
            case "POST bind": {
                String key = thirdKey(body);
                if (thirdAccounts.containsKey(key) && !thirdAccounts.get(key).equals(refid)) {
                    throw new ApiError(409, "该账号已绑定其他用户");
                }
                unbindThird(user, str(body, "type"));
                bindThird(user, str(body, "type"), key);
                register(user);
                return o("msg", "绑定成功");
            }
            case "DELETE bind":
                if (str(user, "phone") == null && array(user, "auth").size() <= 1) {
                    throw new ApiError(400, "至少保留一种登录方式");
                }
                unbindThird(user, str(body, "type"));
                return o("msg", "解绑成功");
            case "GET stats":
                return o("data", statTypes(refid).stream().map(t -> statSummary(refid, t, false)).collect(toArray()));
            case "POST stats": {
                JsonObject rec = put(body.deepCopy(), "refid", "st" + (nextId++), "userRefid", refid,
                    "duration", intOf(body, "duration", 0), "createdAt", System.currentTimeMillis());
                statRecords.add(rec);
                return o("data", rec);
            }
            case "GET scene": {
                // The user's saved scenes (newest first), then the catalogue scenes they collected.
                List<JsonObject> list = savedScenes.values().stream().filter(sc -> refid.equals(str(sc, "createdByRefid"))).map(JsonObject::deepCopy).collect(Collectors.toList());
                Collections.reverse(list);
                collects.stream().filter(c -> refid.equals(str(c, "userRefid")) && "scene".equals(str(c, "type")))
                    .map(c -> sceneBean(str(c, "entityRefid"))).filter(Objects::nonNull).forEach(list::add);
                return page(list, q);
            }
            default:
                throw new ApiError(404, "没有这个接口: user " + route);
        }
    }

    private JsonObject newUser(int vipLevel, String nickName) {
        String refid = "u" + (nextId++);
        JsonObject u = o("refid", refid, "nickName", nickName != null ? nickName : "游客" + refid, "gender", 2, "userBalance", 0, "userPoint", 0,
            "vipLevel", vipLevel, "avatarUrl", base + "/media/avatar-" + refid + ".png", "auth", new JsonArray(), "isTrial", false);
        users.put(refid, u);
        return u;
    }

    /** A visitor (vipLevel up to 10) that gains a phone or a third-party account becomes a registered user (11). */
    private static void register(JsonObject user) {
        if (intOf(user, "vipLevel", 0) <= 10) {
            put(user, "vipLevel", 11);
        }
    }

    private JsonObject login(JsonObject user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = String.format("tk%032x", new java.math.BigInteger(1, b));
        tokens.put(token, str(user, "refid"));
        return o("refid", str(user, "refid"), "token", token, "tokenVersion", System.currentTimeMillis(), "user", user.deepCopy());
    }

    private JsonObject userOf(String token) {
        return token == null ? null : users.get(tokens.get(token));
    }

    private JsonObject requireUser(String token) {
        JsonObject user = userOf(token);
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        return user;
    }

    private JsonObject byPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(str(u, "phone"))).findFirst().orElse(null);
    }

    /** Checks phone + code against the last code sent to that phone; a used code is gone. */
    private String checkCode(JsonObject body) {
        String phone = str(body, "phone");
        if (phone == null || str(body, "code") == null || !str(body, "code").equals(smsCodes.get(phone))) {
            throw new ApiError(400, "验证码错误");
        }
        smsCodes.remove(phone);
        return phone;
    }

    private static String thirdKey(JsonObject body) {
        JsonObject info = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : null;
        String account = str(info, "openid") != null ? str(info, "openid") : str(info, "uid");
        if (str(body, "type") == null || account == null) {
            throw new ApiError(400, "缺少第三方账号信息");
        }
        return str(body, "type") + ":" + account;
    }

    private void bindThird(JsonObject user, String type, String key) {
        user.getAsJsonArray("auth").add(o("refid", "au" + (nextId++), "type", type));
        thirdAccounts.put(key, str(user, "refid"));
    }

    private void unbindThird(JsonObject user, String type) {
        user.add("auth", elements(user, "auth").filter(a -> !Objects.equals(type, str(a.getAsJsonObject(), "type"))).collect(toArray()));
        thirdAccounts.entrySet().removeIf(e -> e.getValue().equals(str(user, "refid")) && e.getKey().startsWith(type + ":"));
    }

    // ---------------------------------------------------------------- views

    private JsonObject home() {
        JsonObject extra = data.getAsJsonObject("meta").getAsJsonObject("view").getAsJsonObject("home").getAsJsonObject("extra");
        List<String> texts = strings(data, "daily");
        LocalDate today = LocalDate.now();
        return o("category", strings(extra, "category").stream().filter(categories::containsKey).map(this::categoryCard).collect(toArray()),
            "daily", o("date", today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                "text", texts.isEmpty() ? "" : texts.get(today.getDayOfYear() % texts.size())),
            "theme", strings(extra, "theme").stream().map(this::sceneBean).filter(Objects::nonNull).collect(toArray()));
    }

    private JsonObject explore() {
        JsonObject ex = data.getAsJsonObject("explore");
        return o("banner", elements(ex, "banner")
                .map(b -> def(b.getAsJsonObject().deepCopy(), "createdAt", CREATED, "startAt", CREATED, "endAt", 4102444800000L, "sort", 0)).collect(toArray()),
            "category", strings(ex, "category").stream().filter(categories::containsKey).map(this::categoryCard).collect(toArray()));
    }

    private JsonObject my(JsonObject user) {
        String refid = str(user, "refid");
        return o("more", data.getAsJsonObject("my").getAsJsonArray("more").deepCopy(),
            "stats", statTypes(refid).stream().map(t -> statSummary(refid, t, true)).collect(toArray()), "user", user.deepCopy());
    }

    // ---------------------------------------------------------------- catalogue beans

    private JsonArray tagList(JsonObject item) {
        return strings(item, "tags").stream().filter(tags::containsKey).map(r -> tags.get(r).deepCopy()).collect(toArray());
    }

    /** Beans of the entries of one table that carry a tag. */
    private List<JsonObject> tagged(Map<String, JsonObject> table, String tag, java.util.function.Function<String, JsonObject> bean) {
        return table.keySet().stream().filter(r -> strings(table.get(r), "tags").contains(tag)).map(bean).collect(Collectors.toList());
    }

    /** ImageBean; also read as ImageListResponse.Data (tag = [{name, refid}], category). */
    private JsonObject imageBean(String refid) {
        JsonObject src = images.get(refid);
        return src == null ? null : def(put(src.deepCopy(), "tag", tagList(src), "category", new JsonArray()), "createdAt", CREATED, "createdByRefid", "",
            "desc", "", "entityVersion", 1, "freeLevel", 0, "visibleLevel", 0, "view", 0, "sort", 0, "thumbnail", str(src, "url"));
    }

    /** AudioInfo; extra is the placement a scene gives the element (defaults when none; a rotate mode only where the scene gives one). */
    private JsonObject audioBean(String refid, JsonObject extra) {
        JsonObject src = audio.get(refid);
        if (src == null) {
            return null;
        }
        JsonObject ex = def(extra != null ? extra.deepCopy() : new JsonObject(), "volume", 100, "speed", 1, "loopInterval", 0,
            "location", o("x", -14.5, "y", 0, "z", 1));
        return def(put(src.deepCopy(), "tag", tagList(src), "extra", ex), "createdByRefid", "", "freeLevel", 0, "visibleLevel", 0, "sort", 0);
    }

    /** SceneInfo of a catalogue scene (references expanded) or of a saved scene. */
    private JsonObject sceneBean(String refid) {
        if (savedScenes.containsKey(refid)) {
            return savedScenes.get(refid).deepCopy();
        }
        JsonObject src = scenes.get(refid);
        if (src == null) {
            return null;
        }
        JsonArray au = elements(src, "audio").map(JsonElement::getAsJsonObject)
            .map(el -> audioBean(str(el, "refid"), el.has("extra") ? el.getAsJsonObject("extra") : null)).filter(Objects::nonNull).collect(toArray());
        JsonArray im = strings(src, "image").stream().map(this::imageBean).filter(Objects::nonNull).collect(toArray());
        return def(put(src.deepCopy(), "audio", au, "image", im, "tag", tagList(src)), "extra", sceneExtra(), "video", new JsonArray(),
            "course", new JsonArray(), "style", o("textBackgroundColor", "#455A64"), "freeLevel", 0, "desc", "", "createdByRefid", "",
            "createdAt", CREATED, "isVideoScene", false);
    }

    private static JsonObject sceneExtra() {
        return o("rotateState", 0, "volume", 100, "is3DSoundEffect", true, "speed", 1);
    }

    /** CourseInfo with chapters (each read by every narrator), listener stats, and the caller's progress and collection. */
    private JsonObject courseBean(String refid, JsonObject user) {
        JsonObject src = courses.get(refid);
        if (src == null) {
            return null;
        }
        JsonObject o = put(src.deepCopy(), "tag", tagList(src), "courseImage", imageBean(str(src, "courseImage")));
        JsonArray chapters = new JsonArray();
        List<String> chapterRefids = new ArrayList<>();
        int total = 0;
        for (JsonElement e : array(src, "chapter")) {
            String cref = str(e.getAsJsonObject(), "refid");
            chapterRefids.add(cref);
            JsonObject c = def(put(e.getAsJsonObject().deepCopy(), "id", chapterRefids.size(), "sort", chapterRefids.size(), "courseRefid", refid),
                "appRefid", "app", "mchRefid", "mch", "number", String.format("%02d", chapterRefids.size()), "createdAt", CREATED, "deletedAt", 0,
                "updatedAt", CREATED, "desc", "", "status", 1, "version", 1, "freeLevel", 0, "visibleLevel", 0, "duration", 0);
            total += c.get("duration").getAsInt();
            JsonArray voices = new JsonArray();
            for (JsonObject nar : narrators.values()) {
                voices.add(o("refid", cref + "-" + str(nar, "refid"), "chapterRefid", cref, "createdAt", CREATED, "desc", "",
                    "freeLevel", c.get("freeLevel"), "narrator", def(nar.deepCopy(), "createdAt", CREATED), "narratorRefid", str(nar, "refid"),
                    "rawUrl", str(data, "chapterAudio").replace("{chapter}", cref).replace("{narrator}", str(nar, "refid")),
                    "sort", voices.size() + 1, "visibleLevel", 0));
            }
            chapters.add(put(c, "chapterNarrator", voices));
        }
        // Listeners: every user who posted study time for this course.
        LinkedHashSet<String> listeners = statRecords.stream().filter(r -> refid.equals(str(r, "entityRefid")))
            .map(r -> str(r, "userRefid")).collect(Collectors.toCollection(LinkedHashSet::new));
        JsonArray people = listeners.stream().limit(6).map(users::get).filter(Objects::nonNull)
            .map(u -> o("refid", str(u, "refid"), "avatarUrl", str(u, "avatarUrl"))).collect(toArray());
        put(o, "chapter", chapters, "stats", o("count", listeners.size(), "user", people),
            "category", categories.values().stream().filter(c -> itemsOf(c).contains(refid)).map(c -> str(c, "refid")).collect(Collectors.toList()));
        if (user != null) {
            String uref = str(user, "refid");
            for (JsonObject r : statRecords) {       // the last chapter this user studied, 1-based
                JsonArray ch = array(r, "chapter");
                if (uref.equals(str(r, "userRefid")) && refid.equals(str(r, "entityRefid")) && ch.size() > 0
                    && chapterRefids.contains(str(ch.get(ch.size() - 1).getAsJsonObject(), "refid"))) {
                    put(o, "recentChapter", chapterRefids.indexOf(str(ch.get(ch.size() - 1).getAsJsonObject(), "refid")) + 1);
                }
            }
            collects.stream().filter(c -> uref.equals(str(c, "userRefid")) && refid.equals(str(c, "entityRefid")))
                .findFirst().ifPresent(c -> put(o, "collectRefid", str(c, "refid")));
        }
        return def(o, "duration", total, "createdAt", CREATED, "createdByRefid", "", "desc", "", "sort", 0, "freeLevel", 0, "visibleLevel", 0);
    }

    /** A Category.Data item: a scene or course bean carrying every field that class declares. */
    private JsonObject categoryItem(String refid, String type, JsonObject user) {
        JsonObject o = "course".equals(type) ? courseBean(refid, user) : sceneBean(refid);
        if (o == null) {
            return null;
        }
        def(o, "audio", new JsonArray(), "category", new JsonArray(), "course", new JsonArray(), "tag", new JsonArray(), "video", new JsonArray(),
            "image", new JsonArray(), "extra", sceneExtra(), "style", o("textBackgroundColor", "#455A64"), "key", "", "createdAt", CREATED,
            "sort", 0, "freeLevel", 0, "visibleLevel", 0);
        JsonArray im = o.getAsJsonArray("image");
        return def(o, "courseImage", im.size() > 0 ? im.get(0).deepCopy() : new JsonObject());
    }

    /** The category's own items, then its sub-categories' items, each once. */
    private List<String> itemsOf(JsonObject cat) {
        LinkedHashSet<String> items = new LinkedHashSet<>(strings(cat, "items"));
        categories.values().stream().filter(c -> str(cat, "refid").equals(str(c, "parentRefid"))).forEach(c -> items.addAll(itemsOf(c)));
        return new ArrayList<>(items);
    }

    /** A Category of the home and explore views: all its items. */
    private JsonObject categoryCard(String refid) {
        JsonObject cat = categories.get(refid);
        return o("refid", refid, "name", str(cat, "name"), "type", str(cat, "type"),
            "data", itemsOf(cat).stream().map(r -> categoryItem(r, str(cat, "type"), null)).filter(Objects::nonNull).collect(toArray()));
    }

    /** CategoryInfo.Data: sub-categories with their item counts, and the first page of items. */
    private JsonObject categoryInfo(String refid, Map<String, String> q, JsonObject user) {
        JsonObject cat = found(categories.get(refid), "分类");
        JsonArray children = categories.values().stream().filter(c -> refid.equals(str(c, "parentRefid")))
            .map(c -> o("createdAt", CREATED, "level", intOf(c, "level", 2), "name", str(c, "name"), "parentRefid", refid, "refid", str(c, "refid"),
                "sort", intOf(c, "sort", 0), "style", c.has("style") ? c.get("style").deepCopy() : new JsonObject(), "type", str(c, "type"),
                "count", itemsOf(c).size()))
            .collect(toArray());
        List<JsonObject> items = itemsOf(cat).stream().map(r -> categoryItem(r, str(cat, "type"), user)).filter(Objects::nonNull).collect(Collectors.toList());
        return o("children", children, "createdAt", CREATED, "data", page(items, q), "level", intOf(cat, "level", 1), "name", str(cat, "name"),
            "desc", Objects.toString(str(cat, "desc"), ""), "parentRefid", Objects.toString(str(cat, "parentRefid"), ""), "refid", refid,
            "sort", intOf(cat, "sort", 0), "style", cat.has("style") ? cat.get("style").deepCopy() : new JsonObject(), "type", str(cat, "type"));
    }

    // ---------------------------------------------------------------- user data

    private JsonObject saveScene(JsonObject user, String refid, JsonObject body) {
        JsonObject sc = def(put(body.deepCopy(), "refid", refid, "createdByRefid", str(user, "refid"), "createdAt", System.currentTimeMillis()),
            "name", "我的场景", "extra", sceneExtra(), "audio", new JsonArray(), "image", new JsonArray());
        savedScenes.put(refid, sc);
        return sc.deepCopy();
    }

    private List<String> statTypes(String userRefid) {
        return statRecords.stream().filter(r -> userRefid.equals(str(r, "userRefid")) && str(r, "type") != null)
            .map(r -> str(r, "type")).distinct().collect(Collectors.toList());
    }

    /** Count and total duration of one type of record; with times also the first (createdAt) and last (lastAt) record time. */
    private JsonObject statSummary(String userRefid, String type, boolean times) {
        List<JsonObject> list = statRecords.stream().filter(r -> userRefid.equals(str(r, "userRefid")) && type.equals(str(r, "type"))).collect(Collectors.toList());
        JsonObject sum = o("count", list.size(), "duration", list.stream().mapToInt(r -> intOf(r, "duration", 0)).sum(),
            "refid", userRefid + "-" + type, "type", type, "userRefid", userRefid);
        if (times && !list.isEmpty()) {
            put(sum, "createdAt", list.get(0).get("createdAt"), "lastAt", list.get(list.size() - 1).get("createdAt"));
        }
        return times ? def(sum, "createdAt", 0) : sum;
    }

    /** Toggles the user's collection of a course, scene, audio or image. */
    private JsonObject collect(JsonObject user, JsonObject body) {
        String entity = str(body, "entityRefid");
        String type = Objects.toString(str(body, "type"), "");
        Map<String, JsonObject> kind = Map.of("course", courses, "audio", audio, "image", images, "scene", scenes).get(type);
        if (kind == null || entity == null || !(kind.containsKey(entity) || (type.equals("scene") && savedScenes.containsKey(entity)))) {
            throw new ApiError(404, "没有可收藏的内容");
        }
        String uref = str(user, "refid");
        JsonObject existing = collects.stream().filter(c -> uref.equals(str(c, "userRefid")) && entity.equals(str(c, "entityRefid"))).findFirst().orElse(null);
        if (existing != null) {
            collects.remove(existing);
            return o("collected", false, "msg", "已取消收藏");
        }
        JsonObject c = o("refid", "col" + (nextId++), "userRefid", uref, "entityRefid", entity, "type", type, "createdAt", System.currentTimeMillis());
        collects.add(c);
        return o("collected", true, "refid", str(c, "refid"), "msg", "已收藏");
    }

    /** Creates an order that stays UNPAID and answers the WeChat or Alipay order shape; no payment happens. */
    private JsonObject order(JsonObject user, JsonObject body) {
        JsonObject sku = found(skus.get(str(body, "skuRefid")), "商品");
        String type = str(body, "type");
        if (!"wechat".equals(type) && !"alipay".equals(type)) {
            throw new ApiError(400, "不支持的支付方式");
        }
        String refid = "ord" + (nextId++);
        orders.add(o("refid", refid, "userRefid", str(user, "refid"), "skuRefid", str(sku, "refid"), "type", type,
            "amount", intOf(sku, "amount", 0), "status", "UNPAID", "createdAt", System.currentTimeMillis()));
        JsonObject ids = data.getAsJsonObject("meta").getAsJsonObject("view").getAsJsonObject("app_config").getAsJsonObject("extra");
        // In this stub the WeChat fields carry an empty sign and a made-up prepay id, where a real
        // pay backend returns values signed for WeChat Pay.
        JsonObject d = type.equals("wechat")
            ? o("nonceStr", Long.toHexString(random.nextLong()), "packageVal", "Sign=WXPay", "prepayId", "prepay-" + refid, "sign", "",
                "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "tradeType", "APP", "wxAppId", str(ids, "wechat_app_id"),
                "wxMchId", str(data.getAsJsonObject("payment"), "wxMchId"))
            : o("orderInfo", "app_id=" + str(ids, "alipay_app_id") + "&out_trade_no=" + refid + "&total_amount="
                + String.format("%.2f", intOf(sku, "amount", 0) / 100.0) + "&subject=" + str(sku, "name") + "&trade_status=UNPAID");
        return o("data", put(d, "orderRefid", refid, "status", "UNPAID"), "msg", "订单已创建，未支付");
    }

    /** The native pay page's order {refid, amt, monthCount, phone}: the WeChat bean, or {payParams, tradeNo, retCode, retMsg}. */
    private JsonObject payPageOrder(JsonObject user, String type, JsonObject body) {
        JsonObject d = order(user, o("skuRefid", str(body, "refid"), "type", type)).getAsJsonObject("data");
        return type.equals("wechat") ? put(d, "tradeNo", str(d, "orderRefid"))
            : o("payParams", str(d, "orderInfo"), "tradeNo", str(d, "orderRefid"), "retCode", 200, "retMsg", "订单已创建，未支付");
    }

    /** {tradeNo} → {vipLevel, vipExpireAt, flag (paid), retCode, retMsg}; orders here stay unpaid. */
    private JsonObject orderStatus(JsonObject user, JsonObject body) {
        String tradeNo = str(body, "tradeNo");
        JsonObject order = found(orders.stream().filter(x -> str(x, "refid").equals(tradeNo) && str(x, "userRefid").equals(str(user, "refid")))
            .findFirst().orElse(null), "订单");
        return o("vipLevel", intOf(user, "vipLevel", 0), "vipExpireAt", 0, "flag", "PAID".equals(str(order, "status")), "retCode", 200, "retMsg", "订单未支付");
    }

    // ---------------------------------------------------------------- JSON helpers

    /** {limit, offset, count, data}: count is the whole list's size, data the slice from offset. */
    private static JsonObject page(List<JsonObject> items, Map<String, String> q) {
        int limit = Math.max(0, Math.min(100, Integer.parseInt(q.getOrDefault("limit", "10"))));
        int offset = Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0")));
        return o("limit", limit, "offset", offset, "count", items.size(), "data", items.stream().skip(offset).limit(limit).collect(toArray()));
    }

    private static <T> T found(T value, String what) {
        if (value == null) {
            throw new ApiError(404, "没有这个" + what);
        }
        return value;
    }

    private static java.util.stream.Collector<JsonElement, JsonArray, JsonArray> toArray() {
        return java.util.stream.Collector.of(JsonArray::new, JsonArray::add, (a, b) -> {
            a.addAll(b);
            return a;
        });
    }

    private static JsonElement tree(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    /** A new object from key, value pairs. */
    private static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    /** Sets key, value pairs. */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    /** Sets key, value pairs whose key is missing or null. */
    private static JsonObject def(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            if (!o.has((String) kv[i]) || o.get((String) kv[i]).isJsonNull()) {
                o.add((String) kv[i], tree(kv[i + 1]));
            }
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsInt() : fallback;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static java.util.stream.Stream<JsonElement> elements(JsonObject o, String key) {
        return java.util.stream.StreamSupport.stream(array(o, key).spliterator(), false);
    }

    private static List<String> strings(JsonObject o, String key) {
        return elements(o, key).map(JsonElement::getAsString).collect(Collectors.toList());
    }
}
