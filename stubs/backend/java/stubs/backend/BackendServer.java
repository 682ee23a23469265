/*
 * STAND-IN: a plain replacement for the app's REST backend (Constants.BASE_URL + "name.php"),
 * which is a game's server and can't be had here. It runs on this machine (127.0.0.1), keeps
 * its data in memory (BackendState) and answers each endpoint in the JSON shape the app parses.
 * Tests start it; by hand: see README.md.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** One endpoint: the request's parameters in, the object to send as JSON out. */
    public interface Endpoint {
        Object handle(Map<String, String> params);
    }

    private static final List<String> BODY_ONLY = List.of("password", "pwd", "old_pwd", "new_pwd",
            "account_no", "ifsc_code");

    public final BackendState state = new BackendState();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        AccountEndpoints.register(this);
        StartEndpoints.register(this);
        CommunityEndpoints.register(this);
        PaymentEndpoints.register(this);
        WalletEndpoints.register(this);
        ProfileEndpoints.register(this);
        TournamentEndpoints.register(this);
        GameEndpoints.register(this);
        TableEndpoints.register(this);
        DashboardEndpoints.register(this);
        LobbyEndpoints.register(this);
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** The address to put in Constants.BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        // Passwords and bank details count only from the request body, never from the logged URL.
        params.keySet().removeAll(BODY_ONLY);
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        Endpoint endpoint = endpoints.get(name);
        byte[] body;
        int code = 200;
        if (endpoint == null) {
            code = 404;
            body = ("{\"status\":\"no such endpoint: " + name + "\"}").getBytes(StandardCharsets.UTF_8);
        } else {
            Object answer;
            synchronized (state) {
                answer = endpoint.handle(params);
            }
            body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in by hand: port from the first argument, 8765 by default. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        BackendServer backend = new BackendServer(port).start();
        System.out.println("Backend stand-in at " + backend.baseUrl());
    }
}
