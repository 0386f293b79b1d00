package com.torsato.listener;

/**
 * 首页横幅广告中的广告监听器
 */
public interface IAdBannerListener {

    /**
     * 显示成功
     */
    void onShowSuccess(String layoutId);

    /**
     * 显示失败
     */
    void onShowFailed(String layoutId);

    /**
     * 点击广告
     */
    void onClicked();

    /**
     * 关闭广告
     */
    void onClosed();
}
