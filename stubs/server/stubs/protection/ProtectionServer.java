/*
 * Stand-in for the protection service the Welrorel SDK asks for its device token (the real
 * service cannot be had). It listens on loopback only; the app reaches it through the setting
 * WelrorelProtectionUri (WelrorelProtectionProvider.SETTING_SERVICE_URI).
 *
 * The SDK sends both of its requests to the one service URL: a GET for a challenge, then a POST
 * with the solved, encrypted payload. The stand-in answers a GET with a fresh random challenge.
 * It issues no token: it cannot check the payload (the SDK encrypts it with an embedded key that
 * is not in the build), and the names the SDK reads a token under (EntryReader) are hidden, so a
 * POST that carries a payload gets 501.
 */
package stubs.protection;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProtectionServer implements AutoCloseable {
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> challenges = Collections.synchronizedSet(new LinkedHashSet<>());
    private final AtomicInteger challengeRequests = new AtomicInteger();
    private final AtomicInteger tokenRequests = new AtomicInteger();

    private ProtectionServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port. */
    public static ProtectionServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ProtectionServer stand = new ProtectionServer(server);
        server.createContext("/", stand::handle);
        server.start();
        return stand;
    }

    /** The value for the WelrorelProtectionUri setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int challengeRequests() {
        return challengeRequests.get();
    }

    public int tokenRequests() {
        return tokenRequests.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                challengeRequests.incrementAndGet();
                String challenge = randomText(16);
                challenges.add(challenge);
                reply(exchange, 200, "text/plain", challenge);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                tokenRequests.incrementAndGet();
                byte[] payload = readAll(exchange.getRequestBody());
                if (payload.length == 0 || challenges.isEmpty()) {
                    reply(exchange, 400, "text/plain", "no payload for an issued challenge");
                    return;
                }
                reply(exchange, 501, "text/plain", "the token response's field names are hidden in the SDK");
            } else {
                reply(exchange, 405, "text/plain", "GET or POST");
            }
        } finally {
            exchange.close();
        }
    }

    private String randomText(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(value);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
