/*
 * Parses the common envelope of a server reply (r_code, r_msg, r_ts) and keeps the raw JSON text.
 * Subclasses call super.parseJson first and then read their own keys through the protected opt
 * helpers. The code value drives isSuccess (0), isNotAuth (-3) and isErrorTime (-5). A -5 reply
 * that carries a nonzero timestamp pushes that time to AppUtils during parsing.
 */
package org.cyritra.bloc.usercenter.entry;

import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.usercenter.util.JsonParser;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse implements JsonParser {

    Integer code;
    String msg;
    /**
     * 处理结果时的时间戳
     */
    long ts;
    /**
     * 服务器返回JSON转换的String
     */
    String jsonStr;

    /**
     * Returns 0, not defVal, when the key is absent; defVal is used only when the key exists but
     * org.json cannot read it as a long.
     */
    protected static long optLong(JSONObject json, String key, long defVal) {
        return json.has(key) ? json.optLong(key, defVal) : 0;
    }

    protected static Integer optInteger(JSONObject json, String key, Integer defVal) {
        // A missing key or an unreadable value keeps defVal. For example, {"r_code":"x"} yields
        // defVal while {"r_code":0} yields 0, and a real value of Integer.MAX_VALUE also falls
        // back to defVal.
        if (json.has(key)) {
            // Integer.MAX_VALUE 作为取值失败的标记
            int v = json.optInt(key, Integer.MAX_VALUE);
            if (v != Integer.MAX_VALUE) {
                defVal = Integer.valueOf(v);
            }
        }
        return defVal;
    }

    protected static String optString(JSONObject json, String key) {
        return optStringWithDefault(json, key, null);
    }

    protected static String optStringWithDefault(JSONObject json, String key, String defVal) {
        // An absent key gives null whatever defVal is; defVal only reaches optString for a key
        // that is present.
        return json.has(key) ? json.optString(key, defVal) : null;
    }

    public JSONObject buildJson() throws JSONException {
        return null;
    }


    public Integer getCode() {
        return code;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public String getMsg() {
        return msg;
    }

    public String getShortName() {
        return null;
    }

    /**
     * 校验码是否错误，是则需手动更新本地校验码
     *
     * @return true if it is error time
     */
    public boolean isErrorTime() {
        return code != null && code == -5;
    }

    /**
     * 校验码是否错误，是则需重新获取token
     *
     * @return true if it is not auth
     */
    public boolean isNotAuth() {
        return code != null && code == -3;
    }

    public boolean isSuccess() {
        return code != null && code == 0;
    }

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves every field unchanged, jsonStr included.
        if (json != null) {
            jsonStr = json.toString();
        } else {
            return;
        }
        code = optInteger(json, "r_code", null);
        msg = json.optString("r_msg", null);
        ts = optLong(json, "r_ts", 0);
        // Only a -5 code with a nonzero r_ts updates the server time; a missing r_ts reads as 0
        // and is skipped.
        if (code != null && code == -5 && ts != 0) {
            // 校验码是否错误，是则需手动更新本地校验码
            AppUtils.setServerTime(true, ts);
        }
    }

    @Override
    public String toString() {
        return "Response{" +
                "r_code=" + code +
                ", r_msg='" + msg + '\'' +
                ", r_ts=" + ts +
                '}';
    }


}
