package com;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * One place for the device identifiers the SDKs read, so that a missing permission or a platform that no longer
 * hands them out gives null instead of an exception.
 */
public class Stack {

    /**
     * A null manager also gives null, so callers check one value for every case.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(TelephonyManager tm) {
        try {
            return tm == null ? null : tm.getDeviceId();
        } catch (SecurityException | UnsupportedOperationException e) {
            return null;
        }
    }

    /**
     * Only SecurityException becomes null; other failures from the settings provider still reach
     * the caller.
     */
    public static String secureGetString(ContentResolver resolver, String name) {
        try {
            return Settings.Secure.getString(resolver, name);
        } catch (SecurityException e) {
            return null;
        }
    }
}
