/*
 * A local HTTP server bound to a system-chosen loopback port; start() writes its address to the
 * coldchainpad.server system property so the app under test sends its requests here. For each
 * request, the query string and any body not starting with { are merged into one parameter map,
 * the token header is mapped to a user from an earlier login, and the path selects a branch that
 * reads or changes the public maps and fields. Replies are JSON holding code 1 with data, or code
 * 0 with errorMsg. An unknown path or a null apk gives a bodiless 404, and a RuntimeException
 * while handling becomes a 500 carrying the exception text.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for the pad's server (not the real one): a small HTTP server on this machine that
 * answers every ApiService call from its own data. The app is pointed at it with
 * -Dcoldchainpad.server=url().
 */
public class StubServer {
    /** User name to password. */
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** Pad code to that pad's tasks. */
    public final Map<String, List<Task>> tasks = new ConcurrentHashMap<>();
    /** Every result reported, as the JSON objects the pad sent. */
    public final List<Map<String, Object>> results = new CopyOnWriteArrayList<>();
    public volatile int versionCode = 14;
    /** The file the update url serves; null answers 404. */
    public volatile byte[] apk;
    public volatile String firmwareVersion = "2.0.1";
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public static class Task {
        public String id;
        public String fittingType;
        public String communicationTypeDesc;
        public int finishNumber;
        public int productionNumber;
        public boolean needExcel;
        public String bandRate;
        public String buttonNumber;
        public String stopBit;
        public String parity;
        public String dataBit;
        public String baund;
        public List<Map<String, String>> taskAutoProp = new ArrayList<>();
        public transient List<String> checkPoints = new ArrayList<>();

        public Task(String id, String fittingType, String type, int productionNumber) {
            this.id = id;
            this.fittingType = fittingType;
            this.communicationTypeDesc = type;
            this.productionNumber = productionNumber;
        }
    }

    public StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("coldchainpad.server", url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public Task task(String id) {
        return tasks.values().stream().flatMap(List::stream).filter(t -> t.id.equals(id)).findFirst().orElse(null);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!body.startsWith("{")) {
            query.putAll(params(body));
        }
        String user = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        switch (exchange.getRequestURI().getPath()) {
            case "/pad/login":
                String name = query.get("username");
                if (name == null || !query.get("password").equals(passwords.get(name))) {
                    fail(exchange, "用户名或密码错误");
                    return;
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, name);
                ok(exchange, Map.of("token", token, "userName", name));
                return;
            case "/pad/editPassword":
                if (user == null) {
                    fail(exchange, "请先登录");
                    return;
                }
                if (!passwords.get(user).equals(query.get("oldPassword"))) {
                    fail(exchange, "原密码错误");
                    return;
                }
                passwords.put(user, query.get("password"));
                ok(exchange, null);
                return;
            case "/pad/update":
                ok(exchange, Map.of("versionCode", versionCode, "url", url() + "files/app.apk"));
                return;
            case "/files/app.apk":
                byte[] file = apk;
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            case "/pad/task":
                ok(exchange, tasks.getOrDefault(String.valueOf(query.get("padCode")), List.of()));
                return;
            case "/pad/firmware":
                ok(exchange, Map.of("version", firmwareVersion, "url", url() + "files/firmware-" + firmwareVersion + ".bin"));
                return;
            case "/pad/checkPoint":
                Task task = task(String.valueOf(query.get("taskId")));
                if (task == null) {
                    fail(exchange, "任务不存在");
                    return;
                }
                ok(exchange, task.checkPoints);
                return;
            case "/pad/dtuResult":
                result(exchange, body);
                return;
            default:
                send(exchange, 404, new byte[0]);
        }
    }

    @SuppressWarnings("unchecked")
    private void result(HttpExchange exchange, String body) throws IOException {
        Map<String, Object> result = gson.fromJson(body, Map.class);
        Task task = task(String.valueOf(result.get("taskId")));
        if (task == null) {
            fail(exchange, "任务不存在");
            return;
        }
        results.add(result);
        synchronized (task) {
            if (Boolean.TRUE.equals(result.get("checkResult"))) {
                task.finishNumber++;
            }
            ok(exchange, Map.of("taskId", task.id, "finishNumber", task.finishNumber));
        }
    }

    private static Map<String, String> params(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private void ok(HttpExchange exchange, Object data) throws IOException {
        Map<String, Object> body = new HashMap<>();
        body.put("code", 1);
        body.put("data", data);
        send(exchange, 200, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void fail(HttpExchange exchange, String message) throws IOException {
        send(exchange, 200, gson.toJson(Map.of("code", 0, "errorMsg", message)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
