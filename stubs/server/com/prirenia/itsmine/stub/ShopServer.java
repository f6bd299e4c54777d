/*
 * Stand-in for the shop server the app talks to (api.shop.example, api.mall.example, api.deals.example,
 * www.shop.example, https://shop.example, ...): listens on 127.0.0.1 port 80 and, with TLS, port 443, and answers
 * from the data file stubs/shop-data.json. Used by the tests and the start only; stubs/hosts points the host
 * names here and stubs/shop.p12 is the TLS key (also the tests' trust store).
 */
package com.prirenia.itsmine.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The shop server stand-in. {@link #start()} starts it once per JVM; every later call (also from another
 * Robolectric sandbox, which loads its own copy of this class) returns a view of the same running server.
 * Its state is therefore kept in JDK types only, in the system properties.
 * <p>
 * Rows are maps with the property names fastjson gives the app's beans (Goodsbean: productId, pname, price,
 * source, imgUrl, imgUrl2-4, plink, description, soldCount, typeId, productTypeId, fromWeb, memo, updateTime,
 * updateTimeStr, userDid; Daohang: iD, webType, webTypeName, webName, imgOrder, imgUrl, webUrl, colorValue, memo).
 */
public final class ShopServer {

    /** Files, relative to the working directory (Maven runs the tests in the project root). */
    static final String DATA_FILE = "stubs/shop-data.json";
    static final String KEYSTORE = "stubs/shop.p12";
    static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
    /** Where the newer APK is served. */
    static final String APK_URL_PREFIX = "http://api.shop.example/apk/itsmine-";
    /** The date format the app parses (TimeUtils, BillboardActivity). */
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** Goods i of a type (newest first) was updated i times this long before the server started. */
    static final long UPDATE_STEP = 17 * 60 * 1000L;

    private static final String STATE_KEY = ShopServer.class.getName() + ".state";

    private final Map<String, Object> state;

    private ShopServer(Map<String, Object> state) {
        this.state = state;
    }

    /** Starts the server on 127.0.0.1:80 and :443 unless this JVM already runs it; returns it. */
    @SuppressWarnings("unchecked")
    public static ShopServer start() {
        Properties properties = System.getProperties();
        synchronized (properties) {
            Map<String, Object> state = (Map<String, Object>) properties.get(STATE_KEY);
            if (state == null) {
                try {
                    state = load();
                    new ShopServer(state).listen();
                } catch (Exception e) {
                    throw new IllegalStateException("shop server stand-in did not start", e);
                }
                properties.put(STATE_KEY, state);
            }
            return new ShopServer(state);
        }
    }

    // ------------------------------------------------------------------ accessors for tests

