package com.torsato.listener;

/**
 * 账号被踢下线监听器
 */
public interface IKickListener {
    /**
     * 账号被踢下线时回调
     *
     * @param code 状态码
     * @param msg 提示信息
     */
    public void onKick(int code, String msg);
}
