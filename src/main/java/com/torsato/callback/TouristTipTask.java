/*
 * Runnable that shows the tourist-account notice dialog on the given context. The JSON passed in
 * may add a remaining-time line to the message. The two buttons decide the outcome:
 * TouristLaterListener completes login at once, and TouristCompleteListener starts verification
 * through the owner.
 */
package com.torsato.callback;

import android.content.Context;

import com.torsato.bean.UserInfo;
import com.torsato.listener.ILoginListener;
import com.torsato.agreement.DialogBuilder;

import org.json.JSONObject;

class TouristTipTask implements Runnable {

   final LoginController owner;
   /**
    * Read here only for touristMsg, and passed unchanged to verifyTouristRealName if the user
    * chooses to verify.
    */
   final JSONObject json;
   final Context context;
   final ILoginListener listener;
   final UserInfo userInfo;

   TouristTipTask(LoginController host, JSONObject json, Context context, ILoginListener listener, UserInfo userInfo) {
      this.owner = host;
      this.json = json;
      this.context = context;
      this.listener = listener;
      this.userInfo = userInfo;
   }

   @Override
   public void run() {
      DialogBuilder dialog = new DialogBuilder(this.context);
      dialog.withTitle("温馨提示");
      String message = "亲爱的玩家:\n您的账号为游客模式账号，每15天只有1次1个小时的游戏试玩时长，建议您尽快完成实名信息认证。";
      // A missing touristMsg key, or one that is not a JSON object, leaves the default message
      // unchanged.
      JSONObject touristMsg = this.json.optJSONObject("touristMsg");
      if(touristMsg != null) {
         int playTimes = touristMsg.optInt("playTimes", 0);
         // Only a positive count is appended. For example, playTimes 45 adds a blank line and then
         // a line containing 45, while 0, a negative value, a missing key or an unparseable value
         // (which falls back to 0) add nothing.
         if(playTimes > 0) {
            message = message + "\n\n";
            message = message + "剩余时长：" + playTimes + "分钟";
         }
      }

      dialog.withMessage(message);
      dialog.withNegativeButton("下次再说", new TouristLaterListener(this));
      dialog.withPositiveButton("完成认证", new TouristCompleteListener(this));
      dialog.show();
   }
}
