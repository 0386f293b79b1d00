package com.torsato.channel.guopan;

import android.text.TextUtils;

import com.torsato.bean.RoleInfo;

/**
 * The role last reported to the channel, and its fields as the channel's role report takes them ("" when none;
 * the balance "0").
 */
public class RoleInfoUtil {

    /**
     * Static: the last role set survives activity changes until replaced; null until setRoleInfo
     * is called.
     */
    private static RoleInfo roleInfo;

    public static RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public static void setRoleInfo(RoleInfo info) {
        roleInfo = info;
    }

    public static String getRoleId() {
        // Each getter returns "" for a null role or a null field, never null.
        return roleInfo == null ? "" : text(roleInfo.getRoleId());
    }

    public static String getRoleName() {
        return roleInfo == null ? "" : text(roleInfo.getRoleName());
    }

    public static String getServerId() {
        return roleInfo == null ? "" : text(roleInfo.getServerId());
    }

    public static String getServerName() {
        return roleInfo == null ? "" : text(roleInfo.getServerName());
    }

    public static String getRoleLevel() {
        return roleInfo == null ? "" : text(roleInfo.getRoleLevel());
    }

    public static String getVipLevel() {
        return roleInfo == null ? "" : text(roleInfo.getVipLevel());
    }

    public static String getPartyName() {
        return roleInfo == null ? "" : text(roleInfo.getPartyName());
    }

    /**
     * An empty balance also reads as "0", not just a null one.
     */
    public static String getRoleBalance() {
        return roleInfo == null || TextUtils.isEmpty(roleInfo.getRoleBalance()) ? "0" : roleInfo.getRoleBalance();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
