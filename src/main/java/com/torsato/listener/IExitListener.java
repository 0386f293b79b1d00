package com.torsato.listener;

/**
 * 退出游戏监听器
 */
public interface IExitListener {
    /**
     * 退出成功
     */
    void onSuccess();

    /**
     * 退出失败的监听状态回调
     * @param msg
     */
    void onFailed(String msg);
}
