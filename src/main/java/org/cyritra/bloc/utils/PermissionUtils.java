package org.cyritra.bloc.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import org.cyritra.bloc.usercenter.util.PrefsStore;

/**
 * The contacts permission.
 */
public class PermissionUtils {

    public static final int REQUEST_CONTACTS = 10401;

    public static boolean hasContactPermission(Context context) {
        return PrefsStore.hasPermission(context, Manifest.permission.READ_CONTACTS);
    }

    public static void requestContactPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }
}
