/*
 * Serializable holder for an app id, app key, channel and a timestamp, exposed through plain
 * accessors. The fields are package-private, so classes in this package can read and write them
 * directly; roleId has a getter but can be assigned only through that package access.
 */
package com.torsato.bean;

import java.io.Serializable;

public class AppCredentials implements Serializable {

    private static final long SERIAL_ID = 2656914590748355961L;

    String appId;

    String appKey;

    String channel;
    String roleId;

    String secret;

    long timestamp;

    public String getAppId() {
        return appId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
