/*
 * Stand-in for the project-management backend the app talks to: every call goes to
 * <server>/pm/ETInterfaceJsonService with an "operation" parameter (GlobalAPI* classes), plus
 * files and images fetched by URL. It has none of the real server's logic: a call with
 * operation=X answers the file X.json of a data folder (or {"errorCode":0} where there is none),
 * any other GET path serves data/files/<path> (else 404), and every call is recorded so a run or
 * test can read what the app sent. Runs on 127.0.0.1 with the JDK's com.sun.net.httpserver.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static final String SERVICE_PATH = "/pm/ETInterfaceJsonService";

    /** One request the app sent: its operation, parameters (query and body) and multipart parts. */
    public static class Call {
        public final String method;
        public final String path;
        public final String operation;
        /** Every parameter from the query string, a form body and the multipart parts without a file name. */
        public final Map<String, String> params;
        /** Multipart part name -> file name (null for a part without one). */
        public final Map<String, String> parts;
        volatile boolean answered;

        Call(String method, String path, Map<String, String> params, Map<String, String> parts) {
            this.method = method;
            this.path = path;
            this.operation = params.get("operation");
            this.params = Collections.unmodifiableMap(params);
            this.parts = Collections.unmodifiableMap(parts);
        }

        public String param(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return method + " " + path + (operation != null ? " operation=" + operation : "") + " " + params
                    + (parts.isEmpty() ? "" : " parts=" + parts);
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final File dataDir;
    private final int requestedPort;
    private final List<Call> calls = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer(File dataDir, int port) {
        this.dataDir = dataDir;
        this.requestedPort = port;
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address the app takes as its server: http://127.0.0.1:<port>/ */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** A copy of the calls recorded since the start or the last clearCalls(), in arrival order. */
    public List<Call> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public void clearCalls() {
        synchronized (calls) {
            calls.clear();
        }
    }

    /** Waits until the n-th recorded call (1-based, counted since the last clear) has been answered; null on timeout. */
    public Call awaitCall(int n, long timeoutMillis) throws InterruptedException {
        return await(null, n, timeoutMillis);
    }

    /** Waits until a call with this operation has been answered and returns the first such call; null on timeout. */
    public Call awaitOperation(String operation, long timeoutMillis) throws InterruptedException {
        return await(operation, 1, timeoutMillis);
    }

    private Call await(String operation, int n, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (calls) {
            while (true) {
                int seen = 0;
                for (Call c : calls) {
                    if (operation == null || operation.equals(c.operation)) {
                        if (++seen == n) {
                            if (c.answered) return c;
                            break;
                        }
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) return null;
                calls.wait(left);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, String> parts = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            boolean service = SERVICE_PATH.equals(path);
            if (service) {
                byte[] body = readAll(ex.getRequestBody());
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                } else if (type.startsWith("multipart/form-data")) {
                    parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"), params, parts);
                }
            }
            Call call = new Call(ex.getRequestMethod(), path, params, parts);
            synchronized (calls) {
                calls.add(call);
            }
            if (service) {
                File answer = call.operation == null ? null : inData(call.operation + ".json");
                byte[] out = answer != null && answer.isFile() ? Files.readAllBytes(answer.toPath())
                        : "{\"errorCode\":0}".getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", out);
            } else {
                File file = "GET".equals(ex.getRequestMethod()) ? inData("files" + path) : null;
                if (file != null && file.isFile()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                }
            }
            synchronized (calls) {
                call.answered = true;
                calls.notifyAll();
            }
        } finally {
            ex.close();
        }
    }

    /** The named file under the data folder, or null where the name leads out of it. */
    private File inData(String name) throws IOException {
        File f = new File(dataDir, name);
        return f.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator) ? f : null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits a multipart body: parts with a file name go to parts, the others also to params as UTF-8 text. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params,
                                       Map<String, String> parts) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return;
        // ISO-8859-1 maps each byte to one char, so the split keeps the bytes of every part intact.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String disposition = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) disposition = line.substring(20);
            }
            if (disposition == null) continue;
            Matcher name = NAME.matcher(disposition);
            if (!name.find()) continue;
            Matcher file = FILENAME.matcher(disposition);
            String fileName = file.find() ? new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
            parts.put(name.group(1), fileName);
            if (fileName == null) {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Runs the stand-in by hand: java backend.BackendServer <data folder> [port], printing each call. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: BackendServer <data folder> [port]");
            System.exit(2);
        }
        BackendServer s = new BackendServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0).start();
        System.out.println("backend stand-in at " + s.getUrl() + " over " + new File(args[0]).getAbsolutePath());
        for (int n = 1; ; n++) {
            System.out.println(s.awaitCall(n, Long.MAX_VALUE));
        }
    }
}
