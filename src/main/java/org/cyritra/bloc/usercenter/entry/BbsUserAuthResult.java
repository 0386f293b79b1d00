/*
 * Parses a forum permission reply in three steps: the base envelope, then code, status, msg and
 * time, then data.auth_list. Data accepts auth_list either as a single object or as an array whose
 * first element is used. Auth reads one flag string, bbs_up_video, from that object.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 類描述：论坛发帖获取权限
 */
public class BbsUserAuthResult extends BaseResponse {
    public int code = -1;
    public String status;
    public String msg;
    public long time;
    /**
     * Always non-null; if data or auth_list is missing, auth_list keeps an Auth whose bbs_up_video
     * is null.
     */
    public Data data = new Data();

    public static class Data {
        public Auth auth_list = new Auth();

        public void parseJson(JSONObject json) {
            try {
                if (json.has("auth_list")) {
                    // opt returns the raw value so that its type decides the branch; any other
                    // type, such as a string, leaves auth_list unparsed.
                    Object o = json.opt("auth_list");
                    if(o instanceof JSONObject){
                        JSONObject ac = json.getJSONObject("auth_list");
                        if (ac != null) {
                            auth_list.parseJson(ac);
                        }
                    }else if (o instanceof JSONArray){
                        JSONArray jr = json.getJSONArray("auth_list");
                        // Only index 0 is read; later entries are ignored, and an empty array
                        // leaves the defaults.
                        if (jr.length() > 0) {
                            JSONObject ac = jr.getJSONObject(0);
                            if (ac != null) {
                                auth_list.parseJson(ac);
                            }
                        }
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class Auth {
        public String bbs_up_video;

        public void parseJson(JSONObject json) {
            // Yields "" only when the key is present with no readable string; an absent key still
            // gives null.
            bbs_up_video = optStringWithDefault(json, "bbs_up_video", "");
        }
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        try {
            code = optInteger(json, "code", -1);
            status = optStringWithDefault(json, "status", null);
            msg = optStringWithDefault(json, "msg", null);
            time = optLong(json, "time", 0);
            if (json.has("data")) {
                JSONObject re = json.getJSONObject("data");
                if (re != null) {
                    data.parseJson(re);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
