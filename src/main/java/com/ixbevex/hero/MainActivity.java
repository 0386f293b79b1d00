package com.ixbevex.hero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorCallBackListener;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorInterface;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorInterfaceEventType;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDKHandler;
import com.raldenor.dhlibrary.dh.utils.RaldenorStepHelper;
import com.torsato.TorsaTo;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.core.ChannelManager;
import com.torsato.listener.IExitListener;
import com.torsato.listener.IInitListener;
import com.torsato.listener.ILoginListener;
import com.torsato.listener.ILogoutListener;
import com.torsato.listener.IPayListener;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.util.UserCenterWindow;
import org.cyritra.bloc.utils.ShareManager;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The game: the shell shows the start-up chain, the login button and then the game page; the page's and the
 * shell's calls go to the channel SDK, whose answers go back to the page.
 */
public class MainActivity extends Activity implements RaldeNorInterface {

    /**
     * Asked only after the channel SDK's init succeeds (see the init listener).
     */
    private static final String[] PERMISSIONS = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE,
    };

    private final RaldeNorSDK sdk = RaldeNorSDK.getInstance();
    private final TorsaTo torsaTo = TorsaTo.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sdk.initGameActivity(this, this, new RaldeNorSDKHandler());
        sdk.onCreate(this);
        // The shell drives these views of activity_main, so setContentView has to come first.
        sdk.initViewUI((Button) findViewById(R.id.txloginBtn), (ImageView) findViewById(R.id.txbgImage),
                (TextView) findViewById(R.id.txUpdate), (ProgressBar) findViewById(R.id.txupdateProgress),
                (VideoView) findViewById(R.id.txvideoView), (RelativeLayout) findViewById(R.id.txlayout));

        // A failed init only shows the message; the permission request, and the start-up chain
        // after it, never starts.
        torsaTo.setInitListener(new IInitListener() {
            @Override
            public void onSuccess() {
                sdk.applyAllPermissionAndDo(PERMISSIONS);
            }

            @Override
            public void onFailed(String msg) {
                sdk.showTipsLong(msg);
            }
        });
        // One listener serves login and account switch, so a switched account also gets its game
        // page loaded.
        ILoginListener login = new ILoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Every outcome re-enables the login button so the user can try again.
                sdk.setLoginBtnReadyFlag(true);
                sdk.sendMessage2SDK(RaldeNorSDK.SDK_MSG_SHOW_WEB, gameUrl(userInfo));
                sdk.sendEmptyMessage2SDK(RaldeNorSDK.SDK_START_UP_ALL_DOWNLOADS);
            }

            @Override
            public void onFailed(String msg) {
                sdk.setLoginBtnReadyFlag(true);
                sdk.showTipsLong(msg);
            }

            @Override
            public void onCancel() {
                sdk.setLoginBtnReadyFlag(true);
            }
        };
        torsaTo.setLoginListener(login);
        torsaTo.setSwitchAccountListener(login);
        torsaTo.setLogoutListener(new ILogoutListener() {
            @Override
            public void onSuccess() {
                // After sign-out the shell goes back home.
                sdk.sendEmptyMessage2SDK(RaldeNorSDK.SDK_MSG_BACK2HOME);
            }

            @Override
            public void onFailed(String msg) {
                sdk.showTips(msg);
            }
        });
        torsaTo.setPayListener(new IPayListener() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extra) {
                // Pay results reach the page with the game's order id and code 0 success, 1
                // failure, 2 cancel.
                callPage("pay", cpOrderId, 0);
            }

            @Override
            public void onFailed(String cpOrderId, String msg) {
                callPage("pay", cpOrderId, 1);
            }

            @Override
            public void onCancel(String cpOrderId) {
                callPage("pay", cpOrderId, 2);
            }
        });
        torsaTo.setExitListener(new IExitListener() {
            @Override
            public void onSuccess() {
                // A confirmed exit finishes the activity; a failed exit keeps the game open.
                finish();
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        // the community SDK's module switches, with the settings the application gave it; its pages' messages
        BlocManager.init(this, BlocManager.getBlocConfig());
        // Recharges from the community pages take the same pay path as the page's own, so their
        // results also come back as "pay".
        BlocManager.setGameListener(new BlocManager.GameListener() {
            @Override
            public void onRedirect(String action, String data) {
                callPage("redirect", action, data);
            }

            @Override
            public void onRecharge(JSONObject order) {
                // The order's "data" field is itself the JSON txStartPay reads. If it is missing,
                // the empty string fails to parse and the page gets a pay failure.
                txStartPay(order.optString("data"));
            }

            @Override
            public void onEntranceStatus(int status) {
                callPage("entrance", "", status);
            }

            @Override
            public void onCloseGameVoice(boolean close) {
                // 1 means the voice is to be closed.
                callPage("voice", "", close ? 1 : 0);
            }
        });
        // The channel SDK is started last, after every listener is set, so its callbacks find
        // them.
        torsaTo.onCreate(this);
        torsaTo.init(this, null, null);
    }

    /** The game page of the signed-in user. */
    private String gameUrl(UserInfo user) {
        // The door may already carry a query. "/g" gets "?agent=…", while "/g?a=1" gets
        // "&agent=…".
        String door = RaldenorConfig.isDebugEnv ? sdk.getGameDoorTestUrl() : sdk.getGameDoorUrl();
        try {
            // Only device, uid and token are URL-encoded; agent, session and os go in as they are.
            return door + (door.contains("?") ? "&" : "?") + "agent=" + sdk.getAgent() + "&session=" + sdk.getSession()
                    + "&os=" + sdk.getDevOs() + "&device=" + URLEncoder.encode(sdk.getUniqueId(), "UTF-8")
                    + "&uid=" + URLEncoder.encode(user.getUid(), "UTF-8")
                    + "&token=" + URLEncoder.encode(user.getToken(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    /** Calls the page's txAppCallback(type, id, code); a text code goes quoted. */
    private void callPage(String type, String id, Object code) {
        // The quoting keeps ids with quotes from breaking the script. For example, ("pay", "o1",
        // 0) gives javascript:txAppCallback("pay","o1",0), and ("redirect", "a", "d") gives
        // txAppCallback("redirect","a","d").
        sdk.sendMessage2SDK(RaldeNorSDK.SDK_MSG_EXJSCODE, "javascript:txAppCallback(" + JSONObject.quote(type) + ","
                + JSONObject.quote(id) + "," + (code instanceof String ? JSONObject.quote((String) code) : code) + ")");
    }

    @Override
    public void txOnGetAllPermission() {
        // The app-open step is reported before the logo plays. Either way the logo's resource id
        // is passed, as text in the message form.
        RaldenorStepHelper.sendAppOpen();
        if (RaldenorConfig.ENABLE_LOGO) {
            sdk.myPlayVideo(R.raw.logo);
        } else {
            sdk.sendMessage2SDK(RaldeNorSDK.SDK_MSG_SDK_PLAY, String.valueOf(R.raw.logo));
        }
    }

    @Override
    public void txLogin() {
        torsaTo.login(this);
    }

    @Override
    public void logout() {
        torsaTo.logout(this);
    }

    @Override
    public void txStartPay(String json) {
        try {
            JSONObject o = new JSONObject(json);
            OrderInfo order = new OrderInfo();
            order.setCpOrderId(o.optString("cpOrderId"));
            order.setGoodsId(o.optString("goodsId"));
            order.setGoodsName(o.optString("goodsName"));
            order.setGoodsDesc(o.optString("goodsDesc"));
            // An absent amount becomes NaN; an absent count becomes 1.
            order.setAmount(o.optDouble("amount"));
            order.setCount(o.optInt("count", 1));
            order.setExtraParams(o.optString("extra"));
            // The role fields are read from the same order object.
            torsaTo.pay(this, order, roleInfo(o));
        } catch (JSONException e) {
            // Unparsable JSON reports a pay failure with an empty order id.
            callPage("pay", "", 1);
        }
    }

    @Override
    public void txOnEnterGame(String roleJsonData) {
        // Type 1 is entering the game or a server, 2 is a new role, 3 is a level-up.
        submitRole(roleJsonData, 1);
    }

    @Override
    public void txOnRoleEnterServer(String level) {
        submitRole(level, 1);
    }

    @Override
    public void txOnCreateNewRole(String roleJsonData) {
        submitRole(roleJsonData, 2);
    }

    @Override
    public void txOnRoleLevelUp(String level) {
        submitRole(level, 3);
    }

    /** The role the page gave last (enterGame, createRole); a bare level (roleLevelUp, roleEnterServer) updates it. */
    private JSONObject role;

    /**
     * A JSON object replaces the stored role. A bare value is stored as roleLevel, but only once a
     * role exists, and ignored before that. Text that is not JSON, the empty string included, is
     * dropped.
     */
    private void submitRole(String data, int type) {
        try {
            Object value = new JSONTokener(data).nextValue();
            if (value instanceof JSONObject) {
                role = (JSONObject) value;
            } else if (role != null) {
                // The page's raw text is kept, e.g. "12", which optInt below still reads as 12.
                role.put("roleLevel", data);
            } else {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Both SDKs get the same role. The community SDK hears of the change only after its
        // server, role and levels are set.
        torsaTo.submitRoleInfo(this, roleInfo(role), type);
        BlocManager.userBase(this).setServer(role.optInt("serverId"), role.optString("serverName"))
                .setRole(role.optString("roleId"), role.optString("roleName"));
        BlocManager.userData(this).setLevel(role.optInt("roleLevel")).setVipLevel(role.optInt("vipLevel"));
        BlocManager.onRoleChanged(this, null);
    }

    /**
     * Missing fields become empty strings, except roleBalance, which becomes "0".
     */
    private static RoleInfo roleInfo(JSONObject o) {
        RoleInfo role = new RoleInfo();
        role.setRoleId(o.optString("roleId"));
        role.setRoleName(o.optString("roleName"));
        role.setRoleLevel(o.optString("roleLevel"));
        role.setServerId(o.optString("serverId"));
        role.setServerName(o.optString("serverName"));
        role.setVipLevel(o.optString("vipLevel"));
        role.setRoleBalance(o.optString("roleBalance", "0"));
        role.setPartyName(o.optString("partyName"));
        role.setRoleCreateTime(o.optString("roleCreateTime"));
        return role;
    }

    @Override
    public String txGetChannelIdStr() {
        return String.valueOf(ChannelManager.getInstance().getChannelId());
    }

    @Override
    public void txDoSomethingWithOutArgs(int eventType) {
        txDoSomethingWithArgs(eventType, null);
    }

    @Override
    public void txDoSomethingWithArgs(int eventType, String msg) {
        if (eventType == RaldeNorInterfaceEventType.GAME_SWITCH_ACCOUNT) {
            // a channel without its own switch signs out, so that another account can sign in
            if (!torsaTo.switchAccount(this)) {
                logout();
            }
        } else if (eventType == RaldeNorInterfaceEventType.GAME_LOGOUT) {
            logout();
        } else if (eventType == RaldeNorInterfaceEventType.GAME_SHOW_USER_CENTER) {
            BlocManager.showEntranceTactic(this);
        } else if (eventType == RaldeNorInterfaceEventType.APK_SHARE) {
            // the page's share config as the community pages give it (type, title, link, desc, image_url), for
            // each channel; the share's end goes back to the page
            Map<Integer, JSONObject> configs = new HashMap<Integer, JSONObject>();
            try {
                JSONObject config = new JSONObject(msg == null ? "{}" : msg);
                // The same config serves share types 1 to 5. An absent msg gives an empty config;
                // bad JSON leaves the map empty, and the share is still started.
                for (int i = 1; i <= 5; i++) {
                    configs.put(i, config);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ShareManager.getInstance().shareWithConfig(this, configs, new OnShareListener() {
                @Override
                public void onShareSucceed(int shareType) {
                    // Share results carry the share type as id, with 0 success, 1 failure, 2
                    // cancel.
                    callPage("share", String.valueOf(shareType), 0);
                }

                @Override
                public void onShareFailed(int shareType, String msg) {
                    callPage("share", String.valueOf(shareType), 1);
                }

                @Override
                public void onShareCancel(int shareType) {
                    callPage("share", String.valueOf(shareType), 2);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The shell decides first. Only its callback asks the channel SDK to exit, and finishing
        // happens in the exit listener.
        sdk.onBackPressed(new RaldeNorCallBackListener<Void>() {
            @Override
            public void onCallback(Void v) {
                torsaTo.exit(MainActivity.this);
            }
        });
    }

    @Override
    protected void onStart() {
        // Each lifecycle call goes to the shell and then to the channel SDK, after super.
        super.onStart();
        sdk.onStart(this);
        torsaTo.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart(this);
        torsaTo.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
        torsaTo.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause(this);
        torsaTo.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop(this);
        torsaTo.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy(this);
        torsaTo.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(this, intent);
        torsaTo.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(this, requestCode, resultCode, data);
        torsaTo.onActivityResult(this, requestCode, resultCode, data);
        // The community user-center window gets results too, after both SDKs.
        UserCenterWindow.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the shell gets permission results; it made the request.
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
