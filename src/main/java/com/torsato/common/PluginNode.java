package com.torsato.common;

/**
 * 模块生命周期
 */

public enum  PluginNode {

    /**
     * Constants are ordered roughly by lifecycle stage; code that relies on ordinal() or stores
     * ordinals will shift if entries are inserted or reordered.
     */
    BEFORE_INIT,				// 在SDK初始化之前调用
    BEFORE_CHANNEL_INIT,		// 在接入方初始化之前调用
    AFTER_INIT,					// 在接入方初始化之后调用
    BEFORE_LOGIN,				// 在接入方开始登陆之前调用的模块
    AFTER_LOGIN,				// 在接入方登陆成功之后调用的模块
    SUBMIT_ROLE_INFO,           // 在接入方调用提交角色信息接口之后调用的模块
    BEFORE_LOGOUT,				// 在接入方开始注销之前调用的模块
    AFTER_LOGOUT,				// 在接入方注销成功之后调用的模块
    BEFORE_PAY, 				// 在支付之前调用的模块
    BEFORE_CHANNEL_PAY, 		// 在接入方支付之前调用的模块
    AFTER_PAY,					// 在支付成功之后调用的模块
    BEFORE_EXIT,				// 在接入方退出之前调用的模块
    AFTER_EXIT,					// 在接入方退出之后调用的模块
    ON_CREATE,					// 在Activity调用onCreate之前调用的模块
    ON_START,					// 在Activity调用onStart()之后调用的模块
    ON_RESTART,					// 在Activity调用onRestart()之后调用的模块
    ON_PAUSE,					// 在Activity调用onPause()之前调用的模块
    ON_RESUME,					// 在Activity调用onResume()之后调用的模块
    ON_STOP,					// 在Activity调用onStop()之前调用的模块
    ON_NEW_INTENT,              // 在Activity调用onNewIntent(Intent intent)之后调用的模块
    ON_ACTIVITY_RESULT,         // 在Activity调用onActivityResult()之后会调用的模块
    ON_DESTROY,					// 在Activity调用onDestroy()之前调用的模块
    ON_SPLASH_CREATE,           // SplashActivity调用onCreate之后调用
    ON_SPLASH_DESTROY,          // SplashActivity调用onDestroy之前调用
    ON_APPLICATION_ATTACH,			// 调用Application的attachBaseContext之后
    /**
     * These later nodes carry no timing note; placement relative to the Application or Activity
     * callback is set by the caller that fires them.
     */
    ON_APPLICATION_CREATE,
    ON_REQUEST_PERMISSION_RESULT,
    ON_CONFIGURATION_CHANGED,


    AD_OPERATION ,

    ON_AGREE_PROTOCOL, //协议同意后调用


}
