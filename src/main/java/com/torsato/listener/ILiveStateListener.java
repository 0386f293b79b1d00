package com.torsato.listener;

/**
 * 直播状态监听器
 */
public interface ILiveStateListener {

    /**
     * 成功处理
     */
    public void onSuccess();

    /**
     * 失败处理
     */
    public void onFailed();

    /**
     * 直播离线状态回调
     */
    public void offLine();
}
