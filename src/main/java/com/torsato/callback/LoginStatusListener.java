/*
 * Status callback that, on success, logs and then passes the UserInfo captured at construction to
 * the login listener. The code and msg it receives on success are not forwarded.
 */
package com.torsato.callback;

import android.util.Log;

import com.torsato.bean.UserInfo;
import com.torsato.listener.ICommonListener;
import com.torsato.listener.ILoginListener;

class LoginStatusListener implements ICommonListener {

   final LoginController owner;
   final ILoginListener listener;
   /**
    * Captured at construction; the success callback delivers this object, not anything built from
    * code or msg.
    */
   final UserInfo userInfo;

   LoginStatusListener(LoginController host, ILoginListener listener, UserInfo userInfo) {
      this.owner = host;
      this.listener = listener;
      this.userInfo = userInfo;
   }

   @Override
   public void onSuccess(int code, String msg) {
      Log.d(LoginController.TAG, "l id status success");
      this.listener.onSuccess(this.userInfo);
   }

   @Override
   public void onFailed(int code, String msg) {}
}
