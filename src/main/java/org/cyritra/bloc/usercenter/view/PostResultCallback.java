/*
 * Receives the reply to a thread post started by PostTokenCallback, logs its code and passes it to
 * the PostLandView's showSendResult. onCall casts the untyped reply to BbsPostResult.
 */
package org.cyritra.bloc.usercenter.view;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BbsPostResult;
import org.cyritra.bloc.usercenter.util.SdkLogger;

class PostResultCallback implements CallBack {

    final PostTokenCallback parent;

    PostResultCallback(PostTokenCallback parent) {
        this.parent = parent;
    }

    public void onPostResult(BbsPostResult result) {
        SdkLogger.warn("bbsPostResult code="
                + result.code);
        this.parent.view.showSendResult(result);
    }

    @Override
    public void onCall(Object bbsPostResult) {
        onPostResult((BbsPostResult) bbsPostResult);
    }
}
