package com.raldenor.dhlibrary.dh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标识：首次生成后保存在本地，之后一直返回同一个值
 */
public class UniqueIdUtil {
    private static final String PREFS = "raldenor_unique_id";
    private static final String KEY = "unique_id";
    private static String uniqueId;

    public static synchronized String getUniqueId(Context context) {
        // The id is cached for the process after the first call. Synchronized so two first calls
        // cannot make two different ids.
        if (uniqueId == null) {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            uniqueId = sp.getString(KEY, null);
            if (uniqueId == null) {
                // A UUID with its dashes removed gives 32 hex characters.
                uniqueId = UUID.randomUUID().toString().replace("-", "");
                // apply() writes in the background. Later calls in this process read the static
                // field, not the prefs.
                sp.edit().putString(KEY, uniqueId).apply();
            }
        }
        return uniqueId;
    }
}
