/*
 * Parses a reply describing a region: the base envelope, then top-level code, status, msg and
 * time, and a data object with id, code and name strings.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/**
 * 类描述：国家信息
 */
public class RegionResult extends BaseResponse {
    /**
     * An Integer here, unlike the int used by the forum results, and read with a null default, so
     * a missing code stays null; it hides BaseResponse.code.
     */
    public Integer code;
    public String status;
    public String msg;
    public long time;
    public Data data;
    public static class Data{
        public String id;
        /**
         * This is the region's own code string, separate from the reply code above.
         */
        public String code;
        public String name;
        public void parseJson(JSONObject json){
            id =  optStringWithDefault(json,"id",null);
            code = optStringWithDefault(json,"code",null);
            name = optStringWithDefault(json,"name",null);
        }
    }
    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        try{
            code = optInteger(json,"code",null);
            status = optStringWithDefault(json,"status",null);
            msg = optStringWithDefault(json,"msg",null);
            time = optLong(json,"time",0);
            if(json.has("data")){
                // A non-object data value throws inside the try, leaving data null.
                JSONObject re = json.getJSONObject("data");
                if(re!=null){
                    Data data = new Data();
                    data.parseJson(re);
                    this.data=data;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
