package com.veldavex.sdk;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The survey server for the tests (a rule), on loopback: each request gets the next queued reply,
 * with the given status, and is kept as "METHOD uri body". The SDK is pointed at it and configured.
 */
public class TestServer extends ExternalResource {
    public final Deque<String> replies = new ArrayDeque<>();
    public final List<String> requests = new ArrayList<>();
    public int status = 200;
    private HttpServer server;

    @Override
    protected void before() throws IOException {
        // Port 0 picks a free port; the actual port is read after start for the property.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // remove throws on an empty queue, so each expected request needs a queued reply.
            byte[] reply = replies.remove().getBytes(UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // Ends with a slash, because ServerUrl appends its paths directly.
        System.setProperty("veldavex.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The secret key contains a space, which reaches the server encoded as +.
        OTSurveySettings.getInstance().configInit("app", "secret key", "user");
    }

    @Override
    protected void after() {
        server.stop(0);
        // Cleared so that later code falls back to the default server.
        System.clearProperty("veldavex.server");
    }

    /**
     * Runs the main looper, where the tasks report, until done holds or five seconds pass.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms make the five-second limit. Running out fails nothing; the caller
        // checks afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
