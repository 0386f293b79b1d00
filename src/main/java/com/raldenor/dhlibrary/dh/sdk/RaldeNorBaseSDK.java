/*
 * Abstract base for a game SDK that holds shared state and defines empty hooks. initApplication
 * stores the application context and id, and initGameActivity stores the game activity and the
 * RaldeNorInterface callback; these fields stay null until the matching init method runs. Every
 * lifecycle and game-event hook here only writes a marker line through MyLogger, so a subclass
 * overrides the hooks it needs. A subclass hook that reads activity or raldeNorInterface depends
 * on initGameActivity having run first.
 */
package com.raldenor.dhlibrary.dh.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.raldenor.dhlibrary.dh.utils.MyLogger;

import android.support.annotation.NonNull;

public abstract class RaldeNorBaseSDK {


    /**
     * Set by initApplication and null before it; a later call replaces it.
     */
    protected Context context;
    /**
     * Set by initGameActivity and null before it.
     */
    protected Activity activity;
    /**
     * Callback object handed in with the activity; it is null until initGameActivity runs.
     */
    protected RaldeNorInterface raldeNorInterface;
    /**
     * Application id passed to initApplication; it is not validated here.
     */
    protected String applicationId;




    /**
     * 初始化Application
     * @param context Application Context
     * @param applicationId 应用 id
     */
    public void initApplication(Context context,String applicationId){
        MyLogger.i("==========initApplication==========");
        // Plain assignment with no null check, so calling this again overwrites both earlier
        // values.
        this.context = context;
        this.applicationId = applicationId;
    }

    /**
     * 初始化游戏 Activity
     * @param activity 游戏 Activity
     * @param raldeNorInterface 游戏回调通知接口
     */
    public void initGameActivity(Activity activity, RaldeNorInterface raldeNorInterface){
        MyLogger.i("==========initGameActivity==========");
        // The activity and callback are replaced together, so they always come from the same
        // initGameActivity call.
        this.activity = activity;
        this.raldeNorInterface = raldeNorInterface;
    }

    /**
     * 销毁SDK调用
     * @param context 应用 context
     */
    protected void destroySDK(Context context){
        // The base does nothing beyond logging; the context argument is unused here.
        MyLogger.i("==========destroySDK==========");
    }

    /**
     * onCreate(),app 启动时调用
     * @param context 应用 context
     */
    protected void onCreate(Context context){
        MyLogger.i("==========onCreate==========");
    }

    /**
     * onStart()
     * @param context 游戏 Activity
     */
    public void onStart(Context context){
        // The public hooks (onStart, onStop, onRestart, onWindowFocusChanged,
        // onConfigurationChanged, onSaveInstanceState) can be called from any package, while the
        // protected ones can only be called from this package or from subclasses.
        MyLogger.i("==========onStart==========");
    }

    /**
     * onResume()
     * @param context 游戏 context
     */
    protected void onResume(Context context){
        MyLogger.i("==========onResume==========");
    }

    /**
     * onPause()
     * @param context 游戏 Activity
     */
    protected void onPause(Context context){
        MyLogger.i("==========onPause==========");
    }

    /**
     * onStop()
     * @param context 游戏 Activity
     */
    public void onStop(Context context){
        MyLogger.i("==========onStop==========");
    }

    /**
     * onDestroy()
     * @param context 游戏 Activity
     */
    protected void onDestroy(Context context){
        // Logs only; it does not clear context, activity or the callback, so they keep their
        // values after this call.
        MyLogger.i("==========onDestroy==========");
    }
    /**
     * onRestart()
     * @param context 游戏 Activity
     */
    public void onRestart(Context context){
        MyLogger.i("==========onRestart==========");
    }

    /**
     * onNewIntent()
     * @param context 游戏 Activity
     */
    protected void onNewIntent(Context context,Intent intent){
        // The intent is ignored in the base; a subclass that needs it must override this method.
        MyLogger.i("==========onNewIntent==========");
    }

    /**
     * onWindowFocusChanged()
     */
    public void onWindowFocusChanged(boolean hasFocus){
        // hasFocus is not read here.
        MyLogger.i("==========onWindowFocusChanged==========");
    }

    /**
     * onActivityResult()
     */
    protected void onActivityResult(Context context, int requestCode, int resultCode, Intent data){
        // The request code, result code and data are all ignored by the base.
        MyLogger.i("==========onActivityResult==========");
    }

    /**
     * onRequestPermissionsResult()
     */
    protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        // The permission arrays are marked @NonNull but are not read in the base.
        MyLogger.i("==========onRequestPermissionsResult==========");
    }

    /**
     * onConfigurationChanged()
     * @param context 游戏 context
     */
    public void onConfigurationChanged(Context context, Configuration newConfig){
        MyLogger.i("==========onConfigurationChanged==========");
    }

    /**
     * onSaveInstanceState()
     * @param context 游戏 context
     */
    public void onSaveInstanceState(Context context, Bundle outState){
        MyLogger.i("==========onSaveInstanceState==========");
    }

    /**
     * 游戏相关属性初始化完毕（app_id等）
     */
    protected void allReady(){
        // The default body takes no action, so nothing happens on ready unless a subclass
        // overrides it.
        MyLogger.i("==========allReady==========");
    }

    /**
     * 进入游戏时调用
     */
    protected void enterGame(){
        // Unlike the RaldeNorInterface methods, these game-event hooks take no role data.
        MyLogger.i("==========enterGame==========");
    }

    /**
     * 创建新角色
     */
    protected void createNewRole(){
        MyLogger.i("==========createNewRole==========");
    }

    /**
     * 角色升级
     */
    protected void roleLevelUp(){
        MyLogger.i("==========roleLevelUp==========");

    }
    /**
     * 角色进入服务器
     */
    protected void roleEnterServer(){
        MyLogger.i("==========roleEnterServer==========");

    }


    /**
     * 充值支付任务启动
     */
    protected void startPay(){
        // Logs only; any payment flow must come from a subclass override.
        MyLogger.i("==========startPay==========");

    }

    /**
     * 登陆任务启动
     */
    protected void onLogin(){
        MyLogger.i("==========onLogin==========");

    }

    /**
     * 检测MD5核心资源
     */
    protected void checkCoreRes(){
        // Default body only logs; no resource check happens here.
        MyLogger.i("==========checkCoreRes==========");

    }

    /**
     * 显示视频播放界面
     */
    protected void showVideoView(){
        MyLogger.i("==========showVideoView==========");

    }

    /**
     * 返回键按下
     */
    protected void onBackPressed(){
        // Logs only and does not finish the activity.
        MyLogger.i("==========onBackPressed==========");

    }

}
