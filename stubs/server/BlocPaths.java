package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.cyritra.bloc.usercenter.AttrKey;
import org.cyritra.bloc.usercenter.keys.FightParam;
import org.cyritra.bloc.usercenter.keys.RoleStatParam;
import org.cyritra.bloc.usercenter.keys.TeamParam;
import org.cyritra.bloc.usercenter.keys.UserParam;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the community SDK's server (org.cyritra.bloc UrlConfig endpoints under the DC, H_SDK and red-dot
 * base URLs, which the app's UrlConfig setters point at {@code baseUrl() + "bloc/"}). Every request must carry the SDK's sign made with the game's app key ({@link #appKey}) and a fresh
 * timestamp, else it is refused with an r_code (-2 bad sign, -5 clock off, with the server time in r_ts). The
 * replies are computed from the request and from what the server holds: the module switches and share keys it
 * is given, the red dots queued for a role, and every report it accepted ({@link #received}).
 */
public final class BlocPaths {

    /** The game's app key, shared by the game and its server. */
    public static volatile String appKey;
    /** Module key to switch (0 off), sent to every game. */
    public static final Map<String, Integer> modules = new ConcurrentHashMap<>();
    /** Float type ("phone") to its buoy settings (show, second, reShow, url) for sys/mod/buoy. */
    public static final Map<String, JSONObject> buoys = new ConcurrentHashMap<>();
    /** The nav/share config's "colors" and "spreadConfs". */
    public static volatile JSONArray colors = new JSONArray();
    public static volatile JSONArray spreadConfs = new JSONArray();
    /** Role id to red-dot key to count; a query hands them out once. */
    public static final Map<String, Map<String, Integer>> redDots = new ConcurrentHashMap<>();
    /** Accepted calls: the path after the base URL (e.g. "role/attr") and its parameters, in order. */
    public static final List<Map.Entry<String, Map<String, String>>> received =
            Collections.synchronizedList(new ArrayList<>());

    private BlocPaths() {
    }

    static void register(HttpServer http) {
        http.createContext("/bloc/", BlocPaths::handle);
    }

    /** The calls received on this path (e.g. "role/token"). */
    public static List<Map<String, String>> calls(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (received) {
            for (Map.Entry<String, Map<String, String>> e : received) {
                if (e.getKey().equals(path)) {
                    out.add(e.getValue());
                }
            }
        }
        return out;
    }

    public static void reset() {
        appKey = null;
        modules.clear();
        buoys.clear();
        colors = new JSONArray();
        spreadConfs = new JSONArray();
        redDots.clear();
        received.clear();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").substring("/bloc/".length());
        if (path.startsWith("dc")) {
            path = path.substring(path.indexOf('/') + 1);
        }
        Map<String, String> p = StubServer.params(ex);
        JSONObject reply = new JSONObject();
        try {
            String refusal = path.equals("sdkapi/potV2.html") || path.equals("redpoint/userredpoint")
                    ? checkPairs(p) : checkRequest(p);
            if (refusal != null) {
                reply.put("r_code", refusal.equals("time") ? -5 : -2).put("r_msg", refusal)
                        .put("r_ts", System.currentTimeMillis() / 1000);
            } else {
                received.add(new java.util.AbstractMap.SimpleEntry<>(path, p));
                answer(path, p, reply);
            }
        } catch (Exception e) {
            reply = new JSONObject();
            try {
                reply.put("r_code", -1).put("r_msg", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
        StubServer.sendText(ex, 200, "application/json; charset=utf-8", reply.toString());
    }

    private static void answer(String path, Map<String, String> p, JSONObject reply) throws Exception {
        reply.put("r_code", 0);
        switch (path) {
            case "sys/mod/sdk":
            case "sys/mod/sdk/reload":
                reply.put("data", new JSONObject(new HashMap<String, Object>(modules)).toString());
                break;
            case "role/token":
                require(p, "r_base");
                reply.put("r_token", md5("token&" + p.get("gid") + "&" + p.get("r_base")));
                break;
            case "role/attr":
                requireSigned(p, "r_base", "r_data", "r_ext");
                break;
            case "role/fight":
                requireSigned(p, "r_fight");
                break;
            case "sys/mod/buoy":
                require(p, "type");
                JSONObject buoy = buoys.get(p.get("type"));
                for (java.util.Iterator<String> it = buoy == null ? null : buoy.keys(); it != null && it.hasNext(); ) {
                    String k = it.next();
                    reply.put(k, buoy.get(k));
                }
                break;
            case "sys/mod/conf":
                reply.put("colors", colors).put("spreadConfs", spreadConfs);
                break;
            case "share/conf/key":
                require(p, "type", "pkgName");
                JSONArray conf = new JSONArray();
                for (int i = 0; i < spreadConfs.length(); i++) {
                    JSONObject c = spreadConfs.getJSONObject(i);
                    if (p.get("type").equals(c.optString("type"))) {
                        conf.put(new JSONObject(c.toString()).put("pkgName", p.get("pkgName")));
                    }
                }
                reply.put("r_conf", conf);
                break;
            case "contacts/upload":
                require(p, "contacts");
                reply.put("count", new JSONArray(p.get("contacts")).length());
                break;
            case "log/share/result":
                require(p, "token", "target", "result");
                break;
            case "log/mod/stay":
            case "api/count":
                break;
            case "sdkapi/potV2.html":
            case "redpoint/userredpoint":
                JSONObject data = new JSONObject(new String(Base64.getDecoder().decode(p.get("data")),
                        StandardCharsets.UTF_8));
                Map<String, Integer> dots = redDots.remove(data.optString("roleid"));
                reply.put("data", new JSONObject(dots == null ? new HashMap<String, Object>()
                        : new HashMap<String, Object>(dots)));
                break;
            default:
                reply.put("r_code", -404).put("r_msg", "no such path: " + path);
        }
    }

    private static void require(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (p.get(k) == null || p.get(k).isEmpty()) {
                throw new IllegalArgumentException("missing " + k);
            }
        }
    }

    /** Each signed parameter's attributes, in the order the SDK's stores sign them (their keys' order). */
    private static final Map<String, AttrKey[]> SIGNED = Map.of("r_base", UserParam.values(),
            "r_data", RoleStatParam.values(), "r_ext", TeamParam.values(), "r_fight", FightParam.values());

    /**
     * Signed role contents: a 32-hex MD5 digest followed by the Base64 of the JSON, AES-encrypted with the key the
     * SDK derives from its package name. The digest must be MD5("Jar" + the signed attributes' values + "Attr").
     */
    private static void requireSigned(Map<String, String> p, String... keys) throws Exception {
        require(p, keys);
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec("org.cyritra.bloc".toCharArray(), "Jar".getBytes(), 1000, 128))
                .getEncoded(), "AES"));
        for (String k : keys) {
            String v = p.get(k);
            JSONObject attrs = new JSONObject(new String(aes.doFinal(Base64.getDecoder().decode(v.substring(32))),
                    StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("Jar");
            for (AttrKey a : SIGNED.get(k)) {
                String name = a.getKey();
                Object value = attrs.opt(name);
                if (a.getValueType() == 1 && attrs.optInt(name, Integer.MIN_VALUE) != Integer.MIN_VALUE) {
                    value = attrs.optInt(name);
                } else if (a.getValueType() == 2 && attrs.optLong(name, Long.MIN_VALUE) != Long.MIN_VALUE) {
                    value = attrs.optLong(name);
                }
                sb.append(value == null ? "" : value);
            }
            if (!v.substring(0, 32).equals(md5(sb.append("Attr").toString()))) {
                throw new IllegalArgumentException("digest does not match " + k);
            }
        }
    }

    /** A request's common sign: MD5("Jar&" + its non-empty values in key order, each with "&", + app key). */
    private static String checkRequest(Map<String, String> p) throws Exception {
        Map<String, String> signed = new HashMap<>(p);
        String sign = signed.remove(signed.containsKey("sign1") ? "sign1" : "sign");
        signed.remove("signType");
        if (sign == null || appKey == null || !sign.equals(sign(signed))) {
            return "bad sign";
        }
        return fresh(p.get("ts"));
    }

    /** A signed address's sign over its data and timestamp. */
    private static String checkPairs(Map<String, String> p) throws Exception {
        Map<String, String> signed = new HashMap<>();
        signed.put("data", p.get("data"));
        signed.put("timestamp", p.get("timestamp"));
        if (p.get("sign") == null || appKey == null || !p.get("sign").equals(sign(signed))) {
            return "bad sign";
        }
        return fresh(p.get("timestamp"));
    }

    private static String fresh(String ts) {
        long now = System.currentTimeMillis() / 1000;
        return ts != null && Math.abs(Long.parseLong(ts) - now) <= 300 ? null : "time";
    }

    private static String sign(Map<String, String> p) throws Exception {
        List<String> keys = new ArrayList<>(p.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder("Jar&");
        for (String k : keys) {
            String v = p.get(k);
            if (v != null && !v.isEmpty()) {
                sb.append(v).append('&');
            }
        }
        return md5(sb.append(appKey).toString());
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
