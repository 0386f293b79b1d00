/*
 * Refreshes the cached credentials of one user and marks which of its sessions is current. Every
 * cached session first gets zone id "0". Sessions of the given uid then take the token and channel
 * token of the passed UserInfo, and a session that also matches roleId gets zone id "1". The list
 * is saved back through the InitChecker, and any exception ends the task silently.
 */
package com.torsato.core;

import com.torsato.bean.RoleSession;
import com.torsato.bean.UserInfo;

import java.util.List;

class UserTokenUpdateTask implements Runnable {

    final InitChecker userCache;
    final String uid;
    final UserInfo userInfo;
    final String roleId;

    UserTokenUpdateTask(InitChecker userCache, String uid, UserInfo userInfo, String roleId) {
        this.userCache = userCache;
        this.uid = uid;
        this.userInfo = userInfo;
        this.roleId = roleId;
    }

    @Override
    public void run() {
        try {
            List<RoleSession> roleDatas = userCache.getSessions();

            if (roleDatas != null) {

                // Example: sessions (uidA, r1), (uidA, r2) and (uidB, r1), with uid uidA and
                // roleId r1, end with zone ids 1, 0 and 0; the uidB session keeps its old tokens.
                for (int i = 0; i < roleDatas.size(); i++) {
                    RoleSession roleSession = roleDatas.get(i);
                    roleSession.setZoneId("0");   // 所有用户都设为 0 初始处理
                    if (roleSession.getUserInfo().getUid().equals(uid)) {
                        roleSession.getUserInfo().setToken(userInfo.getToken());  // 更新用户token
                        roleSession.getUserInfo().setChannelToken(userInfo.getChannelToken()); //更新用户 channelToken
                        if (roleSession.getRoleInfo().getRoleId().equals(roleId)) {
                            roleSession.setZoneId("1");    // roleId相同则设 zoneId 为 1
                        }
                    }
                }
                // Saved once after the loop, so the list is written back with every zone id reset
                // even if no uid matched.
                userCache.saveSessions(roleDatas);
            }

        } catch (Exception e) {
        }

    }
}
