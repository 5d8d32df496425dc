package vanguard.app.vanguard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** A server on 127.0.0.1 at the port of the host resource: records each request and gives one status and JSON answer. */
class LoopbackServer {

    final HttpServer server;
    final int status;
    /**
     * Volatile because the handler runs on the server's thread while the test reads and writes on
     * its own.
     */
    volatile String answer;
    volatile String method, path, body, authorization;

    LoopbackServer(int status, String answer) throws IOException {
        this.status = status;
        this.answer = answer;
        // The host resource needs an explicit port: without one getPort gives -1 and creating the
        // address throws.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.host)).getPort();
        // Bound to one fixed port, so each server must be stopped in finally or the next one fails
        // to bind.
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                method = exchange.getRequestMethod();
                path = exchange.getRequestURI().getPath();
                // The whole request body is read before answering.
                body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                authorization = exchange.getRequestHeaders().getFirst("Authorization");
                // Reads answer on each request, so a test may change it between requests; the
                // status stays fixed.
                byte[] bytes = LoopbackServer.this.answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(LoopbackServer.this.status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        this.server.start();
    }

    void stop() {
        // Zero: open exchanges are closed without waiting.
        this.server.stop(0);
    }

    /** Runs the main looper, where Volley delivers its answers, until done holds or three seconds have passed. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 60 rounds of 50 ms make three seconds; idling after each sleep runs delivered callbacks.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition met in the last round still counts.
        return done.getAsBoolean();
    }

    /** The request threads that Volley's queues have started and not stopped. */
    static long volleyThreads() {
        // Each started Volley queue adds NetworkDispatcher threads, so an equal count shows no new
        // queue.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }
}
