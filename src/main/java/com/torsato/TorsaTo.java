package com.torsato;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.torsato.base.IFactoryBase;
import com.torsato.base.ILifecycleBase;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.callback.LoginController;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginUtils;
import com.torsato.core.ActionReporter;
import com.torsato.core.AppUtils;
import com.torsato.core.ChannelManager;
import com.torsato.core.SdkSession;
import com.torsato.listener.CallbackHolder;
import com.torsato.listener.IExitListener;
import com.torsato.listener.IInitListener;
import com.torsato.listener.IKickListener;
import com.torsato.listener.ILoginListener;
import com.torsato.listener.ILogoutListener;
import com.torsato.listener.IPayListener;
import com.torsato.listener.ISinglePayListener;
import com.torsato.listener.InitProxy;
import com.torsato.listener.KickListenerProxy;
import com.torsato.listener.LoginListenerHolder;
import com.torsato.listener.LoginListenerProxy;
import com.torsato.listener.LogoutListenerProxy;
import com.torsato.listener.PayListenerProxy;
import com.torsato.listener.SinglePayListenerProxy;

/**
 * The facade the game calls. The channel is the one the config names (its channel code name, "ccn"): its
 * {@code com.torsato.channel.<ccn>.Factory} is looked up on first use. The game's listeners are kept wrapped in
 * proxies that hand every result to the game on the main thread.
 */
public class TorsaTo {

    private static final String TAG = "frameLib.TorsaTo";
    public static final String CONFIG_KEY_CCN = "ccn";
    private static final String VERSION_CODE = "213";

    /**
     * Volatile, so the double-checked lock below never hands out a half-built instance.
     */
    private static volatile TorsaTo instance;

    /**
     * The channel's factory, found by the channel code name.
     */
    IFactoryBase channelHolder;

    private IInitListener initListener;
    private ILoginListener loginListener;
    private ILoginListener switchAccountListener;
    private ILogoutListener logoutListener;
    /**
     * A pay listener exists from the start, so results forwarded before the game sets one are
     * dropped rather than hitting null.
     */
    private IPayListener payListener = new PayListenerProxy(new NoOpPayListener(this));
    private ISinglePayListener singlePayListener;
    private IExitListener exitListener;
    private IKickListener kickListener;

    public static TorsaTo getInstance() {
        if (instance == null) {
            synchronized (TorsaTo.class) {
                if (instance == null) {
                    instance = new TorsaTo();
                }
            }
        }
        return instance;
    }

    /**
     * The channel's factory, looked up once it is first needed; null when the config names no channel of this
     * build.
     */
    private IFactoryBase channel() {
        // A failed lookup leaves the field null, so every later call tries again and logs again.
        if (channelHolder == null) {
            String name = "com.torsato.channel." + getCcn() + ".Factory";
            try {
                // The factory needs a public no-argument constructor and must implement
                // IFactoryBase. Any failure is logged and returns null.
                channelHolder = (IFactoryBase) Class.forName(name).newInstance();
            } catch (Exception e) {
                Log.e(TAG, "no channel " + name, e);
            }
        }
        return channelHolder;
    }

    public void init(Activity activity, String initConfig, String extraConfig) {
        if (channel() == null) {
            if (initListener != null) {
                // Failures without a channel reach the listener at once, on the caller's thread.
                // With no listener set they go unreported.
                initListener.onFailed("channel not found: " + getCcn());
            }
            return;
        }
        AppUtils.runOnUiThread(new InitRunnable(this, activity, initConfig, extraConfig));
    }

