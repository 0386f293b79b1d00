package com.hu.scan.permission.checker;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The probes try the guarded operation: it works, it gives nothing, or it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionProbeTest {

    /** A calendar provider that answers with one calendar, or refuses. */
    public static class Calendars extends ContentProvider {
        /**
         * Static so the test can switch it without the provider instance; reset in finally so
         * later tests get a working provider.
         */
        static boolean refuse;

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (refuse) {
                throw new SecurityException("Permission Denial: READ_CALENDAR");
            }
            // addRow needs exactly as many values as projection has columns, so this answers only
            // two-column queries.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "Holidays"});
            return cursor;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void probesTellWhetherTheOperationWorked() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        // With no provider registered the read returns nothing, which gives false rather than an
        // exception.
        assertFalse(new CalendarReadTest(context).test());

        Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        assertTrue(new CalendarReadTest(context).test());
        Calendars.refuse = true;
        try {
            // A refused read reaches the caller as the SecurityException, not as false.
            new CalendarReadTest(context).test();
            fail("a refused read must throw");
        } catch (SecurityException expected) {
        } finally {
            Calendars.refuse = false;
        }

        // Storage writes work under Robolectric, while the phone-state read yields false.
        assertTrue(new StorageWriteTest().test());
        assertFalse(new PhoneStateReadTest(context).test());
    }

    @Test
    public void checkerGrantsWhatTheProbesAllow() {
        Context context = RuntimeEnvironment.getApplication();
        PermissionChecker checker = new StrictChecker();
        Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        // Every listed permission must pass; the list form below fails because one member fails.
        assertTrue(checker.hasPermission(context, READ_CALENDAR, WRITE_EXTERNAL_STORAGE, CAMERA));
        assertFalse(checker.hasPermission(context, Arrays.asList(READ_CALENDAR, READ_PHONE_STATE)));
        Calendars.refuse = true;
        try {
            // The checker answers a refused read with false, where the probe itself throws.
            assertFalse(checker.hasPermission(context, READ_CALENDAR));
        } finally {
            Calendars.refuse = false;
        }
    }
}
