/*
 * Static helpers for the SDK. getDevInfo builds a device report: an ID number hashed from the wlan
 * MAC or a fallback unique ID, plus build and screen fields. getPhpUrl and getPhpReuest turn a
 * JsonObject into a query string or a form body. sendPhpGet and sendPhpPost wrap a request and
 * pass it to MyHttpUtil; RaldeNorPostQueue calls these, and RaldenorStepHelper builds its step
 * reports with getDevInfo and getPhpReuest. The remaining helpers copy assets, delete directories,
 * format sizes, collect regex matches and close streams. getDevInfo and checkTargetISAbove23 need
 * RaldeNorSDK to already hold an activity.
 */
package com.raldenor.dhlibrary.dh.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.network.MyHttpUtil;
import com.raldenor.dhlibrary.dh.network.MyPhpGet;
import com.raldenor.dhlibrary.dh.network.MyPhpPost;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RaldenorHelper {

    public static final int EXTRA_CANCEL_UPDATE_APK = 0x01;

    /**
     * Step codes for the step reports; sendAppOpen sends APP_OPPEN as its "step" field.
     */
    public static final int APP_OPPEN = 0x64;
    public static final int APP_LOGO_MOVIE = 0xc8;
    public static final int APP_SDK_ININ = 0xfa;
    public static final int APP_UPDATE_CHECK = 0x012c;
    public static final int APP_UPDATED = 0x0190;
    public static final int APP_LOGIN_UI = 0x01f4;
    public static final int APP_LOGINED = 0x0258;

    public static final int X86_CHECKED = 0x019a;

    public static final int GAME_RES_UPDATED = 0x01cc;
    public static final int GAME_LOADING = 0x02bc;
    public static final int GAME_LOADED = 0x0320;
    public static final int GAME_SHOW_DOOR = 0x352;
    public static final int GAME_DOOR_SELECTED = 0x384;
    public static final int GAME_ROLE_UI = 0x03e8;
    public static final int GAME_ROLE_UI_MODEL = 0x044c;
    public static final int GAME_LOGINED = 0x04b0;
    public static final int GAME_UTIL_RES_LOADED = 0x0514;
    public static final int GAME_STORY_RES_LOADED = 0x0578;
    public static final int GAME_MAP_ENTERED = 0x05dc;
    public static final int GAME_RES_CHECK = 0x01ae;

    public static final String CORE_SO_X86_URL = "http://s1.cdn.example/h5/myso/";

    /**
     * 获取基本设备信息
     */
    public static JsonObject getDevInfo() {
        // The "mac" field is a number, not the raw address. The code takes the MD5 hex of the MAC
        // or fallback ID string, keeps hex characters 8 to 23 (16 digits, 64 bits) and parses them
        // with parerHex. The field is left out when that number is 0.
        JsonObject js = new JsonObject();
        String macStr = getAddressMAC();
        // getAddressMAC returns an empty string when no interface with "wlan" in its name has a
        // hardware address, so this falls back to the ID from UniqueIdUtil.
        if (macStr.isEmpty()) {
            macStr = UniqueIdUtil.getUniqueId(RaldeNorSDK.getInstance().getActivity());
        }
        long value = 0;
        if (!macStr.isEmpty()) {
            String str = MyMD5Util.getStrMD5(macStr);
            if (!str.isEmpty() && str.length() == 32) {
                // Sixteen hex digits fill all 64 bits, so a leading digit of 8 or more gives a
                // negative long once parerHex's arithmetic wraps.
                value = parerHex(str.substring(8, 24));
            }
        }
        if (value != 0) {
            js.addProperty("mac", value);
        }
        js.addProperty("os", RaldenorConfig.DEV_OS);
        js.addProperty("browser", RaldenorConfig.BROWSER);
        js.addProperty("agent", RaldenorConfig.AGENT);
        js.addProperty("b_brand", Build.BRAND);
        js.addProperty("b_model", Build.MODEL);
        js.addProperty("os_version", Build.VERSION.RELEASE);
        js.addProperty("b_display", Build.DISPLAY);
        js.addProperty("b_product", Build.PRODUCT);
        js.addProperty("os_sdk", Build.VERSION.SDK_INT);
        DisplayMetrics dm = new DisplayMetrics();
        // Needs a live activity from RaldeNorSDK, or this throws.
        RaldeNorSDK.getInstance().getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: 1080 by 1920 pixels at 480.0 dpi on both axes gives "1080x1920_480.0x480.0".
        js.addProperty("pixel", dm.widthPixels + "x" + dm.heightPixels + "_" + dm.xdpi + "x" + dm.ydpi);
        return js;
    }

    /**
     * 解析最长16进制数字，最大支持longlong 16个字符
     */
    public static long parerHex(String str) {
        // Walks from the last character to the first and weights each digit by the next power of
        // 16. Example: "1f" gives 15*1 + 1*16 = 31. A character that is not a hex digit adds 0 but
        // still uses up a place. After 16 places the multiplier wraps to 0, so any digits further
        // to the left add nothing.
        long value = 0;
        long mulit = 1;
        int len = str.length();
        for (int i = len - 1; i >= 0; --i) {
            char c = str.charAt(i);
            long t = 0;
            if (c >= '0' && c <= '9') {
                t = c - '0';
            } else if (c >= 'a' && c <= 'f') {
                t = c - 'a' + 10;
            } else if (c >= 'A' && c <= 'F') {
                t = c - 'A' + 10;
            } else {
                System.out.println("unkwon char");
            }
            value += t * mulit;
            mulit *= 16;
        }
        return value;
    }

    /**
     * json 转url 编码
     */
    public static String getPhpUrl(JsonObject js) {
        // Values are URL-encoded. An empty key set yields "".
        String result = "";
        boolean isFirst = true;
        Set<Map.Entry<String, JsonElement>> set = js.entrySet();

        for (Map.Entry<String, JsonElement> entry : set) {
            // JsonElement.toString gives JSON text, so string values come with quotes. The quotes
            // are removed only when the text is longer than 2 characters, so a string "a" (text
            // "\"a\"") becomes a, while numbers such as 5 pass through unchanged.
            String value = entry.getValue().toString();
            if (value.length() > 2 && value.substring(0, 1).equals("\"") && value.substring(value.length() - 1, value.length()).equals("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Keys are appended as they are, without encoding; only the values go through
            // Uri.encode. No leading "?" is added.
            result = result + (isFirst ? "" : "&") + entry.getKey() + "=" + Uri.encode(value);
            isFirst = false;
        }
        return result;
    }

    /**
     * json转编码
     */
    public static RequestBody getPhpReuest(JsonObject js) {
        // Uses the same quote stripping as getPhpUrl. The form encoding is done by FormBody, so
        // values are added raw.
        RequestBody body = null;
        FormBody.Builder builder = new FormBody.Builder();
        Set<Map.Entry<String, JsonElement>> set = js.entrySet();
        for (Map.Entry<String, JsonElement> entry : set) {
            String value = entry.getValue().toString();
            if (value.length() > 2 && value.substring(0, 1).equals("\"") && value.substring(value.length() - 1, value.length()).equals("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            builder.add(entry.getKey().toString(), value);
        }
        body = builder.build();
        return body;
    }

    /**
     * The listener travels inside the MyPhpPost object. RaldeNorPostQueue only moves on to its
     * next entry when this listener is called.
     */
    public static void sendPhpPost(String url, final TxCallBackListener callBackListener, RequestBody requestBody) {
        MyPhpPost myPhpPost = new MyPhpPost(url, requestBody, callBackListener);
        MyHttpUtil.getInstance().sendPhpPost(myPhpPost);
    }

    /**
     * Same as sendPhpPost, but no request body is sent.
     */
    public static void sendPhpGet(String url, final TxCallBackListener callBackListener) {
        MyPhpGet mPhpGet = new MyPhpGet(url, callBackListener);
        MyHttpUtil.getInstance().sendPhpGet(mPhpGet);
    }

    /**
     * Parses "aa:bb:cc:dd:ee:ff" with the last octet in the lowest byte. Example:
     * "00:00:00:00:01:02" gives 0x0102 = 258. Any other number of parts returns 0, and a part that
     * is not hex makes Long.decode throw NumberFormatException.
     */
    public static Long mac2Number(String mac) {
        Long number = 0L;
        String[] num = TextUtils.split(mac, ":");
        if (num.length == 6) {
            for (int i = 5; i >= 0; i--) {
                String str = "0x" + num[i];
                Long octet = Long.decode(str);
                number |= octet << ((5 - i) * 8);
            }
        }
        return number;
    }

    /**
     * 获取mac地址
     */
    public static String getAddressMAC() {
        // If several interface names contain "wlan", the last one enumerated wins. Any exception
        // during the scan leaves the result as an empty string.
        String realMac = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iF = interfaces.nextElement();
                byte[] addr = iF.getHardwareAddress();
                if (addr == null || addr.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    // %02X prints each byte as two uppercase hex digits, negative bytes included,
                    // followed by a colon; the final colon is removed below.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                String mac = buf.toString();
                if (iF.getName().contains("wlan")) {
                    realMac = mac;
                }
            }
        } catch (Exception e) {
        }
        return realMac;
    }

    /**
     * Uses integer division, so values truncate. Example: 1536 gives
     * "1KB".
     */
    public static String formatSize(Long size) {
        // Example: 5,000,000 bytes gives 5,000,000 / 1024 = 4882, then 4882 / 1024 = 4, so "4M". A
        // null size throws when it is unboxed.
        if (size < 1024) {
            return size + "Byte";
        } else if (size < 1024 * 1024) {
            return (size / 1024) + "KB";
        } else {
            return (size / 1024 / 1024) + "M";
        }
    }

    /**
     * 正则表达式匹配
     */
    public static ArrayList<String> getAllSatisfyStr(String str, String regex) {
        // Returns null when str is null or empty. When regex is null or empty it returns a list
        // holding the whole string. Otherwise it returns every non-overlapping match in order,
        // which may be an empty list.
        ArrayList<String> allSatisfyStr = null;
        if (str != null && !str.isEmpty()) {
            allSatisfyStr = new ArrayList<>();
            if (regex != null && !regex.isEmpty()) {
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(str);
                while (matcher.find()) {
                    allSatisfyStr.add(matcher.group());
                }
            } else {
                allSatisfyStr.add(str);
            }
        }
        return allSatisfyStr;
    }

    /**
     * 判断文件是否存在
     *
     * @param strFile 文件名
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (f.exists()) {
                return true;
            }
        } catch (Exception e) {

            return false;
        }
        return false;
    }

    /**
     * 复制文件到新目录，并且生成目录
     */
    public static void copyFilesFassets(Context context, String oldPath, String newPath) {
        // Recursively copies the assets under oldPath into newPath + oldPath. Each entry that the
        // asset manager can open is copied as a file; any entry it cannot open is treated as a
        // directory. The first exception ends the whole copy and is printed. newPath should end
        // with a separator, because the paths are joined by plain concatenation.
        try {
            String fileNames[] = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            for (int i = 0, n = fileNames.length; i < n; i++) {
                String pathRead = oldPath + File.separator + fileNames[i];
                InputStream is = null;
                try {
                    is = context.getAssets().open(pathRead);
                } catch (Exception e) {
                }
                if (is != null) {//如果是文件
                    // For top-level files, the directory newPath + oldPath must already exist.
                    // Deeper levels get their directory created in the directory branch before the
                    // recursive call.
                    String pathWrite = newPath + oldPath + File.separator + fileNames[i];
                    FileOutputStream fos = new FileOutputStream(new File(pathWrite));
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                    }
                    fos.flush();//刷新缓冲区
                    is.close();
                    fos.close();
                } else {//如果是文件夹
                    String nextPath = newPath + oldPath + File.separator + fileNames[i] + File.separator;
                    File file = new File(nextPath);
                    // Any existing directory at the target is deleted with its contents first, so
                    // the copy replaces it rather than merging into it.
                    deleteDir(nextPath);
                    if (!file.exists()) {
                        System.out.println("[raldenor] makdir " + nextPath);
                        file.mkdirs();
                    }
                    copyFilesFassets(context, oldPath + "/" + fileNames[i], newPath);
                }
            }
        } catch (Exception e) {
            System.out.println("try copy error");
            e.printStackTrace();
        }
    }

    /**
     * 删除指定目录
     */
    public static void deleteDir(String pPath) {
        File dir = new File(pPath);
        deleteDirWihtFile(dir);
    }

    /**
     * Deletes depth-first: files first, then each subdirectory recursively, and the directory
     * itself last. It returns at once for null, a missing path, or a plain file.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    /**
     * mkdir creates only the last path segment, so the parent directory must already exist.
     */
    public static void createDoc(String str) {
        try {
            File doc = new File(str);
            if (!doc.exists()) {
                doc.mkdir();
            }
        } catch (Exception e) {
            System.out.println("创建失败");
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the host app's targetSdkVersion is 23 (Build.VERSION_CODES.M) or higher. A
     * failed package lookup gives false.
     */
    public static boolean checkTargetISAbove23() {
        boolean result = false;
        PackageManager pm = RaldeNorSDK.getInstance().getActivity().getPackageManager();
        String pkgName = RaldeNorSDK.getInstance().getActivity().getPackageName();
        try {
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            if (info.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Null entries are skipped. The finally block sets every array slot to null, which clears the
     * caller's array if one was passed in directly.
     */
    public static void close(Closeable... closeables) {
        int len = closeables.length;
        try {
            for (int i = 0; i < len; i++) {
                if (closeables[i] != null) {
                    closeables[i].close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < len; i++) {
                closeables[i] = null;
            }
        }
    }

}
