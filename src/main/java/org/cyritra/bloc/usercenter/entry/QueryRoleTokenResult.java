/*
 * Reads a role token reply: after the base envelope it logs the code and picks up r_token,
 * r_expires and sf. expires has no getter here.
 */
package org.cyritra.bloc.usercenter.entry;

import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.json.JSONObject;

/**
 * 类描述：游戏token查询结果
 */
public class QueryRoleTokenResult extends BaseResponse {


    /**
     *游戏token
     */
    String roleToken;
    String expires;//有效时间
    String shareData;//分享信息

    public String getRoleToken() {
        return roleToken;
    }

    public String getShareData() {
        return shareData;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // Logs before the null check, so a null reply logs the code left from before (null on a
        // fresh object).
        SdkLogger.logInfoTagged("tk ret", String.valueOf(code));
        if(json!=null){
            // Missing keys leave null.
            roleToken = optString(json,"r_token");//游戏token 字符串
            expires = optString(json,"r_expires");//有效时间
            shareData = optStringWithDefault(json,"sf",null);//分享信息
        }
    }
}
