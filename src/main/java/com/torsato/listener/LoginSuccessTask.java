/*
 * Completes a successful login in one of two ways. When SdkSession reports activation enabled, it
 * opens ActivationDialog through ActivityRouter with the user info as content, a close button and
 * no back button, and nothing else runs here. Otherwise it stores the user in SdkSession, runs its
 * login and state refresh, and clears GlobalFlags.enabled. It then notifies the caller, tracks the
 * event, runs the AFTER_LOGIN plugin hook with the pending login extra and logs a JSON event.
 */
package com.torsato.listener;

import android.app.Activity;

import com.torsato.agreement.ActivationDialog;
import com.torsato.agreement.ActivityRouter;
import com.torsato.bean.UserInfo;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.EventLogger;
import com.torsato.core.GlobalFlags;
import com.torsato.core.SdkSession;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSuccessTask implements Runnable {
  final LoginListenerProxy owner;

  final UserInfo userInfo;

  LoginSuccessTask(LoginListenerProxy owner, UserInfo userInfo) {
    this.owner = owner;
    this.userInfo = userInfo;
  }

  public void run() {
    if (SdkSession.getInstance().isActivationEnabled()) {
      // 先打开激活界面，并带上登录结果
      ActivityRouter.startActivity(SdkSession.getInstance().getActivity(), ActivationDialog.class,
          ActivityRouter.newParams()
              .put("key_callback", 0)
              .put("key_content", this.userInfo)
              .put("key_show_close", true)//显示关闭按钮
              .put("key_show_back", false));//不显示返回按钮
    } else {
      // Session state is set before the caller's onSuccess, so code reacting to that callback
      // already sees the new user.
      SdkSession.getInstance().setUserInfo(this.userInfo);
      SdkSession.getInstance().onUserLogin();
      SdkSession.getInstance().refreshUserState();

      GlobalFlags.enabled = false;

      // 回调登录成功
      if (owner.listener != null)
        owner.listener.onSuccess(userInfo);

      try {
        // 登录成功的跟踪数据
        Activity host = SdkSession.getInstance().getActivity();
        SdkSession.getInstance().trackEvent(host, "l", "success");
        PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_LOGIN, SdkSession.getInstance().getActivity(),
                PluginStatus.LOGIN_SUCCESS, this.userInfo, SdkSession.getInstance().getLoginExtra());

        // The login extra is used once: it goes to the plugin hook above, then is cleared so a
        // later login does not pass it again.
        SdkSession.getInstance().setLoginExtra(null);

        JSONObject loginEventObj = new JSONObject();
        loginEventObj.put("action", "login");

        JSONObject infoObj = new JSONObject();
        infoObj.put("status", "success");
        infoObj.put("uid", this.userInfo.getUid());
        infoObj.put("timestamp", System.currentTimeMillis());
        loginEventObj.put("info", infoObj);

        EventLogger.getInstance(host).saveEvent(loginEventObj.toString());
        EventLogger.getInstance(host).sendEvent(loginEventObj.toString());
      } catch (JSONException ignored) {
      }
    }
  }
}
