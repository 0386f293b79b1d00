/*
 * Checks phone-state access by reading identifiers from the TelephonyManager. The test passes if
 * either the value from Stack.getDeviceId or the subscriber id is nonempty.
 */
package com.hu.scan.permission.checker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.Stack;

/**
 * <p>Phone Number read permission test.</p>
 */

class PhoneStateReadTest implements PermissionTest {

    private Context mContext;

    PhoneStateReadTest(Context context) {
        this.mContext = context;
    }

    @SuppressLint("HardwareIds")
    @Override
    public boolean test() throws Throwable {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The subscriber id is read only when the first value is empty; both empty gives false,
        // and an exception from either call propagates.
        return !TextUtils.isEmpty(Stack.getDeviceId(telephonyManager)) || !TextUtils.isEmpty(telephonyManager.getSubscriberId());
    }

}
