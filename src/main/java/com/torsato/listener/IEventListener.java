package com.torsato.listener;

/**
 * 活动面板状态变更监听器
 */
public interface IEventListener {

    /**
     * 活动面板入口变化
     */
    void onEntranceChange();

    /**
     * 收到消息推送
     * @param msg
     */
    void onReceiveMessage(String msg);
}
