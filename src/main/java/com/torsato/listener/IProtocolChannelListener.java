package com.torsato.listener;

/**
 * 渠道协议同意监听器
 */
public interface IProtocolChannelListener {
    /**
     * 同意
     */
    void onAgree();
}
