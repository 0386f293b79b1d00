package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the community SDK's BBS posting server ({@code sapi/}: v2/BbsPost/talk, checkUserAuth,
 * qiniutoken, post; the app's UrlConfig.setSapiBaseUrl points at {@code baseUrl() + "sapi/"}) and for the image
 * store's form upload ({@code qiniu/}: token, key, file; BbsApi.uploadHost). A BBS call must carry a role token
 * that BlocPaths issued (role/token); an upload must carry an upload token issued here; a post's pictures must
 * have been uploaded. Replies are computed from the request and what the server holds.
 */
public final class PagesPaths {

    /** The topics one may post under (talk_id, name). */
    public static volatile JSONArray topics = new JSONArray();
    /** Role tokens allowed to post video. */
    public static final Set<String> videoAllowed = Collections.synchronizedSet(new HashSet<String>());
    /** Uploaded key to its bytes. */
    public static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Accepted posts: their parameters, in order. */
    public static final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<>());
    /** Upload token to the role token it was issued for. */
    private static final Map<String, String> upTokens = new ConcurrentHashMap<>();

    private PagesPaths() {
    }

    static void register(HttpServer http) {
        http.createContext("/sapi/", PagesPaths::handleBbs);
        http.createContext("/qiniu/", PagesPaths::handleUpload);
    }

    public static void reset() {
        topics = new JSONArray();
        videoAllowed.clear();
        uploads.clear();
        posts.clear();
        upTokens.clear();
    }

    private static void handleBbs(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").substring("/sapi/".length());
        Map<String, String> p = StubServer.params(ex);
        JSONObject reply = new JSONObject();
        try {
            String token = p.get("token");
            if (token == null || !issuedRoleTokens().contains(token)) {
                reply.put("code", 401).put("msg", "bad token");
            } else {
                reply.put("code", 0).put("time", System.currentTimeMillis() / 1000);
                switch (path) {
                    case "v2/BbsPost/talk":
                        reply.put("data", new JSONObject().put("all",
                                Integer.parseInt(p.get("page")) == 0 ? topics : new JSONArray()));
                        break;
                    case "v2/BbsPost/checkUserAuth":
                        reply.put("data", new JSONObject().put("auth_list", new JSONObject()
                                .put("bbs_up_video", videoAllowed.contains(token) ? "1" : "")));
                        break;
                    case "v2/BbsPost/qiniutoken":
                        String upToken = md5("up&" + token + "&" + System.nanoTime());
                        upTokens.put(upToken, token);
                        reply.put("data", new JSONObject().put("token", upToken)
                                .put("user_id", token.substring(0, 8)).put("bbs_img", "qiniu/"));
                        break;
                    case "v2/BbsPost/post":
                        reply = post(p, reply);
                        break;
                    default:
                        reply.put("code", 404).put("msg", "no such path: " + path);
                }
            }
        } catch (Exception e) {
            reply = new JSONObject();
            try {
                reply.put("code", -1).put("msg", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
        StubServer.sendText(ex, 200, "application/json; charset=utf-8", reply.toString());
    }

    private static JSONObject post(Map<String, String> p, JSONObject reply) throws Exception {
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) {
            return reply.put("code", 1).put("msg", "content is empty");
        }
        String pictures = p.get("pictures");
        if (pictures != null && !pictures.isEmpty()) {
            for (String key : pictures.split(",")) {
                if (!uploads.containsKey(key)) {
                    return reply.put("code", 2).put("msg", "picture not uploaded: " + key);
                }
            }
        }
        posts.add(p);
        return reply;
    }

    /** A multipart form (token, key, file): the file is kept under its key. */
    private static void handleUpload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = StubServer.body(ex);
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            StubServer.sendText(ex, 400, "text/plain", "not a form");
            return;
        }
        String boundary = "--" + type.substring(b + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String token = null;
        String key = null;
        byte[] file = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            if (headers.contains("name=\"token\"")) {
                token = value;
            } else if (headers.contains("name=\"key\"")) {
                key = value;
            } else if (headers.contains("name=\"file\"")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (token == null || !upTokens.containsKey(token) || key == null || file == null) {
            StubServer.sendText(ex, 401, "application/json", "{\"error\":\"bad upload\"}");
            return;
        }
        uploads.put(key, file);
        // Replies with the key only. The image store's own form upload also returns the stored
        // file's hash by default.
        StubServer.sendText(ex, 200, "application/json", "{\"key\":\"" + key + "\"}");
    }

    /** The role tokens BlocPaths handed out: MD5("token&" + gid + "&" + r_base) of each role/token call. */
    private static Set<String> issuedRoleTokens() throws Exception {
        Set<String> out = new HashSet<>();
        for (Map<String, String> call : BlocPaths.calls("role/token")) {
            out.add(md5("token&" + call.get("gid") + "&" + call.get("r_base")));
        }
        return out;
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
