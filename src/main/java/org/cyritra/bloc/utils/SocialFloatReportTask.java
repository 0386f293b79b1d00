/*
 * Sends one report with the fixed key socialFloat, the given type and value, and the current time
 * in whole seconds (12,345 ms becomes 12) to the VOICE_DICTATE_URL endpoint. The response is
 * discarded and there is no callback.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class SocialFloatReportTask extends AsyncTask<Void, Integer, Void> {
    final String type;
    final String value;

    SocialFloatReportTask(String type, String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    protected Void doInBackground(Void... params) {
        CommonUtils.getHelper(CommonUtils.appContext).request(BaseResponse.class, UrlConfig.Endpoint.VOICE_DICTATE_URL.getFullUrl(), 1,
                "key", "socialFloat", "type", type, "value", value, "time", String.valueOf(System.currentTimeMillis() / 1000));
        return null;
    }
}
