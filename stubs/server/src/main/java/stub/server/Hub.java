// Stand-in for the cloud queue service's SignalR hub (/QueueConnection): one streamed text line per message.
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Line protocol: GET connect opens a chunked text/plain response that stays open; every line
 * written on it is one JSON string literal. POST send bodies ("queue:" + JSON) are accepted.
 */
final class Hub {

    /** The newest open stream of each store. */
    private final Map<Integer, HttpExchange> conns = new ConcurrentHashMap<>();

    /** Opens the stream, writes "STATUS_CONN_SUCC" at once, and drops the store's older stream. */
    void connect(HttpExchange ex, int storeId) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        write(ex, QueueServer.GSON.toJson("STATUS_CONN_SUCC"));
        HttpExchange old = conns.put(storeId, ex);
        if (old != null) {
            old.close();
        }
    }

    /** Writes one SendResult (storeID, type, content) as a JSON string line to the store's open stream, if any. */
    void push(int storeId, String type, String content) {
        HttpExchange ex = conns.get(storeId);
        if (ex == null) {
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("storeID", storeId);
        result.put("type", type);
        result.put("content", content);
        try {
            write(ex, QueueServer.GSON.toJson(QueueServer.GSON.toJson(result)));
        } catch (IOException e) {
            conns.remove(storeId, ex);
            ex.close();
        }
    }

    void closeAll() {
        conns.values().forEach(HttpExchange::close);
        conns.clear();
    }

    private static void write(HttpExchange ex, String line) throws IOException {
        synchronized (ex) {
            OutputStream out = ex.getResponseBody();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }
}
