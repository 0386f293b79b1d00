/*
 * Serializable record of the user returned after an account switch: uid, username, channel id and
 * channel name, all strings with plain accessors.
 */
package com.torsato.bean;

import java.io.Serializable;

/**
 * 切换账号返回的用户信息
 */
public class SwitchLoginUser implements Serializable {
    private static final long SERIAL_ID = 3673827934141190134L;
    /**
     * All four fields start as empty strings, so getters return non-null until a setter is given
     * null. Setters store values unchanged.
     */
    private String uid = "";
    private String username = "";
    /**
     * channelId and channelName are independent strings; nothing here checks that they belong
     * together.
     */
    private String channelId = "";
    private String channelName = "";

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * 渠道id
     *
     * @param channelId ChannelID
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 渠道名称
     *
     * @param channelName ChannelName
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * uid
     *
     * @param uid uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * username
     *
     * @param username username
     */
    public void setUsername(String username) {
        this.username = username;
    }
}
