package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (the PHP calls on its 18 host names, which can't be had): a small
 * HTTP/HTTPS server on 127.0.0.1:80 and :443 that the app reaches through the settings that
 * build/stub-settings.sh writes (a hosts file naming every host, and a certificate for them all).
 * It routes by path alone (no path is served differently on two hosts), answers every call with
 * HTTP 200 and a bare JSON object, and serves placeholder pictures (/img/NAME.png), the APK of the
 * newest version (/apk/...) and uploaded files (/upload/...).
 * Each area's calls live in their own file (WorkCalls, ProductCalls, ...), registered below.
 * Start by hand: main(); in tests: Backend (src/test/java).
 */
public final class StubServer {
    /** A backend call: the request in, the JSON object to answer. */
    public interface Call {
        Map<String, Object> answer(Req r);
    }

    private static final Map<String, Call> ROUTES = new HashMap<>();
    /** Every request received since the last reset, in order. */
    public static final List<Req> received = Collections.synchronizedList(new ArrayList<Req>());
    /** Paths that answer HTTP 500, as a backend that fails (set by tests; emptied by reset). */
    public static final Set<String> down = Collections.synchronizedSet(new HashSet<String>());

    /* The one place where the areas register their calls. */
    static {
        WorkCalls.register();
        ProductCalls.register();
        ShopCalls.register();
        OrderCalls.register();
        MeCalls.register();
    }

    private StubServer() {
    }

    /** Serves path with call (for the area files). */
    public static void on(String path, Call call) {
        ROUTES.put(path, call);
    }

    /** The loopback address the hosts file maps the backend names to (property stub.addr). */
    public static final String ADDRESS = System.getProperty("stub.addr", "127.0.0.1");

    /** Loads the seed data and listens on httpPort and httpsPort of ADDRESS. */
    public static synchronized void start(int httpPort, int httpsPort) throws Exception {
        Data.load();
        HttpServer http = HttpServer.create(new InetSocketAddress(ADDRESS, httpPort), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ADDRESS, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
    }

    /** Drops every change, upload and logged request: back to the seed. */
    public static synchronized void reset() throws IOException {
        Data.load();
        received.clear();
        down.clear();
    }

    public static void main(String[] args) throws Exception {
        int http = args.length > 1 ? Integer.parseInt(args[0]) : 80;
        int https = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        start(http, https);
        System.out.println("Backend stand-in on http://" + ADDRESS + ":" + http + " and https://" + ADDRESS + ":" + https);
    }

    /**
     * The server's TLS context over the build's key store (stub.jks, alias stub, password stubpass),
     * taken from the JVM's first provider that offers TLS: under Robolectric that is Conscrypt, where
     * the JDK's own fails as a server.
     */
    private static SSLContext tls() throws Exception {
        String target = System.getProperty("build.dir", new File(System.getProperty("basedir", "."), "target").getPath());
        String jks = System.getProperty("stub.keystore", System.getProperty("javax.net.ssl.trustStore",
                new File(target, "stub-backend/stub.jks").getPath()));
        char[] pass = "stubpass".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(jks)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        for (Provider p : Security.getProviders()) {
            if (p.getService("SSLContext", "TLS") != null) {
                SSLContext c = SSLContext.getInstance("TLS", p);
                c.init(kmf.getKeyManagers(), null, null);
                return c;
            }
        }
        throw new IllegalStateException("no TLS provider");
    }

    private static void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] body = Data.read(x.getRequestBody());
            String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            boolean isFile = path.matches("/(img|apk|upload)/.*");
            byte[] out;
            synchronized (StubServer.class) {
                Req r = new Req(host, path, x.getRequestURI().getRawQuery(),
                        x.getRequestHeaders().getFirst("Content-Type"), body, x instanceof HttpsExchange);
                received.add(r);
                if (down.contains(path)) throw new IllegalStateException("down: " + path);
                Call call = ROUTES.get(path);
                if (isFile) {
                    out = path.startsWith("/img/") ? png(path) : path.startsWith("/apk/") ? apk(path) : Data.files.get(path);
                } else {
                    if (call == null) System.err.println("stub-backend: no call at " + path + " " + r.params);
                    out = (call == null ? "{}" : Json.write(call.answer(r))).getBytes(StandardCharsets.UTF_8);
                }
            }
            x.getResponseHeaders().set("Content-Type", !isFile ? "application/json; charset=utf-8"
                    : path.endsWith(".png") ? "image/png" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : "application/octet-stream");
            x.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
            if (out != null) {
                try (OutputStream o = x.getResponseBody()) {
                    o.write(out);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            x.sendResponseHeaders(500, -1);
        } finally {
            x.close();
        }
    }

    /** A 48x48 placeholder picture in one colour, taken from its name. */
    private static byte[] png(String path) throws IOException {
        int rgb = (path.hashCode() & 0x7f7f7f) + 0x404040;
        byte[] raw = new byte[48 * (1 + 48 * 3)];
        for (int y = 0; y < 48; y++) {
            for (int k = 0; k < 48; k++) {
                int at = y * (1 + 48 * 3) + 1 + k * 3;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 48, 0, 0, 0, 48, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int4(out, data.length);
        out.write(t);
        out.write(data);
        int4(out, crc.getValue());
    }

    private static void int4(ByteArrayOutputStream out, long v) {
        out.write((int) (v >> 24));
        out.write((int) (v >> 16));
        out.write((int) (v >> 8));
        out.write((int) v);
    }

    /** The newest version's APK (a placeholder archive), at the URL the data names as new_file. */
    private static byte[] apk(String path) throws IOException {
        if (!Data.s(Data.obj("version"), "new_file").endsWith(path)) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Placeholder APK of version " + Data.s(Data.obj("version"), "new_banben")).getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
