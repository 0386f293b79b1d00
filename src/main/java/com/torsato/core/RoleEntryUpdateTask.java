/*
 * Inside a Runnable, replaces the cached credentials entry that matches the session's current role
 * and this entry's app key, then writes the updated list back to the record store; any exception
 * is only printed.
 */
package com.torsato.core;

import android.util.Log;

import com.torsato.bean.AppCredentials;
import com.torsato.error.ErrorUtils;

import java.util.Iterator;
import java.util.List;

class RoleEntryUpdateTask implements Runnable {

    final RecordStore roleCache;

    final AppCredentials entry;

    RoleEntryUpdateTask(RecordStore roleCache, AppCredentials entry) {
        this.roleCache = roleCache;
        this.entry = entry;
    }

    @Override public void run() {
        try {
            //获取上次保存的角色 和 需要保存的角色 判断是否相同 则用此角色替换上次角色
            String roleId = SdkSession.getInstance().getRoleInfo().getRoleId();
            String appKey = entry.getAppKey();
            List<AppCredentials> entres = roleCache.getEntries();

            // A null list means nothing is written, not even the new entry.
            if (null != entres) {
                // The explicit iterator lets entries be removed while looping, and every entry
                // matching both role id and app key is dropped, so duplicates collapse to the one
                // new entry appended below.
                for (Iterator<AppCredentials> iterator = entres.iterator(); iterator.hasNext();) {
                    AppCredentials cacheEntry = iterator.next();
                    if (cacheEntry.getRoleId().equals(roleId) && cacheEntry.getAppKey().equals(appKey)) {
                        iterator.remove();
                    }
                }

                Log.d("frameLib.cspus", "ssci...add");
                entres.add(entry);
                roleCache.saveEntries(entres);

            }

        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
