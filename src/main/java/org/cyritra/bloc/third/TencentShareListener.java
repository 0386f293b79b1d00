package org.cyritra.bloc.third;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.cyritra.bloc.third.interfaces.OnShareListener;

/**
 * QQ's answer to one share, told to that share's listener.
 */
class TencentShareListener implements IUiListener {
    final ThirdTencent third;
    final OnShareListener listener;

    TencentShareListener(ThirdTencent third, OnShareListener listener) {
        this.third = third;
        this.listener = listener;
    }

    @Override
    public void onComplete(Object response) {
        // listener is called with no null check, so it must not be null.
        listener.onShareSucceed(third.getShareType());
    }

    @Override
    public void onError(UiError error) {
        // A null UiError gives a null message.
        listener.onShareFailed(third.getShareType(), error == null ? null : error.errorMessage);
    }

    @Override
    public void onCancel() {
        listener.onShareCancel(third.getShareType());
    }
}
