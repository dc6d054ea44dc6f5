// Stand-in for the cloud queue service's SignalR hub (/QueueConnection): one streamed text line per message.
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Line protocol: GET connect opens a chunked text/plain response that stays open; every line
 * written on it is one JSON string literal. POST send bodies ("queue:" + JSON) are recorded.
 */
final class Hub {

    /** One open stream, the newest for its store. */
    private static final class Conn {
        final String id = UUID.randomUUID().toString();
        final int storeId;
        final HttpExchange exchange;
        final OutputStream out;
        boolean open = true;

        Conn(int storeId, HttpExchange exchange) {
            this.storeId = storeId;
            this.exchange = exchange;
            this.out = exchange.getResponseBody();
        }
    }

    private final Map<Integer, Conn> conns = new ConcurrentHashMap<>();
    private final Map<Integer, List<String>> received = new ConcurrentHashMap<>();
    private final Map<Integer, List<String>> pushed = new ConcurrentHashMap<>();

    /** Opens the stream, writes "STATUS_CONN_SUCC" at once, and drops the store's older stream. */
    void connect(HttpExchange ex, int storeId) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        Conn conn = new Conn(storeId, ex);
        if (!write(conn, QueueServer.GSON.toJson("STATUS_CONN_SUCC"))) {
            return;
        }
        Conn old = conns.put(storeId, conn);
        if (old != null) {
            close(old);
        }
        synchronized (this) {
            notifyAll();
        }
    }

    /** Records a body the app sent; the hub has no further client to hand it to. */
    void received(int storeId, String body) {
        received.computeIfAbsent(storeId, k -> new ArrayList<>());
        synchronized (received.get(storeId)) {
            received.get(storeId).add(body);
        }
    }

    /**
     * Writes one SendResult (clientConnectionID, tradeCode, storeID, type, content) as a JSON
     * string line to the store's open stream. False when the store has none or the write fails.
     */
    boolean push(int storeId, String type, String content) {
        Conn conn = conns.get(storeId);
        if (conn == null) {
            return false;
        }
        Map<String, Object> result = new java.util.LinkedHashMap<>();
        result.put("clientConnectionID", conn.id);
        result.put("tradeCode", UUID.randomUUID().toString());
        result.put("storeID", storeId);
        result.put("type", type);
        result.put("content", content);
        String line = QueueServer.GSON.toJson(QueueServer.GSON.toJson(result));
        if (!write(conn, line)) {
            return false;
        }
        pushed.computeIfAbsent(storeId, k -> new ArrayList<>());
        synchronized (pushed.get(storeId)) {
            pushed.get(storeId).add(line);
        }
        return true;
    }

    boolean isConnected(int storeId) {
        Conn conn = conns.get(storeId);
        return conn != null && conn.open;
    }

    synchronized boolean awaitConnected(int storeId, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!isConnected(storeId)) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    List<String> received(int storeId) {
        List<String> list = received.getOrDefault(storeId, new ArrayList<>());
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    List<String> pushed(int storeId) {
        List<String> list = pushed.getOrDefault(storeId, new ArrayList<>());
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    void closeAll() {
        for (Conn conn : conns.values()) {
            close(conn);
        }
        conns.clear();
    }

    private boolean write(Conn conn, String line) {
        synchronized (conn) {
            if (!conn.open) {
                return false;
            }
            try {
                conn.out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                conn.out.flush();
                return true;
            } catch (IOException e) {
                conn.open = false;
                conns.remove(conn.storeId, conn);
                conn.exchange.close();
                return false;
            }
        }
    }

    private void close(Conn conn) {
        synchronized (conn) {
            if (conn.open) {
                conn.open = false;
                conns.remove(conn.storeId, conn);
                conn.exchange.close();
            }
        }
    }
}
