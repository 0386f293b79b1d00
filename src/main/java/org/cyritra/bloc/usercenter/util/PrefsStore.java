package org.cyritra.bloc.usercenter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

/**
 * Small values kept in the SharedPreferences file "bloc.prefs", encrypted with CipherUtil; plus permission and
 * manifest meta-data lookups.
 */
public class PrefsStore {

    /**
     * Built once and shared, so the PBKDF2 derivation runs only on first use.
     */
    private static CipherUtil cipher;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("bloc.prefs", Context.MODE_PRIVATE);
    }

    private static synchronized CipherUtil cipher() throws Exception {
        if (cipher == null) {
            cipher = new CipherUtil();
        }
        return cipher;
    }

    public static boolean saveEncrypted(Context context, String key, String value) {
        try {
            // Base64 without line breaks, which readEncrypted decodes with the same flag. A null
            // value throws inside the try and returns false.
            String enc = Base64.encodeToString(cipher().encrypt(value.getBytes("UTF-8")), Base64.NO_WRAP);
            return prefs(context).edit().putString(key, enc).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The stored value, or null when nothing is stored or it cannot be read back.
     */
    public static String readEncrypted(Context context, String key) {
        String enc = prefs(context).getString(key, null);
        if (enc == null) {
            return null;
        }
        try {
            // A value stored otherwise, or damaged, fails to decrypt and reads as null.
            return new String(cipher().decrypt(Base64.decode(enc, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            // Any failure counts as not granted.
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Only string meta-data is returned; a value of another type gives null.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (Exception e) {
            return null;
        }
    }
}
