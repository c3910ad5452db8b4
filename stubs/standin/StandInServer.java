// Stand-in for the app's API server (https://api.app.example/api/v1/) and for the Aliyun OSS
// object store, written for the tests and the start command. One JDK HTTP server on 127.0.0.1
// does the real work of both from the seed data in seed.json: every answer comes from the stored
// state plus the request. The store is reached as http://localhost:<port>, a host name bound to
// its one bucket (the app's), as a custom domain is: objects live under /<key>.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    /** Shared by the API's oss_signature and the OSS part's signature check. */
    static final String ACCESS_ID = "StandInAccessId";
    static final String SECRET = "StandInAccessSecret";
    private static final String API_PREFIX = "/api/v1/";
    /** The bucket the store's host name is bound to: the app's. */
    private static final String BUCKET = "example-bucket";
    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;

    // State; every access holds the lock on this.
    private final JsonArray users;
    private final JsonArray courses;
    private final JsonArray userCourses;
    private final Map<String, String> tokens = new HashMap<>();           // token -> user id
    private final Map<String, StoredObject> objects = new HashMap<>(); // key -> object
    private int nextUserCourseId;

    private static final class StoredObject {
        final String key;
        final byte[] bytes;
        final String contentType;

        StoredObject(String key, byte[] bytes, String contentType) {
            this.key = key;
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** One answer: status, content type, body and extra headers. */
    private static final class Reply {
        final int code;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private StandInServer(JsonObject seed) throws IOException {
        users = seed.getAsJsonArray("users");
        courses = seed.getAsJsonArray("courses");
        userCourses = seed.getAsJsonArray("user_courses");
        for (JsonElement e : userCourses) {
            nextUserCourseId = Math.max(nextUserCourseId, intOf(e.getAsJsonObject(), "id"));
        }
        nextUserCourseId++;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    /** Fresh state from seed.json, bound to 127.0.0.1 on a free port, started. */
    public static StandInServer start() {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json not found next to StandInServer");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            JsonObject seed = new Gson().fromJson(reader, JsonObject.class);
            StandInServer s = new StandInServer(seed);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API_PREFIX;
    }

    /** The store answers under a host name bound to its one bucket, as a custom domain is. */
    public String ossEndpoint() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API_PREFIX)) {
                reply = api(ex.getRequestMethod(), path.substring(API_PREFIX.length()),
                        query(ex.getRequestURI().getRawQuery()), body);
            } else if (path.startsWith("/api/")) {
                reply = message(404, "Not found");
            } else {
                reply = oss(ex, path, body);
            }
        } catch (RuntimeException e) {
            reply = message(500, "Server error: " + e);
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        if (reply.contentType != null) {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
        }
        int length = reply.body.length;
        ex.sendResponseHeaders(reply.code, length > 0 ? length : -1);
        if (length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(reply.body);
            out.close();
        }
        ex.close();
    }

    // ---- API ----

    private synchronized Reply api(String method, String path, Map<String, String> query, byte[] raw) {
        JsonObject body;
        try {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            body = text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
        } catch (JsonParseException | ClassCastException | IllegalStateException e) {
            return message(400, "请求格式错误");
        }
        if (body == null) {
            body = new JsonObject();
        }
        if (path.equals("member/login") && method.equals("POST")) {
            return login(body);
        }
        if (!path.startsWith("member/")) {
            return message(404, "Not found");
        }
        String token = query.get("token");
        String userId = token == null ? null : tokens.get(token);
        JsonObject user = userId == null ? null : findById(users, userId);
        if (user == null) {
            return message(401, "登录已失效，请重新登录");
        }
        String route = method + " " + path;
        if (route.equals("POST member/change_password")) {
            if (!user.get("password").getAsString().equals(str(body, "password"))) {
                return message(400, "原密码错误");
            }
            String next = str(body, "new_password");
            if (next == null || next.isEmpty()) {
                return message(400, "新密码不能为空");
            }
            user.addProperty("password", next);
            return json(200, userJson(user, token));
        }
        if (route.equals("GET member/course")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : courses) {
                list.add(courseJson(e.getAsJsonObject(), false));
            }
            return json(200, page(list, query));
        }
        if (method.equals("GET") && path.startsWith("member/course/")) {
            JsonObject course = findById(courses, path.substring("member/course/".length()));
            return course == null ? message(404, "课程不存在") : json(200, courseJson(course, true));
        }
        if (method.equals("GET") && path.startsWith("member/period/")) {
            JsonObject period = findPeriod(path.substring("member/period/".length()));
            if (period == null) {
                return message(404, "课时不存在");
            }
            JsonObject out = new JsonObject();
            out.add("id", period.get("id"));
            out.add("name", period.get("name"));
            out.add("video", period.get("video"));
            out.add("questions", period.get("questions"));
            return json(200, out);
        }
        if (route.equals("GET member/user_course")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : userCourses) {
                JsonObject record = e.getAsJsonObject();
                if (userId.equals(str(record, "user_id"))) {
                    JsonObject out = new JsonObject();
                    out.add("id", record.get("id"));
                    out.add("course_id", record.get("course_id"));
                    out.add("passed_period", record.get("passed_period"));
                    list.add(out);
                }
            }
            return json(200, page(list, query));
        }
        if (route.equals("POST member/user_course")) {
            return passPeriod(userId, str(body, "period_id"));
        }
        if (route.equals("PUT member/user")) {
            String key = str(body, "avatar");
            StoredObject object = key == null ? null : objects.get(key);
            if (object == null) {
                return message(400, "头像文件不存在");
            }
            StringBuilder url = new StringBuilder(ossEndpoint());
            for (String segment : object.key.split("/", -1)) {
                url.append('/').append(encode(segment));
            }
            JsonObject avatar = new JsonObject();
            avatar.addProperty("key", key);
            avatar.addProperty("url", url.toString());
            avatar.addProperty("thumb_url", url.toString());
            user.add("avatar", avatar);
            return json(200, userJson(user, token));
        }
        if (route.equals("POST member/logout")) {
            tokens.remove(token);
            return json(200, new JsonObject());
        }
        if (route.equals("POST member/oss_signature")) {
            String content = str(body, "content");
            if (content == null) {
                return message(400, "缺少签名内容");
            }
            JsonObject out = new JsonObject();
            out.addProperty("signature", "OSS " + ACCESS_ID + ":" + hmacSha1(content));
            return json(200, out);
        }
        return message(404, "Not found");
    }

    private Reply login(JsonObject body) {
        String mobile = str(body, "mobile");
        String password = str(body, "password");
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (str(user, "mobile").equals(mobile) && str(user, "password").equals(password)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, str(user, "id"));
                return json(200, userJson(user, token));
            }
        }
        return message(400, "账号或密码错误");
    }

    /** The user's passed count for the lesson's course becomes at least its 1-based place. */
    private Reply passPeriod(String userId, String periodId) {
        for (JsonElement c : courses) {
            JsonObject course = c.getAsJsonObject();
            JsonArray periods = course.getAsJsonArray("periods");
            for (int i = 0; i < periods.size(); i++) {
                if (!str(periods.get(i).getAsJsonObject(), "id").equals(periodId)) {
                    continue;
                }
                String courseId = str(course, "id");
                JsonObject record = null;
                for (JsonElement e : userCourses) {
                    JsonObject r = e.getAsJsonObject();
                    if (userId.equals(str(r, "user_id")) && courseId.equals(str(r, "course_id"))) {
                        record = r;
                    }
                }
                if (record == null) {
                    record = new JsonObject();
                    record.addProperty("id", String.valueOf(nextUserCourseId++));
                    record.addProperty("user_id", userId);
                    record.addProperty("course_id", courseId);
                    record.addProperty("passed_period", 0);
                    userCourses.add(record);
                }
                record.addProperty("passed_period", Math.max(intOf(record, "passed_period"), i + 1));
                return json(200, new JsonObject());
            }
        }
        return message(404, "课时不存在");
    }

    private JsonObject userJson(JsonObject user, String token) {
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        for (String name : new String[]{"nickname", "mobile", "id", "create_at", "avatar", "company"}) {
            out.add(name, user.get(name));
        }
        return out;
    }

    private JsonObject courseJson(JsonObject course, boolean detail) {
        JsonObject out = new JsonObject();
        for (String name : new String[]{"id", "name", "brief", "cover", "description"}) {
            out.add(name, course.get(name));
        }
        JsonArray periods = course.getAsJsonArray("periods");
        out.addProperty("period_quantity", periods.size());
        if (detail) {
            JsonArray list = new JsonArray();
            for (JsonElement e : periods) {
                JsonObject p = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", p.get("id"));
                item.add("name", p.get("name"));
                item.add("video", p.get("video"));
                list.add(item);
            }
            out.add("periods", list);
        }
        return out;
    }

    private static JsonObject page(JsonArray list, Map<String, String> query) {
        int perPage = 20;
        try {
            if (query.get("per_page") != null) {
                perPage = Integer.parseInt(query.get("per_page"));
            }
        } catch (NumberFormatException ignored) {
            // keep the default
        }
        JsonObject out = new JsonObject();
        out.add("objects", list);
        out.addProperty("page", 1);
        out.addProperty("per_page", perPage);
        out.addProperty("total_count", list.size());
        out.addProperty("total_pages", 1);
        return out;
    }

    private JsonObject findPeriod(String id) {
        for (JsonElement c : courses) {
            JsonObject period = findById(c.getAsJsonObject().getAsJsonArray("periods"), id);
            if (period != null) {
                return period;
            }
        }
        return null;
    }

    // ---- OSS ----

    private Reply oss(HttpExchange ex, String path, byte[] body) {
        String key = path.startsWith("/") ? path.substring(1) : path;
        if (key.isEmpty()) {
            // A GET on the bucket root is refused here, whereas OSS answers it with a listing of
            // the bucket's objects.
            return ossError(400, "InvalidObjectName", "Path must be /key.");
        }
        String method = ex.getRequestMethod();
        // GET skips the signature check here, as on a public-read bucket; OSS checks the signature
        // when the bucket is private.
        if (method.equals("GET")) {
            StoredObject object;
            synchronized (this) {
                object = objects.get(key);
            }
            if (object == null) {
                return ossError(404, "NoSuchKey", "The specified key does not exist.");
            }
            Reply reply = new Reply(200, object.contentType, object.bytes);
            reply.headers.put("ETag", "\"" + hex(md5(object.bytes)) + "\"");
            return reply;
        }
        if (!method.equals("PUT")) {
            // Only GET and PUT exist here, while OSS also serves HEAD, DELETE and POST on objects.
            return ossError(405, "MethodNotAllowed", "Only PUT and GET are supported.");
        }
        String contentMd5 = header(ex, "Content-MD5");
        String contentType = header(ex, "Content-Type");
        StringBuilder toSign = new StringBuilder();
        // The Date header only enters the signature here; OSS also rejects a request whose Date is
        // more than 15 minutes off, with RequestTimeTooSkewed.
        toSign.append("PUT\n").append(contentMd5).append('\n').append(contentType).append('\n')
                .append(header(ex, "Date")).append('\n');
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            String name = h.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-") && !h.getValue().isEmpty()) {
                ossHeaders.put(name, h.getValue().get(0).trim());
            }
        }
        for (Map.Entry<String, String> h : ossHeaders.entrySet()) {
            toSign.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        // The signed resource is only the bucket and key, and the query is ignored; OSS also
        // appends signed subresources from the query string, such as acl.
        toSign.append('/').append(BUCKET).append('/').append(key);
        String expected = "OSS " + ACCESS_ID + ":" + hmacSha1(toSign.toString());
        if (!expected.equals(header(ex, "Authorization"))) {
            return ossError(403, "SignatureDoesNotMatch",
                    "The request signature we calculated does not match the signature you provided.");
        }
        byte[] digest = md5(body);
        if (!contentMd5.isEmpty() && !contentMd5.equals(Base64.getEncoder().encodeToString(digest))) {
            return ossError(400, "InvalidDigest", "The Content-MD5 you specified is not valid.");
        }
        synchronized (this) {
            objects.put(key, new StoredObject(key, body,
                    contentType.isEmpty() ? "application/octet-stream" : contentType));
        }
        Reply reply = new Reply(200, null, new byte[0]);
        reply.headers.put("ETag", "\"" + hex(digest) + "\"");
        reply.headers.put("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        return reply;
    }

    private static Reply ossError(int code, String errorCode, String text) {
        // OSS error bodies also carry RequestId and HostId elements, while here the request id
        // appears only as a header.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + errorCode
                + "</Code><Message>" + text + "</Message></Error>";
        Reply reply = new Reply(code, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
        reply.headers.put("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        return reply;
    }

    // ---- helpers ----

    private Reply json(int code, JsonElement body) {
        return new Reply(code, JSON_TYPE, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Reply message(int code, String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return json(code, out);
    }

    private static String header(HttpExchange ex, String name) {
        String value = ex.getRequestHeaders().getFirst(name);
        return value == null ? "" : value.trim();
    }

    private static JsonObject findById(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String name) {
        try {
            return Integer.parseInt(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            // The first non-empty value wins, as the app's client treats an empty one as absent.
            if (!out.containsKey(name) || out.get(name).isEmpty()) {
                out.put(name, value);
            }
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static String hmacSha1(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
