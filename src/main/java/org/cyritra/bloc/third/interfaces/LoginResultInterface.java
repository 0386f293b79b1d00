package org.cyritra.bloc.third.interfaces;

import org.cyritra.bloc.third.domain.LoginResult;

/**
 * Keeps a channel's third-party login (uid, token, expiry).
 */
public interface LoginResultInterface {
    void clearThirdLoginResult();

    LoginResult readThirdLoginResult();

    void writeThirdLoginResult(LoginResult loginResult);

    /**
     * Each channel decides for itself whether its kept login still counts as valid.
     */
    boolean isSessionValid();
}
