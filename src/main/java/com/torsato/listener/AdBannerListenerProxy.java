/*
 * Wraps a caller-supplied banner ad listener. Each callback logs under a fixed tag. It then hands
 * AppUtils.runOnUiThread a small Runnable built around this proxy, plus the layout id where the
 * callback has one. Nothing is forwarded directly from the calling thread.
 */
package com.torsato.listener;

import android.util.Log;

import com.torsato.core.AppUtils;

/**
 * 代理横幅广告监听器，通过AppUtils分发回调
 */
public class AdBannerListenerProxy implements IAdBannerListener {
    private static String logTag = "frameLib.ABL";
    /**
     * Holds whatever the constructor is given, null included. It is package-private, so code in
     * this package reaches it through the proxy.
     */
    IAdBannerListener listener = null;

    public AdBannerListenerProxy(IAdBannerListener listener) {
        this.listener = listener;
    }

    /**
     * 点击广告
     */
    @Override
    public void onClicked() {
        Log.d(logTag, "onClicked");
        AppUtils.runOnUiThread(new AdClickRunnable(this));
    }

    /**
     * 关闭广告
     */
    @Override
    public void onClosed() {
        Log.d(logTag, "onClosed");
        AppUtils.runOnUiThread(new AdCloseRunnable(this));
    }

    /**
     * 显示失败
     */
    @Override
    public void onShowFailed(String layoutId) {
        Log.d(logTag, "onShowFailed:" + layoutId);
        AppUtils.runOnUiThread(new AdShowFailedRunnable(this, layoutId));
    }

    /**
     * 显示成功
     */
    @Override
    public void onShowSuccess(String layoutId) {
        Log.d(logTag, "onShowSuccess:" + layoutId);
        AppUtils.runOnUiThread(new AdShowSuccessRunnable(this, layoutId));
    }
}
