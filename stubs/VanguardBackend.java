// Stands in for the Vanguard backend behind the string resource host, which cannot be had here.
// It answers GET /vanguard_link with the live link it was started with, the empty string when none.
// Start: java stubs/VanguardBackend.java [link]   (listens on 127.0.0.1, at the port of host)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class VanguardBackend {

    public static void main(String[] args) throws IOException {
        String link = args.length > 0 ? args[0] : "";
        final byte[] answer = ("{\"status\": true, \"link\": \"" + link.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/vanguard_link", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream body = exchange.getResponseBody();
                body.write(answer);
                body.close();
            }
        });
        server.start();
    }
}
