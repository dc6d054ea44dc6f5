// Stand-in for the cloud queue service (and the SignalR hub): in-memory, for local runs and the app's tests.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The cloud queue service: /qiantaiweb and /WeiXinWeb AjaxHandler.ashx endpoints selected by the
 * methodName query, QR code PNGs under /qr, a WeChat user's side under /wx, and the SignalR hub
 * under /QueueConnection. All state is in memory; JSON keys are the app's model field names.
 */
public final class QueueServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Default seed; a seed file given to main (or seedJson to start) has the same shape. */
    public static final String DEFAULT_SEED = """
            {"stores": [{"StoreID": 1001, "GroupID": 1, "StoreName": "测试餐厅",
              "users": [{"UID": "U-1001-admin", "UserID": "admin", "Password": "123456", "TrueName": "管理员"}],
              "deskTypes": [{"UID": "DT-1001-S", "Name": "小桌(1-2人)"},
                            {"UID": "DT-1001-M", "Name": "中桌(3-4人)"},
                            {"UID": "DT-1001-L", "Name": "大桌(5-8人)"}],
              "mealTimes": [{"UID": "CB-1001-1", "CBName": "午餐", "StartTime": "10:00:00", "EndTime": "14:00:00"},
                            {"UID": "CB-1001-2", "CBName": "晚餐", "StartTime": "16:00:00", "EndTime": "22:00:00"}]}]}
            """;

    /** One store's data; every access holds the server's lock. */
    private static final class StoreData {
        int storeId;
        int groupId;
        String name;
        String addTime;
        final Map<String, JsonObject> users = new LinkedHashMap<>();
        final List<JsonObject> deskTypes = new ArrayList<>();
        final List<JsonObject> mealTimes = new ArrayList<>();
        final List<JsonObject> enabled = new ArrayList<>();
        final Map<String, JsonObject> tickets = new LinkedHashMap<>();
    }

    /** Thrown by a handler to answer with an HTTP error status and a text message. */
    private static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<Integer, StoreData> stores = new LinkedHashMap<>();
    private final List<JsonObject> templateMessages = new ArrayList<>();
    private final Hub hub = new Hub();
    private final HttpServer http;
    private final ExecutorService pool;

    private QueueServer(String host, int port, String seedJson) throws IOException {
        seed(seedJson == null ? DEFAULT_SEED : seedJson);
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "queue-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 with the default seed; port 0 picks a free port. */
    public static QueueServer start(int port) {
        return start("127.0.0.1", port, null);
    }

    /** Starts on 127.0.0.1 with the given seed JSON (null = DEFAULT_SEED). */
    public static QueueServer start(int port, String seedJson) {
        return start("127.0.0.1", port, seedJson);
    }

    public static QueueServer start(String host, int port, String seedJson) {
        try {
            return new QueueServer(host, port, seedJson);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** args: [port (default 8080)] [seed JSON file]. Listens on all interfaces until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? Files.readString(Path.of(args[1]), StandardCharsets.UTF_8) : null;
        QueueServer server = start("0.0.0.0", port, seed);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("queue-server listening on http://0.0.0.0:" + server.port()
                + " (stores " + server.stores.keySet() + ")");
        new CountDownLatch(1).await();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the value for the app's queue.server system property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        hub.closeAll();
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- state for tests

    /** Copies of the store's tickets in the order they were first stored. */
    public synchronized List<JsonObject> tickets(int storeId) {
        StoreData s = stores.get(storeId);
        return s == null ? new ArrayList<>() : copies(s.tickets.values());
    }

    /** Copy of one stored ticket, or null. */
    public synchronized JsonObject ticket(int storeId, String uid) {
        StoreData s = stores.get(storeId);
        JsonObject t = s == null ? null : s.tickets.get(uid);
        return t == null ? null : t.deepCopy();
    }

    /** Stores (or replaces by UID) a ticket as AddQueueTable would, without a push. */
    public synchronized JsonObject putTicket(JsonObject ticket) {
        return addTicket(ticket.deepCopy(), "127.0.0.1:" + port()).deepCopy();
    }

    /** Every customer notice posted to JHGHTemplateMsg, oldest first. */
    public synchronized List<JsonObject> templateMessages() {
        return copies(templateMessages);
    }

    /** The enabled desk types last stored by AddWXQueueBaseConfig, in DisplayLoc order. */
    public synchronized List<JsonObject> enabledDeskTypes(int storeId) {
        StoreData s = stores.get(storeId);
        return s == null ? new ArrayList<>() : copies(s.enabled);
    }

    public synchronized List<JsonObject> deskTypes(int storeId) {
        StoreData s = stores.get(storeId);
        return s == null ? new ArrayList<>() : copies(s.deskTypes);
    }

    public synchronized List<JsonObject> mealTimes(int storeId) {
        StoreData s = stores.get(storeId);
        return s == null ? new ArrayList<>() : copies(s.mealTimes);
    }

    /** Bodies the app POSTed to /QueueConnection/send for this store ("queue:" + JSON). */
    public List<String> hubMessages(int storeId) {
        return hub.received(storeId);
    }

    /** Lines pushed to the store's stream (JSON string literals of SendResult JSON). */
    public List<String> pushedLines(int storeId) {
        return hub.pushed(storeId);
    }

    public boolean isConnected(int storeId) {
        return hub.isConnected(storeId);
    }

    public boolean awaitConnected(int storeId, long millis) throws InterruptedException {
        return hub.awaitConnected(storeId, millis);
    }

    /** Pushes one SendResult with the given type and content to the store's open stream. */
    public boolean push(int storeId, String type, String content) {
        return hub.push(storeId, type, content);
    }

    /**
     * A WeChat user takes a number: desk type by people count, next number of that type, ticket
     * stored, then pushed to the store's stream as type "AddQueueTable". Returns the ticket.
     */
    public JsonObject takeNumber(int storeId, int people, String phone, String openId) {
        return takeNumber(storeId, people, phone, openId, "127.0.0.1:" + port());
    }

    private JsonObject takeNumber(int storeId, int people, String phone, String openId, String host) {
        if (people < 1) {
            throw new HttpError(400, "人数必须大于0");
        }
        JsonObject ticket;
        synchronized (this) {
            StoreData s = stores.get(storeId);
            if (s == null) {
                throw new HttpError(404, "门店不存在");
            }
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
            String now = now();
            ticket = new JsonObject();
            ticket.addProperty("ID", id + 1);
            ticket.addProperty("UID", UUID.randomUUID().toString());
            ticket.addProperty("deskTypeUID", deskUid);
            ticket.addProperty("deskTypeName", str(desk, "Name"));
            ticket.addProperty("phone", phone == null ? "" : phone);
            ticket.addProperty("queu_number", number + 1);
            ticket.addProperty("peopleNumber", String.valueOf(people));
            ticket.addProperty("states", -1);
            ticket.addProperty("time", now);
            ticket.addProperty("StoreID", storeId);
            ticket.addProperty("GroupID", s.groupId);
            ticket.addProperty("OpenID", openId == null ? "" : openId);
            ticket.addProperty("Source", 1);
            ticket.addProperty("AddTime", now);
            ticket.addProperty("AddUser", "wechat");
            ticket.addProperty("UpdateUser", "wechat");
            ticket = addTicket(ticket, host).deepCopy();
        }
        hub.push(storeId, "AddQueueTable", GSON.toJson(ticket));
        return ticket;
    }

    /** First enabled desk type whose peopleNumber fits, else the last; without any, the desk types by "N人" in the name. */
    private static JsonObject pickDesk(StoreData s, int people) {
        boolean useEnabled = !s.enabled.isEmpty();
        List<JsonObject> list = useEnabled ? s.enabled : s.deskTypes;
        if (list.isEmpty()) {
            throw new HttpError(409, "门店未设置桌台类型");
        }
        for (JsonObject d : list) {
            int capacity = useEnabled ? intOf(d, "peopleNumber") : capacityOf(str(d, "Name"));
            if (capacity >= people) {
                return d;
            }
        }
        return list.get(list.size() - 1);
    }

    private static int capacityOf(String name) {
        Matcher m = Pattern.compile("(\\d+)\\s*人").matcher(name);
        int capacity = Integer.MAX_VALUE;
        while (m.find()) {
            capacity = Integer.parseInt(m.group(1));
        }
        return capacity;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        boolean keepOpen = false;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + port();
            }
            if (path.equals("/QueueConnection/connect")) {
                hub.connect(ex, intParam(q, "StoreID"));
                keepOpen = true;
            } else if (path.equals("/QueueConnection/send")) {
                hub.received(intParam(q, "StoreID"), body(ex));
                reply(ex, 200, "text/plain; charset=utf-8", new byte[0]);
            } else if (path.startsWith("/qr/") && path.endsWith(".png")) {
                reply(ex, 200, "image/png", qr(path.substring(4, path.length() - 4)));
            } else if (path.equals("/wx/take")) {
                JsonObject t = takeNumber(intParam(q, "StoreID"), intParam(q, "people"), q.get("phone"), q.get("OpenID"), host);
                text(ex, 200, GSON.toJson(t));
            } else if (path.equals("/wx/ticket")) {
                text(ex, 200, GSON.toJson(findTicket(q.get("UID"))));
            } else if (path.equalsIgnoreCase("/qiantaiweb/AjaxHandler.ashx")) {
                if (!"SysGroupUserLogin".equals(q.get("methodName"))) {
                    throw new HttpError(404, "unknown methodName: " + q.get("methodName"));
                }
                text(ex, 200, login(q));
            } else if (path.equalsIgnoreCase("/WeiXinWeb/AjaxHandler.ashx")) {
                text(ex, 200, weixin(q.getOrDefault("methodName", ""), q, body(ex), host));
            } else {
                throw new HttpError(404, "not found: " + path);
            }
        } catch (HttpError e) {
            text(ex, e.code, e.getMessage());
        } catch (Exception e) {
            text(ex, 500, String.valueOf(e));
        } finally {
            if (!keepOpen) {
                ex.close();
            }
        }
    }

    private synchronized String weixin(String method, Map<String, String> q, String body, String host) {
        switch (method) {
            case "GetZhuoTaiLeiXing":
                return GSON.toJson(deskTypes(intParam(q, "StoreID")));
            case "GetBaseCanBie": {
                JsonArray data = new JsonArray();
                mealTimes(intParam(q, "StoreID")).stream().filter(m -> bool(m, "IsEnable")).forEach(data::add);
                JsonObject reply = new JsonObject();
                reply.add("Data", data);
                return GSON.toJson(reply);
            }
            case "QueueBaseCanBie":
                return GSON.toJson(mealTimes(intParam(q, "StoreID")));
            case "QueueStoreInfo":
                return storeInfo(intParam(q, "StoreID"));
            case "AddQueueTable": {
                JsonObject t = object(body);
                if (str(t, "UID").isEmpty() || intOf(t, "StoreID") == 0) {
                    throw new HttpError(400, "UID和StoreID不能为空");
                }
                return GSON.toJson(addTicket(t, host));
            }
            case "UpdateWXQueueTable":
                return updateTicket(q);
            case "GetAllWXQueueTable":
                return GSON.toJson(tickets(intParam(q, "StoreID")));
            case "SyncQueueTable":
                return sync(q, body, host);
            case "DelWXQueueTable":
                store(intParam(q, "StoreID")).tickets.clear();
                return "true";
            case "DelWXQueueTime":
                return deleteBefore(intParam(q, "StoreID"), q.get("time"));
            case "AddWXQueueBaseConfig":
                return saveEnabled(q, body);
            case "JHGHTemplateMsg": {
                JsonObject msg = object(body);
                templateMessages.add(msg);
                // Recorded either way; only a notice with an OpenID has a WeChat user to reach.
                return String.valueOf(!str(msg, "OpenID").isEmpty());
            }
            default:
                throw new HttpError(404, "unknown methodName: " + method);
        }
    }

    /** Success: the Store JSON (no Success key). Failure: {"Success":false,"Message":"..."}. */
    private synchronized String login(Map<String, String> q) {
        String storeId = q.getOrDefault("storeID", "").trim();
        String userId = q.getOrDefault("userID", "").trim();
        String password = q.getOrDefault("password", "");
        if (storeId.isEmpty() || userId.isEmpty() || password.isEmpty()) {
            return failure("门店号、用户名和密码不能为空");
        }
        StoreData s;
        try {
            s = stores.get(Integer.parseInt(storeId));
        } catch (NumberFormatException e) {
            s = null;
        }
        if (s == null) {
            return failure("门店不存在");
        }
        JsonObject user = s.users.get(userId);
        if (user == null) {
            return failure("用户名不存在");
        }
        if (!password.equals(str(user, "Password"))) {
            return failure("密码错误");
        }
        String now = now();
        user.addProperty("LastCheckTime", now);
        JsonObject store = new JsonObject();
        store.addProperty("UID", str(user, "UID"));
        store.addProperty("GroupID", s.groupId);
        store.addProperty("StoreID", s.storeId);
        store.addProperty("UserID", userId);
        store.addProperty("TrueName", str(user, "TrueName"));
        store.addProperty("CurrentToken", UUID.randomUUID().toString());
        store.addProperty("AllStore", false);
        store.addProperty("StoreList", String.valueOf(s.storeId));
        store.addProperty("Telephone", str(user, "Telephone"));
        store.addProperty("CheckCode", 0);
        store.addProperty("LastCheckTime", now);
        store.addProperty("IsManager", true);
        store.addProperty("IsEnable", true);
        store.addProperty("AddTime", s.addTime);
        store.addProperty("AddUser", "admin");
        return GSON.toJson(store);
    }

    private static String failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", false);
        o.addProperty("Message", message);
        return GSON.toJson(o);
    }

    private String storeInfo(int storeId) {
        StoreData s = stores.get(storeId);
        if (s == null) {
            throw new HttpError(404, "门店不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("UID", s.storeId);
        o.addProperty("GroupID", s.groupId);
        o.addProperty("StoreName", s.name);
        o.addProperty("BankType", 0);
        o.addProperty("IsSingleStore", true);
        o.addProperty("AddTime", s.addTime);
        o.addProperty("AddUser", "admin");
        o.addProperty("StoreType", 0);
        o.addProperty("DistributionCenterID", 0);
        o.addProperty("IfShowInWeixin", true);
        return GSON.toJson(o);
    }

    /** Stores (replacing by UID) under the ticket's StoreID, marked uploaded with its QR code URL. */
    private JsonObject addTicket(JsonObject t, String host) {
        String uid = str(t, "UID");
        int storeId = intOf(t, "StoreID");
        String now = now();
        if (str(t, "AddTime").isEmpty()) {
            t.addProperty("AddTime", now);
        }
        if (str(t, "time").isEmpty()) {
            t.addProperty("time", now);
        }
        t.addProperty("UpdateTime", now);
        t.addProperty("Memo1", "true");
        t.addProperty("QRCodeUrl", "http://" + host + "/qr/" + enc(uid) + ".png");
        t.addProperty("Url", "http://" + host + "/wx/ticket?StoreID=" + storeId + "&UID=" + enc(uid));
        store(storeId).tickets.put(uid, t);
        return t;
    }

    private String updateTicket(Map<String, String> q) {
        StoreData s = stores.get(intParam(q, "StoreID"));
        JsonObject t = s == null ? null : s.tickets.get(q.getOrDefault("UID", ""));
        if (t == null) {
            return "false";
        }
        int states;
        try {
            states = Integer.parseInt(q.getOrDefault("states", "").trim());
        } catch (NumberFormatException e) {
            return "false";
        }
        t.addProperty("states", states);
        String deskUid = q.getOrDefault("deskTypeUID", "");
        if (!deskUid.isEmpty() && !deskUid.equals(str(t, "deskTypeUID"))) {
            t.addProperty("deskTypeUID", deskUid);
            s.deskTypes.stream().filter(d -> deskUid.equals(str(d, "UID")))
                    .findFirst().ifPresent(d -> t.addProperty("deskTypeName", str(d, "Name")));
        }
        t.addProperty("UpdateTime", now());
        return "true";
    }

    private String sync(Map<String, String> q, String body, String host) {
        int storeId = intParam(q, "StoreID");
        JsonElement e = parse(body);
        if (!e.isJsonArray()) {
            throw new HttpError(400, "需要排队号数组");
        }
        for (JsonElement el : e.getAsJsonArray()) {
            if (!el.isJsonObject() || str(el.getAsJsonObject(), "UID").isEmpty()) {
                continue;
            }
            JsonObject t = el.getAsJsonObject();
            t.addProperty("StoreID", storeId);
            if (intOf(t, "GroupID") == 0) {
                t.addProperty("GroupID", intOf(q, "GroupID"));
            }
            addTicket(t, host);
        }
        return "true";
    }

    private String deleteBefore(int storeId, String time) {
        LocalDateTime cutoff;
        try {
            cutoff = LocalDateTime.parse(time == null ? "" : time.trim(), TIME);
        } catch (DateTimeParseException e) {
            return "false";
        }
        store(storeId).tickets.values().removeIf(t -> {
            try {
                return LocalDateTime.parse(str(t, "time"), TIME).isBefore(cutoff);
            } catch (DateTimeParseException e) {
                return false;
            }
        });
        return "true";
    }

    /** Body: the app's EnabledDeskType rows; each row's StoreID (else the StoreID query) says whose. */
    private String saveEnabled(Map<String, String> q, String body) {
        JsonElement e = parse(body);
        if (!e.isJsonArray()) {
            throw new HttpError(400, "需要桌台数组");
        }
        Map<Integer, List<JsonObject>> byStore = new LinkedHashMap<>();
        if (q.containsKey("StoreID")) {
            byStore.put(intParam(q, "StoreID"), new ArrayList<>());
        }
        for (JsonElement el : e.getAsJsonArray()) {
            if (el.isJsonObject() && !str(el.getAsJsonObject(), "UID").isEmpty()) {
                JsonObject row = el.getAsJsonObject();
                int storeId = intOf(row, "StoreID") != 0 ? intOf(row, "StoreID") : intOf(q, "StoreID");
                byStore.computeIfAbsent(storeId, k -> new ArrayList<>()).add(row);
            }
        }
        byStore.forEach((storeId, rows) -> {
            rows.sort(Comparator.comparingInt(r -> intOf(r, "DisplayLoc")));
            StoreData s = store(storeId);
            s.enabled.clear();
            s.enabled.addAll(rows);
        });
        return "true";
    }

    private synchronized JsonObject findTicket(String uid) {
        for (StoreData s : stores.values()) {
            JsonObject t = s.tickets.get(uid == null ? "" : uid);
            if (t != null) {
                return t.deepCopy();
            }
        }
        throw new HttpError(404, "排队号不存在");
    }

    /** A QR code of the ticket's Url (naming store and UID). */
    private byte[] qr(String encodedUid) throws WriterException, IOException {
        JsonObject t = findTicket(URLDecoder.decode(encodedUid, StandardCharsets.UTF_8));
        Map<EncodeHintType, Object> hints = Map.of(EncodeHintType.CHARACTER_SET, "UTF-8", EncodeHintType.MARGIN, 1);
        BitMatrix m = new QRCodeWriter().encode(str(t, "Url"), BarcodeFormat.QR_CODE, 240, 240, hints);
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

    // ---------------------------------------------------------------- seed

    private void seed(String json) {
        String now = now();
        for (JsonElement el : parse(json).getAsJsonObject().getAsJsonArray("stores")) {
            JsonObject o = el.getAsJsonObject();
            StoreData s = store(intOf(o, "StoreID"));
            s.groupId = intOf(o, "GroupID");
            s.name = str(o, "StoreName");
            for (JsonObject u : list(o, "users")) {
                fill(u, "UID", UUID.randomUUID().toString());
                s.users.put(str(u, "UserID"), u);
            }
            for (JsonObject d : list(o, "deskTypes")) {
                fill(d, "UID", UUID.randomUUID().toString());
                d.addProperty("StoreID", s.storeId);
                d.addProperty("GroupID", s.groupId);
                fill(d, "AddTime", now);
                fill(d, "AddUser", "admin");
                fill(d, "IfJiShi", false);
                fill(d, "JiShiMoShi", 0);
                fill(d, "JiShiFeiYong", 0);
                s.deskTypes.add(d);
            }
            for (JsonObject m : list(o, "mealTimes")) {
                fill(m, "UID", UUID.randomUUID().toString());
                fill(m, "SeqID", s.mealTimes.size() + 1);
                m.addProperty("StoreID", s.storeId);
                fill(m, "AddUser", "admin");
                fill(m, "AddTime", now);
                fill(m, "IsEnable", true);
                fill(m, "CanPreordain", false);
                s.mealTimes.add(m);
            }
            s.mealTimes.sort(Comparator.comparingInt(m -> intOf(m, "SeqID")));
            s.enabled.addAll(list(o, "enabledDeskTypes"));
            for (JsonObject t : list(o, "tickets")) {
                t.addProperty("StoreID", s.storeId);
                addTicket(t, "127.0.0.1");
            }
        }
    }

    private StoreData store(int storeId) {
        return stores.computeIfAbsent(storeId, id -> {
            StoreData s = new StoreData();
            s.storeId = id;
            s.name = "";
            s.addTime = now();
            return s;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            o.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    private static List<JsonObject> copies(Iterable<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>();
        items.forEach(o -> out.add(o.deepCopy()));
        return out;
    }

    private static void fill(JsonObject o, String key, Object value) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            o.add(key, GSON.toJsonTree(value));
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int intOf(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return 0;
        }
    }

    private static int intOf(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        return Boolean.parseBoolean(str(o, key));
    }

    private static int intParam(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "参数" + key + "无效");
        }
    }

    private static JsonElement parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text == null ? "" : text);
            if (e.isJsonNull()) {
                throw new HttpError(400, "请求内容为空");
            }
            return e;
        } catch (RuntimeException e) {
            if (e instanceof HttpError) {
                throw e;
            }
            throw new HttpError(400, "请求内容不是JSON");
        }
    }

    private static JsonObject object(String text) {
        JsonElement e = parse(text);
        if (!e.isJsonObject()) {
            throw new HttpError(400, "需要JSON对象");
        }
        return e.getAsJsonObject();
    }

    /** Query parameters by name, case-insensitive as the service's are. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static String body(HttpExchange ex) throws IOException {
        String s = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return s.startsWith("\uFEFF") ? s.substring(1) : s;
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

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
