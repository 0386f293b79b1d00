/*
 * Simulates a channel's account side for testing: login opens a SimpleLoginDialog whose three
 * buttons report success, failure or cancel to the game's TorsaTo listeners, logout succeeds at
 * once, and submitRoleInfo accepts role reports only while SdkSession.getUserInfo() is non-null.
 * Successful dialog logins, logouts and accepted role reports are written to HistoryUtils under
 * the action names that HistoryUtils.checkCallHistory requires. Accepted role reports also set the
 * SampleUtils flags.
 */
package com.torsato.channel.sample;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.torsato.TorsaTo;
import com.torsato.base.IUserBase;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.channel.sample.utils.HistoryUtils;
import com.torsato.channel.sample.utils.SampleUtils;
import com.torsato.channel.sample.view.FloatManager;
import com.torsato.channel.sample.view.SimpleLoginDialog;
import com.torsato.core.KeyProvider;
import com.torsato.core.SdkSession;

/**
 * Sample channel implementation of IUserBase; it answers every call locally with a dialog or an
 * immediate callback (a signed-in user goes through the sign-in server's check) and records each
 * call in HistoryUtils so checkCallHistory can report what the game integrated.
 */
public class User implements IUserBase {

    private static final String TAG = "torsato.sample.user";

    @Override
    public String getChannelLoginParams() {
        return null;
    }

    @Override
    public void login(Activity activity) {
        Log.d(TAG, "login");

        // login writes no history itself; the login record comes only from the dialog's success
        // button, so a cancelled or failed dialog leaves login unreported to checkCallHistory.
        showLoginDialog(activity);
    }

    @Override
    public void logout(Activity activity) {
        Log.d(TAG, "logout");

        // Stored before the listener runs, so the record stays even if the game's onSuccess
        // throws; content is empty because logout carries no data.
        HistoryUtils.put(new HistoryUtils.Record("logout", System.currentTimeMillis(), ""));

        // 这里测试退出登录直接成功
        TorsaTo.getInstance().getLogoutListener().onSuccess();
        // 隐藏悬浮窗
        FloatManager.hideFloatView();
    }

    @Override
    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, int type) {
        Log.d(TAG, "submitRoleInfo");

        // type : 1 进入游戏, 2 创建角色, 3 角色升级
        if (1 == type) {
            // Each handled type follows the same rule. Without a user in SdkSession it only shows
            // a toast and records nothing. With one it sets the matching SampleUtils flag and adds
            // a record whose content is the full role dump from getSubmitRoleInfo.
            if (SdkSession.getInstance().getUserInfo() == null) {
                SampleUtils.showTip(activity, "进入游戏失败：用户未登录");
            } else {
                SampleUtils.enterGameCalled = true;
                // These action names must equal the required names in checkCallHistory, or the
                // report would list them as never called.
                HistoryUtils.put(new HistoryUtils.Record("enterGame", System.currentTimeMillis(), SampleUtils.getSubmitRoleInfo(roleInfo)));
            }
        } else if (2 == type) {
            if (SdkSession.getInstance().getUserInfo() == null) {
                SampleUtils.showTip(activity, "创建角色失败：用户未登录");
            } else {
                SampleUtils.createNewRoleCalled = true;
                HistoryUtils.put(new HistoryUtils.Record("createNewRole", System.currentTimeMillis(), SampleUtils.getSubmitRoleInfo(roleInfo)));
            }
        } else if (3 == type) {
            if (SdkSession.getInstance().getUserInfo() == null) {
                SampleUtils.showTip(activity, "角色升级失败：用户未登录");
            } else {
                SampleUtils.roleLevelUpCalled = true;
                HistoryUtils.put(new HistoryUtils.Record("roleLevelUp", System.currentTimeMillis(), SampleUtils.getSubmitRoleInfo(roleInfo)));
            }
        } else {
            // Any type other than 1, 2 or 3, such as 0, is only logged: no tip, no flag and no
            // history record.
            Log.d(TAG, "submitRoleInfo...else");
        }
    }

    /**
     * Each button reports to the SDK login listener. Success builds a user from the typed name,
     * with the uid derived by KeyProvider and a time-based token such as "tk" plus the current
     * milliseconds, and signs it in through SdkSession.login.
     */
    private void showLoginDialog(final Activity activity) {
        final SimpleLoginDialog dialog = new SimpleLoginDialog(activity);

        dialog.setOnSuccessListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = new UserInfo();
                String username = dialog.getUserName();
                userInfo.setUid(KeyProvider.toUid(username));
                userInfo.setUsername(username);
                userInfo.setToken("tk" + System.currentTimeMillis());
                // The user is handed to SdkSession.login together with the game's login listener;
                // the floating view and the history record follow without checking what that call
                // did.
                SdkSession.getInstance().login(activity, userInfo, TorsaTo.getInstance().getLoginListener());
                FloatManager.showFloatView();
                HistoryUtils.put(new HistoryUtils.Record("login", System.currentTimeMillis(), SampleUtils.getUserInfoContent(userInfo)));
            }
        });

        dialog.setOnFailListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Failure and cancel only notify the listener; no history record is written and
                // SdkSession is not called.
                TorsaTo.getInstance().getLoginListener().onFailed("测试登录失败");
            }
        });

        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TorsaTo.getInstance().getLoginListener().onCancel();
            }
        });

        dialog.show();
    }

    /**
     * Same dialog flow as showLoginDialog, but every outcome goes to the switch-account listener
     * and no HistoryUtils record is written, so account switches never appear in checkCallHistory.
     */
    public static void switchAccount(final Activity activity) {
        final SimpleLoginDialog dialog = new SimpleLoginDialog(activity);

        dialog.setOnSuccessListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = new UserInfo();
                String username = dialog.getUserName();
                userInfo.setUid(KeyProvider.toUid(username));
                userInfo.setUsername(username);
                userInfo.setToken("tk" + System.currentTimeMillis());
                SdkSession.getInstance().login(activity, userInfo, TorsaTo.getInstance().getSwitchAccountListener());
                FloatManager.showFloatView();
            }
        });

        dialog.setOnFailListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TorsaTo.getInstance().getSwitchAccountListener().onFailed("测试切换账号失败");
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TorsaTo.getInstance().getSwitchAccountListener().onCancel();
            }
        });

        dialog.show();
    }
}
