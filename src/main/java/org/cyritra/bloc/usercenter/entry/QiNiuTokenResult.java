/*
 * Parses an upload token reply: the base envelope, then code, status, msg and time, and a data
 * object carrying token, user_id and bbs_img. The data field stays null until a reply containing a
 * data object is parsed.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/**
 * 類描述：七牛本地图片上传token
 */
public class QiNiuTokenResult extends BaseResponse {
    public int code = -1;
    public String status;
    public String msg;
    public long time;
    /**
     * Null when the reply has no data key or parsing stopped earlier.
     */
    public  Data data;
    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        try {
            code = optInteger(json, "code", -1);
            status = optStringWithDefault(json, "status", null);
            msg = optStringWithDefault(json, "msg", null);
            time = optLong(json, "time", 0);
            if (json.has("data")) {
                // getJSONObject throws if data is not an object; the catch then leaves this.data
                // unchanged.
                JSONObject re = json.getJSONObject("data");
                if (re != null) {
                    Data data = new Data();
                    data.parseJson(re);
                    this.data=data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public static  class Data{
        public String token;
        public String user_id;
        public String bbs_img;
        public void parseJson(JSONObject json){
            token = optStringWithDefault(json,"token",null);
            user_id = optStringWithDefault(json,"user_id",null);
            bbs_img = optStringWithDefault(json,"bbs_img",null);
        }
    }

}
