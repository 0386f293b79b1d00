package com.torsato.core;

import android.text.TextUtils;

/**
 * The SDK user id and token the game passes at init, trimmed, or "" when it passes none.
 */
public class RoleInfoDefaults {

    public static String preferSdkUserId(String initConfig) {
        // null, "" and whitespace-only input all give "".
        return TextUtils.isEmpty(initConfig) ? "" : initConfig.trim();
    }

    public static String preferSdkToken(String extraConfig) {
        return TextUtils.isEmpty(extraConfig) ? "" : extraConfig.trim();
    }
}
