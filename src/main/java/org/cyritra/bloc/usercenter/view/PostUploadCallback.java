/*
 * Receives the keys of uploaded images and copies them into an array in the same order; it then
 * fetches a token and hands both forms to PicUploadCallback. A null list instead reports failure
 * through showSendResult(null), which hides the progress dialog and toasts the failure.
 */
package org.cyritra.bloc.usercenter.view;

import java.util.ArrayList;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.usercenter.util.SdkLogger;

class PostUploadCallback implements CallBack {
    final String[] tags;
    final PostLandView view;

    PostUploadCallback(PostLandView view, String[] tags) {
        this.view = view;
        this.tags = tags;
    }

    @Override
    public void onCall(Object object) {
        onUploaded((ArrayList<String>) object);
    }

    public void onUploaded(ArrayList<String> upKeys) {
        if (upKeys != null) {
            SdkLogger.warn("qiniu success");
            // The array keeps list order, so three keys fill indices 0 to 2.
            String[] keys = new String[upKeys.size()];
            for (int i = 0; i < upKeys.size(); i++) {
                keys[i] = upKeys.get(i);
            }

            CommonUtils.fetchToken2(view.activity, new PicUploadCallback(this, upKeys, keys));
        } else {
            view.showSendResult(null);
        }
    }
}
