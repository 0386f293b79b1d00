package com.torsato.listener;

/**
 * 视频广告播放状态回调
 */
public interface IAdVideoListener {
    /**
     * 播放完成
     */
    public void onPlayComplete();

    /**
     * 播放失败
     */
    public void onPlayFailed(String msg);

    /**
     * 点击广告
     */
    public void onClicked();

    /**
     * 关闭广告视图
     */
    public void onClosed();
}
