/*
 * Stand-in for com.adroitandroid.near.connect.NearConnect of the Near library, which no package
 * registry reachable here serves. Written from how NearConnectHelper uses it. Plain TCP on port
 * 47232: send(bytes, host) connects to the host's address on that port, writes the bytes and
 * closes the connection; startReceiving() listens on that port and hands the bytes of each
 * connection, read to its end, to onReceive with the sender as a Host named by its address.
 * Callbacks run on the Looper given with the listener. fromDiscovery is accepted for the
 * builder's shape: each Host carries the address to send to.
 */
package com.adroitandroid.near.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adroitandroid.near.discovery.NearDiscovery;
import com.adroitandroid.near.model.Host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;

public class NearConnect {
    public static final int PORT = 47232;
    private static final int TIMEOUT_MILLIS = 10 * 1000;
    /** NearConnectHelper starts receiving again from onStartListenFailure, so that failure is
     * reported after a pause rather than at once. */
    private static final long FAILURE_DELAY_MILLIS = 1000;

    public interface Listener {
        void onReceive(byte[] bytes, Host sender);

        void onSendComplete(long jobId);

        void onSendFailure(Throwable e, long jobId);

        void onStartListenFailure(Throwable e);
    }

    private final Listener listener;
    private final Handler handler;
    private final AtomicLong jobIds = new AtomicLong();
    private volatile ServerSocket serverSocket;

    private NearConnect(Listener listener, Looper looper) {
        this.listener = listener;
        this.handler = new Handler(looper);
    }

    /**
     * @return the job id that onSendComplete or onSendFailure reports
     */
    public long send(final byte[] bytes, final Host host) {
        final long jobId = jobIds.incrementAndGet();
        Thread sender = new Thread("NearConnectSend") {
            @Override
            public void run() {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(host.getAddress(), PORT), TIMEOUT_MILLIS);
                    OutputStream out = socket.getOutputStream();
                    out.write(bytes);
                    out.flush();
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSendFailure(e, jobId);
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSendComplete(jobId);
                    }
                });
            }
        };
        sender.setDaemon(true);
        sender.start();
        return jobId;
    }

    public boolean isReceiving() {
        return serverSocket != null;
    }

    public void startReceiving() {
        final ServerSocket server;
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(PORT));
        } catch (IOException e) {
            reportListenFailure(e);
            return;
        }
        serverSocket = server;
        Thread receiver = new Thread("NearConnectReceive") {
            @Override
            public void run() {
                while (true) {
                    try (Socket socket = server.accept()) {
                        receive(socket);
                    } catch (IOException e) {
                        // Closed by stopReceiving, or a failure while still receiving.
                        if (server.isClosed()) {
                            if (serverSocket == server) {
                                serverSocket = null;
                                reportListenFailure(e);
                            }
                            return;
                        }
                    }
                }
            }
        };
        receiver.setDaemon(true);
        receiver.start();
    }

    /**
     * @param abortCurrentTransfers not used: a connection being read is read to its end
     */
    public void stopReceiving(boolean abortCurrentTransfers) {
        ServerSocket server = serverSocket;
        serverSocket = null;
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
                // Closing is all that is wanted.
            }
        }
    }

    private void receive(Socket socket) throws IOException {
        socket.setSoTimeout(TIMEOUT_MILLIS);
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        InetAddress address = socket.getInetAddress();
        final Host sender = new Host(address, address.getHostAddress());
        final byte[] data = bytes.toByteArray();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceive(data, sender);
            }
        });
    }

    private void reportListenFailure(final Throwable e) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onStartListenFailure(e);
            }
        }, FAILURE_DELAY_MILLIS);
    }

    public static class Builder {
        private Listener listener;
        private Looper looper;

        /** Accepted for the builder's shape; plain sockets need no context. */
        public Builder setContext(Context context) {
            return this;
        }

        public Builder fromDiscovery(NearDiscovery discovery) {
            return this;
        }

        public Builder setListener(Listener listener, Looper looper) {
            this.listener = listener;
            this.looper = looper;
            return this;
        }

        public NearConnect build() {
            return new NearConnect(listener, looper);
        }
    }
}
