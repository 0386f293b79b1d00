/*
 * Reads a forum post reply, filling its own code, status, msg and time from the same-named keys
 * after the base envelope is parsed.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/**
 * 類描述：论坛发帖
 */
public class BbsPostResult extends BaseResponse {
    /**
     * Hides BaseResponse.code and msg, so getCode() and isSuccess() still report r_code and r_msg
     * while these fields hold the forum keys.
     */
    public int code=-1;
    public String status;
    public String msg;
    public  long time;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        try{
            code = optInteger(json,"code",-1);
            status = optStringWithDefault(json,"status",null);
            msg = optStringWithDefault(json,"msg",null);
            time = optLong(json,"time",0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
