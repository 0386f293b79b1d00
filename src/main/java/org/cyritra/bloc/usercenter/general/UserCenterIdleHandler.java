package org.cyritra.bloc.usercenter.general;

import android.os.MessageQueue;
import android.util.Log;

/**
 * Message-queue idle handler that logs and then calls the activity's initWebView when the queue
 * first goes idle. Returning false removes it from the queue, so it runs once per registration.
 */
class UserCenterIdleHandler implements MessageQueue.IdleHandler {
    private final UserCenterActivity activity;

    UserCenterIdleHandler(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        Log.d("bloc", "UserCenterActivity queueIdle");
        activity.initWebView();
        return false;
    }

}
