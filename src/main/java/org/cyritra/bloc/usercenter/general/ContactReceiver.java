package org.cyritra.bloc.usercenter.general;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The contacts sync's result ("org.cyritra.bloc.contact", extra "result": 0 done) goes to the page's callback.
 */
class ContactReceiver extends BroadcastReceiver {
    private final WebController controller;

    ContactReceiver(WebController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as 1, not done; only 0 means done.
        controller.sendCallbackResult(intent.getIntExtra("result", 1));
    }
}
