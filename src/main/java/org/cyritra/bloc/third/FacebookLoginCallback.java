package org.cyritra.bloc.third;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import org.cyritra.bloc.third.interfaces.OnShareListener;

/**
 * The Facebook login that runs before a share: on success the share runs, otherwise the share fails.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final ThirdFaceBook facebook;
    final Runnable share;
    final OnShareListener listener;

    FacebookLoginCallback(ThirdFaceBook facebook, Runnable share, OnShareListener listener) {
        this.facebook = facebook;
        this.share = share;
        this.listener = listener;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The login result itself is not kept; success only lets the waiting share run.
        share.run();
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            // Cancel and error reach the listener as share results; a null listener drops them.
            listener.onShareCancel(facebook.getShareType());
        }
    }

    @Override
    public void onError(FacebookException e) {
        if (listener != null) {
            // A null exception gives a null message.
            listener.onShareFailed(facebook.getShareType(), e == null ? null : e.getMessage());
        }
    }
}
