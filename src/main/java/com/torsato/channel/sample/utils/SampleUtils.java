/*
 * Holds the role-report flags set by User.submitRoleInfo and small helpers. One shows a toast
 * through AppUtils.runOnUiThread. The others turn order, role and user beans into key=value text,
 * one pair per line, for HistoryUtils records. Each formatter returns an empty string for null
 * input and leaves no trailing newline.
 */
package com.torsato.channel.sample.utils;

import android.app.Activity;
import android.widget.Toast;

import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.core.AppUtils;

public class SampleUtils {

    /**
     * These boxed Booleans start false and are set to true only when a role report is accepted
     * with a signed-in user; nothing here resets them.
     */
    public static Boolean enterGameCalled = false;
    public static Boolean createNewRoleCalled = false;
    public static Boolean roleLevelUpCalled = false;

    public static void showTip(final Activity activity, final String msg) {
        // The Toast is built inside a Runnable given to AppUtils.runOnUiThread rather than shown
        // directly; activity and msg are final so the anonymous class can capture them.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static String getOrderInfoContent(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("cpOrderId=").append(orderInfo.getCpOrderId()).append("\n");
        sb.append("goodsId=").append(orderInfo.getGoodsId()).append("\n");
        // A null field value is written as the text null.
        sb.append("extraParams=").append(orderInfo.getExtraParams());
        return sb.toString();
    }

    /**
     * Eight role fields; getSubmitRoleInfo below writes these same eight and nine more.
     */
    public static String getPayRoleInfo(RoleInfo role) {
        if (role == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("roleId=").append(role.getRoleId()).append("\n");
        sb.append("roleName=").append(role.getRoleName()).append("\n");
        sb.append("serverId=").append(role.getServerId()).append("\n");
        sb.append("serverName=").append(role.getServerName()).append("\n");
        sb.append("roleLevel=").append(role.getRoleLevel()).append("\n");
        sb.append("vipLevel=").append(role.getVipLevel()).append("\n");
        sb.append("roleBalance=").append(role.getRoleBalance()).append("\n");
        sb.append("partyName=").append(role.getPartyName());
        return sb.toString();
    }

    /**
     * Used by User for enterGame, createNewRole and roleLevelUp records; partyName ends with a
     * newline here, unlike in getPayRoleInfo, because more fields follow.
     */
    public static String getSubmitRoleInfo(RoleInfo role) {
        if (role == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("roleId=").append(role.getRoleId()).append("\n");
        sb.append("roleName=").append(role.getRoleName()).append("\n");
        sb.append("serverId=").append(role.getServerId()).append("\n");
        sb.append("serverName=").append(role.getServerName()).append("\n");
        sb.append("roleLevel=").append(role.getRoleLevel()).append("\n");
        sb.append("vipLevel=").append(role.getVipLevel()).append("\n");
        sb.append("roleBalance=").append(role.getRoleBalance()).append("\n");
        sb.append("partyName=").append(role.getPartyName()).append("\n");
        sb.append("roleCreateTime=").append(role.getRoleCreateTime()).append("\n");
        sb.append("partyId=").append(role.getPartyId()).append("\n");
        sb.append("roleGender=").append(role.getRoleGender()).append("\n");
        sb.append("rolePower=").append(role.getRolePower()).append("\n");
        sb.append("partyRoleId=").append(role.getPartyRoleId()).append("\n");
        sb.append("partyRoleName=").append(role.getPartyRoleName()).append("\n");
        sb.append("professionId=").append(role.getProfessionId()).append("\n");
        sb.append("profession=").append(role.getProfession()).append("\n");
        sb.append("friendList=").append(role.getFriendList());
        return sb.toString();
    }

    /**
     * Example: uid u1, username abc and token tk12345 give uid=u1, username=abc and token=tk12345
     * on three lines.
     */
    public static String getUserInfoContent(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("uid=").append(userInfo.getUid()).append("\n");
        sb.append("username=").append(userInfo.getUsername()).append("\n");
        sb.append("token=").append(userInfo.getToken());
        return sb.toString();
    }
}
