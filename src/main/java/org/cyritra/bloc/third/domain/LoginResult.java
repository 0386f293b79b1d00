package org.cyritra.bloc.third.domain;

/**
 * A third-party login: the user id, its access token and when it expires.
 */
public class LoginResult {
    private final String uid;
    private final String accessToken;
    private final long expiresIn;

    /**
     * All fields are final and set only here; no expiry check is made.
     */
    public LoginResult(String uid, String accessToken, long expiresIn) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
