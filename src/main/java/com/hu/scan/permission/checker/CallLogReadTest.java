/*
 * Checks call-log read access by querying the call log provider for id, number and type columns. A
 * non-null cursor read by CursorTest.read returns true, a null cursor returns false, and any
 * exception reaches the caller.
 */
package com.hu.scan.permission.checker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.annotation.RequiresPermission;

import static android.Manifest.permission.READ_CALL_LOG;

/**
 * <p>Call log read permission test.</p>
 */

class CallLogReadTest implements PermissionTest {

    private ContentResolver mResolver;

    CallLogReadTest(Context context) {
        this.mResolver = context.getContentResolver();
    }

    @RequiresPermission(READ_CALL_LOG)
    @Override
    public boolean test() throws Throwable {
        String[] projection = new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.TYPE};
        Cursor cursor = mResolver.query(CallLog.Calls.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            try {
                CursorTest.read(cursor);
                return true;
            } finally {
                // Closing in finally releases the cursor whether the read returns normally or
                // throws.
                cursor.close();
            }
        }
        return false;
    }

}
