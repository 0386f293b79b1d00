/*
 * Checks external storage write access by creating or deleting a marker file in the storage root.
 */
package com.hu.scan.permission.checker;

import android.os.Environment;

import java.io.File;

/**
 * <p>Storage write permission test.</p>
 */

class StorageWriteTest implements PermissionTest {

    @Override
    public boolean test() throws Throwable {
        File directory = Environment.getExternalStorageDirectory();
        if (!directory.exists() || !directory.canWrite()) {
            return false;
        } else {
            File file = new File(directory, "ANDROID.PERMISSION.TEST");
            // An existing marker is deleted, otherwise it is created, so consecutive calls
            // alternate; the boolean from whichever operation ran is the result.
            return file.exists() ? file.delete() : file.createNewFile();
        }
    }

}
