/*
 * Serializable token record holding a token string, a user id and an expiry time, with plain
 * accessors.
 */
package com.torsato.bean;

import java.io.Serializable;

public class LoginToken implements Serializable {

    private static final long SERIAL_ID = -3789348989540755127L;

    /**
     * Token and user id start as empty strings, so their getters return non-null until a setter
     * stores null.
     */
    private String token = "";

    private String userId = "";

    /**
     * Token 的过期时间
     */
    private long expireTime = 0L;

    public String getToken() {
        return token;
    }

    /**
     * set expire time
     * @param expireTime expire time
     */
    public void setExpireTime(long expireTime) {
        // Stored exactly as given, with no unit conversion or range check; the value stays 0 until
        // this runs.
        this.expireTime = expireTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Token 的过期时间
     */
    public long getExpireTime() {
        return expireTime;
    }
}
