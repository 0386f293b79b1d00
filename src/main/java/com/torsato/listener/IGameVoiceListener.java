package com.torsato.listener;

/**
 * 游戏语音监听器
 */
public interface IGameVoiceListener {

    /**
     * 暂停或恢复游戏语音房
     *
     * @param isClosed true暂停游戏语音，false恢复游戏语音
     */
    void closeVoice(boolean isClosed);
}
