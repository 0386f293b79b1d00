/*
 * Receives package size results and uses them to walk ChannelManager2's token list one package at
 * a time. Each result stores the code size in KiB as the expire time of tokens whose userId equals
 * the package name. It then advances the current index kept in ChannelManager2 and requests stats
 * for the next token that has a non-empty userId. Once the index passes the end of the list, it
 * resets the index to 0 and notifies the callback.
 */
package com.torsato.common;

import android.app.Activity;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.text.TextUtils;
import android.util.Log;

import com.torsato.bean.LoginToken;
import com.torsato.core.ChannelManager2;
import com.torsato.core.SdkSession;

public class PsoUtils extends IPackageStatsObserver.Stub {

    private final static String LOG_TAG = "frameLib.pso";

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        try {
            Activity activity = SdkSession.getInstance().getActivity();
            for (int i = 0; i < ChannelManager2.getInstance(activity).getTokens().size(); i++) {
                // Every token whose userId matches gets the size, not only the one at the current
                // index; for example, a codeSize of 2048000 bytes is stored as 2000.
                if (pStats.packageName.equals(ChannelManager2.getInstance(activity).getTokens().get(i).getUserId())) {
                    ChannelManager2.getInstance(activity).getTokens().get(i).setExpireTime(pStats.codeSize / 1024);
                }
            }
            // The index moves forward after every result, even when no token matched the package
            // name.
            int index = ChannelManager2.getInstance(activity).getCurrentIndex();
            ChannelManager2.getInstance(activity).setCurrentIndex(++index);

            // request stats for the next package in the list
            while (ChannelManager2.getInstance(activity).getTokens().size() > 0 && ChannelManager2.getInstance(activity).getCurrentIndex() < ChannelManager2.getInstance(activity).getTokens().size()) {
                LoginToken token = ChannelManager2.getInstance(activity).getTokens().get(ChannelManager2.getInstance(activity).getCurrentIndex());
                // A token with an empty userId issues no request, so it is skipped and the
                // walk moves on to the next token or reaches the reset below.
                if (!TextUtils.isEmpty(token.getUserId())) {
                    ChannelManager2.getInstance(activity).requestStats(activity, token.getUserId());
                    // Only one request is issued per result: the loop stops right after it, with
                    // the index left on the token just requested.
                    break;
                }
                ChannelManager2.getInstance(activity).setCurrentIndex(ChannelManager2.getInstance(activity).getCurrentIndex() + 1);
            }

            // all packages processed: reset and notify
            if (ChannelManager2.getInstance(activity).getCurrentIndex() >= ChannelManager2.getInstance(activity).getTokens().size()) {
                ChannelManager2.getInstance(activity).setCurrentIndex(0);
                if (ChannelManager2.getInstance(activity).getCallback() != null) {
                    ChannelManager2.getInstance(activity).getCallback().onFinished();
                }
            }
        } catch (Exception e) {
            // Any exception is only logged as a fixed message without its details, and nothing
            // further happens for this result.
            Log.d(LOG_TAG, "=>oGSC...e");
        }
    }
}
