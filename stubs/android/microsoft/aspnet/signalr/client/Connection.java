/*
 * Stand-in for microsoft.aspnet.signalr.client.Connection of the old SignalR Java client, which
 * no package registry reachable here serves. Written from how SignalR_Service uses it, with a
 * small line-based HTTP transport in place of SignalR's own protocol. <url> and <query> are the
 * url and query string given to the constructor.
 *
 * start(): GET <url>/connect?<query>   (Accept: text/plain)
 *     The server answers 2xx and keeps the response open, writing one message per line (UTF-8,
 *     ending in '\n', flushed per line). Each line is one JSON element; SignalR_Service reads it
 *     with getAsString, so in practice a JSON string: "STATUS_CONN_SUCC", or a payload as JSON
 *     text inside a JSON string. The connected handler runs on the 2xx answer, the received handler
 *     gets each line, in order, on the reading thread.
 * send(text): POST <url>/send?<query>, body = the text exactly as given (UTF-8),
 *     Content-Type: text/plain; charset=utf-8; any 2xx answer is success. Sends go out one at a
 *     time, in order, whether or not the stream is open.
 * stop(): cancels the stream at once; start() may then be called again.
 *
 * A connect failure, a non-2xx answer (to either request) or a stream that ends other than by
 * stop() (broken, or ended by the server: a lost connection) goes to the error callback as an
 * IOException, before the closed handler. The closed handler runs once at the end of each
 * start(): stream lost, failed, or stopped. Handlers run on background threads.
 * The requests go through OkHttp (already on the class path through Retrofit): a Call can be
 * cancelled from another thread, while HttpURLConnection.disconnect() waits for a blocked read
 * of a chunked stream, which would hold stop() on the main thread until the server writes.
 */
package microsoft.aspnet.signalr.client;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Connection {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private final String url;
    private final String queryString;
    private final Logger logger;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    /** The stream stays open as long as the server keeps it. */
    private final OkHttpClient streamClient = client.newBuilder().readTimeout(0, TimeUnit.SECONDS).build();
    private volatile Runnable closedHandler;
    private volatile Runnable connectedHandler;
    private volatile MessageReceivedHandler receivedHandler;
    private volatile ErrorCallback errorCallback;
    private Session session;
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "SignalRSend");
            thread.setDaemon(true);
            return thread;
        }
    });

    public Connection(String url, String queryString, Logger logger) {
        this.url = url;
        this.queryString = queryString;
        this.logger = logger;
    }

    public void closed(Runnable handler) {
        closedHandler = handler;
    }

    public void connected(Runnable handler) {
        connectedHandler = handler;
    }

    public void received(MessageReceivedHandler handler) {
        receivedHandler = handler;
    }

    public void error(ErrorCallback callback) {
        errorCallback = callback;
    }

    /**
     * Opens the stream on a background thread; does nothing while a started stream is still open.
     */
    public synchronized void start() {
        if (session == null) {
            session = new Session();
            session.start();
        }
    }

    public synchronized void stop() {
        if (session != null) {
            session.close();
            session = null;
        }
    }

    public void send(final String data) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder()
                        .url(address("send"))
                        .post(RequestBody.create(TEXT, data))
                        .build();
                try (Response response = client.newCall(request).execute()) {
                    checkAnswer(response);
                    logger.log("sent: " + data, LogLevel.Information);
                } catch (IOException e) {
                    reportError(e);
                }
            }
        });
    }

    private String address(String path) {
        return url + "/" + path + "?" + queryString;
    }

    private static void checkAnswer(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " from " + response.request().url());
        }
    }

    private void reportError(Throwable e) {
        logger.log("error: " + e, LogLevel.Critical);
        errorCallback.onError(e);
    }

    /**
     * One started stream, read on its own thread until it ends or close() is called.
     */
    private class Session extends Thread {
        private final Call call;
        private volatile boolean stopped;

        Session() {
            super("SignalRConnect");
            setDaemon(true);
            call = streamClient.newCall(new Request.Builder()
                    .url(address("connect"))
                    .header("Accept", "text/plain")
                    .build());
        }

        @Override
        public void run() {
            try (Response response = call.execute()) {
                checkAnswer(response);
                logger.log("connected: " + response.request().url(), LogLevel.Information);
                connectedHandler.run();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(response.body().byteStream(), StandardCharsets.UTF_8));
                String line;
                while (!stopped && (line = reader.readLine()) != null) {
                    receivedHandler.onMessageReceived(JsonParser.parseString(line));
                }
                if (!stopped) {
                    throw new IOException("connection lost: the server ended the stream");
                }
            } catch (IOException e) {
                if (!stopped) {
                    reportError(e);
                }
            } finally {
                synchronized (Connection.this) {
                    if (session == this) {
                        session = null;
                    }
                }
                logger.log("closed", LogLevel.Information);
                closedHandler.run();
            }
        }

        void close() {
            stopped = true;
            call.cancel();
        }
    }
}
