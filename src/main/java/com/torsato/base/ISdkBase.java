package com.torsato.base;

import android.app.Activity;

/**
 * SDK 入口
 */
public interface ISdkBase {

    /**
     * 初始化
     * @param activity act
     */
    void init(Activity activity);

    /**
     * 退出游戏
     * @param activity an activity
     */
    void exit(Activity activity);

    /**
     * 渠道是否提供了退出对话框
     * @return boolean
     */
    boolean isChannelHasExitDialog();

    /**
     * 返回渠道 SDK 的版本号
     * @return 版本信息
     */
    String getChannelVersion();

    /**
     * 渠道额外的调用接口
     *
     * @param action 需要的操作
     * @return boolean
     */
    boolean callExtendApi(Activity activity, int action);
}
