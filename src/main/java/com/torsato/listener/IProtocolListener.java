package com.torsato.listener;

/**
 * 用户协议监听器
 */
public interface IProtocolListener {
    /**
     * 用户同意协议
     */
    void onAgree();
}
