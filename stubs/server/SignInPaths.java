package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.torsato.core.TrackReporter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the game's sign-in server of the channel SDK (com.torsato; not rebuilt), under {@code torsato/}:
 * {@code user/login} (issues the session token; tourist until real-name verified; activation when the server
 * requires it), {@code user/check} (0 in force, 1001 signed in elsewhere, 1002 expired or unknown),
 * {@code session/ping} (adds the minutes played; a tourist has 60 minutes, a minor 90 a day),
 * {@code activation/verify}, {@code realname/verify} (an 18-digit ID number with a valid check digit; the birth
 * date tells a minor), {@code pay/check} (2001 unverified account, 2002 a minor's order above 50) and the agreement
 * pages {@code agreement/*}. The SDK reaches it through the config's "server_url", which tests point here.
 * At the root, {@code md/data} is the data-track server of the SDK's event reports (config "data_url"): it undoes
 * their encoding (gzip, then AES with TrackReporter.aesKey over Base64) and keeps the events.
 */
public class SignInPaths {

    static final int TOURIST_MINUTES = 60;
    static final int MINOR_MINUTES = 90;

    /** How long a session token lasts; the server's setting. */
    public static volatile long tokenTtlMillis = 24L * 60 * 60 * 1000;
    /** Whether a new account needs an activation code (a closed test); the server's setting. */
    public static volatile boolean activationRequired;

    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Set<String> activationCodes = ConcurrentHashMap.newKeySet();
    /** The event reports received (their JSON texts), in order. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    static final class Account {
        String token;
        long issuedAt;
        final List<String> oldTokens = new ArrayList<>();
        boolean verified;
        boolean adult;
        boolean activated;
        int played;
    }

    /** Hands out a new one-use activation code, as the game's staff do. */
    public static String issueActivationCode() {
        String code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        activationCodes.add(code);
        return code;
    }

    static void register(HttpServer http) {
        // a server that starts knows no accounts, codes or reports yet
        accounts.clear();
        activationCodes.clear();
        events.clear();
        http.createContext("/md/data", ex -> {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(StubServer.body(ex)))) {
                Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(TrackReporter.aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
                events.add(new String(aes.doFinal(Base64.getDecoder().decode(in.readAllBytes())), StandardCharsets.UTF_8));
            } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
                StubServer.sendText(ex, 400, "application/json", "{\"code\":1}");
                return;
            }
            json(ex, "{\"code\":0}");
        });
        http.createContext("/torsato/user/login", ex -> {
            Map<String, String> p = StubServer.params(ex);
            String uid = p.getOrDefault("uid", "");
            if (uid.isEmpty() || p.getOrDefault("token", "").isEmpty()) {
                json(ex, "{\"code\":1,\"msg\":\"渠道登录信息无效\"}");
                return;
            }
            Account a = accounts.computeIfAbsent(uid, k -> new Account());
            String token;
            synchronized (a) {
                if (a.token != null) {
                    a.oldTokens.add(a.token);
                }
                a.token = token = UUID.randomUUID().toString().replace("-", "");
                a.issuedAt = System.currentTimeMillis();
            }
            boolean tourist = !a.verified;
            json(ex, "{\"code\":0,\"msg\":\"\",\"token\":\"" + token + "\",\"tourist\":" + tourist
                    + ",\"touristMsg\":{\"playTimes\":" + (tourist ? Math.max(0, TOURIST_MINUTES - a.played) : 0) + "}"
                    + ",\"activation\":" + (activationRequired && !a.activated) + "}");
        });
        http.createContext("/torsato/user/check", ex -> {
            Map<String, String> p = StubServer.params(ex);
            json(ex, codeJson(check(p)));
        });
        http.createContext("/torsato/session/ping", ex -> {
            Map<String, String> p = StubServer.params(ex);
            int code = check(p);
            if (code != 0) {
                json(ex, codeJson(code));
                return;
            }
            Account a = accounts.get(p.get("uid"));
            int remain;
            synchronized (a) {
                a.played += Math.max(0, Integer.parseInt(p.getOrDefault("minutes", "0")));
                remain = !a.verified ? Math.max(0, TOURIST_MINUTES - a.played) : !a.adult ? Math.max(0, MINOR_MINUTES - a.played) : -1;
            }
            json(ex, "{\"code\":0,\"remain\":" + remain + ",\"tourist\":" + !a.verified + ",\"msg\":\""
                    + (remain > 0 ? "剩余游戏时长" + remain + "分钟" : "") + "\"}");
        });
        http.createContext("/torsato/activation/verify", ex -> {
            Map<String, String> p = StubServer.params(ex);
            int code = check(p);
            if (code != 0) {
                json(ex, codeJson(code));
            } else if (activationCodes.remove(p.getOrDefault("code", "").trim().toUpperCase())) {
                accounts.get(p.get("uid")).activated = true;
                json(ex, "{\"code\":0,\"msg\":\"激活成功\"}");
            } else {
                json(ex, "{\"code\":1,\"msg\":\"激活码无效\"}");
            }
        });
        http.createContext("/torsato/realname/verify", ex -> {
            Map<String, String> p = StubServer.params(ex);
            int code = check(p);
            String id = p.getOrDefault("id_number", "").trim().toUpperCase();
            String name = p.getOrDefault("name", "").trim();
            if (code != 0) {
                json(ex, codeJson(code));
            } else if (name.length() < 2 || name.matches(".*\\d.*") || !validId(id)) {
                json(ex, "{\"code\":1,\"msg\":\"姓名或身份证号码有误\"}");
            } else {
                Account a = accounts.get(p.get("uid"));
                LocalDate birth = LocalDate.of(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)),
                        Integer.parseInt(id.substring(12, 14)));
                a.adult = !birth.plusYears(18).isAfter(LocalDate.now());
                a.verified = true;
                json(ex, "{\"code\":0,\"msg\":\"实名认证成功\"}");
            }
        });
        http.createContext("/torsato/pay/check", ex -> {
            Map<String, String> p = StubServer.params(ex);
            int code = check(p);
            Account a = accounts.get(p.get("uid"));
            double amount = Double.parseDouble(p.getOrDefault("amount", "0"));
            if (code != 0) {
                json(ex, codeJson(code));
            } else if (!a.verified) {
                json(ex, "{\"code\":2001,\"msg\":\"账号未实名认证，禁止充值\"}");
            } else if (!a.adult && amount > 50) {
                json(ex, "{\"code\":2002,\"msg\":\"未成年人单次充值不得超过50元\"}");
            } else {
                json(ex, "{\"code\":0,\"msg\":\"\"}");
            }
        });
        http.createContext("/torsato/agreement/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/torsato/agreement/".length());
            if (name.endsWith(".png")) {
                BufferedImage image = new BufferedImage(36, 36, BufferedImage.TYPE_INT_RGB);
                int rgb = new Color(0x24B0EE).getRGB();
                for (int x = 0; x < 36; x++) {
                    for (int y = 0; y < 36; y++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                StubServer.send(ex, 200, "image/png", out.toByteArray());
            } else {
                StubServer.sendText(ex, 200, "text/html; charset=utf-8", "<html><body><h1>" + name.replace("<", "&lt;")
                        + "</h1></body></html>");
            }
        });
    }

    /** 0 when the uid's token is the one in force, 1001 when a newer one replaced it, else 1002. */
    static int check(Map<String, String> p) {
        Account a = accounts.get(p.getOrDefault("uid", ""));
        String token = p.getOrDefault("token", "");
        if (a == null) {
            return 1002;
        }
        synchronized (a) {
            if (token.equals(a.token)) {
                return System.currentTimeMillis() - a.issuedAt < tokenTtlMillis ? 0 : 1002;
            }
            return a.oldTokens.contains(token) ? 1001 : 1002;
        }
    }

    static String codeJson(int code) {
        String msg = code == 0 ? "" : code == 1001 ? "账号已在其他设备登录" : "登录已过期";
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }

    /** 17 digits, then the ISO 7064 MOD 11-2 check character, and a real birth date. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return false;
        }
        try {
            LocalDate.of(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)), Integer.parseInt(id.substring(12, 14)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        StubServer.sendText(ex, 200, "application/json; charset=utf-8", body);
    }
}
