package com.torsato.listener;

/**
 * 登出状态监听器
 */
public interface ILogoutListener {

    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 失败回调
     * @param msg 失败原因
     */
    void onFailed(String msg);
}