    /** The goods of a type as served, newest first. */
    public List<Map<String, Object>> goods(int type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : allGoods()) {
            if (intOf(g, "typeId") == type) {
                rows.add(g);
            }
        }
        return rows;
    }

    /** The navigation entries as served (web types 1-4 grids, 5 banner, 6 active). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> navigation() {
        return Collections.unmodifiableList((List<Map<String, Object>>) state.get("navigation"));
    }

    /** The APK version the server offers. */
    public int apkVersion() {
        return (Integer) state.get("apkVersion");
    }

    /** The absolute download URL of the offered APK. */
    public String apkUrl() {
        return APK_URL_PREFIX + apkVersion() + ".apk";
    }

    /** Feedback received so far, each {text, phone}, oldest first. */
    @SuppressWarnings("unchecked")
    public List<String[]> feedback() {
        return Collections.unmodifiableList((List<String[]>) state.get("feedback"));
    }

    /** Product ids a device has collected, latest collected first. */
    public List<Integer> collected(String device) {
        return Collections.unmodifiableList(collectedOf(device));
    }

    // ------------------------------------------------------------------ start

    private static Map<String, Object> load() throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Object o : data.getJSONArray("goods")) {
            goods.add(new LinkedHashMap<>((JSONObject) o));
        }
        // Newest first: the highest product id of a type was updated last.
        goods.sort(Comparator.comparingInt((Map<String, Object> g) -> intOf(g, "productId")).reversed());
        long now = System.currentTimeMillis();
        Map<Integer, Integer> rankOfType = new HashMap<>();
        for (Map<String, Object> g : goods) {
            int rank = rankOfType.merge(intOf(g, "typeId"), 1, Integer::sum) - 1;
            String time = new SimpleDateFormat(TIME_FORMAT, Locale.ROOT).format(now - rank * UPDATE_STEP);
            g.put("updateTime", time);
            g.put("updateTimeStr", time);
        }
        List<Map<String, Object>> navigation = new ArrayList<>();
        for (Object o : data.getJSONArray("navigation")) {
            navigation.add(new LinkedHashMap<>((JSONObject) o));
        }
        Map<String, Object> state = new ConcurrentHashMap<>();
        state.put("goods", Collections.unmodifiableList(goods));
        state.put("navigation", navigation);
        state.put("apkVersion", data.getIntValue("apkVersion"));
        state.put("feedback", new CopyOnWriteArrayList<String[]>());
        state.put("collected", new ConcurrentHashMap<String, List<Integer>>());
        return state;
    }

    private void listen() throws Exception {
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);

        // JDK providers by name, so a provider another library installs first (Robolectric's Conscrypt) is not used.
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::handle);
        https.setExecutor(executor);

        http.start();
        https.start();
    }

    // ------------------------------------------------------------------ requests

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String lower = path.toLowerCase(Locale.ROOT);
        // The app sends '&' as %26 inside the value: decode the query once, then split on '&'.
        String query = exchange.getRequestURI().getRawQuery();
        String key = "";
        String value = "";
        if (query != null) {
            int eq = query.indexOf('=');
            key = eq < 0 ? query : query.substring(0, eq);
            value = eq < 0 ? "" : URLDecoder.decode(query.substring(eq + 1), "UTF-8");
        }
        String[] p = value.split("&", -1);

        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            send(exchange, 200, "image/png", png(path));
        } else if (path.equals("/apk/itsmine-" + apkVersion() + ".apk")) {
            send(exchange, 200, "application/vnd.android.package-archive", apk(apkVersion()));
        } else if (lower.startsWith("/api/malls") && key.equals("parms")) {
            // OFFSET&TYPE&SIZE&KEYWORD
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : goods(Integer.parseInt(p[1]))) {
                if (String.valueOf(g.get("pname")).contains(arg(p, 3))) {
                    rows.add(g);
                }
            }
            sendRows(exchange, page(rows, Integer.parseInt(p[0]), Integer.parseInt(p[2])));
        } else if (lower.startsWith("/api/malls") && key.equals("idAndType")) {
            // ID&TYPE: is there a goods of TYPE newer than ID?
            boolean newer = false;
            for (Map<String, Object> g : goods(Integer.parseInt(p[1]))) {
                newer |= intOf(g, "productId") > Integer.parseInt(p[0]);
            }
            sendText(exchange, newer ? "True" : "False");
        } else if (lower.startsWith("/api/malls") && key.equals("lastdate")) {
            sendRows(exchange, billboard(Integer.parseInt(p[0]), arg(p, 1)));
        } else if (lower.startsWith("/api/customerinfos") && query == null) {
            sendRows(exchange, navigation());
        } else if (lower.startsWith("/api/customerinfos") && key.equals("parms")) {
            // TEXT&PHONE
            addFeedback(arg(p, 0), arg(p, 1));
            sendText(exchange, "1");
        } else if (lower.startsWith("/api/customerinfos") && key.equals("homeParams")) {
            // DEVICE&ID: collect
            List<Integer> ids = collectedOf(p[0]);
            Integer id = Integer.valueOf(p[1]);
            ids.remove(id);
            ids.add(0, id);
            sendText(exchange, "1");
        } else if (lower.startsWith("/api/customerinfos") && key.equals("houseIds")) {
            // DEVICE&ID: uncollect
            collectedOf(p[0]).remove(Integer.valueOf(p[1]));
            sendText(exchange, "1");
        } else if (lower.startsWith("/api/customerinfos") && key.equals("userRequest")) {
            // OFFSET&DEVICE&SIZE&
            sendRows(exchange, page(collectedRows(p[1]), Integer.parseInt(p[0]), Integer.parseInt(p[2])));
        } else if (lower.startsWith("/api/customerinfos") && key.equals("apkVersion")) {
            sendText(exchange, apkVersion() > Integer.parseInt(p[0].trim()) ? apkUrl() : "null");
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", ("no such page: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Goods of both types updated within one clock hour, ranked by sold count: for STEP 0 the hour of the newest
     * update, else the hour STEP hours from the hour of TIME.
     */
    private List<Map<String, Object>> billboard(int step, String time) {
        Calendar hour = Calendar.getInstance();
        if (step == 0) {
            long newest = Long.MIN_VALUE;
            for (Map<String, Object> g : allGoods()) {
                newest = Math.max(newest, timeOf(String.valueOf(g.get("updateTimeStr"))));
            }
            hour.setTimeInMillis(newest);
        } else {
            hour.setTimeInMillis(timeOf(time));
        }
        hour.set(Calendar.MINUTE, 0);
        hour.set(Calendar.SECOND, 0);
        hour.set(Calendar.MILLISECOND, 0);
        hour.add(Calendar.HOUR_OF_DAY, step);
        long from = hour.getTimeInMillis();
        hour.add(Calendar.HOUR_OF_DAY, 1);
        long to = hour.getTimeInMillis();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : allGoods()) {
            long t = timeOf(String.valueOf(g.get("updateTimeStr")));
            if (t >= from && t < to) {
                rows.add(g);
            }
        }
        rows.sort(Comparator.comparingInt((Map<String, Object> g) -> intOf(g, "soldCount")).reversed());
        return rows;
    }

    /** A device's collected goods, latest collected first; an id no goods has any more gives a row without name. */
    private List<Map<String, Object>> collectedRows(String device) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Integer id : collectedOf(device)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("productId", id);
            for (Map<String, Object> g : allGoods()) {
                if (intOf(g, "productId") == id) {
                    row.putAll(g);
                }
            }
            row.put("userDid", device);
            rows.add(row);
        }
        return rows;
    }

    /** OFFSET 0: the first SIZE rows; another OFFSET: the SIZE rows after the one with that product id. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int offset, int size) {
        int from = offset == 0 ? 0 : rows.size();
        for (int i = 0; i < rows.size() && offset != 0; i++) {
            if (intOf(rows.get(i), "productId") == offset) {
                from = i + 1;
            }
        }
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    // ------------------------------------------------------------------ state helpers

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> allGoods() {
        return (List<Map<String, Object>>) state.get("goods");
    }

    @SuppressWarnings("unchecked")
    private void addFeedback(String text, String phone) {
        ((List<String[]>) state.get("feedback")).add(new String[]{text, phone});
    }

    @SuppressWarnings("unchecked")
    private List<Integer> collectedOf(String device) {
        Map<String, List<Integer>> collected = (Map<String, List<Integer>>) state.get("collected");
        return collected.computeIfAbsent(device, d -> new CopyOnWriteArrayList<>());
    }

    private static int intOf(Map<String, Object> row, String key) {
        return ((Number) row.get(key)).intValue();
    }

    private static String arg(String[] p, int i) {
        return i < p.length ? p[i] : "";
    }

    private static long timeOf(String time) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.ROOT).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a time: " + time, e);
        }
    }

    // ------------------------------------------------------------------ answers

    /** A solid PNG whose colour follows from the path. */
    private static byte[] png(String path) throws IOException {
        int rgb = path.hashCode() & 0xffffff;
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Some bytes standing in for the APK of a version: a zip with one text entry. */
    private static byte[] apk(int version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write(("Stand-in APK of itsmine, version " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A JSON array of the rows, or {@code null} when there are none, as the app expects. */
    private static void sendRows(HttpExchange exchange, List<Map<String, Object>> rows) throws IOException {
        String body = rows.isEmpty() ? "null" : JSON.toJSONString(rows);
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange exchange, String text) throws IOException {
        send(exchange, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
