/*
 * Parses a forum reply that lists topics. After the base envelope, the top-level code, status, msg
 * and time are read, and the data object is handed to Data, which turns each element of its all
 * array into a Talk with an id and a name. Any exception is caught and printed, so fields parsed
 * before the failure keep their values and the rest keep their defaults.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 類描述：论坛发帖获知话题
 */
public class BbsTalkResult  extends BaseResponse{
    /**
     * Like the other forum results, these hide the same-named BaseResponse fields, so the base
     * getters read r_code and r_msg instead.
     */
    public int code = -1;
    public String status;
    public String msg;
    public long time;
    public Data data = new Data();
    public static class Data{
        /**
         * Parsing only appends, so parsing twice into the same object adds the topics again.
         */
        public ArrayList<Talk> all =new ArrayList<>();
        public void parseJson(JSONObject json){
            try{
                if(json.has("all")){
                    JSONArray jr = json.getJSONArray("all");
                    if(jr.length()>0){
                        for (int i=0;i<jr.length();i++){
                             // getJSONObject throws for a non-object element, which ends the loop
                             // through the outer catch and keeps the topics added so far.
                             JSONObject j = jr.getJSONObject(i);
                            if(j!=null){
                                Talk talk = new Talk();
                                talk.parseJson(j);
                                all.add(talk);
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static class Talk {
        public String talk_id;
        public String name;


        public void parseJson(JSONObject json) {
            // Absent keys leave null here, since optString passes null as the default.
            talk_id = optString(json, "talk_id");
            name = optString(json, "name");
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
