/*
 * Builds a user record from a JSON reply string. When the reply's code is 0, the uid, token and
 * roleid from data are copied into a UserInfoData, which is serialized and stored as a preference
 * under bloc.live.data before being returned. A null string or any other or missing code gives
 * null. A code of 0 without data gives an object with isSuccess false.
 */
package org.cyritra.bloc.usercenter.entry;

import android.content.Context;

import java.io.IOException;
import java.io.Serializable;

import org.cyritra.bloc.usercenter.data.UserInfoData;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskUserInfo implements Serializable {

    UserInfoData userInfoData;

    public boolean isSuccess = false;


    public static TaskUserInfo parsePlayerJson(Context mContext, String jsonStr) throws JSONException,
            IOException {
        if (jsonStr == null || jsonStr == null || jsonStr.length() < 0) {
            return null;
        }
        // Malformed text throws JSONException to the caller.
        JSONObject json = new JSONObject(jsonStr);
        SdkLogger.logInfoTagged("TaskAnchorInfo", "postMethod request return " + json.optInt("code", -1));
        // A missing code reads as -1 and returns null.
        if (json == null || json.optInt("code", -1) != 0) {
            return null;
        }
        json = new JSONObject(jsonStr);
        SdkLogger.logInfoTagged("TaskAnchorInfo", "return josn data is" + json.optInt("code", -1));
        JSONObject dataObj = json.optJSONObject("data");
        TaskUserInfo info = new TaskUserInfo();
        if (dataObj != null) {
            UserInfoData userInfoData = new UserInfoData();
            userInfoData.setUid(dataObj.optString("uid"));
            userInfoData.setsChusToken(dataObj.optString("token"));
            userInfoData.setRid(dataObj.optString("roleid"));
            // serialize may throw IOException, which reaches the caller before anything is cached.
            String jsonStrCache = userInfoData.serialize();
            SdkLogger.logInfoTagged("TaskAnchorInfo", "try cache player data");
            AppUtils.putPreference(mContext, "bloc.live.data", jsonStrCache);
            info.userInfoData = userInfoData;
            info.isSuccess = true;
        }

        return info;
    }


    public UserInfoData getUserInfoData() {
        return userInfoData != null ? userInfoData : null;
    }

}
