package com.torsato.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.Stack;
import com.torsato.bean.LoginToken;
import com.torsato.common.PsoUtils;
import com.torsato.error.ErrorUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Device facts for the reports, and the walk over the package tokens whose sizes PsoUtils collects.
 * Telephony data is read only after the privacy agreement (SdkSession.isReady).
 */
public class ChannelManager2 {

    /**
     * Told when every token's package has been measured.
     */
    public interface StatsCallback {
        void onFinished();
    }

    private static volatile ChannelManager2 instance;

    private final Context context;
    /**
     * Read and advanced by the package-size walk. currentIndex is the token being measured, and
     * the callback is told when all tokens are done.
     */
    private final List<LoginToken> tokens = new ArrayList<>();
    private int currentIndex;
    private StatsCallback callback;

    private ChannelManager2(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context counts, and its application context is kept so that no
     * activity is held. Contexts from later calls are ignored.
     */
    public static ChannelManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelManager2.class) {
                if (instance == null) {
                    instance = new ChannelManager2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public List<LoginToken> getTokens() {
        return tokens;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public StatsCallback getCallback() {
        return callback;
    }

    /**
     * Asks the package manager for the package's sizes; PsoUtils receives them.
     */
    public void requestStats(Activity activity, String packageName) {
        try {
            PackageManager pm = activity.getPackageManager();
            // getPackageSizeInfo is a hidden PackageManager method, so it is looked up by
            // reflection. Any failure is only logged, and then no sizes arrive.
            Method method = pm.getClass().getMethod("getPackageSizeInfo", String.class, android.content.pm.IPackageStatsObserver.class);
            // Each request gets a new observer. The sizes arrive on that observer, not as a return
            // value.
            method.invoke(pm, packageName, new PsoUtils());
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * The SDK's device id: the ANDROID_ID, or the install's device number when there is none.
     */
    public String getUsdkDeviceId() {
        // Falls back to the per-install number, which is created and stored on first use.
        String androidId = getAndroidId(context);
        return androidId.isEmpty() ? SdkSession.getInstance().getDeviceNum(context) : androidId;
    }

    public String getImei(Context context) {
        // Returns "" before the privacy agreement, without touching telephony.
        if (!SdkSession.getInstance().isReady(context)) {
            return "";
        }
        String imei = Stack.getDeviceId((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        return imei == null ? "" : imei;
    }

    public String getAndroidId(Context context) {
        String androidId = Stack.secureGetString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImsi(Context context) {
        if (!SdkSession.getInstance().isReady(context)) {
            return "";
        }
        try {
            // Any failure, such as a missing phone permission, gives "" instead of an exception.
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getOsVersionCode() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public int getScreenHeight() {
        // Read from the application context's resources each call, so the values follow the
        // current configuration.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public int getScreenWidth() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
