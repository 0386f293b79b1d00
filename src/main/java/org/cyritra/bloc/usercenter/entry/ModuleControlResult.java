/*
 * Parses a module control reply whose data key holds a JSON object encoded as a string. After the
 * base envelope, that string is parsed again and each of its keys is stored with an integer value
 * in statusMap. repeat is read beside it, and the whole reply is kept in jsonString.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 模块多开控制、模块维护
 */
public class ModuleControlResult extends BaseResponse {

    /**
     * 模块状态数据串(json)
     */
    private String data;

    /**
     * repeat
     */
    private int repeat;

    /**
     * 模块自定义的控制开关
     */
    private Map<String, Integer> statusMap = new HashMap<>();
    private String jsonString;

    public String getData() {
        return data;
    }

    public String getJsonString() {
        return jsonString;
    }

    public int getRepeat() {
        return repeat;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect this object.
     */
    public Map<String, Integer> getStatusMap() {
        return statusMap;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        if (json != null) {
            jsonString = json.toString();
            data = json.optString("data");
            repeat = json.optInt("repeat");
            try {

                // Cleared before refilling so that a second parse replaces the entries; if data is
                // not valid JSON, the exception is caught and the map stays empty.
                statusMap.clear();
                // Example: a data string of {"chat":1,"gift":0} gives statusMap {chat=1, gift=0}.
                JSONObject dataJson = new JSONObject(data);
                Iterator<String> keys = dataJson.keys();
                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    // Non-numeric values become 0, since optInt defaults to 0.
                    Integer value = dataJson.optInt(key);
                    statusMap.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    @Override
    public String toString() {
        // Reads code, msg and ts from BaseResponse, where they are package-private.
        return "ModuleControlResult{" +
                "m_data='" + data + '\'' +
                ", repeat=" + repeat +
                ", jsonString='" + jsonString + '\'' +
                ", r_code=" + code +
                ", r_msg='" + msg + '\'' +
                ", r_ts=" + ts +
                '}';
    }
}
