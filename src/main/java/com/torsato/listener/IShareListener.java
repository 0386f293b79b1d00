package com.torsato.listener;

/**
 * 分享监听器
 */
public interface IShareListener {

    /**
     * 分享成功
     */
    void onShareSucceed(int type);

    /**
     * 分享失败
     * @param errCode 错误码
     * @param msg 提示内容
     */
    void onShareFailed(int errCode, String msg);

    /**
     * 取消分享
     */
    void onShareCancel(int type);
}
