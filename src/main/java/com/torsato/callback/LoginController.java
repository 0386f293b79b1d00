package com.torsato.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.torsato.bean.UserInfo;
import com.torsato.core.AppUtils;
import com.torsato.core.BackgroundExecutor;
import com.torsato.core.ChannelManager;
import com.torsato.error.ErrorUtils;
import com.torsato.listener.ILoginListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The SDK server's account calls. The server's base URL is the config's "server_url".
 */
public class LoginController {

    public static final String TAG = "frameLib.LC";
    public static final String CONFIG_KEY_SERVER_URL = "server_url";

    private static final LoginController INSTANCE = new LoginController();

    public static LoginController getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the server whether the activation code opens the user's account ({"code":0} yes, else "msg" tells
     * why); the answer goes to the listener on the main thread.
     */
    public void verifyActivationCode(Activity activity, final String code, final ILoginListener listener, final UserInfo userInfo) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    JSONObject answer = post("activation/verify", "uid=" + enc(userInfo == null ? "" : userInfo.getUid())
                            + "&token=" + enc(userInfo == null ? "" : userInfo.getToken()) + "&code=" + enc(code));
                    error = answer.optInt("code", -1) == 0 ? null : answer.optString("msg", "激活失败");
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                    error = "网络异常，请稍后再试";
                }
                final String failure = error;
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onSuccess(userInfo);
                        } else {
                            listener.onFailed(failure);
                        }
                    }
                });
            }
        });
    }

    private static JSONObject post(String path, String form) throws Exception {
        String base = ChannelManager.getInstance().getString(CONFIG_KEY_SERVER_URL);
        if (TextUtils.isEmpty(base)) {
            throw new IllegalStateException("no server_url in the config");
        }
        HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(10 * 1000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = con.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = con.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            con.disconnect();
        }
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
