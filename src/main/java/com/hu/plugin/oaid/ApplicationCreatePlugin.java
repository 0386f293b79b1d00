/*
 * Initialises the mdid OAID library when the application is created, with a limit on attempts kept
 * as a counter in shared preferences. invokePlugin casts its first argument to a Context and hands
 * it to initOaidLibrary. That method resets the counter whenever the stored app version code or
 * framework version code differs from the current one. It then calls JLibrary.InitEntry only while
 * the counter is below the limit. The outcome is recorded with PluginUtils.setInitOaidLibSuccess,
 * which Utils.getOaid reads before it queries the identifier.
 */
package com.hu.plugin.oaid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.torsato.TorsaTo;
import com.torsato.common.PluginUtils;
import com.torsato.error.ErrorUtils;
import com.torsato.listener.IPluginListener;

public class ApplicationCreatePlugin implements IPluginListener {

    public static final String SHARED_PREFERENCES_KEY_OAID_SO_LOAD = "hu_oaid_so_load";//oaid初始化次数
    /**
     * Attempts allowed between resets; with 3, once three attempts have passed without success,
     * later launches skip loading until a version code changes.
     */
    private final int OAID_LOAD_RETRY_COUNT = 3;//oaid初始化次数上限
    public static final String SHARED_PREFERENCES_KEY_GAME_VERSION_CODE = "hu_version_code";//游戏版本号
    public static final String SHARED_PREFERENCES_KEY_FRAMEWORK_VERSION_CODE = "hu_framework_code";//渠道包版本号

    @Override
    public void invokePlugin(Object... args) {
        try {
            Log.d(PluginManager.TAG, "call ApplicationCreatePlugin");
            // An empty args array or a non-Context argument throws here, and the catch below logs
            // it instead of propagating.
            Context context = (Context) args[0];
            Log.d(PluginManager.TAG, "call ApplicationCreatePlugin, context = " + context);
            if(context != null) {
                initOaidLibrary(context);
            }
        }
        catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * 初始化mdid库，游戏或渠道包版本变化时重置重试次数，结果在getOaid中使用
     */
    private void initOaidLibrary(Context context){
        try {
            Log.d(PluginManager.TAG, "initOaidLibrary");
            // Below the minimum SDK level the library is not loaded and the flag is set false, so
            // getOaid answers with an empty string.
            if (Build.VERSION.SDK_INT < Utils.OAID_MIN_SDK_VERSION){
                PluginUtils.getInstance().setInitOaidLibSuccess(false);
            } else {
                int localCode = (int) SpUtils.getSpData(context, SHARED_PREFERENCES_KEY_GAME_VERSION_CODE, 0);
                int nowCode = getAppVersionCode(context);
                // A stored 0 means no version has been recorded yet, so the current code is saved
                // without touching the counter. A different nonzero value means the app version
                // changed, which clears the counter so the library gets fresh attempts.
                if (localCode == 0) {
                    SpUtils.saveSpData(context, SHARED_PREFERENCES_KEY_GAME_VERSION_CODE, nowCode);
                } else if (localCode != nowCode) {
                    SpUtils.saveSpData(context, SHARED_PREFERENCES_KEY_OAID_SO_LOAD, 0);
                    SpUtils.saveSpData(context, SHARED_PREFERENCES_KEY_GAME_VERSION_CODE, nowCode);
                }
                int localFrameworkCode = (int) SpUtils.getSpData(context, SHARED_PREFERENCES_KEY_FRAMEWORK_VERSION_CODE, 0);
                // The framework version string is parsed as an integer; a non-numeric value
                // throws, and the outer catch skips the rest of this method without setting the
                // success flag.
                int nowFrameworkCode = Integer.parseInt(TorsaTo.getInstance().getTorsaToVersionCode().trim());
                if (localFrameworkCode == 0) {
                    SpUtils.saveSpData(context, SHARED_PREFERENCES_KEY_FRAMEWORK_VERSION_CODE, nowFrameworkCode);
                } else if (localFrameworkCode != nowFrameworkCode) {
                    SpUtils.saveSpData(context, SHARED_PREFERENCES_KEY_OAID_SO_LOAD, 0);
                    SpUtils.saveSpData(context, SHARED_PREFERENCES_KEY_FRAMEWORK_VERSION_CODE, nowFrameworkCode);
                }
                //检测初始化oaid库的重试次数是否达到上限
                int loadRetry = (int) SpUtils.getSpData(context, SHARED_PREFERENCES_KEY_OAID_SO_LOAD, 0);
                if (loadRetry < OAID_LOAD_RETRY_COUNT) {
                    try {
                        // The counter is incremented and saved before InitEntry, so an attempt
                        // that never returns still counts toward the limit; e.g. a stored 2
                        // becomes 3, and the next launch takes the else branch.
                        loadRetry++;
                        SpUtils.saveSpData(context, SHARED_PREFERENCES_KEY_OAID_SO_LOAD, loadRetry);
                        Log.d(PluginManager.TAG, "JLibrary.InitEntry");
                        JLibrary.InitEntry(context);
                        PluginUtils.getInstance().setInitOaidLibSuccess(true);
                    } catch (Exception e) {

                        PluginUtils.getInstance().setInitOaidLibSuccess(false);
                    }
                    // Success clears the counter, so only consecutive unsuccessful attempts
                    // accumulate toward the limit.
                    if (PluginUtils.getInstance().isInitOaidLibSuccess()){
                        SpUtils.saveSpData(context, SHARED_PREFERENCES_KEY_OAID_SO_LOAD, 0);
                    }
                } else {
                    PluginUtils.getInstance().setInitOaidLibSuccess(false);
                }
            }
        }catch (Exception e){
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * <p>获取当前应用版本号</p>
     *
     * @return 应用版本号
     */
    public static int getAppVersionCode(Context context) {
        // Stays 0 if the package lookup fails, which initOaidLibrary treats the same as having no
        // stored version.
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorUtils.printExceptionInfo(e);
        }
        return versionCode;
    }
}
