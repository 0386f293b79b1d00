package com.torsato.listener;

import com.torsato.bean.UserInfo;

/**
 * 登录实名认证结果监听器
 */
public interface IIdentifyLoginListener {

    /**
     * The pending login's listener, user and token come with the result's code and msg.
     */
    void onResult(ILoginListener loginListener, UserInfo userInfo, String token, int code, String msg);
}
