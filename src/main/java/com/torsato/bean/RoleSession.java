/*
 * Serializable session record that ties a zone id to a user object and a role object.
 */
package com.torsato.bean;

import java.io.Serializable;

public class RoleSession implements Serializable {

    private static final long SERIAL_ID = -6664847193565382020L;

    /**
     * Zone id defaults to the string "0". userInfo and roleInfo stay null until their setters run,
     * so their getters can return null.
     */
    private String zoneId = "0";
    private UserInfo userInfo;
    private RoleInfo roleInfo;

    public String getZoneId() {
        return zoneId;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * set zoneId
     * @param zoneId new ZoneId
     */
    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }
}
