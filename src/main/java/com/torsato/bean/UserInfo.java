package com.torsato.bean;

import java.io.Serializable;

/**
 * The signed-in account handed to the game: uid, name and the SDK's and the channel's tokens.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 3187451187270632561L;

    private String uid;
    private String username;
    /**
     * After a server login, this holds the server's token and channelToken holds the channel's
     * original token.
     */
    private String token;
    private String channelToken;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }
}
