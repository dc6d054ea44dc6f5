// Stand-in for the TV display (a device): a TCP server that keeps each UTF-8 text line it receives
// (the app's NettyClient side), plus the TV's Near side: a Near discovery ping and Near bytes to the app.
package stub.tv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class TvDisplay {

    /** The Near library's ports (stubs/android/com/adroitandroid/near): discovery (UDP) and connect (TCP). */
    private static final int NEAR_DISCOVERY_PORT = 47231;
    private static final int NEAR_CONNECT_PORT = 47232;

    private final ServerSocket server;
    private final List<String> lines = new ArrayList<>();
    private final List<Socket> connections = new ArrayList<>();

    private TvDisplay(ServerSocket server) {
        this.server = server;
    }

    /** Listens on 127.0.0.1:port (0: any free port, see port()). */
    public static TvDisplay start(int port) {
        try {
            TvDisplay tv = new TvDisplay(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
            Thread acceptor = new Thread(tv::accept, "TvDisplay");
            acceptor.setDaemon(true);
            acceptor.start();
            return tv;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The lines received so far, in order. */
    public List<String> lines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }

    /** Waits up to ms for at least count lines; returns the lines received by then. */
    public List<String> awaitLines(int count, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        synchronized (lines) {
            long left;
            while (lines.size() < count && (left = end - System.currentTimeMillis()) > 0) {
                lines.wait(left);
            }
            return new ArrayList<>(lines);
        }
    }

    /** Stops listening and closes the connections. */
    public void stop() {
        try {
            server.close();
            synchronized (connections) {
                for (Socket socket : connections) {
                    socket.close();
                }
            }
        } catch (IOException ignored) {
            // Closing is all that is wanted.
        }
    }

    /** Makes the TV known to a Near discovery listening on host, under name. */
    public void nearAnnounce(String name, String host) throws IOException {
        byte[] ping = ("NEAR tv-" + port() + " " + name).getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(ping, ping.length, new InetSocketAddress(host, NEAR_DISCOVERY_PORT)));
        }
    }

    /** Sends text to the Near connection receiving on host. */
    public void nearSend(String text, String host) throws IOException {
        try (Socket socket = new Socket(host, NEAR_CONNECT_PORT)) {
            OutputStream out = socket.getOutputStream();
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                synchronized (connections) {
                    connections.add(socket);
                }
                Thread reader = new Thread(() -> read(socket), "TvDisplayConnection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket socket) {
        try (socket; BufferedReader in = new BufferedReader(
                new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                synchronized (lines) {
                    lines.add(line);
                    lines.notifyAll();
                }
            }
        } catch (IOException ignored) {
            // The app closed the connection.
        }
    }
}
