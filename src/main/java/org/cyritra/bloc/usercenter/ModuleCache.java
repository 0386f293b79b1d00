package org.cyritra.bloc.usercenter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The module switches the server sent (sys/mod/sdk), kept in the SharedPreferences file "bloc.modules": module
 * key to status, 0 is off. A module the server never named is on.
 */
public class ModuleCache {

    private static ModuleCache instance;
    private final SharedPreferences prefs;

    private ModuleCache(Context context) {
        prefs = context.getSharedPreferences("bloc.modules", Context.MODE_PRIVATE);
    }

    public static synchronized ModuleCache getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stores the switches; replace drops the ones stored before (a full module check), else they are updated (a
     * role's reload).
     */
    public void save(Map<String, Integer> status, boolean replace) {
        SharedPreferences.Editor editor = prefs.edit();
        // A full check drops modules the server no longer names, which then read as open again.
        if (replace) {
            editor.clear();
        }
        for (Map.Entry<String, Integer> e : status.entrySet()) {
            editor.putInt(e.getKey(), e.getValue());
        }
        // The clear and all switches are written in this one commit.
        editor.commit();
    }

    public int getStatus(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean isOpen(String key) {
        // Unknown keys default to 1, so only a stored 0 turns a module off.
        return getStatus(key, 1) != 0;
    }
}
