/*
 * Runnable that has FileCleaner clean EventLogger.LOG_DIR, using the given EventLogger's
 * cleanupSuffix, when that path exists as a directory.
 */
package com.torsato.core;

import android.util.Log;

import java.io.File;

class CacheDirCleaner implements Runnable {

    final EventLogger bridge;

    CacheDirCleaner(EventLogger eventLogger) {
        this.bridge = eventLogger;
    }

    @Override
    public void run() {
        File dir = new File(EventLogger.LOG_DIR);
        // A missing path or a plain file skips the cleaning.
        if (dir.exists() && dir.isDirectory()) {
            Log.d("frameLib.lgsu", "cl...do");
            FileCleaner.getInstance().clean(EventLogger.LOG_DIR, this.bridge.cleanupSuffix);
        }
    }
}
