/*
 * Second half of the classify view's topic load: with a fetched token it requests the topic list
 * and appends the returned topics to the view's list, hiding the loading dialog on a failed token
 * and again after the topic response, whatever its code.
 */
package org.cyritra.bloc.usercenter.view;

import android.util.Log;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BbsTalkResult;
import org.cyritra.bloc.utils.BbsApi;
import org.cyritra.bloc.utils.StringUtils;

class ClassifyTokenCallback implements CallBack {
    final PostClassifyView view;

    ClassifyTokenCallback(PostClassifyView view) {
        this.view = view;
    }

    @Override
    public void onCall(Object object) {
        onTokenFetched((String) object);
    }

    public void onTokenFetched(String token) {
        // A null or empty token stops here, before any request is made.
        if (StringUtils.isEmpty(token)) {
            // 获取口令失败
            view.hideLoading();
            Log.e("bloc", "bbsGetTalk fetchToken fail");
            return;
        }

        BbsApi.getBbsTalk(view.context, token, 0, object -> {
            BbsTalkResult result = (BbsTalkResult) object;
            if (result != null) {
                if (result.code == 0) {
                    // Insertion starts at position 1 because the fixed first entry already sits at
                    // 0; for example, three topics become positions 1 to 3.
                    view.post(() -> {
                        if (result.data != null && result.data.all != null) {
                            view.talks.addAll(result.data.all);
                            view.adapter.notifyItemRangeInserted(1, result.data.all.size());
                        }
                    });
                }
            }
            view.hideLoading();
        });
    }
}
