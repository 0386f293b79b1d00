package com.torsato.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import com.torsato.error.ErrorUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Main-thread posting and app package facts.
 */
public class AppUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Posts the runnable to the main thread, so it runs after the caller returns.
     */
    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * MD5 of the app's first signing certificate, in hex, or "" when there is none.
     */
    public static String getSignatureMd5(Context context) {
        try {
            PackageInfo info = packageInfo(context, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info == null ? null : info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            ErrorUtils.printExceptionInfo(e);
            return null;
        }
    }
}
