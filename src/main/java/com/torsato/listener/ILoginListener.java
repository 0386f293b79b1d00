package com.torsato.listener;

import com.torsato.bean.UserInfo;

/**
 * 登录监听器
 */
public interface ILoginListener {

    /**
     * 登录成功
     * @param userInfo 用户信息
     */
    void onSuccess(UserInfo userInfo);

    /**
     * 登录失败
     * @param msg 失败原因
     */
    void onFailed(String msg);

    /**
     * 取消登录
     */
    void onCancel();
}
