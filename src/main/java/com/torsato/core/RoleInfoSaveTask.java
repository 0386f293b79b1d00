/*
 * Replaces the cached session for one role. It loads the session list from the InitChecker, drops
 * every entry whose role id matches, appends a new session that pairs the role with the user from
 * FileUtil, and writes the list back. Any exception ends the task silently with nothing saved,
 * including one from a session that has no role info.
 */
package com.torsato.core;

import com.torsato.bean.RoleInfo;
import com.torsato.bean.RoleSession;
import com.torsato.bean.UserInfo;

import java.util.Iterator;
import java.util.List;

class RoleInfoSaveTask implements Runnable {

    final InitChecker userCache;
    final RoleInfo roleInfo;

    RoleInfoSaveTask(InitChecker userCache, RoleInfo roleInfo) {
        this.userCache = userCache;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        try {

            String roleID = roleInfo.getRoleId();

            List<RoleSession> roleDatas = userCache.getSessions();

            if (roleDatas != null) {

                // Removal goes through the iterator so the list can shrink while it is walked.
                // Afterwards exactly one session carries this role id: the one appended below.
                Iterator iterator = roleDatas.iterator();

                while (iterator.hasNext()) {
                    RoleSession roleSession = (RoleSession) iterator.next();
                    if (roleSession.getRoleInfo().getRoleId().equals(roleID)) {
                        iterator.remove();
                    }

                }

                UserInfo userInfo = FileUtil.getInstance().getUserInfo();

                RoleSession roleSession = new RoleSession();
                roleSession.setUserInfo(userInfo);
                roleSession.setRoleInfo(roleInfo);

                roleDatas.add(roleSession);

                // Reached only when getSessions returned a list, so this task never creates a list
                // of its own.
                userCache.saveSessions(roleDatas);
            }
        } catch (Exception e) {
        }

    }
}
