/*
 * Static helpers for an Android user-center module: plain GET streams, shared-preference writes, a
 * persistent device UUID, version and locale strings, a server-clock offset, a call throttle,
 * sharing, clipboard and UI-thread dispatch, plus a project id looked up by reflection. All state
 * lives in static fields shared by every caller. getTimestamp only shifts time after setServerTime
 * has stored a nonzero offset with enable true, and getAppKey returns null until setAppKey has
 * accepted a non-empty key. getProjectId and getDeviceUuid cache their first successful result, in
 * a field and in preferences respectively.
 */
package org.cyritra.bloc.usercenter.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.Stack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.cyritra.bloc.usercenter.MessageNotifier;
import org.cyritra.bloc.utils.StringUtils;

public class AppUtils {


    /**
     * Null means not yet resolved; "" marks a failed class or method lookup and stops later
     * lookups.
     */
    private static String projectId;

    private static boolean useServerTime = false;
    /**
     * Server time minus local time, in seconds; lastCheckTime below is in milliseconds.
     */
    private static long timeDiff = 0;
    private static long lastCheckTime = 0;
    /**
     * Serializes getDeviceUuid so concurrent first calls cannot persist two different random ids.
     */
    private static final Object lock = new Object();
    private static String appKey;
    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Toast toast = null;

