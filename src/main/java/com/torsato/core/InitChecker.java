package com.torsato.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.torsato.bean.RoleSession;
import com.torsato.error.ErrorUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Whether the SDK's init is done, and the local cache of role sessions (user and role of each game role played
 * on this device), kept in the app's preferences.
 */
public class InitChecker {

    private static final String SP_NAME = "torsato_sessions";
    private static final String KEY_SESSIONS = "sessions";

    private static final InitChecker INSTANCE = new InitChecker();

    public static InitChecker getInstance() {
        return INSTANCE;
    }

    /**
     * True once the channel's init succeeded in this process.
     */
    public boolean isInitCompleted() {
        return SdkSession.getInstance().isInitialized();
    }

    /**
     * The cached sessions, or an empty list; null only when there is no context yet.
     */
    @SuppressWarnings("unchecked")
    public List<RoleSession> getSessions() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return null;
        }
        // Stored as Base64 of a Java-serialized ArrayList. "" means nothing has been saved yet.
        String data = sp.getString(KEY_SESSIONS, "");
        if (data.isEmpty()) {
            return new ArrayList<>();
        }
        // NO_WRAP must match the encoding used in saveSessions. Data that cannot be read, for
        // instance after RoleSession's serialized form changes, is logged and treated as no
        // sessions.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)))) {
            return (List<RoleSession>) in.readObject();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            return new ArrayList<>();
        }
    }

    public void saveSessions(List<RoleSession> sessions) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                // The copy fixes the stored type to ArrayList, whatever list the caller passes.
                // RoleSession must be Serializable, or the save is logged and skipped.
                out.writeObject(new ArrayList<>(sessions));
            }
            // apply() writes to disk in the background. A read right after still sees the new
            // value.
            sp.edit().putString(KEY_SESSIONS, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * The session context is null until an application, attach context or activity is set, and
     * then callers get null or nothing is saved.
     */
    private static SharedPreferences prefs() {
        Context context = SdkSession.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