    public void login(Activity activity) {
        if (channel() == null) {
            if (loginListener != null) {
                loginListener.onFailed("channel not found: " + getCcn());
            }
            return;
        }
        // The activity and the in-progress flag are set before plugins and the channel's login
        // run, so both see them.
        SdkSession.getInstance().setActivity(activity);
        SdkSession.getInstance().setLoginInProgress(true);
        PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_LOGIN, activity);
        ActionReporter.reportLogin(ActionReporter.ACTION_INVOKE);
        channelHolder.getUser().login(activity);
    }

    /**
     * Switching account is the channel's extend API SWITCH_ACCOUNT; results go to the switch-account listener.
     */
    public boolean switchAccount(Activity activity) {
        return callExtendApi(activity, ExtendType.SWITCH_ACCOUNT);
    }

    public void logout(Activity activity) {
        // The sign-in session ends even without a channel. Only the channel's logout goes to the
        // UI thread.
        LoginController.getInstance().stopSession();
        if (channel() != null) {
            AppUtils.runOnUiThread(new LogoutRunnable(this, activity));
        }
    }

    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        if (channel() == null) {
            // A null order reports "" as the cp order id.
            new PayCallbackForwarder(this).onFailed(orderInfo == null ? "" : orderInfo.getCpOrderId(), "channel not found: " + getCcn());
            return;
        }
        SdkSession.getInstance().setActivity(activity);
        PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_PAY, activity, orderInfo, roleInfo);
        ActionReporter.reportPay(ActionReporter.ACTION_INVOKE);
        // A null order skips the server's pay check and goes straight to the channel.
        if (orderInfo != null && LoginController.getInstance().isServerSession()) {
            // an account signed in through the sign-in server pays only once the server's pay check lets it
            LoginController.getInstance().checkPay(activity, orderInfo, roleInfo, payListener, channelHolder.getPay().getChannelPayParams());
        } else {
            channelPay(activity, orderInfo, roleInfo);
        }
    }

    /**
     * The order goes to the channel's pay.
     */
    public void channelPay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        // Does no channel check of its own. It needs a channel already found, or channelHolder is
        // null.
        PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_CHANNEL_PAY, activity, orderInfo, roleInfo);
        channelHolder.getPay().pay(activity, orderInfo, roleInfo);
    }

    /**
     * A channel's signed-in user goes through the sign-in server's check before the listener hears of it.
     */
    public static void huLogin(Activity activity, UserInfo userInfo, ILoginListener listener) {
        // Static and independent of the channel lookup.
        LoginController.getInstance().login(activity, userInfo, listener);
    }

    /**
     * @param type 1 进入游戏, 2 创建角色, 3 角色升级
     */
    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, int type) {
        if (channel() == null) {
            return;
        }
        // Stored in the session before the channel and plugins see the role.
        SdkSession.getInstance().setRoleInfo(roleInfo);
        channelHolder.getUser().submitRoleInfo(activity, roleInfo, type);
        PluginUtils.getInstance().invokePlugin(PluginNode.SUBMIT_ROLE_INFO, activity, roleInfo, type);
    }

    public void exit(Activity activity) {
        if (channel() != null) {
            AppUtils.runOnUiThread(new ExitTask(this, activity));
        }
    }

    /**
     * The channel's extra calls (ExtendType); false when the channel has none for the type.
     */
    public boolean callExtendApi(Activity activity, int type) {
        // The short-circuit keeps channelHolder unused when the lookup failed.
        return channel() != null && channelHolder.getSdk().callExtendApi(activity, type);
    }

    public void onCreate(Activity activity) {
        // Plugins run before the channel here, as in pause, stop and destroy. Start, restart,
        // resume, new intent and activity result run the channel first.
        PluginUtils.getInstance().invokePlugin(PluginNode.ON_CREATE, activity);
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onStart(activity);
        }
        PluginUtils.getInstance().invokePlugin(PluginNode.ON_START, activity);
    }

    public void onRestart(Activity activity) {
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onRestart(activity);
        }
        PluginUtils.getInstance().invokePlugin(PluginNode.ON_RESTART, activity);
    }

    public void onResume(Activity activity) {
        // Becomes the session's current activity before the channel and plugins are told.
        SdkSession.getInstance().setActivity(activity);
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onResume(activity);
        }
        PluginUtils.getInstance().invokePlugin(PluginNode.ON_RESUME, activity);
    }

    public void onPause(Activity activity) {
        PluginUtils.getInstance().invokePlugin(PluginNode.ON_PAUSE, activity);
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        PluginUtils.getInstance().invokePlugin(PluginNode.ON_STOP, activity);
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        PluginUtils.getInstance().invokePlugin(PluginNode.ON_DESTROY, activity);
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onNewIntent(activity, intent);
        }
        PluginUtils.getInstance().invokePlugin(PluginNode.ON_NEW_INTENT, activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onActivityResult(activity, requestCode, resultCode, data);
        }
        PluginUtils.getInstance().invokePlugin(PluginNode.ON_ACTIVITY_RESULT, activity, requestCode, resultCode, data);
    }

    private ILifecycleBase lifecycle() {
        // Any lifecycle call can trigger the first channel lookup.
        return channel() == null ? null : channelHolder.getLifecycle();
    }

    public void setInitListener(IInitListener listener) {
        // Each setter replaces the earlier wrapper. Getters return the wrapper, not the listener
        // given.
        initListener = new InitProxy(listener);
    }

    public IInitListener getInitListener() {
        return initListener;
    }

    public void setLoginListener(ILoginListener listener) {
        loginListener = new LoginListenerProxy(listener);
    }

    public ILoginListener getLoginListener() {
        return loginListener;
    }

    public void setSwitchAccountListener(ILoginListener listener) {
        // Switch-account results use LoginListenerHolder, not the proxy that login uses.
        switchAccountListener = new LoginListenerHolder(listener);
    }

    public ILoginListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public void setLogoutListener(ILogoutListener listener) {
        logoutListener = new LogoutListenerProxy(listener);
    }

    public ILogoutListener getLogoutListener() {
        return logoutListener;
    }

    /**
     * With no listener, pay results go to a listener that drops them.
     */
    public void setPayListener(IPayListener listener) {
        // A null listener is replaced, so getPayListener never returns null.
        payListener = new PayListenerProxy(listener != null ? listener : new NoOpPayListener(this));
    }

    public IPayListener getPayListener() {
        return payListener;
    }

    public void setSinglePayListener(ISinglePayListener listener) {
        singlePayListener = new SinglePayListenerProxy(listener);
    }

    public ISinglePayListener getSinglePayListener() {
        return singlePayListener;
    }

    public void setExitListener(IExitListener listener) {
        exitListener = new CallbackHolder(listener);
    }

    public IExitListener getExitListener() {
        return exitListener;
    }

    public void setKickListener(IKickListener listener) {
        kickListener = new KickListenerProxy(listener);
    }

    public IKickListener getKickListener() {
        return kickListener;
    }

    public UserInfo getUserInfo() {
        return SdkSession.getInstance().getUserInfo();
    }

    /**
     * A value of the config, e.g. channel_app_id; "" when the config has none.
     */
    public String getCustomParams(String key) {
        return ChannelManager.getInstance().getString(key);
    }

    /**
     * The channel code name the config names.
     */
    public String getCcn() {
        return ChannelManager.getInstance().getString(CONFIG_KEY_CCN);
    }

    /**
     * The channel SDK's version, "" when there is no channel.
     */
    public String getChannelVersion() {
        return channel() == null ? "" : channelHolder.getSdk().getChannelVersion();
    }

    public String getTorsaToVersionCode() {
        return VERSION_CODE;
    }
}
