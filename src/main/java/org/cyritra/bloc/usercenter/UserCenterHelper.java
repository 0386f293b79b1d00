package org.cyritra.bloc.usercenter;

import android.app.Activity;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.StringUtils;

/**
 * Times how long a user-center module is shown (while its page is in front) and reports it on destroy
 * (log/mod/stay with the role's token).
 */
public class UserCenterHelper {

    final Activity activity;
    final int type;
    final String token;
    final String module;
    /**
     * 0 while paused, else when the current showing began.
     */
    private long shownSince;
    private long duration;

    private UserCenterHelper(Activity activity, int type, String token, String module) {
        this.activity = activity;
        this.type = type;
        this.token = token;
        this.module = module;
        this.shownSince = System.currentTimeMillis();
    }

    public static UserCenterHelper create(Activity activity, int type, String token, String module) {
        return new UserCenterHelper(activity, type, token, module);
    }

    /**
     * A second pause adds nothing, as shownSince is then 0.
     */
    public void pause() {
        if (shownSince > 0) {
            duration += System.currentTimeMillis() - shownSince;
            shownSince = 0;
        }
    }

    public void resume() {
        // Only restarts timing when paused, so a repeated resume drops no time.
        if (shownSince == 0) {
            shownSince = System.currentTimeMillis();
        }
    }

    public void destroy() {
        // Closes an open showing so its time is counted.
        pause();
        // Whole seconds, rounded down: 2999 ms reports 2.
        final long seconds = duration / 1000;
        if (!StringUtils.isEmpty(token)) {
            CommonUtils.uploadStayTime(activity, token, type, seconds, module, null);
            return;
        }
        // No token at hand: one is fetched, and nothing is reported when none comes.
        CommonUtils.fetchToken2(activity, new CallBack() {
            @Override
            public void onCall(Object roleToken) {
                if (roleToken != null) {
                    CommonUtils.uploadStayTime(activity, (String) roleToken, type, seconds, module, null);
                }
            }
        });
    }
}
