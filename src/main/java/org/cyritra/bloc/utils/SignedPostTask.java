/*
 * Posts a signed request to the MATCH_UNDERWAY endpoint, adding game, server and role to the
 * caller's parameters. doInBackground builds the URL from the encoded parameters, a timestamp and
 * a signature and returns the raw body, or null if any step throws. onPostExecute passes the
 * callback either the reply's data field or a JSON object holding only its msg.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import java.util.HashMap;

import org.cyritra.bloc.http.HttpClient;
import org.cyritra.bloc.http.Request2;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.json.JSONObject;

final class SignedPostTask extends AsyncTask<Object, Integer, String> {
    final CallBack callBack;
    /**
     * This field is filled in by doInBackground, whose varargs parameter has the same name and
     * hides it, so the code refers to the field as this.params.
     */
    HashMap<String, Object> params;
    int gameId;
    int serverId;
    String roleId;

    SignedPostTask(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(Object... params) {
        gameId = (int) params[0];
        serverId = (int) params[1];
        roleId = (String) params[2];
        // The fourth argument is cast, not copied, so the three puts below change the caller's map
        // and replace any existing gameid, serverid or roleid. A null map is replaced by a new
        // one.
        this.params = (HashMap<String, Object>) params[3];
        String url = null;
        try {
            if (this.params == null) {
                this.params = new HashMap<>();
            }
            this.params.put("gameid", gameId);
            this.params.put("serverid", serverId);
            this.params.put("roleid", roleId);
            String encryData = CommonUtils.encodeJsonParams(this.params);
            String timestamp = AppUtils.getTimestamp();
            String sign = CommonUtils.signPairs(false);
            url = ConnectionUtil.buildUrl(UrlConfig.Endpoint.MATCH_UNDERWAY.getFullUrl(), "sign", sign, "timestamp", timestamp, "data", encryData);
            return new HttpClient().setRequest(new Request2.RequestBuilder().url(url).post().build()).execute().getBodyString();
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            SdkLogger.warn("result=" + result);
            CommonUtils.runningTasks.remove(this);
            if (callBack != null) {
                String retData = null;
                if (result != null) {
                    JSONObject json = new JSONObject(result);
                    // A missing code counts as -1 and takes the error branch. If that reply also
                    // lacks msg, getString throws and the catch calls back with null.
                    int code = json.optInt("code", -1);
                    if (code == 0) {
                        retData = json.getString("data");
                    } else {
                        String msg = json.getString("msg");
                        json = new JSONObject();
                        json.put("msg", msg);
                        retData = json.toString();
                    }
                }
                callBack.onCall(retData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onCall(null);
            }
        }
    }
}
