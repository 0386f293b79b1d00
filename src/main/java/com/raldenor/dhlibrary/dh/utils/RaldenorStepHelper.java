/*
 * Reports app progress steps to RaldenorConfig.GAME_STEP_URL as form POSTs through
 * RaldeNorPostQueue, retrying without limit. sendAppOpen sends the full device info with APP_OPPEN
 * and stores any session in the reply both in the static field and in RaldeNorSDK. sendSimpleStep
 * adds device info only while the SDK has no session, and always sends the step, the session field
 * and the agent. It adopts a positive session from a reply if none is set yet. Each body is built
 * when the step is pushed, so it carries the session value from that moment, even if it is sent
 * later in queue order.
 */
package com.raldenor.dhlibrary.dh.utils;

import com.google.gson.JsonObject;
import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class RaldenorStepHelper {

    /**
     * Starts at 0 and is set from the first reply that carries a session; each step body copies
     * its value when it is built.
     */
    public static Long session = 0L;

    public static void sendAppOpen() {
        JsonObject devInfo = RaldenorHelper.getDevInfo();
        devInfo.addProperty("step", RaldenorHelper.APP_OPPEN);
        final RequestBody body = RaldenorHelper.getPhpReuest(devInfo);
        // The -1 retry count keeps this report at the head of the queue until the server answers
        // with code 0, so later steps wait behind it.
        RaldeNorPostQueue.getInstance().pushPost(RaldenorConfig.GAME_STEP_URL, body, new TxCallBackListener() {
            @Override
            public void OnCallBack(int finsh, String reson) {
                if (finsh == 0) {
                    try {
                        JSONObject obj = new JSONObject(reson);
                        if (obj.has("session")) {
                            session = obj.getLong("session");
                            RaldeNorSDK.getInstance().setSession(session);
                            System.out.println("[raldenor] 收到session=" + String.valueOf(session));
                        }
                    } catch (Exception e) {
                        System.out.println("解析session失败" + reson);
                    }
                } else {
                    System.out.println("[raldenor] 获取session失败");
                }
            }
        }, -1);
    }

    public static void sendSimpleStep(final int step, int extra) {
        JsonObject devInfo;
        // This checks the SDK's session, while the body below sends the static field; the shown
        // callbacks always set both together.
        if (RaldeNorSDK.getInstance().getSession() == 0) {
            devInfo = RaldenorHelper.getDevInfo();
        } else {
            devInfo = new JsonObject();
        }

        devInfo.addProperty("step", step);
        devInfo.addProperty("session", session);
        devInfo.addProperty("agent", RaldenorConfig.AGENT);
        // An extra of 0 means the "extra" field is left out; the one-argument overload always
        // passes 0.
        if (extra != 0) {
            devInfo.addProperty("extra", extra);
        }

        final RequestBody body = RaldenorHelper.getPhpReuest(devInfo);
        RaldeNorPostQueue.getInstance().pushPost(RaldenorConfig.GAME_STEP_URL, body, new TxCallBackListener() {
            @Override
            public void OnCallBack(int finsh, String reson) {
                if (finsh != 0) {
                    System.out.println("[raldenor] 发送步骤失败" + String.valueOf(step) + "," + String.valueOf(RaldenorConfig.AGENT));
                } else {
                    // Only the first positive session is adopted; once it is set, later replies do
                    // not change it here.
                    if (session == 0) {
                        try {
                            JSONObject obj = new JSONObject(reson);
                            Long ts = 0L;
                            if (obj.has("session")) {
                                ts = obj.getLong("session");
                            }
                            if (ts > 0) {
                                session = ts;
                                RaldeNorSDK.getInstance().setSession(ts);
                            }
                        } catch (Exception e) {
                        }
                    }
                    System.out.println("[raldenor] 发送步骤成功" + String.valueOf(step) + "," + String.valueOf(RaldenorConfig.AGENT));
                }
            }
        }, -1);
    }

    public static void sendSimpleStep(int step) {
        sendSimpleStep(step, 0);
    }
}
