/*
 * Shows a single-button DialogBuilder notice with fixed title and text telling the player the
 * day's play time is used up. The caller's message becomes the button label.
 * PlaytimeLimitClickListener gets this object as owner and reads its listener field when the
 * button is pressed.
 */
package com.torsato.core;

import android.content.Context;

import com.torsato.agreement.DialogBuilder;
import com.torsato.listener.ICommonListener;

final class PlaytimeLimitDialog implements Runnable {

    final Context context;
    final String message;
    final ICommonListener listener;

    PlaytimeLimitDialog(Context context, String message, ICommonListener listener) {
        this.context = context;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        new DialogBuilder(context)
                .setTitle("温馨提示")
                .setMessage("亲爱的玩家：\n今日游戏时长已耗尽，明日将会恢复，请下线休息吧。")
                .setSingleButton()
                .setPositiveButton(message, new PlaytimeLimitClickListener(this))
                .show();
    }

}
