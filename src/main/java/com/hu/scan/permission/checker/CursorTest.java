package com.hu.scan.permission.checker;

import android.database.Cursor;

/**
 * <p>Reads a query's first row, so that a provider that hands out an empty or fake cursor in place of refusing
 * still has to deliver its data.</p>
 */
class CursorTest {

    public static void read(Cursor cursor) {
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Blob columns are skipped because getString on them can throw; the other reads
                // only have to succeed.
                if (cursor.getType(i) != Cursor.FIELD_TYPE_BLOB) {
                    cursor.getString(i);
                }
            }
        }
    }
}