    /**
     * Opens a GET connection and returns its stream, or null if the response is not 200.
     */
    public static InputStream openUrlStream(String url) {
        // The caller owns and must close the returned stream; only the connect timeout is set, not
        // a read timeout.
        InputStream in = null;
        try {
            URL postUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) postUrl
                    .openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * 更新本地存储
     */
    public static void putPreference(Context context, String key, String value) {
        // Null value removes the key rather than storing null; commit writes synchronously before
        // returning.
        SharedPreferences prefs = context.getSharedPreferences("bloc.live.acthor.title", Context.MODE_PRIVATE);
        if (prefs != null) {
            if (value == null) {
                prefs.edit().remove(key).commit();
            } else {
                prefs.edit().putString(key, value).commit();
            }
        }
    }

    public static String getVersionCode(Context ctx) {
        String versionCode = "";
        try {
            versionCode =
                    ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode + "";
        } catch (Exception e) {
            // Failure yields the literal "error" rather than null, so callers always get a string.
            versionCode = "error";
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String joinIds(List<Integer> ids) {
        // Null or empty input returns null, not "".
        if (ids == null || ids.size() == 0) {
            return null;
        }
        StringBuilder idList = new StringBuilder();
        for (Integer id : ids) {
            idList.append(id);
            idList.append(",");
        }
        // Drops the trailing comma, e.g. [3, 7] builds "3,7," and returns "3,7".
        idList.deleteCharAt(idList.length() - 1);
        return idList.toString();
    }


    public static String getLocaleName(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String tag = language;
        if (!TextUtils.isEmpty(country)) {
            // Produces "en_US" when a country is set, or just "en" when it is empty.
            tag = tag + "_" + country;
        }
        return tag;
    }

    public static String getTimestamp() {
        // Seconds since epoch; with timeDiff 10 and local time 990 this returns "1000".
        if (useServerTime && timeDiff != 0) {
            return String.valueOf((System.currentTimeMillis() / 1000 + timeDiff));
        } else {
            return String.valueOf(System.currentTimeMillis() / 1000);
        }
    }


    /**
     * 获取设备ID
     */
    public static String getDeviceUuid(Context context) {
        synchronized (lock) {
            UUID uuid = null;
            SharedPreferences deviceSyn = context.getSharedPreferences("devicesyn", context.MODE_PRIVATE);
            // A stored id wins, so the derivation below runs once per install and random ids stay
            // stable.
            String existID = deviceSyn.getString("device_id", null);
            if (existID != null) {
                uuid = UUID.fromString(existID);
            } else {
                final String androidId = Stack.secureGetString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                try {
                    // Any Android id other than this one fixed value is hashed into a name-based
                    // UUID, giving the same UUID on each derivation.
                    if (!"9774d56d682e549c".equals(androidId)) {
                        byte[] androidIdBytes = androidId.getBytes("utf8");
                        uuid = UUID.nameUUIDFromBytes(androidIdBytes);
                    } else if (PrefsStore.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                        final TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                        final String deviceId = Stack.getDeviceId(tm);
                        if (deviceId != null) {
                            uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                        } else {
                            uuid = UUID.randomUUID();
                        }
                    } else {
                        uuid = UUID.randomUUID();
                    }
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
                deviceSyn.edit().putString("device_id", uuid.toString()).commit();
            }
            existID = uuid.toString();
            return existID;
        }
    }


    public static BigDecimal getFileSizeMb(final File file) {
        BigDecimal filesize = null;
        FileChannel fc = null;
        try {

            FileInputStream fis = new FileInputStream(file);
            fc = fis.getChannel();
            // Bytes divided by 1048576 (bytes per MiB) to two decimals, e.g. 1572864 bytes gives
            // 1.50; returns null if the file cannot be opened or sized.
            filesize = new BigDecimal(fc.size()).divide(new BigDecimal(1048576), 2, RoundingMode.HALF_UP);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fc) {
                try {
                    fc.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return filesize;
    }


    public static void runOnUiThread(Activity activity, Runnable r) {
        try {
            // On the main thread the runnable runs synchronously, and its exceptions are caught
            // and printed here.
            if (isMainThread()) {
                r.run();
                return;
            }
            if (activity != null) {
                activity.runOnUiThread(r);
                return;
            }
            // Without an activity, the shared main-looper handler queues the runnable.
            if (mainHandler != null) {
                mainHandler.post(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareContent(Activity act, String shareTitle,
                                    String headline, String content, File file) {
        Intent it = new Intent(Intent.ACTION_SEND);
        // A non-null file that is missing or not a regular file sets no MIME type and attaches
        // nothing.
        if (file == null) {
            it.setType("text/plain");
        } else if (file.exists() && file.isFile()) {
            it.setType("image/*");
            Uri uri = Uri.fromFile(file);
            it.putExtra(Intent.EXTRA_STREAM, uri);
        }
        if (isValidString(headline)) {
            it.putExtra(Intent.EXTRA_SUBJECT, headline);
        }
        if (isValidString(content)) {
            it.putExtra(Intent.EXTRA_TEXT, content);
        }
        // NEW_TASK is set so the chooser can be started from the activity passed in without
        // relying on its task.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(Intent.createChooser(it, shareTitle));
    }

    public static void saveImageToGallery(Context ctx, File file)
            throws IOException {
        // Inserts a copy under a fixed title and description, then asks the media scanner to index
        // the original path.
        MediaStore.Images.Media.insertImage(ctx.getContentResolver(), file.getAbsolutePath(), "title", "description");
        ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }


    public static void postViewRect(View v, int left, int top, int right,
                                    int bottom) {
        // Requires v to be attached with a View parent; the task runs later on the parent's
        // message queue.
        View parent = (View) v.getParent();
        parent.post(new ViewRectTask(v, left, top, right, bottom));
    }

    public static void setServerTime(boolean enable, long serverTime) {
        AppUtils.useServerTime = enable;
        // The offset is stored even when enable is false, but getTimestamp ignores it unless
        // enable is true; serverTime 1000 with local 990 gives 10.
        timeDiff = serverTime - System.currentTimeMillis() / 1000;
        SdkLogger.logInfoTagged("Utils", "diffValueTime" + timeDiff);
    }

    public static boolean isWithinInterval(int interval) {
        boolean within = false;
        long currentTime = System.currentTimeMillis();
        // interval is in seconds; with interval 5, last check at 10000 ms and now 13000 ms, 3000 <
        // 5000 returns true without moving lastCheckTime.
        if ((currentTime - lastCheckTime) < (interval * 1000)) {
            within = true;
        } else {
            // Only a call outside the window resets it, so the first call returns false and starts
            // the window; the window is shared by all callers.
            lastCheckTime = currentTime;
        }
        return within;
    }

    /**
     * 复制key到剪贴板
     */
    public static boolean copyToClipboard(final Context context, final String key) {

        // API 11 and later use ClipData; older versions use the text-only clipboard service.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", key));//复制
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(key);
        }
        // Returns true unconditionally; no failure is reported.
        return true;
    }

    public static String getVersionName(Context ctx) {
        String version = "";
        try {
            // The "" prefix turns a null versionName into the string "null".
            version = "" + ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "error";
            e.printStackTrace();
        }
        return version;
    }


    private static boolean isMainThread() {
        if (Thread.currentThread() == Looper.getMainLooper()
                .getThread()) {
            return true;
        }
        return false;
    }

    /**
     * 是否是合法的字符串。非null、非""、非"null"。
     */
    public static boolean isValidString(String str) {
        // Treats the literal text "null" as invalid too, e.g. "null" and "" give false, "a" gives
        // true.
        return (str == null || "".equals(str) || "null".equals(str)) ? false : true;
    }

    /**
     * 获取AppKey
     */
    public static String getAppKey() {
        return appKey;
    }

    /**
     * 设置AppKey
     */
    public static void setAppKey(String appKey) {
        // Null or empty keys are logged and ignored, keeping any previously set key.
        if (appKey != null && appKey.length() > 0) {
            AppUtils.appKey = appKey;
        } else {
            SdkLogger.warnTagged("Utils", "appKey Invalid format");
        }
    }

    /**
     * 记录点(xx数字)
     */
    public static void recordSpotClick(Context cx, String type) {
        if (type != null) {
            // Resets a counter to 0: "tactic" maps to "gonglvspot", "spread" to "pot", "match" to
            // "matchspot", and any other type such as "news" to "newspot"; a null type does
            // nothing.
            if (type.equals("tactic")) {
                MessageNotifier.getInstance(cx).putInt("gonglvspot", 0);
            } else if (type.equals("spread")) {
                MessageNotifier.getInstance(cx).putInt("pot", 0);
            } else if (type.equals("match")) {
                MessageNotifier.getInstance(cx).putInt("matchspot", 0);
            } else {
                MessageNotifier.getInstance(cx).putInt(type + "pot", 0);
            }
        }
    }

    /**
     * 获取项目ID
     */
    public static String getProjectId(Context context) {
        if (projectId == null) {
            Class clazz = null;
            try {
                // Tries the first class name, then the second; if neither loads, projectId becomes
                // "" and later calls return "" at once.
                clazz = Class.forName("com.zz.sdk.SDKManager");
            } catch (Throwable e) {
                try {
                    clazz = Class.forName("com.zz.sdk2.SDKManager");
                } catch (Throwable e1) {
                    projectId = "";
                }
            }
            if (clazz != null) {
                try {
                    Method m = clazz.getMethod("getProjectId", Context.class);
                    // The method is invoked as static, so the receiver argument is ignored.
                    Object id = m.invoke(clazz, context);
                    if (id != null) {
                        String sId = id.toString();
                        // A null or empty result leaves projectId null, so the next call retries
                        // the lookup.
                        if (!StringUtils.isEmpty(sId)) {
                            projectId = sId;
                        }
                    }
                } catch (Throwable e) {
                    // Any missing method or invocation error caches "" permanently.
                    projectId = "";
                }
            }
        }
        return projectId;
    }
}
