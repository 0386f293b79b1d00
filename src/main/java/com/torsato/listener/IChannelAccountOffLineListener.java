package com.torsato.listener;

/**
 * 平台账号登出监听器
 */
public interface IChannelAccountOffLineListener {
    /**
     * 通知CP平台账号已经登出
     * @param code
     * @param msg
     */
    void onKick(int code, String msg);
}
