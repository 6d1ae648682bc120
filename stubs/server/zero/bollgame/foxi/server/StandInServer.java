package zero.bollgame.foxi.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own server, which cannot be had: a small HTTP server on 127.0.0.1 that
 * answers the app's requests from its data file (catalog.json, next to this class) and the request.
 *
 * Every app request is a form POST (application/x-www-form-urlencoded) read back as text. The
 * config endpoint (url() + "config") hands out the URLs of all other endpoints (url() + name, see
 * Catalog.ENDPOINTS) and the folder URL url() + "LinkLoaderFolder/", whose "&lt;folder&gt;.php"
 * answers the prefix of relative links (a mirror folder's mirrors in turn). Requests without the
 * app identity field "Foxi" get "Permission Denied", except MovieViewCount and ErrorVideoSave,
 * which this server stores. The
 * files the titles link to are made in code and fetched with GET: /media/... (WAV sound, with
 * Range support, sent at 4 MiB/s; the "live" link folder streams without a length), /img/...
 * (PNG), /apk/... (empty package) and /promo/... (a small page).
 */
public final class StandInServer {

    /** One request as received: method, path, form (or query) fields and the Range header. */
    public static final class Request {
        private final String method;
        private final String path;
        private final Map<String, String> fields;
        private final String range;

        Request(String method, String path, Map<String, String> fields, String range) {
            this.method = method;
            this.path = path;
            this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
            this.range = range;
        }

        public String getMethod() {
            return method;
        }

        public String getPath() {
            return path;
        }

        public Map<String, String> getFields() {
            return fields;
        }

        /** The Range header, or null. */
        public String getRange() {
            return range;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields;
        }
    }

    /** One report sent to ErrorVideoSave. */
    public static final class ErrorReport {
        private final String code;
        private final String errorType;
        private final String link;
        private final String name;
        private final String date;

        ErrorReport(Map<String, String> f) {
            code = f.getOrDefault("Code", "");
            errorType = f.getOrDefault("ErrorType", "");
            link = f.getOrDefault("Link", "");
            name = f.getOrDefault("Name", "");
            date = f.getOrDefault("Date", "");
        }

        public String getCode() {
            return code;
        }

        public String getErrorType() {
            return errorType;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        @Override
        public String toString() {
            return code + " " + errorType + " " + link + " " + name + " " + date;
        }
    }

    private static final String IDENTITY_FIELD = "Foxi";
    private static final String CATALOG = "zero/bollgame/foxi/server/catalog.json";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    /** Media files go out at this rate, as over a real network, so that a download takes a while. */
    private static final long MEDIA_BYTES_PER_SECOND = 4L << 20;

    private final HttpServer http;
    private final ExecutorService threads;
    private final String url;
    private final Catalog catalog;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> viewCounts = new ConcurrentHashMap<>();
    private final Map<String, Integer> playsByCode = new ConcurrentHashMap<>();
    private final List<ErrorReport> errorReports = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private StandInServer(int port) throws IOException {
        JsonObject data = readCatalog();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try {
            catalog = new Catalog(url, data, code -> playsByCode.getOrDefault(code, 0));
        } catch (RuntimeException e) {
            http.stop(0);
            throw new IOException("catalog.json: " + e, e);
        }
        threads = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(threads);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Binds 127.0.0.1 on the port (0 = any free port) and serves on its own threads. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, with the trailing slash. */
    public String url() {
        return url;
    }

    /** Points the app's settings (system properties) at this server. */
    public void pointAppAtMe() {
        System.setProperty("foxi.config.url", url + "config");
        System.setProperty("foxi.identity", "zero.bollgame.foxi");
        System.setProperty("foxi.base", url);
    }

    /** Sets one MixList value or ad flag of the config it hands out, e.g. AdmobAppClose = "true". */
    public void setConfig(String key, String value) {
        catalog.setMix(key, value);
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
    }

    /** Stored view counts, keyed "Code/Name" as MovieViewCount received them. */
    public Map<String, Integer> getViewCounts() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(viewCounts));
    }

    public List<ErrorReport> getErrorReports() {
        synchronized (errorReports) {
            return Collections.unmodifiableList(new ArrayList<>(errorReports));
        }
    }

    /** Every request received so far, oldest first. */
    public List<Request> getRequests() {
        synchronized (requests) {
            return Collections.unmodifiableList(new ArrayList<>(requests));
        }
    }

    /** Runs the server until the process ends; port from the argument or foxi.server.port. */
    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("foxi.server.port", "0"));
        StandInServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.url());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> fields = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            if (method.equals("POST")) {
                try (InputStream in = exchange.getRequestBody()) {
                    parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), fields);
                }
            }
            requests.add(new Request(method, path, fields, exchange.getRequestHeaders().getFirst("Range")));
            route(exchange, path, fields);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            sendText(exchange, 500, "text/plain", "error: " + e);
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> fields) throws IOException {
        if (path.startsWith("/media/")) {
            serveMedia(exchange, path.substring("/media/".length()));
            return;
        }
        if (path.startsWith("/img/")) {
            serveImage(exchange, path.substring("/img/".length()));
            return;
        }
        if (path.startsWith("/apk/")) {
            sendBytes(exchange, "application/vnd.android.package-archive", Media.emptyPackage());
            return;
        }
        if (path.startsWith("/promo/")) {
            String name = path.substring("/promo/".length());
            sendText(exchange, 200, "text/html; charset=ISO-8859-1",
                    "<html><body><h1>" + name + "</h1><p>Promotion page of the stand-in server.</p></body></html>");
            return;
        }
        String endpoint = path.substring(1);
        if (endpoint.equals("MovieViewCount")) {
            countView(exchange, fields);
            return;
        }
        if (endpoint.equals("ErrorVideoSave")) {
            ErrorReport report = new ErrorReport(fields);
            errorReports.add(report);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", "true");
            reply.addProperty("Code", report.getCode());
            sendText(exchange, 200, "application/json; charset=ISO-8859-1", reply.toString());
            return;
        }
        String answer;
        if (endpoint.equals("config")) {
            answer = catalog.config();
        } else if (endpoint.startsWith(Catalog.FOLDER_PATH) && endpoint.endsWith(".php")) {
            String folder = endpoint.substring(Catalog.FOLDER_PATH.length(), endpoint.length() - ".php".length());
            answer = catalog.folderBase(folder);
        } else {
            answer = catalog.answer(endpoint, fields);
        }
        if (answer == null) {
            sendText(exchange, 404, "text/plain", "not found: " + path);
            return;
        }
        if (fields.getOrDefault(IDENTITY_FIELD, "").isEmpty()) {
            sendText(exchange, 200, "text/plain; charset=ISO-8859-1", "Permission Denied");
            return;
        }
        String type = answer.startsWith("{") ? "application/json" : "text/plain";
        sendText(exchange, 200, type + "; charset=ISO-8859-1", answer);
    }

    /** MovieViewCount: counts per "Code/Name"; a title's plays (Code = htmlFile) raise its views. */
    private void countView(HttpExchange exchange, Map<String, String> fields) throws IOException {
        String code = fields.getOrDefault("Code", "");
        String name = fields.getOrDefault("Name", "");
        int count = viewCounts.merge(code + "/" + name, 1, Integer::sum);
        if (catalog.knowsTitle(code)) {
            playsByCode.merge(code, 1, Integer::sum);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "true");
        reply.addProperty("Code", code);
        reply.addProperty("count", String.valueOf(count));
        sendText(exchange, 200, "application/json; charset=ISO-8859-1", reply.toString());
    }

    // ---------------------------------------------------------------- files

    /**
     * media/[folder/]name.wav (.mkv: Matroska, for dual-audio titles): name is a title's htmlFile,
     * optionally followed by -720 or -trailer (short tones) or -full (eleven minutes, the download
     * file). Files in a chunked folder are sent without a length.
     */
    private void serveMedia(HttpExchange exchange, String file) throws IOException {
        int slash = file.lastIndexOf('/');
        String folder = slash < 0 ? "" : file.substring(0, file.indexOf('/'));
        String name = file.substring(slash + 1);
        boolean matroska = name.endsWith(".mkv");
        if (!name.endsWith(".wav") && !matroska) {
            sendText(exchange, 404, "text/plain", "not found: " + file);
            return;
        }
        String title = name.substring(0, name.length() - ".wav".length());
        int seconds = 5;
        if (title.endsWith("-full")) {
            title = title.substring(0, title.length() - "-full".length());
            seconds = 660;
        } else if (title.endsWith("-trailer")) {
            title = title.substring(0, title.length() - "-trailer".length());
            seconds = 3;
        } else if (title.endsWith("-720")) {
            title = title.substring(0, title.length() - "-720".length());
        }
        if (!catalog.knowsTitle(title)) {
            sendText(exchange, 404, "text/plain", "no such title: " + title);
            return;
        }
        Media.Sound wav = matroska ? new Media.Mkv(name, seconds) : new Media.Wav(name, seconds);
        boolean chunked = catalog.isChunkedFolder(folder);
        long from = 0;
        long to = wav.length - 1;
        int status = 200;
        exchange.getResponseHeaders().set("Content-Type", matroska ? "video/x-matroska" : "audio/wav");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            if (m.matches()) {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) {
                    to = Math.min(to, Long.parseLong(m.group(2)));
                }
                if (from >= wav.length || from > to) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + wav.length);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                status = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + wav.length);
            }
        }
        boolean head = exchange.getRequestMethod().equals("HEAD");
        if (head) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, chunked ? 0 : to - from + 1);
        try (OutputStream out = paced(exchange.getResponseBody())) {
            wav.write(out, from, to + 1);
        } catch (IOException e) {
            // the app stopped reading (pause, size probe): nothing to do
        }
    }

    /** Passes the bytes on no faster than MEDIA_BYTES_PER_SECOND. */
    private static OutputStream paced(OutputStream body) {
        long start = System.nanoTime();
        return new FilterOutputStream(body) {
            private long sent;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                sent += len;
                long ahead = sent * 1000 / MEDIA_BYTES_PER_SECOND - (System.nanoTime() - start) / 1000000;
                if (ahead > 0) {
                    try {
                        Thread.sleep(ahead);
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException();
                    }
                }
            }
        };
    }

    /** img/[folder/]name.png; -h horizontal poster, -v vertical poster, promo kinds by their name. */
    private void serveImage(HttpExchange exchange, String file) throws IOException {
        if (!file.endsWith(".png")) {
            sendText(exchange, 404, "text/plain", "not found: " + file);
            return;
        }
        byte[] png = images.computeIfAbsent(file, f -> {
            String seed = f.substring(f.lastIndexOf('/') + 1).replaceAll("-[a-z]+\\.png$", "");
            if (f.endsWith("-v.png")) {
                return Media.png(seed, 90, 135);
            } else if (f.endsWith("-h.png")) {
                return Media.png(seed, 160, 90);
            } else if (f.endsWith("-banner.png")) {
                return Media.png(seed, 320, 50);
            } else if (f.endsWith("-bigbanner.png")) {
                return Media.png(seed, 320, 100);
            } else if (f.endsWith("-native.png")) {
                return Media.png(seed, 300, 160);
            } else if (f.endsWith("-interstitial.png")) {
                return Media.png(seed, 180, 320);
            }
            return Media.png(seed, 48, 48);
        });
        sendBytes(exchange, "image/png", png);
    }

    // ---------------------------------------------------------------- plumbing

    private static void parseForm(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void sendText(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendBytes(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** catalog.json from the class path (the build copies it from stubs/server), or the file named by foxi.server.catalog. */
    private static JsonObject readCatalog() throws IOException {
        String explicit = System.getProperty("foxi.server.catalog");
        if (explicit != null) {
            return parse(Files.newBufferedReader(new File(explicit).toPath(), StandardCharsets.UTF_8));
        }
        InputStream resource = StandInServer.class.getClassLoader().getResourceAsStream(CATALOG);
        if (resource == null) {
            throw new IOException("catalog.json not on the class path: " + CATALOG);
        }
        return parse(new InputStreamReader(resource, StandardCharsets.UTF_8));
    }

    private static JsonObject parse(Reader reader) throws IOException {
        try (Reader in = reader) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
