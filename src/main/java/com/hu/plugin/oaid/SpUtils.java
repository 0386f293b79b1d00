package com.hu.plugin.oaid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The OAID plugin's preferences. Values are kept by the type of the value (or of the default when read):
 * Integer, Long, Boolean, Float, else String.
 */
public class SpUtils {

    private static final String SP_NAME = "hu_plugin_oaid";

    /**
     * Any other type is stored as String.valueOf text, null included, which is saved as the string
     * "null".
     */
    public static void saveSpData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background; a read right after still sees the new value.
        editor.apply();
    }

    /**
     * Read with a default of the type the value was saved with; a mismatch makes the typed getter
     * throw ClassCastException.
     */
    public static Object getSpData(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default gives null for a missing key, not "null".
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
