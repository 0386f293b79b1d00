package org.cyritra.bloc.usercenter.view;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BbsPostResult;
import org.cyritra.bloc.usercenter.util.SdkLogger;

/**
 * Receives the post result for the picture path and hands it back to the view that started the
 * upload.
 */
class PicPostResultCallback implements CallBack {
    final PicUploadCallback parent;

    PicPostResultCallback(PicUploadCallback parent)
    {
        this.parent = parent;
    }

    public void onPostResult(BbsPostResult result)
    {
        // The cast and the field read assume a non-null result; a null here would throw before
        // showSendResult runs.
        SdkLogger.warn("bbsPostResult code=" + result.code);
        parent.owner.view.showSendResult(result);
    }

    @Override
    public void onCall(Object bbsPostResult) {
        onPostResult((BbsPostResult) bbsPostResult);
    }
}
