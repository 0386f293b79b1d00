package com.torsato.callback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torsato.TorsaTo;
import com.torsato.agreement.DialogBuilder;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.core.AppUtils;
import com.torsato.core.BackgroundExecutor;
import com.torsato.core.ChannelManager;
import com.torsato.core.SdkSession;
import com.torsato.error.ErrorUtils;
import com.torsato.listener.ICommonListener;
import com.torsato.listener.IIdentifyLoginListener;
import com.torsato.listener.ILoginListener;
import com.torsato.listener.IPayListener;
import com.torsato.listener.IdentifyLoginProxy;
import com.torsato.listener.IdentifyPayProxy;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sign-in server's checks on a channel's user: the login check (the server's own token, tourist tip,
 * whether an activation code is needed), then, while signed in, the account check and session ping every
 * SESSION_INTERVAL_MS (kick, token expiry, playtime); the activation code, real-name verification and pay check.
 * The server's base URL is the config's "server_url".
 */
public class LoginController {

    public static final String TAG = "frameLib.LC";
    static final String NETWORK_ERROR = "网络异常，请稍后再试";
    /**
     * 5 × 60 × 1000 = 300000 ms, which is five minutes.
     */
    static final long SESSION_INTERVAL_MS = 5 * 60 * 1000;

    private static final LoginController INSTANCE = new LoginController();

    final ServerClient serverClient = new ServerClient();
    /**
     * The last pay check's answer.
     */
    JSONObject verifyData;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable sessionTask;

    public static LoginController getInstance() {
        return INSTANCE;
    }

