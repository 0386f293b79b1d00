package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the web-game shell's servers (com.raldenor.dhlibrary; not rebuilt): telemetry steps, error reports,
 * the CDN-base lookup, the per-channel APK update XML and the APK, and the CDN's {@code res/version.vs} and resource
 * files. The shell reaches them through config.ini's URLs (RaldenorConfig's fields), which tests point here:
 * {@code index/door} (the game page), {@code index/client/progress}, {@code index/client/err}, {@code index/client/cdn}, {@code update/<name>_<channel>.xml},
 * {@code apk/}, {@code cdn/}.
 */
public class ShellPaths {

    /** The APK version the update XML offers; a test sets it. */
    public static volatile long apkVersionCode = 1;
    /** Error reports received ({@code err} field), in order. */
    public static final List<String> errors = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<String, Object[]> resources = Collections.synchronizedMap(new LinkedHashMap<String, Object[]>());

    /** Puts a file on the CDN under {@code resName} (e.g. {@code res/a.png}) with its version for version.vs. */
    public static void putResource(String resName, int version, byte[] data) {
        resources.put(resName, new Object[]{version, data});
    }

    static void register(HttpServer http) {
        // a server that starts knows no files and no reports yet
        resources.clear();
        errors.clear();
        http.createContext("/index/client/progress", ex -> {
            Map<String, String> p = StubServer.params(ex);
            long session = parse(p.get("session"));
            if (session <= 0) {
                session = (String.valueOf(p.get("mac")) + "/" + p.get("agent")).hashCode() & 0x7fffffffL;
                session = session == 0 ? 1 : session;
            }
            StubServer.sendText(ex, 200, "application/json", "{\"session\":" + session + ",\"step\":" + parse(p.get("step")) + "}");
        });
        http.createContext("/index/client/err", ex -> {
            String err = StubServer.params(ex).get("err");
            if (err == null) {
                StubServer.sendText(ex, 400, "application/json", "{\"code\":1}");
                return;
            }
            errors.add(err);
            StubServer.sendText(ex, 200, "application/json", "{\"code\":0,\"len\":" + err.length() + "}");
        });
        http.createContext("/index/door", ex -> {
            Map<String, String> p = StubServer.params(ex);
            StubServer.sendText(ex, 200, "text/html; charset=utf-8", "<html><body>agent " + p.get("agent") + ", player "
                    + p.get("uid") + ", session " + p.get("session") + "</body></html>");
        });
        http.createContext("/index/client/cdn", ex ->
                StubServer.sendText(ex, 200, "application/json", "{\"data\":\"" + base(ex) + "cdn/\"}"));
        http.createContext("/update/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/update/".length());
            int us = name.lastIndexOf('_');
            if (us < 0 || !name.endsWith(".xml")) {
                StubServer.sendText(ex, 404, "text/plain", "no such update file");
                return;
            }
            String channel = name.substring(us + 1, name.length() - 4);
            long code = apkVersionCode;
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n"
                    + "<versionCode>" + code + "</versionCode>\n<version>1." + code + "</version>\n"
                    + "<url>" + base(ex) + "apk/" + channel + "_" + code + ".apk</url>\n"
                    + "<size>" + apk(channel, code).length + "</size>\n"
                    + "<isEnableDownRes>" + (resources.isEmpty() ? 0 : 1) + "</isEnableDownRes>\n</update>\n";
            StubServer.sendText(ex, 200, "text/xml", xml);
        });
        http.createContext("/apk/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/apk/".length());
            int us = name.lastIndexOf('_');
            if (us < 0 || !name.endsWith(".apk")) {
                StubServer.sendText(ex, 404, "text/plain", "no such apk");
                return;
            }
            StubServer.send(ex, 200, "application/vnd.android.package-archive",
                    apk(name.substring(0, us), parse(name.substring(us + 1, name.length() - 4))));
        });
        http.createContext("/cdn/", ex -> {
            String resName = ex.getRequestURI().getPath().substring("/cdn/".length());
            if (resName.equals("res/version.vs")) {
                StubServer.send(ex, 200, "application/octet-stream", versionVs());
                return;
            }
            Object[] res = resources.get(resName);
            if (res == null) {
                StubServer.sendText(ex, 404, "text/plain", "no such resource");
            } else {
                StubServer.send(ex, 200, "application/octet-stream", (byte[]) res[1]);
            }
        });
    }

    /**
     * Each resource as [name length][name][version length][version digits][32-char md5 of its bytes], then a record
     * for res/version.vs itself (the highest version, md5 of the records before it).
     */
    private static byte[] versionVs() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int top = 0;
        synchronized (resources) {
            for (Map.Entry<String, Object[]> e : resources.entrySet()) {
                top = Math.max(top, (Integer) e.getValue()[0]);
                record(out, e.getKey(), (Integer) e.getValue()[0], md5((byte[]) e.getValue()[1]));
            }
        }
        if (top > 0) {
            record(out, "res/version.vs", top, md5(out.toByteArray()));
        }
        return out.toByteArray();
    }

    private static void record(ByteArrayOutputStream out, String resName, int version, String md5) throws IOException {
        byte[] name = resName.getBytes(StandardCharsets.UTF_8);
        byte[] ver = String.valueOf(version).getBytes(StandardCharsets.UTF_8);
        out.write(name.length);
        out.write(name);
        out.write(ver.length);
        out.write(ver);
        out.write(md5.getBytes(StandardCharsets.US_ASCII));
    }

    private static byte[] apk(String channel, long code) {
        return ("stand-in apk " + channel + " " + code).getBytes(StandardCharsets.UTF_8);
    }

    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
