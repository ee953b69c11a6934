// Stand-in for the app's backend, not served: the /fyapptest/*.do API, the VIN service pages and the Aliyun OSS bucket, on loopback, answered from the seed data (data.json) and what earlier calls stored.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {

    private static final String BUCKET = "hzymq";
    private static final int PAGE_SIZE = 10;
    private static final String[] ORDER_STATUS = {"购物车", "审核中", "已通过"};
    /** addCollection / selectCollection types: 0 goods, 1 courses, 2 news, 3 question collect, 4 question praise. */
    private static final String[][] COLLECT = {{"products", "productId", "zcProducts"}, {"courses", "id", "zcTraininfos"},
            {"news", "newsId", "zcNewsInfos"}, {"questions", "questionId", "zcQuestions"}, {"questions", "questionId", ""}};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final JsonObject seed;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Blob> objects = new ConcurrentHashMap<>();
    private final Map<String, Api> apis = new HashMap<>();
    private volatile byte[] apk;
    private long nextId = 100000;
    private HttpServer http;
    private ExecutorService pool;

    private interface Api {
        JsonObject call(Params p) throws Refused;
    }

    private static class Refused extends Exception {
        Refused(String errMsg) {
            super(errMsg);
        }
    }

    private static class Blob {
        final byte[] data;
        final String type;
        final long time = System.currentTimeMillis();

        Blob(byte[] data, String type) {
            this.data = data;
            this.type = type == null ? "application/octet-stream" : type;
        }
    }

    /** The request parameters, plus the base url the client reached this server at. */
    private static class Params {
        final Map<String, String> values;
        final String base;

        Params(Map<String, String> values, String base) {
            this.values = values;
            this.base = base;
        }

        boolean has(String k) {
            return values.containsKey(k);
        }

        String get(String k) {
            String v = values.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String errMsg) throws Refused {
            if (get(k).isEmpty()) throw new Refused(errMsg);
            return get(k);
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(has("pageNo") ? get("pageNo") : get("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/data.json")) {
            if (in == null) throw new IOException("/server/data.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
            db.put(e.getKey(), rows);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet())
            objects.put(e.getKey(), new Blob(png(Integer.parseInt(e.getValue().getAsString(), 16)), "image/png"));
        apk = apk(seed.getAsJsonObject("version"));
        routes();
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        s.log("BackendServer listening on 127.0.0.1:" + s.port());
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Publishes a release: what selectRepairVersion answers from now on, and the package the download serves. */
    public synchronized void publishVersion(String version, int versionCode, String content, String apkName) throws IOException {
        JsonObject v = new JsonObject();
        v.addProperty("version", version);
        v.addProperty("versionCode", versionCode);
        v.addProperty("content", content);
        v.addProperty("apk", apkName);
        seed.add("version", v);
        apk = apk(v);
        log("published version " + version + " (" + versionCode + ") as " + apkName);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    /* ------------------------------------------------------------------ http */

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host != null && host.startsWith(BUCKET + ".")) {
                // Given an IP endpoint the OSS SDK sends "//key", which URI.getPath reads as an authority and a path.
                oss(ex, decode(ex.getRequestURI().toString().replaceFirst("[?#].*$", "").replaceFirst("^/+", "")));
            } else if (path.startsWith("/fyapptest/") && path.endsWith(".do")) {
                api(ex, path.substring("/fyapptest/".length(), path.length() - 3));
            } else if (path.equals("/fyapptest/protocol.html")) {
                log(ex.getRequestMethod() + " " + path);
                send(ex, 200, "text/html; charset=utf-8", protocolPage().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/fyapptest/download/" + seed.getAsJsonObject("version").get("apk").getAsString())) {
                log(ex.getRequestMethod() + " " + path + " (" + apk.length + " bytes)");
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.equals("/fyapptest/selectInfoByVin.html")) {
                Params p = query(ex);
                log(ex.getRequestMethod() + " " + path + " vin=" + p.get("vin"));
                String page;
                synchronized (this) {
                    page = vinPage(p);
                }
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/vin/brand/queryBrand")) {
                log(ex.getRequestMethod() + " " + path);
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(queryBrand()).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/vin/page/toCarSeries")) {
                String brand = query(ex).get("brand");
                log(ex.getRequestMethod() + " " + path + " brand=" + brand);
                JsonObject b = null;
                for (JsonObject r : db.get("brands")) if (str(r, "brand").equals(brand)) b = r;
                send(ex, b == null ? 404 : 200, "text/html; charset=utf-8", seriesPage(brand, b).getBytes(StandardCharsets.UTF_8));
            } else {
                String bucketPath = "/" + BUCKET + "/";
                oss(ex, path.startsWith(bucketPath) ? path.substring(bucketPath.length()) : path.substring(1));
            }
        } catch (Exception e) {
            log("error " + e);
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex, String name) throws IOException {
        Params p = params(ex);
        Api api = apis.get(name);
        JsonObject r;
        if (api == null) {
            log(ex.getRequestMethod() + " /fyapptest/" + name + ".do -> unknown");
            send(ex, 404, "application/json; charset=utf-8", gson.toJson(fail("接口不存在")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (this) {
            try {
                r = api.call(p);
            } catch (Refused e) {
                r = fail(e.getMessage());
            }
        }
        log(ex.getRequestMethod() + " /fyapptest/" + name + ".do -> " + (r.get("bizSucc").getAsBoolean() ? "ok" : "refused: " + r.get("errMsg").getAsString()));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    private Params query(HttpExchange ex) {
        Map<String, String> m = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), m);
        return new Params(m, base(ex));
    }

    private Params params(HttpExchange ex) throws IOException {
        Params p = query(ex);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (h < 0 || !n.find() || part.substring(0, h).contains("filename=")) continue;
                String v = part.substring(h + 4);
                if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
                p.values.put(n.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), p.values);
        }
        return p;
    }

    private static void form(String s, Map<String, String> m) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(decode(i < 0 ? kv : kv.substring(0, i)), decode(i < 0 ? "" : kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1:" + port() : host);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean noBody = body.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /* ------------------------------------------------------------------ OSS */

    private void oss(HttpExchange ex, String key) throws IOException {
        String method = ex.getRequestMethod();
        Headers h = ex.getResponseHeaders();
        h.set("x-oss-request-id", Long.toHexString(random.nextLong()).toUpperCase(Locale.ROOT));
        h.set("Date", httpDate(System.currentTimeMillis()));
        h.set("Server", "AliyunOSS");
        // The stub never reads the Authorization header or checks a request signature. OSS checks
        // the signature on each request to a bucket that is not public and refuses a wrong one
        // with 403.
        if ("PUT".equals(method) && !key.isEmpty()) {
            Blob b = new Blob(readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"));
            objects.put(key, b);
            objectHeaders(h, b);
            log("OSS PUT " + BUCKET + "/" + key + " (" + b.data.length + " bytes)");
            send(ex, 200, b.type, new byte[0]);
        } else if ("GET".equals(method) || "HEAD".equals(method)) {
            // The stub ignores any Range header, so it always returns the whole object with status
            // 200. OSS answers a valid range with 206 and only the requested bytes.
            Blob b = objects.get(key);
            log("OSS " + method + " " + BUCKET + "/" + key + (b == null ? " -> NoSuchKey" : ""));
            if (b == null) {
                send(ex, 404, "application/xml", ossError("NoSuchKey", "The specified key does not exist.", key, h));
            } else {
                objectHeaders(h, b);
                send(ex, 200, b.type, b.data);
            }
        } else {
            // Every method other than PUT, GET and HEAD, DELETE included, gets 405
            // MethodNotAllowed from the stub and leaves the stored objects as they are. OSS, by
            // contrast, deletes the object on a DELETE.
            log("OSS " + method + " " + key + " -> not allowed");
            send(ex, 405, "application/xml", ossError("MethodNotAllowed", "The specified method is not allowed against this resource.", key, h));
        }
    }

    private static void objectHeaders(Headers h, Blob b) {
        h.set("ETag", "\"" + hex(md5(b.data)) + "\"");
        h.set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(b.data)));
        h.set("Last-Modified", httpDate(b.time));
    }

    private static byte[] ossError(String code, String message, String key, Headers h) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + h.getFirst("x-oss-request-id") + "</RequestId><HostId>" + BUCKET
                + ".oss-cn-beijing.aliyuncs.com</HostId><Key>" + key + "</Key></Error>").getBytes(StandardCharsets.UTF_8);
    }

    private static String httpDate(long time) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(time));
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, all bits preset and inverted). */
    private static long crc64(byte[] data) {
        long crc = -1L;
        for (byte x : data) {
            crc ^= x & 0xff;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }

    /* ------------------------------------------------------------------ generated files */

    /** A 64x64 PNG of one colour, for the seeded image objects. */
    private static byte[] png(int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 64; y++) {
            raw.write(0);
            for (int x = 0; x < 64; x++) {
                raw.write(rgb >> 16 & 255);
                raw.write(rgb >> 8 & 255);
                raw.write(rgb & 255);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(64).putInt(64).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** The update package served for selectRepairVersion: an archive naming its version. */
    private static byte[] apk(JsonObject v) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("versionName=" + str(v, "version") + "\nversionCode=" + str(v, "versionCode") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private String protocolPage() {
        JsonObject pr = seed.getAsJsonObject("protocol");
        StringBuilder s = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(str(pr, "title")).append("</title></head><body><h3>").append(str(pr, "title")).append("</h3><ol>");
        for (JsonElement e : pr.getAsJsonArray("sections")) s.append("<li>").append(e.getAsString()).append("</li>");
        return s.append("</ol></body></html>").toString();
    }

    private String seriesPage(String brand, JsonObject b) {
        StringBuilder s = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(brand)
                .append("</title></head><body><h3>").append(brand).append("</h3>");
        if (b == null) return s.append("<p>未找到该品牌的车系</p></body></html>").toString();
        s.append("<ul>");
        for (JsonElement e : b.getAsJsonArray("series")) s.append("<li>").append(e.getAsString()).append("</li>");
        return s.append("</ul></body></html>").toString();
    }

    /** The vehicle a VIN belongs to, with the goods that fit it, or why none is shown. */
    private String vinPage(Params p) {
        StringBuilder s = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(p.get("vin")).append("</title></head><body><h3>").append(p.get("vin")).append("</h3>");
        JsonObject v;
        try {
            if (p.get("vin").isEmpty()) throw new Refused("请输入车架号");
            v = vehicle(p);
        } catch (Refused e) {
            return s.append("<p>").append(e.getMessage()).append("</p></body></html>").toString();
        }
        s.append("<table>");
        String[][] rows = {{"车型", "describe"}, {"品牌", "brandP"}, {"排量", "displacement"}, {"功率", "horsePower"},
                {"座位", "seats"}, {"车门", "doors"}, {"能源", "energyType"}};
        for (String[] r : rows) s.append("<tr><th>").append(r[0]).append("</th><td>").append(str(v, r[1])).append("</td></tr>");
        s.append("</table><ul>");
        JsonPrimitive vid = new JsonPrimitive(str(v, "vehicleId"));
        for (JsonObject g : where("products", g -> g.getAsJsonArray("vehicleIds").contains(vid)))
            s.append("<li>").append(str(g, "productName")).append(" ").append(str(g, "articleCode")).append("</li>");
        return s.append("</ul></body></html>").toString();
    }

    private JsonObject queryBrand() {
        JsonObject data = new JsonObject();
        for (JsonObject b : db.get("brands")) {
            if (!data.has(str(b, "letter"))) data.add(str(b, "letter"), new JsonArray());
            data.getAsJsonArray(str(b, "letter")).add(pick(b, "bId", "brand", "img"));
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", 200);
        r.addProperty("msg", "success");
        r.add("data", data);
        return r;
    }

    /* ------------------------------------------------------------------ store helpers */

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k).deepCopy());
        return r;
    }

    private static JsonObject without(JsonObject o, String... keys) {
        JsonObject r = o.deepCopy();
        for (String k : keys) r.remove(k);
        return r;
    }

    private JsonObject one(String table, String key, String value) {
        for (JsonObject r : db.get(table)) if (str(r, key).equals(value)) return r;
        return null;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : db.get(table)) if (test.test(r)) rows.add(r);
        return rows;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.has("createTime") ? r.get("createTime").getAsLong() : 0).reversed());
        return rows;
    }

    private static List<JsonObject> page(List<JsonObject> rows, Params p) {
        int from = Math.min(rows.size(), (p.page() - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private JsonObject add(String table, JsonObject row) {
        if (!row.has("createTime")) row.addProperty("createTime", System.currentTimeMillis());
        db.get(table).add(row);
        return row;
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("bizSucc", true);
        r.addProperty("errMsg", "");
        return r;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject r = ok();
        r.add(key, value);
        return r;
    }

    private static JsonObject fail(String errMsg) {
        JsonObject r = new JsonObject();
        r.addProperty("bizSucc", false);
        r.addProperty("errMsg", errMsg);
        return r;
    }

    private interface Out {
        JsonObject of(JsonObject row);
    }

    private static JsonArray list(List<JsonObject> rows, Out out) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(out.of(r));
        return a;
    }

    private JsonObject user(Params p, String key) throws Refused {
        JsonObject u = one("users", "userId", p.get(key));
        if (u == null) throw new Refused("用户不存在，请重新登录");
        return u;
    }

    private JsonObject user(Params p) throws Refused {
        return user(p, "userId");
    }

    private JsonObject row(String table, String key, String value, String errMsg) throws Refused {
        JsonObject r = one(table, key, value);
        if (r == null) throw new Refused(errMsg);
        return r;
    }

    private static BigDecimal amount(JsonObject o, String k) {
        return new BigDecimal(str(o, k).isEmpty() ? "0" : str(o, k));
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private void message(String userId, int type, int bizType, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id());
        m.addProperty("userId", userId);
        m.addProperty("type", type);
        m.addProperty("bizType", bizType);
        m.addProperty("content", content);
        add("messages", m);
    }

    private boolean collected(String userId, int type, String targetId) {
        return userId != null && mark(userId, String.valueOf(type), targetId) != null;
    }

    private JsonObject mark(String userId, String type, String targetId) {
        for (JsonObject r : db.get("collections"))
            if (str(r, "userId").equals(userId) && str(r, "type").equals(type) && str(r, "collectionId").equals(targetId)) return r;
        return null;
    }

    private static double distance(double lon1, double lat1, double lon2, double lat2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static Double number(String s) {
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /* ------------------------------------------------------------------ records as the app reads them */

    private JsonObject userOut(JsonObject u) {
        JsonObject r = without(u, "loginPwd");
        r.addProperty("userCell", str(u, "cell"));
        JsonObject plant = one("plants", "plantId", str(u, "plantId"));
        if (plant != null) r.add("zcRepairPlantDO", without(plant, "ownerId", "agentId"));
        return r;
    }

    private JsonObject memberOut(JsonObject u) {
        JsonObject r = pick(u, "userId", "userName", "headPicUrl", "isAgentFlg", "createTime");
        r.addProperty("userCell", str(u, "cell"));
        JsonObject shop = one("agents", "userId", str(u, "userId"));
        if (shop != null) r.addProperty("comName", str(shop, "comName"));
        return r;
    }

    private static JsonObject productOut(JsonObject prod) {
        return without(prod, "vehicleIds", "imgList");
    }

    private JsonObject orderOut(JsonObject o) {
        JsonObject r = new JsonObject();
        r.add("order", o.deepCopy());
        JsonObject prod = one("products", "productId", str(o, "prodId"));
        r.add("product", prod == null ? new JsonObject() : productOut(prod));
        return r;
    }

    private JsonObject courseOut(JsonObject c, String userId) {
        JsonObject r = c.deepCopy();
        r.addProperty("collect", collected(userId, 1, str(c, "id")) ? 1 : 0);
        return r;
    }

    private JsonObject newsOut(JsonObject n, String userId) {
        JsonObject r = n.deepCopy();
        r.addProperty("collect", collected(userId, 2, str(n, "newsId")) ? 1 : 0);
        return r;
    }

    private JsonObject questionOut(JsonObject q, String userId) {
        JsonObject r = q.deepCopy();
        String qid = str(q, "questionId");
        JsonObject asker = one("users", "userId", str(q, "userId"));
        r.addProperty("userName", str(asker, "userName"));
        r.addProperty("headPicUrl", str(asker, "headPicUrl"));
        r.addProperty("collectCount", where("collections", c -> str(c, "type").equals("3") && str(c, "collectionId").equals(qid)).size());
        r.addProperty("praiseCount", where("collections", c -> str(c, "type").equals("4") && str(c, "collectionId").equals(qid)).size());
        r.addProperty("collect", collected(userId, 3, qid) ? 1 : 0);
        r.addProperty("praise", collected(userId, 4, qid) ? 1 : 0);
        List<JsonObject> answers = newestFirst(where("answers", a -> str(a, "questionId").equals(qid)));
        if (!answers.isEmpty()) {
            JsonObject who = one("users", "userId", str(answers.get(0), "anserUserId"));
            r.addProperty("recordUserName", str(who, "userName"));
            r.addProperty("recordHeadPicUrl", str(who, "headPicUrl"));
            r.addProperty("recordContent", str(answers.get(0), "anserContent"));
        }
        return r;
    }

    private JsonObject answerOut(JsonObject a) {
        JsonObject r = a.deepCopy();
        r.addProperty("userName", str(one("users", "userId", str(a, "anserUserId")), "userName"));
        return r;
    }

    /* ------------------------------------------------------------------ endpoints */

    private void routes() {
        // ---- account
        apis.put("smsSend", p -> {
            String cell = p.need("cell", "请输入手机号");
            if (!cell.matches("1\\d{10}")) throw new Refused("手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(cell, code);
            log("SMS code for " + cell + ": " + code);
            return ok();
        });
        apis.put("getRepairPlant", p -> ok("conciselst", list(where("plants", r -> str(r, "status").equals("1")),
                r -> without(r, "ownerId", "agentId", "status"))));
        apis.put("repairUserRegister", this::register);
        apis.put("userLogin", p -> {
            String cell = p.need("cell", "请输入手机号");
            JsonObject u = one("users", "cell", cell);
            if (u == null) throw new Refused("该手机号未注册");
            if (p.has("loginPwd")) {
                if (!p.get("loginPwd").equals(str(u, "loginPwd"))) throw new Refused("密码错误");
            } else {
                checkCode(cell, p.get("checkCode"));
                smsCodes.remove(cell);
            }
            JsonObject r = ok();
            r.addProperty("userId", str(u, "userId"));
            r.addProperty("isAgentFlg", u.get("isAgentFlg").getAsInt());
            r.addProperty("userName", str(u, "userName"));
            return r;
        });
        apis.put("updateUserPsw", p -> {
            JsonObject u = user(p);
            if (p.get("passWord").length() < 6) throw new Refused("密码长度不得少于6位");
            u.addProperty("loginPwd", p.get("passWord"));
            return ok();
        });

        // ---- profile
        apis.put("selectUserInfoByUserId", p -> {
            JsonObject r = userOut(user(p));
            for (Map.Entry<String, JsonElement> e : ok().entrySet()) r.add(e.getKey(), e.getValue());
            return r;
        });
        apis.put("updateUserHeadUrlByUserId", p -> set(user(p), "headPicUrl", p.need("headPicUrl", "头像地址不能为空")));
        apis.put("updateUserNameByUserId", p -> {
            JsonObject u = user(p);
            String name = p.need("userName", "昵称不能为空");
            if (name.length() > 20) throw new Refused("昵称不能超过20个字");
            return set(u, "userName", name);
        });
        apis.put("updateUserRealInfoByUserId", p -> {
            JsonObject u = user(p);
            String name = p.need("userRealName", "请填写真实姓名");
            String card = p.need("idCard", "请填写身份证号码").toUpperCase(Locale.ROOT);
            if (!validIdCard(card)) throw new Refused("身份证号码不正确");
            String one = p.need("cardImgOne", "请上传身份证正面照片"), two = p.need("cardImgTwo", "请上传身份证反面照片");
            u.addProperty("userRealName", name);
            u.addProperty("idCard", card);
            u.addProperty("cardImgOne", one);
            u.addProperty("cardImgTwo", two);
            u.addProperty("status", 2);
            message(str(u, "userId"), 1, 1, "实名认证资料已提交，请等待审核。");
            return ok();
        });
        apis.put("updateAlipay", p -> {
            JsonObject u = user(p);
            String name = p.need("alipayName", "请填写支付宝姓名"), account = p.need("alipayAccount", "请填写支付宝账号");
            u.addProperty("alipayName", name);
            return set(u, "alipayAccount", account);
        });
        apis.put("selectAddressByUserId", p -> {
            String uid = str(user(p), "userId");
            List<JsonObject> rows = newestFirst(where("addresses", a -> str(a, "userId").equals(uid)));
            rows.sort(Comparator.comparingInt((JsonObject a) -> a.get("isDefault").getAsInt()).reversed());
            return ok("lst", list(rows, a -> a.deepCopy()));
        });
        apis.put("saveAddress", p -> {
            String uid = str(user(p), "userId");
            JsonObject a = one("addresses", "addressId", p.get("addressId"));
            if (a != null && !str(a, "userId").equals(uid)) throw new Refused("地址不存在");
            String[][] fields = {{"userName", "请填写收货人"}, {"cell", "请填写联系电话"}, {"provinceName", "请选择所在地区"},
                    {"cityName", "请选择所在地区"}, {"areaName", "请选择所在地区"}, {"address", "请填写详细地址"}};
            for (String[] f : fields) p.need(f[0], f[1]);
            if (a == null) {
                a = new JsonObject();
                a.addProperty("addressId", id());
                a.addProperty("userId", uid);
                add("addresses", a);
            }
            for (String[] f : fields) a.addProperty(f[0], p.get(f[0]));
            boolean isDefault = "1".equals(p.get("isDefault")) || where("addresses", r -> str(r, "userId").equals(uid)).size() == 1;
            if (isDefault) for (JsonObject r : where("addresses", r -> str(r, "userId").equals(uid))) r.addProperty("isDefault", 0);
            a.addProperty("isDefault", isDefault ? 1 : 0);
            return ok("addressId", a.get("addressId"));
        });
        apis.put("selectRepairVersion", p -> {
            JsonObject v = pick(seed.getAsJsonObject("version"), "version", "versionCode", "content");
            v.addProperty("downloadUrl", p.base + "/fyapptest/download/" + str(seed.getAsJsonObject("version"), "apk"));
            return ok("zcVersioninfo", v);
        });
        apis.put("selectUserMsg", p -> {
            String uid = str(user(p), "userId");
            return ok("lst", list(page(newestFirst(where("messages", m -> str(m, "userId").equals(uid))), p), m -> m.deepCopy()));
        });

        // ---- wallet
        apis.put("selectPagePrize", p -> {
            JsonObject u = user(p);
            JsonObject r = ok("lst", list(page(newestFirst(where("prizes", z -> str(z, "userId").equals(str(u, "userId")))), p), z -> z.deepCopy()));
            JsonObject account = new JsonObject();
            account.addProperty("userId", str(u, "userId"));
            account.addProperty("availableAmount", money(amount(u, "availableAmount")));
            r.add("accountDO", account);
            return r;
        });
        apis.put("cashToAlipay", p -> {
            JsonObject u = user(p);
            if (str(u, "alipayAccount").isEmpty()) throw new Refused("请先绑定支付宝账号");
            BigDecimal want;
            try {
                want = new BigDecimal(p.get("withdrawAmount"));
            } catch (NumberFormatException e) {
                throw new Refused("提现金额不正确");
            }
            if (want.signum() <= 0 || want.scale() > 2) throw new Refused("提现金额不正确");
            if (want.compareTo(amount(u, "availableAmount")) > 0) throw new Refused("可提现余额不足");
            u.addProperty("availableAmount", money(amount(u, "availableAmount").subtract(want)));
            JsonObject w = new JsonObject();
            w.addProperty("id", id());
            w.addProperty("userId", str(u, "userId"));
            w.addProperty("withdrawAmount", money(want));
            w.addProperty("alipayAccount", str(u, "alipayAccount"));
            w.addProperty("alipayName", str(u, "alipayName"));
            w.addProperty("status", "1");
            w.addProperty("remarks", "");
            add("withdraws", w);
            return ok();
        });
        apis.put("selectPageWithdraw", p -> {
            String uid = str(user(p), "userId");
            return ok("lst", list(page(newestFirst(where("withdraws", w -> str(w, "userId").equals(uid))), p), w -> w.deepCopy()));
        });

        // ---- team and agents
        apis.put("selectUserTeamInfo", p -> {
            JsonObject u = user(p);
            List<JsonObject> team = new ArrayList<>();
            JsonObject up = one("users", "userId", str(u, "parentId"));
            if (up != null) team.add(up);
            team.addAll(where("users", r -> str(r, "parentId").equals(str(u, "userId"))));
            return ok("lst", list(page(team, p), this::memberOut));
        });
        apis.put("selectAgentDetail", p -> ok("zcAgentMerchantDO",
                row("agents", "userId", p.get("userId"), "该成员不是代理商").deepCopy()));
        apis.put("selectPageNearbyAgent", p -> {
            user(p);
            Double lon = number(p.get("longitude")), lat = number(p.get("latitude"));
            String q = p.get("searchName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : where("agents", a -> q.isEmpty() || (str(a, "comName") + str(a, "comAddress") + str(a, "introduction")).contains(q))) {
                JsonObject r = a.deepCopy();
                Double alon = number(str(a, "longitude")), alat = number(str(a, "latitude"));
                double d = lon == null || lat == null || alon == null || alat == null ? 0 : distance(lon, lat, alon, alat);
                r.addProperty("distance", Math.round(d * 10) / 10.0);
                rows.add(r);
            }
            rows.sort(Comparator.comparingDouble(r -> r.get("distance").getAsDouble()));
            return ok("lst", list(page(rows, p), r -> r));
        });

        // ---- goods, cart and orders
        apis.put("selectGoodLst", p -> ok("lst", list(page(where("products", r -> str(r, "type").equals(p.get("type"))), p), BackendServer::productOut)));
        apis.put("selectGoods", p -> {
            JsonObject prod = row("products", "productId", p.get("productId"), "商品不存在");
            JsonObject r = ok("productDO", productOut(prod));
            r.addProperty("collect", collected(p.get("userId"), 0, str(prod, "productId")) ? 1 : 0);
            JsonArray imgs = new JsonArray();
            for (JsonElement e : prod.getAsJsonArray("imgList")) {
                JsonObject i = new JsonObject();
                i.add("imgUrl", e);
                imgs.add(i);
            }
            r.add("imgList", imgs);
            return r;
        });
        apis.put("addCart", this::addCart);
        apis.put("selectPageOrderByStatus", p -> {
            String uid = str(user(p), "userId"), status = p.need("status", "订单状态不能为空");
            return ok("lst", list(page(newestFirst(where("orders", o -> str(o, "userId").equals(uid) && str(o, "status").equals(status))), p), this::orderOut));
        });
        apis.put("selectExamineOrder", p -> {
            String uid = str(user(p), "userId");
            return ok("lst", list(page(newestFirst(where("orders", o -> str(o, "status").equals(ORDER_STATUS[1]) && reviews(uid, o))), p), this::orderOut));
        });
        apis.put("examineOrderComplete", p -> {
            String uid = str(user(p), "userId");
            JsonObject o = row("orders", "orderId", p.get("orderId"), "订单不存在");
            if (!reviews(uid, o)) throw new Refused("无权审核该订单");
            if (!str(o, "status").equals(ORDER_STATUS[1])) throw new Refused("该订单不在审核中");
            o.addProperty("status", ORDER_STATUS[2]);
            o.addProperty("updateTime", System.currentTimeMillis());
            o.addProperty("examineUserId", uid);
            JsonObject prod = one("products", "productId", str(o, "prodId"));
            message(str(o, "userId"), 2, 2, "你的订单「" + str(prod, "productName") + " x" + str(o, "orderCount") + "」已审核通过。");
            return ok();
        });

        // ---- collections
        apis.put("addCollection", p -> {
            String uid = str(user(p), "userId"), type = p.get("type"), target = p.get("collectionId");
            if (!type.matches("[0-4]")) throw new Refused("收藏类型错误");
            String[] c = COLLECT[Integer.parseInt(type)];
            row(c[0], c[1], target, "收藏的内容不存在");
            JsonObject had = mark(uid, type, target);
            JsonObject r = ok();
            if (had != null) {
                db.get("collections").remove(had);
                r.addProperty("operationType", 1);
            } else {
                JsonObject n = new JsonObject();
                n.addProperty("userId", uid);
                n.addProperty("type", type);
                n.addProperty("collectionId", target);
                add("collections", n);
                r.addProperty("operationType", 2);
            }
            return r;
        });
        apis.put("selectCollection", p -> {
            String uid = str(user(p), "userId"), type = p.get("type");
            if (!type.matches("[0-3]")) throw new Refused("收藏类型错误");
            String[] c = COLLECT[Integer.parseInt(type)];
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject mark : page(newestFirst(where("collections", m -> str(m, "userId").equals(uid) && str(m, "type").equals(type))), p)) {
                JsonObject t = one(c[0], c[1], str(mark, "collectionId"));
                if (t != null) rows.add(t);
            }
            Out out = type.equals("0") ? BackendServer::productOut : type.equals("1") ? r -> courseOut(r, uid)
                    : type.equals("2") ? r -> newsOut(r, uid) : r -> questionOut(r, uid);
            // An empty collection goes out as null, which the collection screen reads as "clear the list".
            return ok(c[2], rows.isEmpty() ? JsonNull.INSTANCE : list(rows, out));
        });

        // ---- VIN
        apis.put("selectVehicleLstByVin", p -> {
            String q = p.get("vehicleTypeId").toUpperCase(Locale.ROOT);
            return ok("vehicleTypeList", list(page(where("vehicles", v -> str(v, "vehicleId").equals(q)
                    || (str(v, "brandP") + " " + str(v, "describe")).toUpperCase(Locale.ROOT).contains(q)), p), v -> without(v, "vinPrefixes")));
        });
        apis.put("selectGoodLstByVin", p -> {
            JsonObject v = vehicle(p);
            JsonObject r = ok("vehicleType", without(v, "vinPrefixes"));
            String vid = str(v, "vehicleId");
            r.add("lst", list(page(where("products", g -> g.getAsJsonArray("vehicleIds").contains(new JsonPrimitive(vid))), p), BackendServer::productOut));
            return r;
        });

        // ---- courses
        apis.put("TrainingType", p -> ok("trainTypes", list(db.get("trainTypes"), t -> t.deepCopy())));
        apis.put("TypeTraining", p -> ok("train", list(page(newestFirst(where("courses",
                c -> str(c, "trainTypeId").equals(p.get("traintype")) && str(c, "status").equals("1"))), p), c -> courseOut(c, null))));
        apis.put("Training", p -> {
            String uid = str(user(p), "userId");
            JsonObject c = row("courses", "id", p.get("Id"), "课程不存在");
            if (learning(uid, str(c, "id")) == null) {
                JsonObject l = new JsonObject();
                l.addProperty("userId", uid);
                l.addProperty("trainId", str(c, "id"));
                l.addProperty("status", "3");
                add("learnings", l);
            }
            return ok("zcTraininfoDTO", courseOut(c, uid));
        });
        apis.put("userTrainingSeeOk", p -> {
            String uid = str(user(p), "userId");
            JsonObject c = row("courses", "id", p.get("trainId"), "课程不存在");
            JsonObject l = learning(uid, str(c, "id"));
            if (l == null) {
                l = new JsonObject();
                l.addProperty("userId", uid);
                l.addProperty("trainId", str(c, "id"));
                add("learnings", l);
            }
            if (!"2".equals(str(l, "status"))) message(uid, 3, 0, "你已看完课程「" + str(c, "trainName") + "」。");
            l.addProperty("status", "2");
            return ok();
        });
        apis.put("userTraining", p -> {
            String uid = str(user(p), "userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : page(newestFirst(where("learnings", l -> str(l, "userId").equals(uid))), p)) {
                JsonObject c = courseOut(one("courses", "id", str(l, "trainId")), uid);
                c.addProperty("status", str(l, "status"));
                rows.add(c);
            }
            return ok("train", list(rows, r -> r));
        });
        apis.put("userReleaseTraining", p -> {
            String uid = str(user(p), "userId");
            return ok("train", list(page(newestFirst(where("courses", c -> str(c, "userId").equals(uid))), p), c -> courseOut(c, uid)));
        });

        // ---- news and cases
        apis.put("getnews", p -> ok("lst", list(page(newestFirst(where("news", n -> str(n, "type").equals(p.get("type")))), p), n -> newsOut(n, p.get("userId")))));
        apis.put("getNewsContent", p -> {
            JsonObject n = row("news", "newsId", p.get("id"), "资讯不存在");
            n.addProperty("readCount", n.get("readCount").getAsInt() + 1);
            return ok("newsInfo", newsOut(n, p.get("userId")));
        });

        // ---- questions
        apis.put("addquestion", p -> {
            JsonObject u = user(p);
            String content = p.need("content", "提交问题内容不能为空");
            if (content.length() > 300) throw new Refused("问题内容不能超过300字");
            JsonObject q = new JsonObject();
            q.addProperty("questionId", id());
            q.addProperty("userId", str(u, "userId"));
            q.addProperty("content", content);
            q.addProperty("type", p.get("type"));
            q.addProperty("status", 1);
            add("questions", q);
            return ok("questionId", q.get("questionId"));
        });
        apis.put("typequestion", p -> {
            String uid = str(user(p), "userId");
            return ok("lzq", list(page(newestFirst(where("questions", q -> q.get("status").getAsInt() >= 1)), p), q -> questionOut(q, uid)));
        });
        apis.put("question", p -> {
            String uid = str(user(p), "userId");
            return ok("lzq", list(page(newestFirst(where("questions", q -> str(q, "userId").equals(uid))), p), q -> questionOut(q, uid)));
        });
        apis.put("questionRecord", p -> {
            String uid = str(user(p), "userId");
            JsonObject q = row("questions", "questionId", p.get("questionId"), "问题不存在");
            JsonObject r = ok("lzq", list(Collections.singletonList(q), x -> questionOut(x, uid)));
            r.add("zqr", list(page(newestFirst(where("answers", a -> str(a, "questionId").equals(str(q, "questionId")))), p), this::answerOut));
            return r;
        });
        apis.put("addRecord", p -> {
            JsonObject u = user(p, "anserUserId");
            JsonObject q = row("questions", "questionId", p.get("questionId"), "问题不存在");
            String content = p.need("anserContent", "回答内容不能为空");
            JsonObject a = new JsonObject();
            a.addProperty("id", id());
            a.addProperty("questionId", str(q, "questionId"));
            a.addProperty("anserUserId", str(u, "userId"));
            a.addProperty("anserContent", content);
            a.addProperty("status", 1);
            add("answers", a);
            q.addProperty("status", 2);
            if (!str(q, "userId").equals(str(u, "userId")))
                message(str(q, "userId"), 5, 0, str(u, "userName") + " 回答了你的问题：" + content);
            return ok();
        });
        apis.put("questiondict", p -> ok("questionDictList", list(page(where("questionDicts",
                d -> str(d, "questionContent").contains(p.get("questionName"))), p), d -> {
            JsonObject r = pick(d, "id", "createTime");
            r.addProperty("question_content", str(d, "questionContent"));
            return r;
        })));
        apis.put("questionDictInfo", p -> ok("questionDict", row("questionDicts", "id", p.get("Id"), "问题不存在").deepCopy()));

        // ---- feedback and service
        apis.put("addPlantOption", p -> {
            JsonObject u = user(p);
            JsonObject f = new JsonObject();
            f.addProperty("optionId", id());
            f.addProperty("userId", str(u, "userId"));
            f.addProperty("content", p.need("content", "反馈内容不能为空"));
            f.addProperty("status", "1");
            JsonArray imgs = new JsonArray();
            for (String url : p.get("imgUrl").split(",")) {
                if (url.trim().isEmpty()) continue;
                JsonObject i = new JsonObject();
                i.addProperty("imgUrl", url.trim());
                imgs.add(i);
            }
            f.add("imgUrlList", imgs);
            add("feedbacks", f);
            return ok();
        });
        apis.put("selectPagePlantOption", p -> {
            String uid = str(user(p), "userId");
            return ok("lst", list(page(newestFirst(where("feedbacks", f -> str(f, "userId").equals(uid))), p), f -> f.deepCopy()));
        });
        apis.put("insertProductFeedback", p -> {
            JsonObject u = user(p);
            JsonObject f = new JsonObject();
            f.addProperty("id", id());
            f.addProperty("userId", str(u, "userId"));
            f.addProperty("vehicleModel", p.need("vehicleModel", "请填写车型"));
            f.addProperty("articleCode", p.need("articleCode", "请填写产品编码"));
            f.addProperty("oem", p.get("oem"));
            f.addProperty("type", p.need("type", "请选择问题类型"));
            f.addProperty("status", "1");
            add("productFeedbacks", f);
            return ok();
        });
        apis.put("selectPageCustomerService", p -> ok("lst", list(page(db.get("customerServices"), p), c -> c.deepCopy())));

        // ---- product codes and prizes
        apis.put("selectPriductByArticleCode", p -> {
            String code = p.need("articleCode", "请输入产品编码");
            for (JsonObject prod : db.get("products"))
                if (str(prod, "articleCode").equalsIgnoreCase(code)) return ok("productDO", productOut(prod));
            return ok("productDO", JsonNull.INSTANCE);
        });
        apis.put("selectPriductByProdSn", p -> {
            String prodSn = p.need("prodSn", "请扫描产品序列号");
            if (one("serials", "prodSn", prodSn) == null) return ok("productDO", JsonNull.INSTANCE);
            JsonObject sn = unclaimed(prodSn);
            JsonObject prod = productOut(one("products", "productId", str(sn, "productId")));
            prod.addProperty("prodSn", str(sn, "prodSn"));
            prod.addProperty("prizeAmount", str(sn, "prizeAmount"));
            return ok("productDO", prod);
        });
        apis.put("addPrizeRecord", p -> {
            JsonObject u = user(p);
            JsonObject sn = unclaimed(p.need("prodSn", "请扫描产品序列号"));
            JsonObject z = new JsonObject();
            z.addProperty("id", id());
            z.addProperty("userId", str(u, "userId"));
            z.addProperty("prodSn", str(sn, "prodSn"));
            z.addProperty("productId", str(sn, "productId"));
            z.addProperty("licensePlate", p.need("licensePlate", "请填写车牌号"));
            z.addProperty("name", p.need("name", "请填写车主姓名"));
            z.addProperty("cell", p.need("cell", "请填写车主电话"));
            z.addProperty("prizeAmount", str(sn, "prizeAmount"));
            add("prizes", z);
            sn.addProperty("claimedBy", str(u, "userId"));
            u.addProperty("availableAmount", money(amount(u, "availableAmount").add(amount(sn, "prizeAmount"))));
            message(str(u, "userId"), 6, 2, "扫码领奖成功，奖励 " + str(sn, "prizeAmount") + " 元已到账。");
            return ok();
        });
    }

    private static JsonObject set(JsonObject row, String key, String value) {
        row.addProperty(key, value);
        return ok();
    }

    private JsonObject register(Params p) throws Refused {
        String cell = p.need("cell", "请输入手机号"), pwd = p.get("loginPwd"), type = p.get("registerType");
        if (!cell.matches("1\\d{10}")) throw new Refused("手机号格式不正确");
        checkCode(cell, p.get("checkCode"));
        if (pwd.length() < 6) throw new Refused("密码长度不得少于6位");
        JsonObject u = one("users", "cell", cell);
        if (type.isEmpty()) {
            // Sent by SetPassWdActivity (cell, code, password, no registerType): sets the password
            // of that cell, opening a plain worker account if the cell has none yet.
            if (u != null) {
                u.addProperty("loginPwd", pwd);
                smsCodes.remove(cell);
                message(str(u, "userId"), 1, 0, "你的登录密码已重新设置。");
                return ok();
            }
            newUser(cell, pwd, "", "", "");
        } else if (u != null) {
            throw new Refused("该手机号已注册");
        } else if ("REPAIR".equals(type)) {
            // A repair plant registers itself; it waits for review and is tied to its nearest agent.
            String name = p.need("repairName", "请填写修理厂名称"), tel = p.need("tel", "请填写联系电话");
            Double lon = number(p.get("longitude")), lat = number(p.get("latitude"));
            if (lon == null || lat == null) throw new Refused("请选择你的地址！");
            JsonObject agent = null;
            for (JsonObject a : db.get("agents"))
                if (agent == null || distance(lon, lat, number(str(a, "longitude")), number(str(a, "latitude")))
                        < distance(lon, lat, number(str(agent, "longitude")), number(str(agent, "latitude")))) agent = a;
            JsonObject plant = new JsonObject();
            plant.addProperty("plantId", id());
            plant.addProperty("repairName", name);
            plant.addProperty("tel", tel);
            for (String k : new String[]{"province", "city", "area", "address", "longitude", "latitude"}) plant.addProperty(k, p.get(k));
            plant.addProperty("agentId", str(agent, "userId"));
            plant.addProperty("status", 0);
            add("plants", plant);
            u = newUser(cell, pwd, "", str(plant, "plantId"), str(agent, "userId"));
            plant.addProperty("ownerId", str(u, "userId"));
            message(str(u, "userId"), 1, 1, "修理厂「" + name + "」注册成功，正在审核。");
        } else {
            // A worker joins a reviewed repair plant.
            JsonObject plant = one("plants", "plantId", p.need("plantId", "请选择修理厂"));
            if (plant == null || !str(plant, "status").equals("1")) throw new Refused("修理厂不存在");
            u = newUser(cell, pwd, p.need("userName", "请填写姓名"), str(plant, "plantId"), str(plant, "agentId"));
            message(str(u, "userId"), 1, 0, "注册成功，欢迎加入「" + str(plant, "repairName") + "」。");
        }
        smsCodes.remove(cell);
        return ok();
    }

    private void checkCode(String cell, String code) throws Refused {
        if (code.isEmpty()) throw new Refused("请输入验证码");
        if (!code.equals(smsCodes.get(cell))) throw new Refused("验证码错误");
    }

    private JsonObject newUser(String cell, String pwd, String name, String plantId, String parentId) {
        JsonObject u = new JsonObject();
        String uid = id();
        u.addProperty("userId", uid);
        u.addProperty("cell", cell);
        u.addProperty("loginPwd", pwd);
        u.addProperty("userName", name);
        u.addProperty("headPicUrl", "");
        u.addProperty("userCode", "ZC" + uid);
        u.addProperty("isAgentFlg", 2);
        u.addProperty("parentId", parentId);
        u.addProperty("plantId", plantId);
        u.addProperty("status", 0);
        for (String k : new String[]{"userRealName", "idCard", "cardImgOne", "cardImgTwo", "alipayName", "alipayAccount"}) u.addProperty(k, "");
        u.addProperty("availableAmount", "0.00");
        return add("users", u);
    }

    /** GB 11643: 17 digits and a check character. */
    private static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private JsonObject addCart(Params p) throws Refused {
        JsonObject u = user(p);
        String uid = str(u, "userId");
        boolean checkout = p.has("consigneeName") || p.has("orderIdList");
        String[] to = {"consigneeName", "consigneeCell", "consigneeAddress"};
        if (checkout) for (String k : to) p.need(k, "请选择收货地址");
        List<JsonObject> placed = new ArrayList<>();
        if (p.has("orderIdList")) {
            // Checking out cart orders: their ids and the counts chosen, comma separated.
            String[] ids = p.need("orderIdList", "未选中订单").split(","), counts = p.get("orderCountList").split(",");
            if (ids.length != counts.length) throw new Refused("订单数据错误");
            for (int i = 0; i < ids.length; i++) {
                JsonObject o = one("orders", "orderId", ids[i].trim());
                if (o == null || !str(o, "userId").equals(uid) || !str(o, "status").equals(ORDER_STATUS[0]))
                    throw new Refused("订单不存在或已提交");
                count(counts[i]);
                placed.add(o);
            }
            for (int i = 0; i < ids.length; i++) placed.get(i).addProperty("orderCount", count(counts[i]));
        } else {
            JsonObject prod = row("products", "productId", p.get("productId"), "商品不存在");
            int n = count(p.get("orderCount"));
            JsonObject o = checkout ? null : cartOrder(uid, str(prod, "productId"));
            if (o != null) {
                o.addProperty("orderCount", o.get("orderCount").getAsInt() + n);
                return ok("orderId", o.get("orderId"));
            }
            o = new JsonObject();
            o.addProperty("orderId", id());
            o.addProperty("userId", uid);
            o.addProperty("prodId", str(prod, "productId"));
            o.addProperty("orderCount", n);
            o.addProperty("status", ORDER_STATUS[0]);
            add("orders", o);
            if (!checkout) return ok("orderId", o.get("orderId"));
            placed.add(o);
        }
        StringBuilder names = new StringBuilder();
        for (JsonObject o : placed) {
            o.addProperty("status", ORDER_STATUS[1]);
            o.addProperty("createTime", System.currentTimeMillis());
            for (String k : to) o.addProperty(k, p.get(k));
            o.addProperty("expressNo", "");
            o.addProperty("expressCom", "");
            names.append(names.length() == 0 ? "" : "、").append(str(one("products", "productId", str(o, "prodId")), "productName"))
                    .append(" x").append(str(o, "orderCount"));
        }
        message(uid, 2, 1, "订单已提交：" + names + "。");
        return ok();
    }

    private static int count(String s) throws Refused {
        try {
            int n = Integer.parseInt(s.trim());
            if (n >= 1) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new Refused("商品数量不正确");
    }

    private JsonObject cartOrder(String uid, String productId) {
        for (JsonObject o : db.get("orders"))
            if (str(o, "userId").equals(uid) && str(o, "prodId").equals(productId) && str(o, "status").equals(ORDER_STATUS[0])) return o;
        return null;
    }

    /** A user reviews the orders of the workers of the plant they own and of the users below them. */
    private boolean reviews(String reviewerId, JsonObject order) {
        JsonObject buyer = one("users", "userId", str(order, "userId"));
        if (buyer == null || str(buyer, "userId").equals(reviewerId)) return false;
        JsonObject plant = one("plants", "plantId", str(buyer, "plantId"));
        return str(buyer, "parentId").equals(reviewerId) || (plant != null && str(plant, "ownerId").equals(reviewerId));
    }

    private JsonObject vehicle(Params p) throws Refused {
        String vin = p.get("vin").toUpperCase(Locale.ROOT);
        if (!vin.isEmpty()) {
            if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) throw new Refused("车架号格式不正确");
            for (JsonObject v : db.get("vehicles"))
                for (JsonElement prefix : v.getAsJsonArray("vinPrefixes"))
                    if (vin.startsWith(prefix.getAsString())) return v;
            throw new Refused("未查询到该车架号的车型信息");
        }
        String q = p.need("vehicleTypeId", "请输入车架号或车型").toUpperCase(Locale.ROOT);
        JsonObject byId = one("vehicles", "vehicleId", q);
        if (byId != null) return byId;
        for (JsonObject v : db.get("vehicles"))
            if ((str(v, "brandP") + " " + str(v, "describe")).toUpperCase(Locale.ROOT).contains(q)) return v;
        throw new Refused("未查询到该车型信息");
    }

    private JsonObject learning(String uid, String trainId) {
        for (JsonObject l : db.get("learnings"))
            if (str(l, "userId").equals(uid) && str(l, "trainId").equals(trainId)) return l;
        return null;
    }

    private JsonObject unclaimed(String prodSn) throws Refused {
        JsonObject sn = row("serials", "prodSn", prodSn, "未找到该产品信息！");
        if (!str(sn, "claimedBy").isEmpty()) throw new Refused("该产品已参与过扫码领奖");
        return sn;
    }
}
