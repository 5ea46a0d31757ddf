/*
 * Tests whether the network can be reached, on its own thread, by opening a TCP connection to a
 * configurable host and port. It reports the outcome through a Bolts completion source: true when
 * the connection succeeds, or a PaymentException with a user-facing message on any I/O failure.
 */
package app.payment;

import bolts.TaskCompletionSource;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public final class InternetChecker extends Thread {
    /**
     * The address probed: a setting (system properties internetCheckHost/internetCheckPort; the test and
     * start commands point it at this machine), by default a public DNS server.
     */
    public static String host = System.getProperty("internetCheckHost", "8.8.8.8");
    public static int port = Integer.getInteger("internetCheckPort", 53);
    public final TaskCompletionSource completionSource;

    public InternetChecker(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public void run() {
        TaskCompletionSource completionSource = this.completionSource;
        try {
            // A connection that takes longer than 1.5 seconds throws SocketTimeoutException, which
            // is an IOException, so it counts as no connection.
            int timeoutMs = 1500;
            Socket socket = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(host, port);
            socket.connect(socketAddress, timeoutMs);
            // Only reachability matters, so the socket is closed at once without sending any data.
            socket.close();
            completionSource.setResult(true);
        } catch (IOException e) {
            PaymentWebView.PaymentException pe = new PaymentWebView.PaymentException("Отсутствует интернет соединение");
            completionSource.setError(pe);
        }
    }
}
