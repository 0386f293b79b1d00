package org.cyritra.bloc;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.builder.FightBuilder;
import org.cyritra.bloc.usercenter.builder.UserBaseBuilder;
import org.cyritra.bloc.usercenter.builder.UserDataStore;
import org.cyritra.bloc.usercenter.builder.UserExtStore;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.utils.CommonUtils;

/**
 * Sends the role's signed data (role/attr: base, data, ext) when one of them changed since it was last accepted,
 * and stores the accepted digests; or sends a fight (role/fight) and starts a new one. The callback gets true
 * when the server accepted, or nothing needed sending.
 */
final class RoleReportTask extends AsyncTask<Object, Integer, Boolean> {
    final Context context;
    final boolean fight;
    final CallBack callBack;

    RoleReportTask(Context context, boolean fight, CallBack callBack) {
        // Keeps the application context, so the running task holds no activity.
        this.context = context.getApplicationContext();
        this.fight = fight;
        this.callBack = callBack;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        try {
            if (fight) {
                FightBuilder builder = FightBuilder.getInstance(context);
                BaseResponse result = CommonUtils.getHelper(context).recordRoleMatch(builder.getContent());
                if (result != null && result.isSuccess()) {
                    // The builder is cleared only once the server accepted the fight; a failure or
                    // an exception leaves it as it is.
                    FightBuilder.clearInstance();
                    return true;
                }
                return false;
            }
            UserBaseBuilder base = UserBaseBuilder.getInstance(context);
            UserDataStore data = UserDataStore.getInstance(context);
            UserExtStore ext = UserExtStore.getInstance(context);
            // each store is asked, so each one notes the server it was checked against
            if (!(base.needsUpdate() | data.needsUpdate() | ext.needsUpdate())) {
                return true;
            }
            // All three contents are sent even when only one of them changed.
            BaseResponse result = CommonUtils.getHelper(context).recordRoleAttr(base.getContent(), data.getContent(),
                    ext.getContent());
            if (result == null || !result.isSuccess()) {
                return false;
            }
            // Digests are saved only after the server accepted, so a failed send still counts as
            // changed next time.
            base.save();
            data.save();
            ext.save();
            return true;
        } catch (Exception e) {
            // Any exception counts as not sent, and the callback gets false.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // onPostExecute runs on the main thread; a null callback just drops the result.
        if (callBack != null) {
            callBack.onCall(ok);
        }
    }
}
