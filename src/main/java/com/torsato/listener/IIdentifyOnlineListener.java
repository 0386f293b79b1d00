package com.torsato.listener;

/**
 * 实名登记结果监听器
 */
public interface IIdentifyOnlineListener {

    /**
     * 实名登记结果监听器
     *
     * @param code 状态码
     * @param msg 提示信息
     */
    void onResult(int code, String msg);
}
