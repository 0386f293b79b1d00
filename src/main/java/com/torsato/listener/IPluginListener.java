package com.torsato.listener;

/**
 * 玩法监听器
 */
public interface IPluginListener {

    /**
     * 接收CP扩展的事件处理
     * @param items
     */
    void invokePlugin(Object... items);
}
