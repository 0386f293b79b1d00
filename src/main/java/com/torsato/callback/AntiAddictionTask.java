/*
 * Runnable that builds and shows a two-button notice dialog on the context of its PayCheckCallback
 * owner. The negative button only closes the dialog, while the positive button passes this task,
 * and with it the code, to AntiAddictionVerifyListener, which starts verification.
 */
package com.torsato.callback;

import com.torsato.agreement.DialogBuilder;

class AntiAddictionTask implements Runnable {

   final PayCheckCallback owner;
   /**
    * Not used to build the dialog; it is carried through to startRealNameVerify when the positive
    * button is clicked.
    */
   final int code;

   AntiAddictionTask(PayCheckCallback owner, int code) {
      this.owner = owner;
      this.code = code;
   }

   @Override
   public void run() {
      DialogBuilder dialog = new DialogBuilder(this.owner.context);
      dialog.withTitle("温馨提示");
      dialog.withMessage("亲爱的玩家:\n根据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》，您的账号为非正式账号，禁止游戏内充值，请尽快完成实名认证。");
      dialog.withNegativeButton("我知道了", new AntiAddictionAckListener(this));
      dialog.withPositiveButton("完成认证", new AntiAddictionVerifyListener(this));
      dialog.show();
   }
}
