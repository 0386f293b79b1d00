package com.torsato.listener;

/**
 * 初始化监听器
 */
public interface IInitListener {

    /**
     * 初始化成功
     */
    void onSuccess();

    /**
     * 初始化失败
     * @param msg
     */
    void onFailed(String msg);
}
