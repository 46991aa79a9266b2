package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's HTTP back ends (every host in DlbConstants and the others the code names):
 * a JDK HttpServer on 127.0.0.1 answering each request from a data folder, one JSON file per path
 * ("/account/balance/detail" -> account/balance/detail.json; a file named by path and query,
 * "admin.php@app=x&act=y.json", is looked for first; then the file of the nearest parent path). A path
 * without a file gets the app's failure envelope. Every request is printed and kept for requests().
 * Alone: java -cp target/classes stubs.server.StubServer DATA_DIR [PORT]
 */
public class StubServer {

    /** One request as it reached the server. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> params;
        public final String body;
        public final Map<String, String> headers;

        Request(String method, String path, String query, Map<String, String> params, String body,
                Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.params = params;
            this.body = body;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " params=" + params + " body=" + body;
        }
    }

    private final File dataDir;
    private final int port;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private HttpServer server;

    public StubServer(File dataDir) {
        this(dataDir, 0);
    }

    public StubServer(File dataDir, int port) {
        this.dataDir = dataDir;
        this.port = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Gives the answer for a path (a query may follow "?"): writes it into the data folder. */
    public void put(String path, String json) throws IOException {
        File file = file(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private File file(String pathAndQuery) {
        String name = pathAndQuery.startsWith("/") ? pathAndQuery.substring(1) : pathAndQuery;
        return new File(dataDir, name.replace('?', '@') + ".json");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        decode(query, params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(body, params);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (String key : exchange.getRequestHeaders().keySet()) {
            headers.put(key.toLowerCase(), exchange.getRequestHeaders().getFirst(key));
        }
        Request request = new Request(exchange.getRequestMethod(), path, query, params, body, headers);
        System.out.println("[stub-server] " + request);

        File file = query == null ? null : file(path + "?" + query);
        if (file == null || !file.isFile()) {
            file = file(path);
        }
        // a path carrying generated parts (a trade number) is answered by the file of its nearest parent path
        for (String parent = path; !file.isFile() && parent.lastIndexOf('/') > 0; ) {
            parent = parent.substring(0, parent.lastIndexOf('/'));
            file = file(parent);
        }
        byte[] answer = file.isFile() ? Files.readAllBytes(file.toPath())
                : ("{\"result\":\"fail\",\"errorCode\":\"404\",\"errorMsg\":\"no data for " + path + "\"}")
                        .getBytes(StandardCharsets.UTF_8);
        requests.add(request);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void decode(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        server.start();
        System.out.println("[stub-server] answering from " + args[0] + " at " + server.url());
    }
}
