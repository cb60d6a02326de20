/*
 * Stand-in server (a plain stand-in, not the real servers): one small HTTP server for runs and tests of
 * this app. It plays the TMS (tms.example, config.example), the mall API (mall.example, the domain the
 * TMS answer names for tcmalldomain; see Mall), the OTA upgrade query and its package download
 * (upgrade.example), FMS (fms.example) and the image host (img.example: one placeholder PNG).
 * Runs and tests point the JVM's http.proxyHost/http.proxyPort at it, so the app's own URLs reach it;
 * it tells the hosts apart by the Host header. State lives in memory, seeded from standin-seed.json
 * beside this class. Payment is billing: the pay-scan check always answers unpaid. The SMS gateway and
 * the phone's part of WeChat QR sign-in are stand-in paths of its own, under /standin/.
 * Start it alone: java -cp <classes and gson> com.altevel.standin.StandInServer [port [package.apk [version]]]
 */
package com.altevel.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInServer implements HttpHandler {
    public static final String MALL_HOST = "mall.example";
    public static final String UPGRADE_HOST = "upgrade.example";
    public static final String IMG = "http://img.example/";
    /** The values CommonParamsInterceptor signs with (net/Api). */
    static final String TOKEN = "YOUR_SERVER_TOKEN";
    static final String KEY = "YOUR_SERVER_KEY";
    /** Answer of a request that lacks the common parameters or whose opaque signature does not match. */
    static final int SIGN_ERROR = 10001;
    static final Gson GSON = new Gson();
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final HttpServer server;
    private final Mall mall;
    private final byte[] png;
    private final List<JsonObject> fmsReports = new ArrayList<>();
    private File otaFile;
    private String otaVersion;
    private String fmsPackage = "com.altevel.mall";

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 1) {
            s.setOtaPackage(new File(args[1]), args.length > 2 ? args[2] : "2.0.0");
        }
        System.out.println("stand-in server on 127.0.0.1:" + s.port() + " (use it as the HTTP proxy)");
    }

    private StandInServer(int port) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("standin-seed.json");
        if (in == null) {
            in = new FileInputStream("stubs/com/altevel/standin/standin-seed.json");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            mall = new Mall(JsonParser.parseReader(reader).getAsJsonObject());
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, 0x8FA3B5);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        png = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The SMS gateway's part: the last code sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return mall.smsCodes.get(phone);
    }

    /** The phone's part of WeChat sign-in: marks a ticket (null: the newest one) scanned by the user of this phone. */
    public synchronized JsonObject scanTicket(String ticket, String phone) {
        return mall.scan(ticket, phone);
    }

    /** Signs the user of this phone (made if new) in on the device with this mac1; answers the user as UserBean reads it. */
    public synchronized JsonObject signIn(String mac1, String phone) {
        return mall.signIn(mac1, phone);
    }

    /** Signs the device with this mac1 out (the app's own log out is local only). */
    public synchronized void signOut(String mac1) {
        mall.signOut(mac1);
    }

    /** The package the upgrade query offers (null: "no new version"). */
    public synchronized void setOtaPackage(File file, String version) {
        otaFile = file;
        otaVersion = version;
    }

    /** The app the FMS config lists for fault reports. */
    public synchronized void setFmsPackage(String packageName) {
        fmsPackage = packageName;
    }

    /** Live state of an order, by orderSn (null if none). */
    public synchronized JsonObject order(String orderSn) {
        return mall.orders.get(orderSn);
    }

    public synchronized List<JsonObject> fmsReports() {
        return new ArrayList<>(fmsReports);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (r.host.equals(UPGRADE_HOST) && r.path.startsWith("/ota/")) {
                sendFile(ex, r);
                return;
            }
            // Every .png or .jpg path and every /cgi-bin/showqrcode request, on any host, gets the
            // same one-colour 64x64 PNG built in the constructor. The query is never read, so a QR
            // code fetched here encodes no ticket. WeChat's showqrcode, by contrast, returns the
            // QR code image for the ticket it is given.
            if (r.host.startsWith("img.") || r.path.endsWith(".png") || r.path.endsWith(".jpg")
                    || r.path.equals("/cgi-bin/showqrcode")) {
                send(ex, 200, "image/png", png);
                return;
            }
            JsonObject answer;
            synchronized (this) {
                answer = answer(r);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", ("stand-in: nothing at " + r.host + r.path).getBytes(StandardCharsets.UTF_8));
            } else if (answer.has("html")) {
                send(ex, 200, "text/html;charset=UTF-8", answer.get("html").getAsString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(Req r) throws IOException {
        if (r.path.startsWith("/standin/")) {
            return standIn(r);
        }
        switch (r.host) {
            case "tms.example":
            case "config.example":
                // The app's TMS calls go through CommonParamsInterceptor; the core library's (config.example) are unsigned.
                if (r.host.startsWith("tms.") && !signed(r)) {
                    return err(SIGN_ERROR, "sign error");
                }
                if (r.path.equals("/api/config/terminal.json")) {
                    return terminal();
                }
                return r.path.equals("/api/info/getChannel")
                        ? obj("venderId", "155", "umengChannel", "DBMALL155", "upgradeChannel", "DBMALL155U") : null;
            case MALL_HOST:
                if (r.path.startsWith("/h5/")) {
                    return obj("html", "<html><body><h3>Stand-in phone page: " + r.path.substring(4) + "</h3><p>"
                            + r.query + "</p><p>What the phone submits reaches the TV as a push message.</p></body></html>");
                }
                return signed(r) ? mall.answer(r) : err(SIGN_ERROR, "sign error");
            case UPGRADE_HOST:
                return r.path.equals("/v1/device/upgrade") ? upgrade() : null;
            case "fms.example":
                return fms(r);
            default:
                return null;
        }
    }

    /** TMS terminal config: the mall domain under tcmalldomain, the other domains and settings. */
    private JsonObject terminal() {
        return obj("serverlist", obj("tcmalldomain", "http://" + MALL_HOST + "/", "tmsdomain", "http://tms.example/",
                "upgradedomain", "http://" + UPGRADE_HOST, "fmsdomain", "http://fms.example/"),
                "configs", obj("venderId", "155", "umengKey", "standin-umeng-key", "umengChannel", "DBMALL155",
                        "umengSecret", "standin-umeng-secret", "upgradeChannel", "DBMALL155U",
                        "userProtocol", "http://" + MALL_HOST + "/h5/agreement"));
    }

    private JsonObject upgrade() throws IOException {
        if (otaFile == null || !otaFile.isFile()) {
            return err(5, "no new version");
        }
        return ok(obj("cdnUrl", "http://" + UPGRADE_HOST + "/ota/" + otaFile.getName(), "full", true, "dstAppIncremental", 0,
                "notes", "Version " + otaVersion, "filemd5", md5(otaFile), "version", otaVersion, "forceup", 0,
                "dstSystemVersion", "", "filelength", otaFile.length(), "channel_change", 0));
    }

    private JsonObject fms(Req r) {
        String mac = r.p("mac");
        if (mac == null || !md5(md5(mac) + "@tv_can!").equalsIgnoreCase(String.valueOf(r.p("checkCode")))) {
            return obj("info", "checkCode error");
        }
        if (r.path.equals("/api/report/getconfig")) {
            return obj("config", obj("enable", true, "retry_counts", 3, "retry_time", 60),
                    "packageReportList", Collections.singletonList(obj("packageName", fmsPackage)));
        }
        if (!r.path.equals("/api/report/add")) {
            return null;
        }
        int n = 0;
        for (JsonElement e : JsonParser.parseString(String.valueOf(r.p("rawData"))).getAsJsonArray()) {
            JsonObject report = e.getAsJsonObject();
            report.addProperty("mac", mac);
            fmsReports.add(report);
            n++;
        }
        return obj("info", "stored " + n + " report(s)");
    }

    /** The stand-in's own paths: the SMS gateway's part and the phone's part of QR sign-in. */
    private JsonObject standIn(Req r) {
        if (r.path.equals("/standin/sms")) {
            return obj("phone", r.p("phone"), "code", mall.smsCodes.get(r.p("phone")));
        }
        if (r.path.equals("/standin/qrcode/scan")) {
            JsonObject ticket = mall.scan(r.p("ticket"), r.p("phone"));
            return ticket != null ? ticket : err(10027, "no such ticket");
        }
        return null;
    }

    /** Checks the common parameters and the opaque signature the way CommonParamsInterceptor makes them. */
    private static boolean signed(Req r) {
        String opaque = r.query.get("opaque");
        if (opaque == null || !TOKEN.equals(r.query.get("token")) || empty(r.mac) || empty(r.query.get("venderId"))
                || empty(r.query.get("timestamp")) || empty(r.query.get("rand"))) {
            return false;
        }
        List<String> names = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (!e.getKey().equals("opaque")) {
                names.add(e.getKey());
                params.put(e.getKey(), e.getValue());
            }
        }
        for (String[] field : r.formFields) {
            if (!field[1].isEmpty()) {
                names.add(field[0]);
                params.put(field[0], field[1]);
            }
        }
        Collections.sort(names);
        StringBuilder b = new StringBuilder(r.path).append('?');
        for (String name : names) {
            b.append(name).append('=').append(params.get(name)).append('&');
        }
        return md5(b.append("key=").append(KEY).toString()).equalsIgnoreCase(opaque);
    }

    private void sendFile(HttpExchange ex, Req r) throws IOException {
        File file;
        synchronized (this) {
            file = otaFile;
        }
        if (file == null || !r.path.equals("/ota/" + file.getName())) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range.trim());
        if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                start = Math.max(0, length - Long.parseLong(m.group(2)));
            } else {
                start = Long.parseLong(m.group(1));
                end = m.group(2).isEmpty() ? end : Math.min(end, Long.parseLong(m.group(2)));
            }
            if (start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        long count = end - start + 1;
        if (r.method.equals("HEAD") || count == 0) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            for (int n; count > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, count))) > 0; count -= n) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean noBody = body.length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static JsonObject ok(Object data) {
        JsonObject o = obj("error", 0, "msg", "success");
        o.add("data", tree(data));
        return o;
    }

    static JsonObject err(int error, String msg) {
        return obj("error", error, "msg", msg);
    }

    /** A JSON object from name, value pairs. */
    static JsonObject obj(Object... nameValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < nameValues.length; i += 2) {
            o.add((String) nameValues[i], tree(nameValues[i + 1]));
        }
        return o;
    }

    static JsonElement tree(Object value) {
        return value == null ? JsonNull.INSTANCE : value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8), null);
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return md5(null, in);
        }
    }

    private static String md5(byte[] bytes, InputStream in) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            if (bytes != null) {
                digest.update(bytes);
            } else {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    digest.update(buffer, 0, n);
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: host (Host header, no port), decoded path, query (first value of each name), form fields, JSON body. */
    static final class Req {
        final String method;
        final String host;
        final String path;
        final String mac;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final List<String[]> formFields = new ArrayList<>();
        JsonElement body = JsonNull.INSTANCE;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            h = h != null ? h : String.valueOf(ex.getRequestURI().getHost());
            host = h.replaceFirst(":\\d+$", "").toLowerCase();
            path = ex.getRequestURI().getPath().replaceFirst("^//+", "/");
            for (String[] pair : pairs(ex.getRequestURI().getRawQuery())) {
                if (!query.containsKey(pair[0])) {
                    query.put(pair[0], pair[1]);
                }
            }
            mac = query.get("mac1");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try (InputStream in = ex.getRequestBody()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") && !text.trim().isEmpty()) {
                body = JsonParser.parseString(text);
            } else if (type.contains("x-www-form-urlencoded")) {
                formFields.addAll(pairs(text));
                for (String[] pair : formFields) {
                    form.put(pair[0], pair[1]);
                }
            }
        }

        /** A form field, else a query parameter, else null. */
        String p(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        /** A number parameter; null when absent, empty or not a number. */
        Integer n(String name) {
            try {
                return Integer.valueOf(p(name).trim());
            } catch (RuntimeException e) {
                return null;
            }
        }

        int n(String name, int fallback) {
            Integer n = n(name);
            return n != null ? n : fallback;
        }

        private static List<String[]> pairs(String raw) throws IOException {
            List<String[]> pairs = new ArrayList<>();
            if (raw != null && !raw.isEmpty()) {
                for (String part : raw.split("&")) {
                    int eq = part.indexOf('=');
                    String name = eq < 0 ? part : part.substring(0, eq);
                    String value = eq < 0 ? "" : part.substring(eq + 1);
                    if (!name.isEmpty()) {
                        pairs.add(new String[]{URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8")});
                    }
                }
            }
            return pairs;
        }
    }
}
