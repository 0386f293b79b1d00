package org.cyritra.bloc.third;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Qzone's answer: told to the listener of the channel's last Qzone share.
 */
class TencentUiListener implements IUiListener {
    final ThirdTencent third;

    TencentUiListener(ThirdTencent third) {
        this.third = third;
    }

    @Override
    public void onComplete(Object response) {
        // third.listener is read when the answer comes, so the latest Qzone share's listener gets
        // it; null drops it.
        if (third.listener != null) {
            third.listener.onShareSucceed(third.getShareType());
        }
    }

    @Override
    public void onError(UiError error) {
        if (third.listener != null) {
            third.listener.onShareFailed(third.getShareType(), error == null ? null : error.errorMessage);
        }
    }

    @Override
    public void onCancel() {
        if (third.listener != null) {
            third.listener.onShareCancel(third.getShareType());
        }
    }
}
