package com.torsato.listener;

import android.util.Log;

import com.torsato.core.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the game's pay listener; each result is posted to the main thread.
 */
public class PayListenerProxy implements IPayListener {
    private static String logTag = "frameLib.PL";

    IPayListener listener = null;
    /**
     * Times the single-pay result was checked for the current order.
     */
    int checkCount = 0;

    public PayListenerProxy(IPayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String sdkOrderId, String cpOrderId, String extra) {
        Log.d(logTag, "onSuccess");
        // The three ids go to the task unchanged, nulls included.
        AppUtils.runOnUiThread(new PaySuccessTask(this, sdkOrderId, cpOrderId, extra));
    }

    @Override
    public void onFailed(String cpOrderId, String msg) {
        Log.d(logTag, "onFailed, msg:" + msg);
        AppUtils.runOnUiThread(new PayFailedTask(this, cpOrderId, msg));
    }

    @Override
    public void onCancel(String cpOrderId) {
        Log.d(logTag, "onCancel");
        AppUtils.runOnUiThread(new PayCancelTask(this, cpOrderId));
    }

    /**
     * The order ids handed to the AFTER_PAY plugins.
     */
    JSONObject buildPayInfo(String sdkOrderId, String cpOrderId) {
        JSONObject payInfo = new JSONObject();
        // On Android, putting a null value removes the key, so a null id leaves that key out and
        // does not store null.
        try {
            payInfo.put("sdkOrderId", sdkOrderId);
            payInfo.put("cpOrderId", cpOrderId);
        } catch (JSONException ignored) {
        }
        return payInfo;
    }

    /**
     * Single-pay mode: the result of an order is asked of the SDK server, which is not part of this build yet
     * (the server client comes with the sign-in server).
     */
    void checkPayResult(String roleId, String sdkOrderId, String cpOrderId) {
        // The count goes into the log line, so repeated checks show 1, 2, 3 and so on.
        checkCount++;
        Log.d(logTag, "checkPayResult " + checkCount + ", roleId:" + roleId + ", sdkOrderId:" + sdkOrderId + ", cpOrderId:" + cpOrderId);
    }
}
