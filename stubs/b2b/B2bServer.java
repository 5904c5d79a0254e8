/*
 * Stand-in for the firm's B2B server and its licence service, which cannot be had here.
 * It checks salesman and customer codes against accounts.txt beside it, hands out session keys
 * that it remembers and serves each session's page, and always refuses a licence.
 * Alone: java stubs/b2b/B2bServer.java [port]   (from the project's root; port 8035 unless given)
 */
package b2b;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class B2bServer {
    private final List<String[]> accounts;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    private B2bServer(List<String[]> accounts) {
        this.accounts = accounts;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8035, "stubs/b2b/accounts.txt");
        System.out.println("B2B server stand-in on port " + server.getAddress().getPort());
    }

    /** Starts on the loopback at port (0: any free one) with the accounts in the given file. */
    public static HttpServer start(int port, String accountsFile) throws IOException {
        B2bServer b2b = new B2bServer(Files.readAllLines(Paths.get(accountsFile)).stream()
                .filter(line -> !line.isEmpty() && !line.startsWith("#"))
                .map(line -> line.split("\\|")).collect(Collectors.toList()));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", b2b::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] account;
        switch (path) {
            case "/api/salesman/login":
                account = find("salesman", 2, query.get("userCode"), 3, query.get("password"));
                reply(exchange, account == null ? 401 : 200, account == null ? "{}" : "{\"Id\":" + account[1] + "}");
                break;
            case "/api/customer/login":
                account = find("customer", 2, query.get("customerCode"), 4, query.get("userCode"), 5, query.get("password"));
                reply(exchange, account == null ? 401 : 200,
                        account == null ? "{}" : "{\"Id\":" + account[1] + ",\"UserId\":" + account[3] + "}");
                break;
            case "/api/session":
                account = "1".equals(query.get("type")) ? find("salesman", 1, query.get("id"))
                        : find("customer", 1, query.get("id"), 3, query.get("userId"));
                if (account == null) {
                    reply(exchange, 404, "{}");
                    break;
                }
                String key = UUID.randomUUID().toString();
                sessions.put(key, account[0] + " " + account[account.length - 1] + " (" + account[2] + ")"
                        + ("customer".equals(account[0]) ? ", user " + account[4] : ""));
                reply(exchange, 200, "{\"Path\":\"session/" + key + "\"}");
                break;
            case "/api/licence":
                reply(exchange, 200, "{\"Status\":false,\"Message\":\"Device " + json(query.get("deviceId")) + " has no licence.\"}");
                break;
            default:
                String name = path.startsWith("/session/") ? sessions.get(path.substring("/session/".length())) : null;
                reply(exchange, name == null ? 404 : 200, "<html><body><h1>B2B portal</h1><p>"
                        + (name == null ? "No such session." : name) + "</p></body></html>");
        }
    }

    /** The account of that type whose fields at the given indexes hold the given values, or null. */
    private String[] find(String type, Object... indexesAndValues) {
        for (String[] account : accounts) {
            boolean match = account[0].equals(type);
            for (int i = 0; match && i < indexesAndValues.length; i += 2) {
                match = account[(Integer) indexesAndValues[i]].equals(indexesAndValues[i + 1]);
            }
            if (match) {
                return account;
            }
        }
        return null;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String json(String text) {
        return String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
