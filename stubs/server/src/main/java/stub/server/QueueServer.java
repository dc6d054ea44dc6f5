// Stand-in for the cloud queue service (and the SignalR hub): in-memory, for local runs and the app's tests.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The cloud queue service: the AjaxHandler.ashx endpoints selected by the methodName query, QR
 * code PNGs under /qr, a WeChat user's "take a number" at /wx/take, and the SignalR hub under
 * /QueueConnection. All state is in memory; JSON keys are the app's model field names.
 */
public final class QueueServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The seeded store; seedJson given to start has the same shape. */
    public static final String DEFAULT_SEED = """
            {"StoreID": 1001, "GroupID": 1, "StoreName": "测试餐厅",
              "users": [{"UID": "U-1001-admin", "UserID": "admin", "Password": "123456"}],
              "deskTypes": [{"UID": "DT-1001-S", "Name": "小桌(1-2人)"},
                            {"UID": "DT-1001-M", "Name": "中桌(3-4人)"},
                            {"UID": "DT-1001-L", "Name": "大桌(5-8人)"}],
              "mealTimes": [{"UID": "CB-1001-1", "CBName": "午餐", "StartTime": "10:00:00", "EndTime": "14:00:00"},
                            {"UID": "CB-1001-2", "CBName": "晚餐", "StartTime": "16:00:00", "EndTime": "22:00:00"}]}
            """;

    /** One store's data; every access holds the server's lock. */
    private static final class StoreData {
        int storeId;
        int groupId;
        String name;
        final Map<String, JsonObject> users = new HashMap<>();
        final List<JsonObject> deskTypes = new ArrayList<>();
        final List<JsonObject> mealTimes = new ArrayList<>();
        final List<JsonObject> enabled = new ArrayList<>();
        final Map<String, JsonObject> tickets = new LinkedHashMap<>();
    }

    private final Map<Integer, StoreData> stores = new HashMap<>();
    private final List<JsonObject> templateMessages = new ArrayList<>();
    private final Hub hub = new Hub();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String host;

    private QueueServer(int port, String seedJson) throws IOException {
        seed(seedJson);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "127.0.0.1:" + http.getAddress().getPort();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "queue-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 with the default seed. */
    public static QueueServer start(int port) {
        return start(port, DEFAULT_SEED);
    }

    /** Starts on 127.0.0.1 with the given seed JSON. */
    public static QueueServer start(int port, String seedJson) {
        try {
            return new QueueServer(port, seedJson);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** args: port. Listens on 127.0.0.1 until killed. */
    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
        System.out.println("queue-server listening on http://127.0.0.1:" + args[0]);
        new CountDownLatch(1).await();
    }

    public void stop() {
        hub.closeAll();
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- state for tests

    /** Copies of the store's tickets in the order they were first stored. */
    public synchronized List<JsonObject> tickets(int storeId) {
        return copies(stores.get(storeId).tickets.values());
    }

    /** Copy of one stored ticket, or null. */
    public synchronized JsonObject ticket(int storeId, String uid) {
        JsonObject t = stores.get(storeId).tickets.get(uid);
        return t == null ? null : t.deepCopy();
    }

    /** Stores (or replaces by UID) a ticket as AddQueueTable would, without a push. */
    public synchronized JsonObject putTicket(JsonObject ticket) {
        return addTicket(ticket.deepCopy()).deepCopy();
    }

    /** Every customer notice posted to JHGHTemplateMsg, oldest first. */
    public synchronized List<JsonObject> templateMessages() {
        return copies(templateMessages);
    }

    /** The enabled desk types last stored by AddWXQueueBaseConfig, in DisplayLoc order. */
    public synchronized List<JsonObject> enabledDeskTypes(int storeId) {
        return copies(stores.get(storeId).enabled);
    }

    /**
     * A WeChat user takes a number: desk type by people count, next number of that type, ticket
     * stored, then pushed to the store's stream as type "AddQueueTable". Returns the ticket.
     */
    public JsonObject takeNumber(int storeId, int people, String phone, String openId) {
        JsonObject ticket;
        synchronized (this) {
            StoreData s = stores.get(storeId);
            JsonObject desk = pickDesk(s, people);
            String deskUid = str(desk, "UID");
            int number = 0;
            int id = 0;
            for (JsonObject t : s.tickets.values()) {
                if (deskUid.equals(str(t, "deskTypeUID"))) {
                    number = Math.max(number, intOf(t, "queu_number"));
                }
                id = Math.max(id, intOf(t, "ID"));
            }
            ticket = new JsonObject();
            ticket.addProperty("ID", id + 1);
            ticket.addProperty("UID", UUID.randomUUID().toString());
            ticket.addProperty("deskTypeUID", deskUid);
            ticket.addProperty("deskTypeName", str(desk, "Name"));
            ticket.addProperty("phone", phone);
            ticket.addProperty("queu_number", number + 1);
            ticket.addProperty("peopleNumber", String.valueOf(people));
            ticket.addProperty("states", -1);
            ticket.addProperty("StoreID", storeId);
            ticket.addProperty("GroupID", s.groupId);
            ticket.addProperty("OpenID", openId);
            ticket.addProperty("Source", 1);
            ticket = addTicket(ticket).deepCopy();
        }
        hub.push(storeId, "AddQueueTable", GSON.toJson(ticket));
        return ticket;
    }

    /** First enabled desk type whose peopleNumber fits, else the last; without any, the desk types by "N人" in the name. */
    private static JsonObject pickDesk(StoreData s, int people) {
        boolean useEnabled = !s.enabled.isEmpty();
        List<JsonObject> list = useEnabled ? s.enabled : s.deskTypes;
        for (JsonObject d : list) {
            if ((useEnabled ? intOf(d, "peopleNumber") : capacityOf(str(d, "Name"))) >= people) {
                return d;
            }
        }
        return list.get(list.size() - 1);
    }

    private static int capacityOf(String name) {
        Matcher m = Pattern.compile("(\\d+)人").matcher(name);
        return m.find() ? Integer.parseInt(m.group(1)) : Integer.MAX_VALUE;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        boolean keepOpen = false;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/QueueConnection/connect")) {
                hub.connect(ex, num(q, "StoreID"));
                keepOpen = true;
            } else if (path.equals("/QueueConnection/send")) {
                // the hub has no further client to hand the body to
                ex.getRequestBody().readAllBytes();
                text(ex, 200, "");
            } else if (path.startsWith("/qr/") && path.endsWith(".png")) {
                reply(ex, 200, "image/png", qr(path.substring(4, path.length() - 4)));
            } else if (path.equals("/wx/take")) {
                JsonObject t = takeNumber(num(q, "StoreID"), num(q, "people"), q.get("phone"), q.get("OpenID"));
                text(ex, 200, GSON.toJson(t));
            } else if (path.endsWith("/AjaxHandler.ashx")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                text(ex, 200, call(q.get("methodName"), q, body));
            } else {
                text(ex, 404, "not found: " + path);
            }
        } catch (Exception e) {
            text(ex, 500, String.valueOf(e));
        } finally {
            if (!keepOpen) {
                ex.close();
            }
        }
    }

    private synchronized String call(String method, Map<String, String> q, String body) {
        switch (method) {
            case "SysGroupUserLogin":
                return login(q);
            case "GetZhuoTaiLeiXing":
                return GSON.toJson(store(q).deskTypes);
            case "GetBaseCanBie": {
                JsonObject reply = new JsonObject();
                reply.add("Data", GSON.toJsonTree(store(q).mealTimes));
                return GSON.toJson(reply);
            }
            case "QueueStoreInfo": {
                StoreData s = store(q);
                JsonObject o = new JsonObject();
                o.addProperty("UID", s.storeId);
                o.addProperty("GroupID", s.groupId);
                o.addProperty("StoreName", s.name);
                return GSON.toJson(o);
            }
            case "AddQueueTable":
                return GSON.toJson(addTicket(JsonParser.parseString(body).getAsJsonObject()));
            case "UpdateWXQueueTable": {
                JsonObject t = store(q).tickets.get(q.get("UID"));
                if (t == null) {
                    return "false";
                }
                t.addProperty("states", num(q, "states"));
                t.addProperty("UpdateTime", now());
                return "true";
            }
            case "GetAllWXQueueTable":
                return GSON.toJson(store(q).tickets.values());
            case "SyncQueueTable":
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                    e.getAsJsonObject().addProperty("StoreID", num(q, "StoreID"));
                    addTicket(e.getAsJsonObject());
                }
                return "true";
            case "DelWXQueueTable":
                store(q).tickets.clear();
                return "true";
            case "DelWXQueueTime": {
                // times are "yyyy-MM-dd HH:mm:ss", so text order is time order
                String cutoff = q.get("time");
                store(q).tickets.values().removeIf(t -> str(t, "time").compareTo(cutoff) < 0);
                return "true";
            }
            case "AddWXQueueBaseConfig":
                return saveEnabled(body);
            case "JHGHTemplateMsg": {
                JsonObject msg = JsonParser.parseString(body).getAsJsonObject();
                templateMessages.add(msg);
                // Recorded either way; only a notice with an OpenID has a WeChat user to reach.
                return String.valueOf(!str(msg, "OpenID").isEmpty());
            }
            default:
                throw new IllegalArgumentException("unknown methodName: " + method);
        }
    }

    private StoreData store(Map<String, String> q) {
        return stores.get(num(q, "StoreID"));
    }

    /** Success: the Store JSON (no Success key). Failure: {"Success":false,"Message":"..."}. */
    private String login(Map<String, String> q) {
        StoreData s = stores.get(num(q, "storeID"));
        JsonObject user = s == null ? null : s.users.get(q.get("userID"));
        if (user == null) {
            return failure("门店或用户名不存在");
        }
        if (!q.get("password").equals(str(user, "Password"))) {
            return failure("密码错误");
        }
        JsonObject store = new JsonObject();
        store.addProperty("UID", str(user, "UID"));
        store.addProperty("GroupID", s.groupId);
        store.addProperty("StoreID", s.storeId);
        store.addProperty("UserID", str(user, "UserID"));
        return GSON.toJson(store);
    }

    private static String failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", false);
        o.addProperty("Message", message);
        return GSON.toJson(o);
    }

    /** Stores (replacing by UID) under the ticket's StoreID, marked uploaded with its QR code URL. */
    private JsonObject addTicket(JsonObject t) {
        String uid = str(t, "UID");
        String now = now();
        if (str(t, "AddTime").isEmpty()) {
            t.addProperty("AddTime", now);
        }
        if (str(t, "time").isEmpty()) {
            t.addProperty("time", now);
        }
        t.addProperty("UpdateTime", now);
        t.addProperty("Memo1", "true");
        t.addProperty("QRCodeUrl", "http://" + host + "/qr/" + uid + ".png");
        stores.get(intOf(t, "StoreID")).tickets.put(uid, t);
        return t;
    }

    /** Body: the app's EnabledDeskType rows, each with its StoreID. */
    private String saveEnabled(String body) {
        List<JsonObject> rows = new ArrayList<>();
        JsonParser.parseString(body).getAsJsonArray().forEach(e -> rows.add(e.getAsJsonObject()));
        rows.sort(Comparator.comparingInt(r -> intOf(r, "DisplayLoc")));
        if (!rows.isEmpty()) {
            List<JsonObject> enabled = stores.get(intOf(rows.get(0), "StoreID")).enabled;
            enabled.clear();
            enabled.addAll(rows);
        }
        return "true";
    }

    /** A QR code of a plain text naming the ticket's store and UID. */
    private synchronized byte[] qr(String uid) throws WriterException, IOException {
        String text = null;
        for (StoreData s : stores.values()) {
            if (s.tickets.containsKey(uid)) {
                text = s.name + "(" + s.storeId + ") 排队号 " + uid;
            }
        }
        Map<EncodeHintType, Object> hints = Map.of(EncodeHintType.CHARACTER_SET, "UTF-8", EncodeHintType.MARGIN, 1);
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240, hints);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void seed(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        StoreData s = new StoreData();
        s.storeId = intOf(o, "StoreID");
        s.groupId = intOf(o, "GroupID");
        s.name = str(o, "StoreName");
        o.getAsJsonArray("users").forEach(u -> s.users.put(str(u.getAsJsonObject(), "UserID"), u.getAsJsonObject()));
        for (JsonElement d : o.getAsJsonArray("deskTypes")) {
            d.getAsJsonObject().addProperty("StoreID", s.storeId);
            d.getAsJsonObject().addProperty("GroupID", s.groupId);
            s.deskTypes.add(d.getAsJsonObject());
        }
        o.getAsJsonArray("mealTimes").forEach(m -> s.mealTimes.add(m.getAsJsonObject()));
        stores.put(s.storeId, s);
    }

    // ---------------------------------------------------------------- helpers

    private static List<JsonObject> copies(Iterable<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>();
        items.forEach(o -> out.add(o.deepCopy()));
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** 0 when missing. */
    private static int intOf(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    private static int num(Map<String, String> q, String key) {
        return Integer.parseInt(q.get(key));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void text(HttpExchange ex, int code, String text) {
        reply(ex, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                ex.getResponseBody().write(bytes);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
