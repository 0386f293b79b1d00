package com.torsato.core;

import android.content.Context;
import android.util.Base64;

import com.torsato.bean.AppCredentials;
import com.torsato.error.ErrorUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The local cache of app credentials per role, kept in the app's preferences.
 */
public class RecordStore {

    private static final String SP_NAME = "torsato_records";
    private static final String KEY_ENTRIES = "entries";

    /**
     * The cached entries, or an empty list; null only when there is no context yet.
     */
    @SuppressWarnings("unchecked")
    public List<AppCredentials> getEntries() {
        // There is no context before an application, attach context or activity is set. Returning
        // null separates "unknown" from "empty".
        Context context = SdkSession.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // Base64 of a serialized ArrayList, or "" when nothing has been saved.
        String data = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_ENTRIES, "");
        if (data.isEmpty()) {
            return new ArrayList<>();
        }
        // Broken or outdated data is logged and read as an empty list, so the next save replaces
        // it.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)))) {
            return (List<AppCredentials>) in.readObject();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            return new ArrayList<>();
        }
    }

    public void saveEntries(List<AppCredentials> entries) {
        Context context = SdkSession.getInstance().getContext();
        if (context == null) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                // The copy fixes the stored type to ArrayList. AppCredentials must be
                // Serializable, or the save is logged and dropped.
                out.writeObject(new ArrayList<>(entries));
            }
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                    .putString(KEY_ENTRIES, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
