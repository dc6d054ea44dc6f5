// Stand-in for a network ticket printer: a TCP listener on the ESC/POS raw port that keeps every byte it receives.
package stub.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** One connection at a time, like a receipt printer; each connection's bytes form one job. */
public class RawPrinter {

    private final ServerSocket server;
    private final ByteArrayOutputStream job = new ByteArrayOutputStream();
    private int jobsDone;

    private RawPrinter(String host, int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getByName(host));
        Thread t = new Thread(this::serve, "raw-printer");
        t.setDaemon(true);
        t.start();
    }

    /** Listens on host:port (the app's printers use port 9100). */
    public static RawPrinter start(String host, int port) {
        try {
            return new RawPrinter(host, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void serve() {
        byte[] buf = new byte[4096];
        while (!server.isClosed()) {
            try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    synchronized (this) {
                        job.write(buf, 0, n);
                    }
                }
            } catch (IOException e) {
                // closed, or the client dropped the connection: the job ends here
            }
            synchronized (this) {
                jobsDone++;
                notifyAll();
            }
        }
    }

    /** Waits up to ms for a connection to end; returns all bytes received so far. */
    public synchronized byte[] awaitJob(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (jobsDone == 0 && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return job.toByteArray();
    }

    /** How many connections (jobs) have ended. */
    public synchronized int jobs() {
        return jobsDone;
    }

    public void stop() throws IOException {
        server.close();
    }
}
