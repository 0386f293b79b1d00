/*
 * Checks SMS read access by querying the SMS provider for id, address, person and body columns and
 * passing the cursor to CursorTest.read.
 */
package com.hu.scan.permission.checker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.Telephony.Sms;
import android.support.annotation.RequiresApi;

/**
 * <p>SMS read permission test.</p>
 */

class SmsReadTest implements PermissionTest {

    private ContentResolver mResolver;

    SmsReadTest(Context context) {
        this.mResolver = context.getContentResolver();
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    @Override
    public boolean test() throws Throwable {
        String[] projection = new String[]{Sms._ID, Sms.ADDRESS, Sms.PERSON, Sms.BODY};
        Cursor cursor = mResolver.query(Sms.CONTENT_URI, projection, null, null, null);
        // A null cursor yields false; a read that does not throw yields true, and the cursor is
        // closed either way.
        if (cursor != null) {
            try {
                CursorTest.read(cursor);
                return true;
            } finally {
                cursor.close();
            }
        }
        return false;
    }
}
