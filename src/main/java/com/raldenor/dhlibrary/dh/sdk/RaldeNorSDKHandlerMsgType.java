/*
 * Handler message codes for an APK update flow. Values 1–7 number the steps from the update check
 * to showing the first page, and 100–101 report the result of the check.
 */
package com.raldenor.dhlibrary.dh.sdk;

public class RaldeNorSDKHandlerMsgType {

    //APK更新相关

    public static final int MSG_CHECK_APK_UPDATE = 1 ;//检测apk更新信息

    /**
     * Separate from the result codes 100 and 101 further below.
     */
    public static final int MSG_CHECK_APK_RESPONSE = 2 ;//检测apk更新响应

    public static final int MSG_APK_UPDATE_TIPS_OPEN = 3 ;//apk更新弹窗提示

    public static final int MSG_APK_UPDATE_DOWN_BEGIN = 4 ;//apk新包开始下载

    public static final int MSG_APK_UPDATE_DOWN_FINISH = 5 ;//apk新包下载完毕

    public static final int MSG_APK_UPDATE_INSTALL = 6 ;//安装新包

    public static final int MSG_SHOW_FIRST_PAGE = 7 ;//显示首页

    /**
     * At 100 this code sits well clear of the step codes 1–7.
     */
    public static final int CHECK_APK_RESPONSE_SUC = 100 ;//必须大于MSG_SHOW_FIRST_PAGE常亮值

    public static final int CHECK_APK_RESPONSE_ERR = 101 ;//检测新版本网络异常


}
