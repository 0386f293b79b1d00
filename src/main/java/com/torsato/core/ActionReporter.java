/*
 * Builds action log records shaped as {"action": name, "info": {"status", optional "uid",
 * "timestamp"}} and passes their JSON string to the EventLogger for the session's current
 * activity. The five report methods differ only in the action name, and each drops a JSONException
 * without reporting anything.
 */
package com.torsato.core;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionReporter {

    public static final String ACTION_INVOKE = "invoke";

    /**
     * Reports the init step; status is stored as given, so reportInit(STATUS_SUCCESS) yields
     * info.status "success".
     */
    public static void reportInit(String status) {
        try {
            Activity activity = SdkSession.getInstance().getActivity();

            JSONObject actionLog = new JSONObject();
            actionLog.put("action", "init");

            JSONObject actionLogInfo = new JSONObject();
            actionLogInfo.put("status", status);

            // uid is added only when the session holds user info; otherwise info carries just
            // status and timestamp.
            if (SdkSession.getInstance().getUserInfo() != null) {
                actionLogInfo.put("uid", SdkSession.getInstance().getUserInfo().getUid());
            }

            // The timestamp is in epoch milliseconds, taken when this method runs.
            actionLogInfo.put("timestamp", System.currentTimeMillis());
            actionLog.put("info", actionLogInfo);

            // The record is sent as a single JSON string, for example
            // {"action":"init","info":{"status":"success","timestamp":...}}.
            EventLogger.getInstance(activity).report(actionLog.toString());
        } catch (JSONException ignore) {
        }
    }

    /**
     * Same record shape as reportInit, with action "login".
     */
    public static void reportLogin(String status) {
        try {
            Activity activity = SdkSession.getInstance().getActivity();

            JSONObject actionLog = new JSONObject();
            actionLog.put("action", "login");

            JSONObject actionLogInfo = new JSONObject();
            actionLogInfo.put("status", status);

            if (SdkSession.getInstance().getUserInfo() != null) {
                actionLogInfo.put("uid", SdkSession.getInstance().getUserInfo().getUid());
            }

            actionLogInfo.put("timestamp", System.currentTimeMillis());
            actionLog.put("info", actionLogInfo);

            EventLogger.getInstance(activity).report(actionLog.toString());
        } catch (JSONException ignore) {
        }
    }

    /**
     * Same record shape as reportInit, with action "pay".
     */
    public static void reportPay(String status) {
        try {
            Activity activity = SdkSession.getInstance().getActivity();

            JSONObject actionLog = new JSONObject();
            actionLog.put("action", "pay");

            JSONObject actionLogInfo = new JSONObject();
            actionLogInfo.put("status", status);

            if (SdkSession.getInstance().getUserInfo() != null) {
                actionLogInfo.put("uid", SdkSession.getInstance().getUserInfo().getUid());
            }

            actionLogInfo.put("timestamp", System.currentTimeMillis());
            actionLog.put("info", actionLogInfo);

            EventLogger.getInstance(activity).report(actionLog.toString());
        } catch (JSONException ignore) {
        }
    }

    /**
     * Same record shape as reportInit, with action "logout".
     */
    public static void reportLogout(String status) {
        try {
            Activity activity = SdkSession.getInstance().getActivity();

            JSONObject actionLog = new JSONObject();
            actionLog.put("action", "logout");

            JSONObject actionLogInfo = new JSONObject();
            actionLogInfo.put("status", status);

            if (SdkSession.getInstance().getUserInfo() != null) {
                actionLogInfo.put("uid", SdkSession.getInstance().getUserInfo().getUid());
            }

            actionLogInfo.put("timestamp", System.currentTimeMillis());
            actionLog.put("info", actionLogInfo);

            EventLogger.getInstance(activity).report(actionLog.toString());
        } catch (JSONException ignore) {
        }
    }

    /**
     * Same record shape as reportInit, with action "exit".
     */
    public static void reportExit(String status) {
        try {
            Activity activity = SdkSession.getInstance().getActivity();

            JSONObject actionLog = new JSONObject();
            actionLog.put("action", "exit");

            JSONObject actionLogInfo = new JSONObject();
            actionLogInfo.put("status", status);

            if (SdkSession.getInstance().getUserInfo() != null) {
                actionLogInfo.put("uid", SdkSession.getInstance().getUserInfo().getUid());
            }
            actionLogInfo.put("timestamp", System.currentTimeMillis());
            actionLog.put("info", actionLogInfo);

            EventLogger.getInstance(activity).report(actionLog.toString());
        } catch (JSONException ignore) {
        }
    }

    /**
     * RESULT_SUCCESS and STATUS_SUCCESS hold the same value, "success", so either one yields the
     * same status string in a record.
     */
    public static final String RESULT_SUCCESS = "success";
    public static final String STATUS_SUCCESS = "success";
    /**
     * Status value for actions that were cancelled, passed as the status argument of the report
     * methods.
     */
    public static final String STATUS_CANCEL = "cancel";
}
