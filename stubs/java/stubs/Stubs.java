package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the network the app talks to. One HTTPS listener on 127.0.0.1:443 routes each
 * request by its Host header to the stub of that host: the clock activation server, the company
 * timesheet servers, the clock's hardware service (localhost) and Amazon S3. A plain listener on
 * 127.0.0.1:80 answers the connectivity check in InternetUtils (www.google.com); while it is off the
 * app is offline. The names reach this machine through stubs/hosts, and the certificate is the one
 * build-android.sh makes; both are set in surefire's argLine.
 */
public final class Stubs {

    /** One stubbed host. */
    public interface Host {
        void handle(HttpExchange exchange, String path) throws IOException;
    }

    public static final ActivationServer ACTIVATION = new ActivationServer();
    public static final TimesheetServer TIMESHEET = new TimesheetServer();
    public static final ClockDevice DEVICE = new ClockDevice();
    public static final S3Server S3 = new S3Server();
    private static final Gson GSON = new Gson();
    private static HttpsServer server;
    private static ServerSocket internet;
    private static final Map<String, Integer> FAILURES = new ConcurrentHashMap<>();

    private Stubs() {
    }

    public static String dir() {
        return System.getProperty("stubs.dir", "stubs");
    }

    /**
     * Starts the HTTPS listener once per JVM and resets every stub's state from its data; the
     * connectivity listener is turned on.
     */
    public static synchronized void start() throws Exception {
        TIMESHEET.reset();
        ACTIVATION.reset();
        DEVICE.reset();
        S3.reset();
        FAILURES.clear();
        if (server == null) {
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(dir() + "/../target/stubs/keystore.p12")) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stubs");
                thread.setDaemon(true);
                return thread;
            }));
            server.createContext("/", Stubs::route);
            server.start();
        }
        online(true);
    }

    /** Turns the connectivity listener on 127.0.0.1:80 on or off. */
    public static synchronized void online(boolean on) throws IOException {
        if (on && internet == null) {
            internet = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"));
            ServerSocket listener = internet;
            Thread thread = new Thread(() -> {
                while (!listener.isClosed()) {
                    try {
                        listener.accept().close();
                    } catch (IOException closed) {
                        return;
                    }
                }
            }, "internet");
            thread.setDaemon(true);
            thread.start();
        } else if (!on && internet != null) {
            internet.close();
            internet = null;
        }
    }

    /**
     * Until the next start, requests whose path matches the pattern fail: with this HTTP status
     * and no body, or with the connection dropped when the status is 0.
     */
    public static void fail(String pathPattern, int status) {
        FAILURES.put(pathPattern, status);
    }

    public static synchronized boolean isOnline() {
        return internet != null;
    }

    private static void route(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        try {
            for (Map.Entry<String, Integer> failure : FAILURES.entrySet()) {
                if (path.matches(failure.getKey())) {
                    if (failure.getValue() > 0) {
                        send(exchange, failure.getValue(), "text/plain", new byte[0]);
                    }
                    return;
                }
            }
            if (host.equals("localhost")) {
                DEVICE.handle(exchange, path);
            } else if (host.equals("clockterminalauthentication.vendor.example")) {
                ACTIVATION.handle(exchange, path);
            } else if (host.endsWith(".vendor.example")) {
                TIMESHEET.handle(exchange, path);
            } else if (host.endsWith("amazonaws.com")) {
                S3.handle(exchange, path);
            } else {
                send(exchange, 404, "text/plain", "no such host".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException exception) {
            exception.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(exception).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void json(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static JsonElement body(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The query string, or a form body, as a map of decoded values. */
    static Map<String, String> parameters(HttpExchange exchange) throws IOException {
        String text = exchange.getRequestURI().getRawQuery();
        if (text == null) {
            text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> parameters = new HashMap<>();
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                parameters.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return parameters;
    }
}
