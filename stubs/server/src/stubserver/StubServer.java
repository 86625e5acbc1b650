package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Stand-in for the app's own servers: every {@code *.example} host that the app's code names, served
 * on loopback from one process, HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80 (the app's URLs carry
 * no port). The app's code is not changed: {@link #configureJvm()} points the JVM's name lookup
 * ({@code jdk.net.hosts.file}) at a hosts file mapping every host to 127.0.0.1, and its default trust
 * store ({@code javax.net.ssl.trustStore}) at a store holding a self-signed certificate for all the
 * hosts, made at run time with the JDK's keytool.
 *
 * <p>Both properties are read once: the hosts file property when {@code java.net.InetAddress} is first
 * initialised, the trust store when the default SSLContext is first built. So call
 * {@link #configureJvm()} (or {@link #start()}, which calls it) before anything in the JVM looks up a
 * name or opens a TLS connection, or set {@code -Djdk.net.hosts.file=<some path>} on the command
 * line; the file at that path is then (re)written here, and the JDK reads it on each lookup.
 *
 * <p>What each host+path answers and keeps is listed in stubs/server/README.md; routes are in {@link Backend}.
 * Unknown paths answer 404 with a JSON error, logged to stderr once per path.
 */
public final class StubServer {

    /** Every host name the app's code uses (grep -rhoE '[a-zA-Z0-9.-]+\.example' src/main/java). */
    public static final List<String> HOSTS = List.of(
            "api.lessons.example", "service.example", "media.example", "api.example", "learn-api.example",
            "api.learnapp.example", "cdn.example", "mail.example", "downloads.example",
            "api.learning-app.example", "v2.lessons.example", "company.example", "api.learning.example",
            "reports.example", "messenger.example", "lessons.example", "audio.example",
            "api.sample-group.example", "api.reports.example", "api.app.example", "ads-api.example",
            "vendor.example", "strokes.example", "product.vendor.example", "legacy.vendor.example",
            "exam-api.example", "entry.example", "dictionary.example", "dictionary-api.example",
            "dict-service.example", "chat.example", "api-proxy.example", "api-main.example",
            "www.sample-group.example", "www.learnapp.example", "voucher.api.example", "v2.service.example",
            "v2.example", "v2.backend.example", "social.example", "search.dict.example",
            "scoring.service.example", "rs.dict-service.example", "promo.example", "photos.example",
            "line.example", "lexicon.example", "lessons-api.example", "legal.example", "exams.example",
            "exam.example", "exam-service.example", "dict.example", "data.kanji-strokes.example",
            "data.dict-service.example", "avatars.example", "app.example", "app-api.example",
            "api.service.example", "api-v2-dev.service.example", "api-v2-dev.lessons.example",
            "api-v2-dev.example", "api-v2-dev.backend.example", "ads.service.example", "ads-service.example",
            "ads-config.example", "account.service.example");

    static final String PASSWORD = "stubserver";

    private static boolean configured;
    private static boolean shared;
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static final Backend BACKEND = new Backend();

    private StubServer() {
    }

    /** The server's in-memory state (users, progress, events...), for tests that check what the app sent. */
    public static Backend backend() {
        return BACKEND;
    }

    /**
     * Writes the hosts file and the certificate stores and sets jdk.net.hosts.file and
     * javax.net.ssl.trustStore/trustStorePassword/trustStoreType. Idempotent. Must run before the
     * first name lookup and the first TLS use in the JVM.
     */
    public static synchronized void configureJvm() {
        if (configured) return;
        try {
            Path tmp = Paths.get(System.getProperty("java.io.tmpdir"));
            StringBuilder hosts = new StringBuilder("127.0.0.1 localhost");
            String self = machineName();
            if (self != null) hosts.append(' ').append(self);
            hosts.append('\n');
            for (String h : HOSTS) hosts.append("127.0.0.1 ").append(h).append('\n');
            String given = System.getProperty("jdk.net.hosts.file");
            Path hostsFile = given != null ? Paths.get(given) : Files.createTempFile(tmp, "stubserver-hosts", "");
            if (given == null) hostsFile.toFile().deleteOnExit();
            if (hostsFile.getParent() != null) Files.createDirectories(hostsFile.getParent());
            Files.writeString(hostsFile, hosts.toString());
            System.setProperty("jdk.net.hosts.file", hostsFile.toAbsolutePath().toString());

            Path certs = tmp.resolve("stubserver-certs-" + Integer.toHexString(HOSTS.hashCode()));
            if (!Files.exists(certs.resolve("trust.p12"))) makeCertificates(certs);
            System.setProperty("javax.net.ssl.trustStore", certs.resolve("trust.p12").toString());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            // The JDK's TLS server asks the first provider for its key pairs; Conscrypt (first under
            // Robolectric) makes no XDH pairs for it, so the server keeps to the NIST curves.
            if (System.getProperty("jdk.tls.namedGroups") == null) {
                System.setProperty("jdk.tls.namedGroups", "secp256r1,secp384r1,secp521r1");
            }
            configured = true;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub server: cannot configure the JVM", e);
        }
        try {
            if (!InetAddress.getByName(HOSTS.get(0)).isLoopbackAddress()) throw new IOException("not loopback");
        } catch (IOException e) {
            System.err.println("stubserver: " + HOSTS.get(0) + " does not resolve to 127.0.0.1 (" + e
                    + "); InetAddress was initialised before StubServer.configureJvm(): pass -Djdk.net.hosts.file=<path>");
        }
    }

    /**
     * Configures the JVM (see {@link #configureJvm()}) and starts serving on daemon threads. Idempotent;
     * returns once the ports are bound. Ports: system properties stubserver.httpsPort (443) and
     * stubserver.httpPort (80), to be changed only for try-outs, since the app's URLs carry no port.
     */
    public static synchronized void start() {
        configureJvm();
        if (https != null || shared) return;
        try {
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            HttpsServer s = HttpsServer.create(new InetSocketAddress(loopback, Integer.getInteger("stubserver.httpsPort", 443)), 64);
            s.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
            HttpServer p = HttpServer.create(new InetSocketAddress(loopback, Integer.getInteger("stubserver.httpPort", 80)), 64);
            for (HttpServer server : Arrays.asList(s, p)) {
                server.createContext("/", StubServer::handle);
                server.setExecutor(pool);
            }
            // The dispatcher thread that start() creates inherits daemon status from its creator.
            Thread starter = new Thread(() -> {
                s.start();
                p.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            https = s;
            http = p;
            warmUp();
        } catch (java.net.BindException e) {
            pool.shutdownNow();
            if (!answersPing()) throw new IllegalStateException("stub server: ports taken", e);
            // Another copy of this class (another class loader, e.g. a second Robolectric sandbox)
            // serves already; its state is not this copy's backend().
            System.err.println("stubserver: ports already served by another copy of StubServer; using it");
            shared = true;
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot start", e);
        }
    }

    private static boolean answersPing() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
                    + Integer.getInteger("stubserver.httpPort", 80) + "/stubserver/ping").openConnection();
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    /** Stops both listeners. The in-memory state is kept; {@link Backend#reset()} clears it. */
    public static synchronized void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
        https = null;
        http = null;
        if (pool != null) pool.shutdownNow();
        pool = null;
    }

    private static String machineName() {
        try {
            String name = Files.readString(Paths.get("/proc/sys/kernel/hostname")).trim();
            return name.isEmpty() ? null : name;
        } catch (IOException e) {
            return System.getenv("HOSTNAME");
        }
    }

    /** A self-signed certificate naming every host, in server.p12, and the same certificate in trust.p12. */
    private static void makeCertificates(Path target) throws IOException, InterruptedException {
        Path work = Files.createTempDirectory(target.getParent(), "stubserver-gen");
        StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
        for (String h : HOSTS) san.append(",dns:").append(h);
        keytool(work, "-genkeypair", "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stubserver", "-ext", san.toString(), "-keystore", "server.p12", "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        try {
            KeyStore server = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(work.resolve("server.p12"))) {
                server.load(in, PASSWORD.toCharArray());
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stubserver", server.getCertificate("stubserver"));
            try (OutputStream out = Files.newOutputStream(work.resolve("trust.p12"))) {
                trust.store(out, PASSWORD.toCharArray());
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        try {
            Files.move(work, target, StandardCopyOption.ATOMIC_MOVE);
        } catch (FileAlreadyExistsException | java.nio.file.DirectoryNotEmptyException raced) {
            // another JVM made them first; theirs are used
        }
    }

    private static void keytool(Path dir, String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IOException("keytool " + args[0] + " failed: " + out);
        }
    }

    /**
     * One request to the HTTPS listener while the JDK's own providers come first: the static set-up
     * of the JDK's TLS classes fails when a provider such as Conscrypt (which Robolectric inserts
     * first) answers for EC parameters, and after this it has been done.
     */
    private static void warmUp() throws Exception {
        Provider first = Security.getProviders()[0];
        boolean lift = !"SUN".equals(first.getName());
        if (lift) Security.removeProvider(first.getName());
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            KeyStore trust = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore")))) {
                trust.load(in, PASSWORD.toCharArray());
            }
            tmf.init(trust);
            SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
            client.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1:" + https.getAddress().getPort() + "/stubserver/ping").openConnection();
            c.setSSLSocketFactory(client.getSocketFactory());
            c.getResponseCode();
            c.disconnect();
        } finally {
            if (lift) Security.insertProviderAt(first, 1);
        }
    }

    private static SSLContext serverContext() throws Exception {
        Path certs = Paths.get(System.getProperty("javax.net.ssl.trustStore")).getParent();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(certs.resolve("server.p12"))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = BACKEND.route(new Request(ex));
        } catch (Throwable t) {
            t.printStackTrace();
            reply = Reply.error(500, "stub server error: " + t);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    /** One request: host (from the Host header), path, and the parameters of query, form or JSON body. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The body when it is JSON, else null. */
        public final JsonElement json;
        /** The file parts of a multipart body by name (their text parts go to params). */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        final String authorization;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            h = h == null ? "" : h.toLowerCase(Locale.ROOT);
            host = h.contains(":") ? h.substring(0, h.indexOf(':')) : h;
            path = ex.getRequestURI().getPath();
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            decodeForm(ex.getRequestURI().getRawQuery(), params);
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonElement parsed = null;
            if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                decodeMultipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.startsWith("{") || body.startsWith("[")) {
                parsed = JsonParser.parseString(body);
                if (parsed.isJsonObject()) {
                    parsed.getAsJsonObject().entrySet().forEach(e -> params.put(e.getKey(),
                            e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
                }
            } else {
                decodeForm(body, params);
            }
            json = parsed;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** access_token parameter, else the Authorization header less any "Bearer ". */
        public String token() {
            String t = params.get("access_token");
            if (t == null && authorization != null) t = authorization.replaceFirst("(?i)^bearer\\s+", "");
            return t;
        }

        /** Each part between the boundaries: a part with a filename goes to files, the others to params. */
        private void decodeMultipart(byte[] raw, String boundary) {
            // ISO-8859-1 keeps one char per byte, so the parts' bytes come back unchanged.
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, headEnd));
                if (!name.find()) continue;
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, headEnd).contains("filename=")) files.put(name.group(1), bytes);
                else params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }

        private static void decodeForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** An answer: status, content type and bytes. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, Object json) {
            return new Reply(status, "application/json; charset=utf-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply error(int status, String message) {
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            com.google.gson.JsonObject err = new com.google.gson.JsonObject();
            err.addProperty("code", status);
            err.addProperty("message", message);
            o.add("err", err);
            return json(status, o);
        }
    }
}
