/*
 * Opens NoticeActivity through ActivityRouter, passing the status id and callback as extras,
 * together with flags that show the close control and hide the back control. The context is
 * fetched from SdkSession when run() executes, not at construction, so the session must hold one
 * by then.
 */
package com.torsato.core;

import com.torsato.agreement.ActivityRouter;
import com.torsato.agreement.NoticeActivity;
import com.torsato.listener.ICommonListener;

final class ShowStatusPageTask implements Runnable {

    final int status;
    final ICommonListener callback;
    
    ShowStatusPageTask(int status, ICommonListener callback) {
        this.status = status;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActivityRouter.start(SdkSession.getInstance().getContext(), NoticeActivity.class, ActivityRouter.extras()
                .put("key_show_close", true)
                .put("key_id_status", status)
                .put("key_show_back", false)
                .put("key_callback", callback));
    }

}
