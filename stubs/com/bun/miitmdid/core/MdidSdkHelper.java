package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the MSA OAID SDK's entry (the SDK is not served by any registry). The device's OAID service is not
 * here: the id is derived from the device's ANDROID_ID (a stable id per device and app signer). It answers
 * "not supported" when the library was not loaded or the device has no ANDROID_ID.
 */
public class MdidSdkHelper {


    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = !JLibrary.loaded || androidId == null || androidId.isEmpty() ? ""
                : UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes()).toString();
        if (listener != null) {
            listener.OnSupport(!oaid.isEmpty(), new IdSupplier() {
                @Override
                public boolean isSupported() {
                    return !oaid.isEmpty();
                }

                @Override
                public String getOAID() {
                    return oaid;
                }
            });
        }
        // Every failure gives -1 in this stub; the real SDK returns distinct error codes.
        return oaid.isEmpty() ? -1 : 0;
    }
}
