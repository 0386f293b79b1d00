package com.torsato.callback;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.torsato.agreement.RealNamePopup;
import com.torsato.bean.UserInfo;
import com.torsato.core.AppUtils;
import com.torsato.core.ChannelManager;

import org.json.JSONObject;

import java.util.Map;

/**
 * The calls to the game's sign-in server, whose base URL is the config's "server_url": the account check, the
 * session ping (with what its answer asks of the player: playtime limit, real-name popup or page, tips), and the
 * form posts of LoginController.
 */
public class ServerClient {

    public static final String CONFIG_KEY_SERVER_URL = "server_url";

    /**
     * Ping answer code: the account must be verified before it plays on.
     */
    static final int CODE_REAL_NAME_REQUIRED = 1003;

    Activity activity;
    UserInfo user;
    private long lastPing;

    /**
     * Asks whether the account's token is still the one in force: 0 yes, 1001 signed in elsewhere, 1002 expired.
     */
    public ApiResponse checkAccount(Context context, String account) throws Exception {
        // A null token is sent as ""; uid is "" when no user or uid is set.
        return post("user/check", new RequestParams.ParamsBuilder()
                .addParam("uid", uid())
                .addParam("token", account == null ? "" : account).build());
    }

    /**
     * Tells the server the minutes played since the last ping and acts on its answer.
     */
    public ApiResponse pingSession(Context context) throws Exception {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // minutes can't jump or go negative.
        long now = SystemClock.elapsedRealtime();
        // A first ping with no resetPing before it reports 0 minutes and starts the count.
        if (lastPing == 0) {
            lastPing = now;
        }
        // Only whole minutes are reported and consumed; the rest carries over. E.g. 150 s after
        // lastPing sends 2 and moves lastPing on by 120 s, leaving 30 s for the next ping.
        long minutes = (now - lastPing) / 60000;
        // lastPing moves before the post, so the minutes of a post that throws are not sent again.
        lastPing += minutes * 60000;
        ApiResponse response = post("session/ping", new RequestParams.ParamsBuilder()
                .addParam("uid", uid())
                .addParam("token", token())
                .addParam("minutes", String.valueOf(minutes)).build());
        JSONObject json = response.getJson();
        // A failed or non-JSON answer is still returned, but nothing is shown to the player.
        if (response.isSuccess() && json != null) {
            onPingAnswer(json);
        }
        return response;
    }

    private void onPingAnswer(JSONObject json) {
        // A missing code reads as -1 and falls through to the dialog branch.
        int code = json.optInt("code", -1);
        String msg = json.optString("msg");
        if (code == 0) {
            int remain = json.optInt("remain", -1);
            boolean tourist = json.optBoolean("tourist");
            // remain 0: tourists get the logout button, others the exit button.
            if (remain == 0) {
                AppUtils.showPlaytimeLimit(activity, tourist ? "切换账号" : "退出游戏", tourist ? new LogoutListener(this) : new ExitListener(this));
            } else if (remain > 0 && remain < 10 && tourist) {
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new RealNamePopup(activity, 1).show();
                    }
                });
            } else {
                new MessageHandler().show(msg);
            }
        } else if (code == CODE_REAL_NAME_REQUIRED) {
            AppUtils.startRealNameAuth(1, new RomIdStatusListener(this));
        } else if (code != 1001 && code != 1002 && !TextUtils.isEmpty(msg)) {
            AppUtils.runOnUiThread(new ShowDialogRunnable(this, msg));
        }
    }

    /**
     * "" rather than null when no user or uid is set, so the form always has the field.
     */
    String uid() {
        return user == null || user.getUid() == null ? "" : user.getUid();
    }

    String token() {
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    /**
     * A form post to the path under the server's base URL.
     */
    ApiResponse post(String path, Map<String, String> form) throws Exception {
        // Null form values are posted as "".
        RequestParams.ParamsBuilder builder = new RequestParams.ParamsBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            builder.addParam(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return post(path, builder.build());
    }

    private ApiResponse post(String path, RequestParams params) throws Exception {
        // Read on every post. It is joined to the path with no separator, so server_url must end
        // with "/".
        String base = ChannelManager.getInstance().getString(CONFIG_KEY_SERVER_URL);
        // Fails before any request instead of posting to a bare path.
        if (TextUtils.isEmpty(base)) {
            throw new IllegalStateException("no server_url in the config");
        }
        return new HttpRequest.RequestBuilder()
                .setMethod("POST")
                .setUrl(base + path)
                .setParams(params)
                .build()
                .execute();
    }

    /**
     * Starts the minute count of the session pings.
     */
    void resetPing() {
        // Call when a session starts so the first ping counts from here, not from its own call.
        lastPing = SystemClock.elapsedRealtime();
    }
}
