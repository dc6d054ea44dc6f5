/*
 * Stand-in for com.adroitandroid.near.discovery.NearDiscovery of the Near library, which no
 * package registry reachable here serves. Written from how NearDiscoveryHelper and
 * NearConnectHelper use it. Plain UDP on port 47231, UTF-8 datagrams "NEAR <instance id> <name>":
 * - makeDiscoverable(name) broadcasts that datagram to 255.255.255.255:47231 (system property
 *   near.broadcast may point it elsewhere, e.g. this machine in the tests) every ping interval
 *   until the discoverable timeout, then reports onDiscoverableTimeout.
 * - startDiscovery() listens on port 47231 (any local address, so a datagram sent to
 *   127.0.0.1:47231 is heard too) until the discovery timeout, then reports onDiscoveryTimeout.
 *   Each new sender other than this instance becomes a Host(sender address, name) and
 *   onPeersUpdate gets every peer found since startDiscovery.
 * Callbacks run on the Looper given with the listener.
 */
package com.adroitandroid.near.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adroitandroid.near.model.Host;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Advertising and scanning run on daemon threads, which report back through a Handler on the
 * listener's Looper. The volatile pinger and scanSocket fields mark the current run. An
 * advertising thread that has been replaced stops without reporting, so onDiscoverableTimeout
 * comes only from the current one. A receive failure reports onDiscoveryFailure only while its
 * socket is still the current one. The peers map is shared by startDiscovery and the receive
 * thread, and each access holds its lock.
 */
public class NearDiscovery {
    public static final int PORT = 47231;
    private static final String MAGIC = "NEAR";
    private static final String TAG = "NearDiscovery";
    /** NearDiscoveryHelper restarts discovery from onDiscoveryFailure, so failures are reported
     * after a pause rather than at once. */
    private static final long FAILURE_DELAY_MILLIS = 1000;

    public interface Listener {
        void onPeersUpdate(Set<Host> hosts);

        void onDiscoveryTimeout();

        void onDiscoveryFailure(Throwable e);

        void onDiscoverableTimeout();
    }

    private final String id = UUID.randomUUID().toString();
    private final long discoverableTimeoutMillis;
    private final long discoveryTimeoutMillis;
    private final long pingIntervalMillis;
    private final Listener listener;
    private final Handler handler;
    private final Map<String, Host> peers = new LinkedHashMap<>();
    private volatile Thread pinger;
    private volatile DatagramSocket scanSocket;

    private final Runnable discoveryTimeout = new Runnable() {
        @Override
        public void run() {
            stopDiscovery();
            listener.onDiscoveryTimeout();
        }
    };

    private NearDiscovery(Builder builder) {
        discoverableTimeoutMillis = builder.discoverableTimeoutMillis;
        discoveryTimeoutMillis = builder.discoveryTimeoutMillis;
        pingIntervalMillis = builder.pingIntervalMillis;
        listener = builder.listener;
        handler = new Handler(builder.looper);
    }

    public void makeDiscoverable(String name) {
        final byte[] ping = (MAGIC + " " + id + " " + name).getBytes(StandardCharsets.UTF_8);
        Thread thread = new Thread("NearDiscoverable") {
            @Override
            public void run() {
                long end = System.currentTimeMillis() + discoverableTimeoutMillis;
                try (DatagramSocket socket = new DatagramSocket()) {
                    socket.setBroadcast(true);
                    InetAddress broadcast = InetAddress.getByName(System.getProperty("near.broadcast", "255.255.255.255"));
                    long left;
                    while (pinger == this && (left = end - System.currentTimeMillis()) > 0) {
                        try {
                            socket.send(new DatagramPacket(ping, ping.length, broadcast, PORT));
                        } catch (IOException e) {
                            // No network yet: the next ping tries again.
                            Log.w(TAG, "ping failed: " + e.getMessage());
                        }
                        Thread.sleep(Math.min(pingIntervalMillis, left));
                    }
                } catch (IOException | InterruptedException e) {
                    Log.w(TAG, "discoverable stopped: " + e);
                }
                if (pinger == this) {
                    pinger = null;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDiscoverableTimeout();
                        }
                    });
                }
            }
        };
        thread.setDaemon(true);
        // A new name replaces the one being advertised.
        Thread old = pinger;
        pinger = thread;
        if (old != null) {
            old.interrupt();
        }
        thread.start();
    }

    public boolean isDiscoverable() {
        return pinger != null;
    }

    public boolean isDiscovering() {
        return scanSocket != null;
    }

    public void startDiscovery() {
        final DatagramSocket socket;
        try {
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(PORT));
        } catch (SocketException e) {
            reportFailure(e);
            return;
        }
        synchronized (peers) {
            peers.clear();
        }
        scanSocket = socket;
        handler.postDelayed(discoveryTimeout, discoveryTimeoutMillis);
        Thread receiver = new Thread("NearDiscovery") {
            @Override
            public void run() {
                byte[] buffer = new byte[1024];
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (IOException e) {
                        // Closed by stopDiscovery, or a failure while still discovering.
                        if (scanSocket == socket) {
                            stopDiscovery();
                            reportFailure(e);
                        }
                        return;
                    }
                    String[] parts = new String(packet.getData(), 0, packet.getLength(),
                            StandardCharsets.UTF_8).split(" ", 3);
                    if (parts.length < 3 || !MAGIC.equals(parts[0]) || id.equals(parts[1])) {
                        continue;
                    }
                    final Set<Host> found;
                    synchronized (peers) {
                        String key = packet.getAddress().getHostAddress();
                        if (peers.containsKey(key)) {
                            continue;
                        }
                        peers.put(key, new Host(packet.getAddress(), parts[2]));
                        found = new LinkedHashSet<>(peers.values());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPeersUpdate(found);
                        }
                    });
                }
            }
        };
        receiver.setDaemon(true);
        receiver.start();
    }

    public void stopDiscovery() {
        handler.removeCallbacks(discoveryTimeout);
        DatagramSocket socket = scanSocket;
        scanSocket = null;
        if (socket != null) {
            socket.close();
        }
    }

    private void reportFailure(final Throwable e) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onDiscoveryFailure(e);
            }
        }, FAILURE_DELAY_MILLIS);
    }

    public static class Builder {
        private long discoverableTimeoutMillis;
        private long discoveryTimeoutMillis;
        private long pingIntervalMillis;
        private Listener listener;
        private Looper looper;

        /** Accepted for the builder's shape; plain sockets need no context. */
        public Builder setContext(Context context) {
            return this;
        }

        public Builder setDiscoverableTimeoutMillis(long millis) {
            discoverableTimeoutMillis = millis;
            return this;
        }

        public Builder setDiscoveryTimeoutMillis(long millis) {
            discoveryTimeoutMillis = millis;
            return this;
        }

        public Builder setDiscoverablePingIntervalMillis(long millis) {
            pingIntervalMillis = millis;
            return this;
        }

        public Builder setDiscoveryListener(Listener listener, Looper looper) {
            this.listener = listener;
            this.looper = looper;
            return this;
        }

        public NearDiscovery build() {
            return new NearDiscovery(this);
        }
    }
}
