package com.torsato.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import com.torsato.callback.ServerClient;
import com.torsato.error.ErrorUtils;
import com.torsato.listener.ICommonListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Main-thread posting and app package facts.
 */
public class AppUtils {

    public static final String PROTOCOL_CONFIG = "torsato_protocol.json";
    private static final String KEY_PROTOCOL_VERSION = "protocol_version";
    /**
     * Bound to the main looper when the class loads, so posting works from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Posts the runnable to the main thread, so it runs after the caller returns.
     */
    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * The privacy agreement's config (asset PROTOCOL_CONFIG): its version, the agreements' names and pages, and
     * the permissions asked for. A page or icon given as a path is under the config's "server_url".
     */
    public static JSONObject getProtocolConfig(Context context) {
        // Any failure (missing asset, bad JSON, non-object entry) returns null, not a partial
        // config.
        try {
            JSONObject config = new JSONObject(new String(StreamUtils.readBytes(context.getAssets().open(PROTOCOL_CONFIG)), StandardCharsets.UTF_8));
            String base = ChannelManager.getInstance().getString(ServerClient.CONFIG_KEY_SERVER_URL);
            for (String key : new String[]{"priAgrUrl", "userAgrUrl", "childAgrUrl", "sdkAgrUrl"}) {
                String url = config.optString(key);
                // Values already holding "://" are left alone; relative ones get server_url
                // prepended with no separator. With no server_url they stay relative.
                if (!url.isEmpty() && !url.contains("://") && base != null) {
                    config.put(key, base + url);
                }
            }
            JSONArray permissions = config.optJSONArray("permissions");
            for (int i = 0; permissions != null && i < permissions.length(); i++) {
                // An entry that isn't an object throws, and the whole config becomes null.
                JSONObject permission = permissions.getJSONObject(i);
                String icon = permission.optString("icon");
                if (!icon.isEmpty() && !icon.contains("://") && base != null) {
                    permission.put("icon", base + icon);
                }
            }
            return config;
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            return null;
        }
    }

    /**
     * Keeps the version of the agreement the player accepted.
     */
    public static void setProtocolVersion(Activity activity, String version) {
        // apply writes in the background, but getProtocolVersion sees the new value at once in
        // this process.
        prefs(activity).edit().putString(KEY_PROTOCOL_VERSION, version).apply();
    }

    public static String getProtocolVersion(Context context) {
        // null when no version was ever accepted.
        return prefs(context).getString(KEY_PROTOCOL_VERSION, null);
    }

    public static void setProtocolAgreed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean(SdkSession.KEY_PROTOCOL_AGREED, agreed).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Shares SdkSession's file, so keys here must not clash with SdkSession's.
        return context.getSharedPreferences(SdkSession.SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Opens the real-name page (NoticeActivity) over the current activity; its result goes to the listener.
     */
    public static void startRealNameAuth(int status, ICommonListener listener) {
        runOnUiThread(new ShowStatusPageTask(status, listener));
    }

    /**
     * The daily playtime-exhausted notice; its one button (labelled so) tells the listener.
     */
    public static void showPlaytimeLimit(Context context, String button, ICommonListener listener) {
        runOnUiThread(new PlaytimeLimitDialog(context, button, listener));
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, 0);
        // 0 when the package info can't be read.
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
            // Only the first certificate is hashed, so with several signers the result depends on
            // their order.
            Signature[] signatures = info == null ? null : info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            // Signum 1 reads the digest as positive even when its first byte is 0x80 or more;
            // %032x keeps leading zeros, so a digest starting 0x0a gives "0a…" and always 32
            // digits.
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
