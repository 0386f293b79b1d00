/*
 * Fetches the OAID on a new background thread and reports it through an IResultListener,
 * preferring a value cached in shared preferences over a fresh query. getOaid first checks the
 * success flag set by ApplicationCreatePlugin and the minimum SDK level. If either check fails, or
 * anything throws, the listener receives an empty string. Otherwise a cached value is returned
 * directly, or MdidSdkHelper.InitSdk is called and its callback caches a nonempty OAID for later
 * calls.
 */
package com.hu.plugin.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.torsato.common.PluginUtils;
import com.torsato.listener.IResultListener;

/**
 * 获取 OAID 的工具类
 *
 */

public class Utils {
    public static final int OAID_MIN_SDK_VERSION = 23;
    /**
     * Last OAID taken from the cache or the SDK callback, shared by every call to getOaid.
     */
    private static String OAID = "";
    public static final String SHARED_PREFERENCES_KEY_OAID = "hu_oaid";

    /**
     * Each call starts its own thread; a null resultListener means the result is computed but not
     * delivered.
     */
    public static void getOaid(final Context context, IResultListener resultListener) {
        Log.d(PluginManager.TAG, "getOaid 01");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (PluginUtils.getInstance().isInitOaidLibSuccess() && Build.VERSION.SDK_INT >= OAID_MIN_SDK_VERSION) {
                        Log.d(PluginManager.TAG, "getOaid 02");
                        String spOaid = (String) SpUtils.getSpData(context, SHARED_PREFERENCES_KEY_OAID, "");
                        if (!TextUtils.isEmpty(spOaid)) {
                            Log.d(PluginManager.TAG, "getOaid 03");
                            OAID = spOaid;
                            if (resultListener != null){
                                resultListener.onRet(OAID);
                            }
                        } else {
                            Log.d(PluginManager.TAG, "getOaid 04");
                            MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                                @Override
                                public void OnSupport(boolean isSupport, IdSupplier supplier) {
                                    // An unsupported device or a null supplier still answers the
                                    // listener, with an empty string, so the caller gets a reply
                                    // on both branches of this callback.
                                    if (supplier != null && supplier.isSupported()) {
                                        OAID = supplier.getOAID();
                                        Log.d(PluginManager.TAG, "getOaid 05");
                                        // Only a nonempty OAID is cached, so an empty result is
                                        // passed to the listener but not stored, and the next call
                                        // queries the SDK again.
                                        if(!TextUtils.isEmpty(OAID)){
                                            SpUtils.saveSpData(context, SHARED_PREFERENCES_KEY_OAID, OAID);
                                        }
                                        if (resultListener != null){
                                            resultListener.onRet(OAID);
                                        }
                                    } else {
                                        Log.d(PluginManager.TAG, "getOaid 06");
                                        if (resultListener != null){
                                            resultListener.onRet("");
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        if (resultListener != null){
                            resultListener.onRet("");
                        }
                    }
                } catch (Exception e) {
                    if (resultListener != null){
                        resultListener.onRet("");
                    }
                }
            }
        }).start();
    }
}
