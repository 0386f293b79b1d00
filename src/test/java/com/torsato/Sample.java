package com.torsato;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.core.ChannelManager;
import com.torsato.listener.IExitListener;
import com.torsato.listener.IInitListener;
import com.torsato.listener.ILoginListener;
import com.torsato.listener.ILogoutListener;
import com.torsato.listener.IPayListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's side in the tests: an activity, listeners that write down what they hear, and taps on the sample
 * channel's dialogs. The sample channel is chosen the way the config does it (its channel code name).
 */
class Sample implements IInitListener, ILoginListener, ILogoutListener, IPayListener, IExitListener {

    final List<String> heard = new ArrayList<>();
    final Activity activity;

    Sample() {
        // The channel is chosen before the activity and SDK are used.
        ChannelManager.getInstance().putString("ccn", "sample");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // TorsaTo is a singleton, so each new Sample replaces the listeners of the last one.
        TorsaTo t = TorsaTo.getInstance();
        t.setInitListener(this);
        t.setLoginListener(this);
        t.setLogoutListener(this);
        t.setPayListener(this);
        t.setExitListener(this);
        t.setSwitchAccountListener(new ILoginListener() {
            public void onSuccess(UserInfo u) { heard.add("switch " + u.getUsername()); }
            public void onFailed(String msg) { heard.add("switch failed " + msg); }
            public void onCancel() { heard.add("switch cancel"); }
        });
    }

    /** Init, then sign in with the given name, the sign-in server's check passed as a verified adult. */
    Sample signedIn(String name) throws Exception {
        TorsaTo.getInstance().init(activity, "", "");
        idle();
        TorsaTo.getInstance().login(activity);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) find(dialog.getWindow().getDecorView(), "sample_user")).setText(name);
        tap("登录成功");
        Gp.waitForText("完成认证");
        tap("完成认证");
        // The ID number carries birth date 19900307, an adult.
        SignInTest.verify(name, SignInTest.idNumber("19900307"));
        // Two entries are heard: "ok" from init and the login.
        Gp.waitFor(() -> heard.size() == 2);
        heard.clear();
        return this;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Taps the button of the latest dialog that shows the text. */
    static void tap(String text) {
        // The text must be on a view of the latest dialog.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle();
    }

    static View find(View view, String text) {
        // Matches the whole text, unlike Gp's prefix search.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static RoleInfo role() {
        RoleInfo role = new RoleInfo();
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setServerId("s1");
        role.setRoleLevel("10");
        return role;
    }

    static OrderInfo order(String cpOrderId) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderId(cpOrderId);
        // Derived from the game's ID: order("A1") has SDK order "sdk-A1".
        order.setSdkOrderId("sdk-" + cpOrderId);
        order.setGoodsId("gem60");
        order.setAmount(6);
        order.setCount(1);
        return order;
    }

    /**
     * Init, logout and exit share this callback, so each is heard as "ok".
     */
    public void onSuccess() { heard.add("ok"); }
    public void onSuccess(UserInfo u) { heard.add("login " + u.getUsername() + " " + u.getUid()); }
    public void onFailed(String msg) { heard.add("failed " + msg); }
    public void onCancel() { heard.add("cancel"); }
    public void onSuccess(String sdkOrderId, String cpOrderId, String extra) { heard.add("paid " + sdkOrderId + " " + cpOrderId + " " + extra); }
    public void onFailed(String cpOrderId, String msg) { heard.add("pay failed " + cpOrderId + " " + msg); }
    public void onCancel(String cpOrderId) { heard.add("pay cancel " + cpOrderId); }
}
