package com.torsato.listener;

/**
 * 接口回调类
 */
public interface IResultListener {
    /**
     * 回调监听函数
     *
     * @param str 回调结果
     */
    void onRet(String str);
}
