package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Facebook SDK: keeps the app id (set, or read from the manifest meta-data
 * {@code com.facebook.sdk.ApplicationId}), the application context and the executor; it tells whether the Facebook
 * app ({@code com.facebook.katana}) is installed, which logins and shares go through.
 */
public final class FacebookSdk {

    public static final String APP_PACKAGE = "com.facebook.katana";

    private static Context applicationContext;
    private static String applicationId;
    private static Executor executor;

    private FacebookSdk() {
    }

    public static synchronized void setExecutor(Executor e) {
        executor = e;
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        if (applicationId == null) {
            try {
                ApplicationInfo info = applicationContext.getPackageManager()
                        .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                Object id = meta == null ? null : meta.get("com.facebook.sdk.ApplicationId");
                applicationId = id == null ? null : String.valueOf(id);
            } catch (PackageManager.NameNotFoundException e) {
                applicationId = null;
            }
        }
    }

    public static synchronized String getApplicationId() {
        return applicationId;
    }

    public static synchronized void setApplicationId(String id) {
        applicationId = id;
    }

    /**
     * Gives null before sdkInitialize in this stub; the real SDK throws
     * FacebookSdkNotInitializedException instead.
     */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static boolean isFacebookAppInstalled(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(APP_PACKAGE, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