    /**
     * Checks the channel's user with the server. The user goes to the listener with the server's token (the
     * channel's is kept as the channel token); a tourist first sees the tourist tip; a refusal is shown and fails
     * the login.
     */
    public void login(final Activity activity, final UserInfo userInfo, final ILoginListener listener) {
        // The activity is kept so later dialogs, such as the kick notice, can be shown on it.
        serverClient.activity = activity;
        SdkSession.getInstance().setActivity(activity);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                IIdentifyLoginListener result = new IdentifyLoginProxy(new LoginCheckCallback(activity, listener));
                JSONObject json = null;
                Map<String, String> form = new LinkedHashMap<>();
                form.put("uid", userInfo.getUid());
                form.put("username", userInfo.getUsername());
                form.put("token", userInfo.getToken());
                form.put("product_id", ChannelManager.getInstance().getProductId());
                form.put("channel_id", String.valueOf(ChannelManager.getInstance().getChannelId()));
                form.put("device_id", SdkSession.getInstance().getDeviceNum(activity));
                try {
                    json = serverClient.post("user/login", form).getJson();
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
                if (json == null) {
                    // No answer or an unreadable body is reported as code -1 with the network
                    // message, carrying the channel's own token.
                    result.onResult(listener, userInfo, userInfo.getToken(), -1, NETWORK_ERROR);
                    return;
                }
                // A missing "code" counts as -1, a refusal.
                int code = json.optInt("code", -1);
                if (code == 0) {
                    // Order matters: the channel token must be saved before the server token
                    // overwrites it.
                    userInfo.setChannelToken(userInfo.getToken());
                    userInfo.setToken(json.optString("token"));
                    SdkSession.getInstance().setActivationEnabled(json.optBoolean("activation"));
                    // The session starts before the tourist tip, so a tourist's time runs while
                    // the tip is up.
                    startSession(activity, userInfo);
                    if (json.optBoolean("tourist")) {
                        AppUtils.runOnUiThread(new TouristTipTask(LoginController.this, json, activity, listener, userInfo));
                        // The tip task carries the login on from here; the result below is not
                        // sent.
                        return;
                    }
                }
                result.onResult(listener, userInfo, userInfo.getToken(), code, json.optString("msg"));
            }
        });
    }

    /**
     * True while a user signed in through the server check.
     */
    public boolean isServerSession() {
        // This compares references: it is true only while SdkSession holds the very object the
        // session started with. An equal copy does not count.
        return serverClient.user != null && serverClient.user == SdkSession.getInstance().getUserInfo();
    }

    /**
     * At sign-in, then every SESSION_INTERVAL_MS: the session ping and the account check.
     */
    void startSession(final Context context, final UserInfo userInfo) {
        // Posted to the main looper so sessionTask is only changed there. Stopping first keeps a
        // repeated login from running two loops.
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopSession();
                serverClient.user = userInfo;
                serverClient.resetPing();
                sessionTask = new Runnable() {
                    @Override
                    public void run() {
                        BackgroundExecutor.getInstance().execute(new SessionPingRunnable(LoginController.this, context));
                        // The token is read on every run, so a new token set on the same userInfo
                        // is used.
                        BackgroundExecutor.getInstance().execute(new AccountCheckRunnable(LoginController.this, context, userInfo.getToken(), null, userInfo));
                        // The task reschedules itself every interval until stopSession removes it.
                        handler.postDelayed(this, SESSION_INTERVAL_MS);
                    }
                };
                // the first ping at once: a tourist with no time left is stopped straight away
                handler.post(sessionTask);
            }
        });
    }

    public void stopSession() {
        if (sessionTask != null) {
            handler.removeCallbacks(sessionTask);
            sessionTask = null;
        }
    }

    /**
     * The account signed in elsewhere: the checks stop, the game's kick listener hears it, and the player is told
     * and signed out.
     */
    public void onAccountKicked(final Context context) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopSession();
                String msg = "您的账号已在其他设备登录，请重新登录。";
                if (TorsaTo.getInstance().getKickListener() != null) {
                    // 1001 is the code the kick listener receives.
                    TorsaTo.getInstance().getKickListener().onKick(1001, msg);
                }
                // Prefers the activity from the last login or pay check, and falls back to the
                // given context.
                new DialogBuilder(serverClient.activity != null ? serverClient.activity : context)
                        .setTitle("温馨提示")
                        .setMessage(msg)
                        .setSingleButton()
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                TorsaTo.getInstance().logout(SdkSession.getInstance().getActivity());
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * The tourist chose to verify: the real-name page opens, and the login goes on once it succeeds.
     */
    void verifyTouristRealName(int mode, JSONObject json, UserInfo userInfo, ILoginListener listener) {
        Log.d(TAG, "l touristStat...rn " + json.optInt("code"));
        AppUtils.startRealNameAuth(mode, new LoginStatusListener(this, listener, userInfo));
    }

    /**
     * A pay refused for an unverified account: the real-name page opens, and the pay is tried again once it
     * succeeds.
     */
    void startRealNameVerify(final Context context, int mode, JSONObject data, final OrderInfo orderInfo, final RoleInfo roleInfo,
                             String extraData, int code, final IPayListener payListener) {
        Log.d(TAG, "p rn code:" + code + (data == null ? "" : ",data:" + data));
        AppUtils.startRealNameAuth(mode, new ICommonListener() {
            @Override
            public void onSuccess(int requestCode, String msg) {
                // The cast needs an Activity; checkPay passes one. The retry goes through
                // TorsaTo.pay, not this payListener.
                TorsaTo.getInstance().pay((Activity) context, orderInfo, roleInfo);
            }

            @Override
            public void onFailed(int requestCode, String msg) {
                // A failed verification is only logged; the pay listener hears nothing.
                Log.d(TAG, "p rn failed:" + msg);
            }
        });
    }

    /**
     * Asks the server whether the signed-in account may pay for the order; the answer goes to PayCheckCallback.
     */
    public void checkPay(final Activity activity, final OrderInfo orderInfo, final RoleInfo roleInfo, final IPayListener payListener,
                         final String extraData) {
        serverClient.activity = activity;
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> form = new LinkedHashMap<>();
                form.put("uid", serverClient.uid());
                form.put("token", serverClient.token());
                form.put("cp_order_id", orderInfo.getCpOrderId());
                form.put("amount", String.valueOf(orderInfo.getAmount()));
                // An empty role_id is sent when roleInfo is null.
                form.put("role_id", roleInfo == null ? "" : roleInfo.getRoleId());
                form.put("extra", extraData);
                JSONObject json = null;
                try {
                    json = serverClient.post("pay/check", form).getJson();
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
                if (json == null) {
                    AppUtils.runOnUiThread(new ShowToastTask(LoginController.this, NETWORK_ERROR));
                    // The toast runs on the main thread, but this failure reaches the listener on
                    // the background thread.
                    payListener.onFailed(orderInfo.getCpOrderId(), NETWORK_ERROR);
                    return;
                }
                // Kept whatever the code is, a refusal included.
                verifyData = json;
                new IdentifyPayProxy(new PayCheckCallback(activity, LoginController.this, orderInfo, roleInfo, extraData, payListener))
                        .onResult(payListener, orderInfo, roleInfo, serverClient.token(), json.optInt("code", -1), json.optString("msg"));
            }
        });
    }

    /**
     * Asks the server whether the activation code opens the user's account ({"code":0} yes, else "msg" tells
     * why); the answer goes to the listener on the main thread.
     */
    public void verifyActivationCode(Activity activity, String code, final ILoginListener listener, final UserInfo userInfo) {
        Map<String, String> form = new LinkedHashMap<>();
        // A null user sends an empty uid and token.
        form.put("uid", userInfo == null ? "" : userInfo.getUid());
        form.put("token", userInfo == null ? "" : userInfo.getToken());
        form.put("code", code);
        post("activation/verify", form, new ICommonListener() {
            @Override
            public void onSuccess(int requestCode, String msg) {
                // After a code is accepted, activation is no longer required for this session.
                SdkSession.getInstance().setActivationEnabled(false);
                listener.onSuccess(userInfo);
            }

            @Override
            public void onFailed(int requestCode, String msg) {
                listener.onFailed(msg);
            }
        });
    }

    /**
     * Sends the player's name and ID number for real-name verification; the answer goes to the listener on the
     * main thread.
     */
    public void verifyRealName(int status, String name, String idNumber, ICommonListener listener) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("uid", serverClient.uid());
        form.put("token", serverClient.token());
        form.put("status", String.valueOf(status));
        form.put("name", name);
        form.put("id_number", idNumber);
        post("realname/verify", form, listener);
    }

    private void post(final String path, final Map<String, String> form, final ICommonListener listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                try {
                    JSONObject answer = serverClient.post(path, form).getJson();
                    // No JSON gives -1 with the network message; any code except 0 is a failure.
                    code = answer == null ? -1 : answer.optInt("code", -1);
                    msg = answer == null ? NETWORK_ERROR : answer.optString("msg");
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                    code = -1;
                    msg = NETWORK_ERROR;
                }
                final int resultCode = code;
                final String resultMsg = msg;
                // The listener is called exactly once, always on the main thread.
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 0) {
                            listener.onSuccess(resultCode, resultMsg);
                        } else {
                            listener.onFailed(resultCode, resultMsg);
                        }
                    }
                });
            }
        });
    }
}
