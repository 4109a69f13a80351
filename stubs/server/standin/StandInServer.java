/*
 * Stand-in for the app's backend, used by the tests and the start command. It serves HTTPS on
 * port 443 of the loopback address the JVM's host file maps every host the app calls to,
 * dispatches on the Host header and the path, and keeps its state in memory, seeded from
 * stubs/server/standin/seed.json. Start it once per JVM with StandInServer.start().
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Security;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** One endpoint. */
    interface Handler {
        void handle(Req r) throws Exception;
    }

    static final String HOST_API = "api", HOST_WWW = "www", HOST_CDN = "cdn", HOST_PAGE = "page";
    private static final Map<String, Handler> routes = new HashMap<>();
    static final Object LOCK = new Object();
    private static HttpsServer server;
    /** Requests being answered now. */
    private static final AtomicInteger open = new AtomicInteger();
    /** Paths whose next request fails (failNext). */
    private static final Set<String> failing = new HashSet<>();

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (bridge != null) return;
        bridge = findBridge();
        if (bridge != null) return; // started by a copy of this class in another class loader
        try {
            System.setProperty("java.awt.headless", "true");
            if (Store.seed == null) Store.load(System.getProperty("standin.seed", "stubs/server/standin/seed.json"));
            AccountApi.register();
            ContentApi.register();
            PointsApi.register();
            CalendarApi.register();
            FilesApi.register();

            char[] pw = "stand-in".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/stand-in/keystore.p12"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            // Robolectric installs Conscrypt first; the JDK's SunJSSE then breaks in that JVM.
            SSLContext ctx = Security.getProvider("Conscrypt") != null
                    ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);

            int port = Integer.getInteger("standin.port", 443);
            // binds where the JVM's host file points the app's hosts (a loopback address)
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.service.example"), port), 64);
            s.setHttpsConfigurator(new HttpsConfigurator(ctx));
            s.createContext("/", ex -> {
                open.incrementAndGet();
                try {
                    dispatch(ex);
                } finally {
                    open.decrementAndGet();
                }
            });
            s.setExecutor(Executors.newFixedThreadPool(8, run -> {
                Thread t = new Thread(run, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            // started from a daemon thread, so that the server's dispatcher thread is a daemon too
            Thread starter = new Thread(s::start, "stand-in-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            Bridge b = new Bridge();
            b.start();
            bridge = b;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    static void on(String host, String method, String path, Handler h) {
        routes.put(host + " " + method + " " + path, h);
    }

    private static String hostClass(String host) {
        switch (host) {
            case "api.service.example": return HOST_API;
            case "www.service.example": return HOST_WWW;
            case "cdn.example": return HOST_CDN;
            default: return HOST_PAGE;
        }
    }

    private static void dispatch(com.sun.net.httpserver.HttpExchange ex) {
        Req r;
        try {
            r = new Req(ex);
        } catch (Exception e) {
            ex.close();
            return;
        }
        boolean fail;
        synchronized (LOCK) {
            fail = failing.remove(r.path);
        }
        if (fail) {
            JSONObject o = new JSONObject(true);
            o.put("code", "500");
            o.put("msg", "failed as asked: " + r.path);
            r.json(500, o);
            return;
        }
        String hc = hostClass(r.host);
        Handler h = routes.get(hc + " " + r.method + " " + r.path);
        if (h == null) {
            // "/a/b/{id}" style: the route is registered as "/a/b/*"
            int cut = r.path.lastIndexOf('/');
            if (cut > 0) h = routes.get(hc + " " + r.method + " " + r.path.substring(0, cut) + "/*");
        }
        try {
            if (h != null) {
                if (hc.equals(HOST_API) || hc.equals(HOST_WWW)) {
                    synchronized (LOCK) {
                        h.handle(r);
                    }
                } else {
                    h.handle(r);
                }
            } else if (hc.equals(HOST_CDN) && r.method.equals("GET")) {
                FilesApi.image(r);
            } else if (hc.equals(HOST_PAGE) && r.method.equals("GET")) {
                FilesApi.page(r);
            } else {
                JSONObject o = new JSONObject(true);
                o.put("code", "404");
                o.put("msg", "no such endpoint: " + r.method + " " + r.host + r.path);
                r.json(404, o);
            }
        } catch (Exception e) {
            r.fail("500", "stand-in error: " + e);
        }
        if (!r.answered()) r.fail("500", "stand-in: no reply");
    }

    // ------------------------------------------------------------------ accessors for tests

    /** The last SMS code sent to a phone (login or account deletion), or null. */
    public static String smsCode(String phone) { return (String) ask("smsCode", phone); }

    /** The user id a token belongs to: 0 for a guest token, null when unknown. */
    public static Integer userIdOf(String token) { return (Integer) ask("userIdOf", token); }

    /** The id of the user with this phone, or null. */
    public static Integer userIdByPhone(String phone) { return (Integer) ask("userIdByPhone", phone); }

    /**
     * A copy of a user's state, or null: the UserBean fields plus points, streak, last_sign,
     * favourites (template ids), designs, orders, equities, fav_classes, fav_signs, subscribed,
     * cover_serials, gains and spends (point logs).
     */
    public static JSONObject user(int userId) { return (JSONObject) ask("user", String.valueOf(userId)); }

    /** A counter: "pv:<page type>", "source:<source type>" or "search:<keyword>"; 0 when never counted. */
    public static int counter(String key) { return (Integer) ask("counter", key); }

    /** The feedback received so far, oldest first. */
    public static JSONArray feedback() { return (JSONArray) ask("feedback", ""); }

    /** Sets whether the update info (check-update) asks the app to prompt; the seed says false. */
    public static void updateTip(boolean tip) { ask("updateTip", String.valueOf(tip)); }

    /** Makes the next request to path (any host) fail with HTTP 500, as a server fault would. */
    public static void failNext(String path) { ask("failNext", path); }

    /** The bytes uploaded under an object key, or null. */
    public static byte[] upload(String key) {
        Object b64 = ask("upload", key);
        return b64 == null ? null : java.util.Base64.getDecoder().decode((String) b64);
    }

    /** How many requests the server is answering now; 0 when it was never started. */
    public static int inFlight() {
        synchronized (StandInServer.class) {
            if (bridge == null) bridge = findBridge();
            if (bridge == null) return 0;
        }
        return (Integer) ask("inFlight", "");
    }

    /**
     * Robolectric loads a copy of these classes per sandbox; the copy that started the server
     * answers the others through this thread (found by name, reached through a JDK interface).
     */
    private static final class Bridge extends Thread implements Function<String, String> {
        Bridge() {
            super("stand-in-bridge");
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException ignored) {
                // ends with the JVM
            }
        }

        @Override
        public String apply(String q) { return answer(q); }
    }

    private static Function<String, String> bridge;

    @SuppressWarnings("unchecked")
    private static Function<String, String> findBridge() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("stand-in-bridge".equals(t.getName()) && t instanceof Function) return (Function<String, String>) t;
        }
        return null;
    }

    private static Object ask(String what, String arg) {
        Function<String, String> b;
        synchronized (StandInServer.class) {
            b = bridge;
        }
        if (b == null) throw new IllegalStateException("stand-in server not started");
        return JSON.parse(b.apply(what + "\n" + arg));
    }

    private static String answer(String q) {
        String what = q.substring(0, q.indexOf('\n')), arg = q.substring(q.indexOf('\n') + 1);
        Object v = null;
        synchronized (LOCK) {
            switch (what) {
                case "smsCode":
                    String[] c = Store.smsCodes.get(arg);
                    v = c == null ? null : c[0];
                    break;
                case "userIdOf":
                    Store.Token t = Store.tokens.get(arg);
                    v = t == null ? null : t.userId;
                    break;
                case "userIdByPhone":
                    for (Store.User u : Store.users.values()) if (arg.equals(u.phone)) v = u.id;
                    break;
                case "user":
                    v = userState(Store.users.get(Integer.parseInt(arg)));
                    break;
                case "counter":
                    v = Store.counters.getOrDefault(arg, 0);
                    break;
                case "feedback":
                    v = Store.feedback;
                    break;
                case "updateTip":
                    Store.seed.getJSONObject("update").put("is_tip", Boolean.parseBoolean(arg));
                    break;
                case "upload":
                    byte[] b = FilesApi.uploads.get(arg);
                    v = b == null ? null : java.util.Base64.getEncoder().encodeToString(b);
                    break;
                case "inFlight":
                    v = open.get();
                    break;
                case "failNext":
                    failing.add(arg);
                    break;
                default:
                    throw new IllegalArgumentException(what);
            }
            return JSON.toJSONString(v, SerializerFeature.WriteMapNullValue);
        }
    }

    private static JSONObject userState(Store.User u) {
        if (u == null) return null;
        JSONObject o = Store.userJson(u, null);
        o.put("streak", u.streak);
        o.put("last_sign", u.lastSign == null ? null : u.lastSign.toString());
        o.put("favourites", u.favTemplates);
        o.put("designs", u.designs);
        o.put("orders", u.orders);
        o.put("equities", u.equities);
        o.put("fav_classes", u.favClasses);
        o.put("fav_signs", u.favSigns);
        o.put("subscribed", u.subscribed);
        o.put("cover_serials", u.coverSerials);
        o.put("gains", u.gains);
        o.put("spends", u.spends);
        return o;
    }

    private StandInServer() {
    }
}
