/*
 * Dispatches incoming SDK broadcasts. The join-room action is checked first; otherwise the integer
 * "type" extra picks one handler: 1 redirects a message, 2 dispatches a recharge, 4 reports
 * entrance status, 5 uploads a share result and 6 syncs contacts. Types 5 and 6 finish
 * asynchronously through callback objects.
 */
package org.cyritra.bloc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ContactSync;
import org.cyritra.bloc.utils.StringUtils;
import org.cyritra.bloc.utils.SwSdkUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class ISDKReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("org.cyritra.bloc.joinroom".equals(intent.getAction())) {
            try {
                // The "data" extra must be JSON whose nested "data" object holds "roomId"; a
                // missing key throws JSONException, which is only logged.
                String roomId = new JSONObject(intent.getStringExtra("data")).getJSONObject("data").getString("roomId");
                SwSdkUtil.getInstance(context.getApplicationContext()).joinChannel(roomId, null, 0);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (intent.getIntExtra("type", 0) == 1) {
            String action = intent.getStringExtra("action");
            String data = intent.getStringExtra("data");
            CommonUtils.redirectMessage(action, data);
        }
        else if (intent.getIntExtra("type", 0) == 2) {
            String data = intent.getStringExtra("recharge");

            try {
                // An absent or empty recharge extra is skipped before parsing.
                if (!StringUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    CommonUtils.dispatchRecharge(jsonObject);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (intent.getIntExtra("type", 0) == 4) {
            CommonUtils.notifyEntranceStatus(intent.getIntExtra("data", 0));
        }
        else if (intent.getIntExtra("type", 0) == 5) {
            int shareType = intent.getIntExtra("shareType", 0);
            int shareResult = intent.getIntExtra("share_result", 0);
            // The callback receives fetchToken2's result and uploads it with the share type and
            // result captured here.
            CommonUtils.fetchToken2(context, new ShareResultCallback(this, context, shareType, shareResult));
        }
        else if (intent.getIntExtra("type", 0) == 6){
            ContactSync.syncContacts(context, new ContactCallback(this, context));
        }
    }

}
