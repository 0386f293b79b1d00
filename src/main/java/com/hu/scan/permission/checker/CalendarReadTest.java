/*
 * Checks calendar read access by actually querying the calendars provider instead of inspecting
 * the permission state. A non-null cursor that CursorTest.read handles without throwing counts as
 * granted.
 */
package com.hu.scan.permission.checker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.annotation.RequiresApi;
import android.support.annotation.RequiresPermission;

import static android.Manifest.permission.READ_CALENDAR;

/**
 * <p>Calendar read permission test.</p>
 */
class CalendarReadTest implements PermissionTest {

    /**
     * Resolver taken from the context at construction and reused by every test call.
     */
    private ContentResolver mResolver;

    CalendarReadTest(Context context) {
        this.mResolver = context.getContentResolver();
    }

    @RequiresPermission(READ_CALENDAR)
    @RequiresApi(value = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public boolean test() throws Throwable {
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        String[] projection = new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.NAME};
        Cursor cursor = mResolver.query(uri, projection, null, null, null);
        // A null cursor yields false. Exceptions from the query or the read propagate through
        // test's throws clause, and the finally closes the cursor on both paths.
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
