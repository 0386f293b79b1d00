package com.torsato.core;

import java.io.File;

/**
 * Removes old files of one kind from a folder.
 */
public class FileCleaner {

    private static final FileCleaner INSTANCE = new FileCleaner();

    public static FileCleaner getInstance() {
        return INSTANCE;
    }

    /**
     * Deletes the files in dir whose name ends with suffix and that were last written longer ago than the event
     * log keeps them.
     */
    public void clean(String dir, String suffix) {
        File[] files = new File(dir).listFiles();
        // null when the folder is missing or cannot be listed, and then nothing is removed.
        if (files == null) {
            return;
        }
        // Files last written more than seven days ago are removed. A failed delete is ignored.
        long oldest = System.currentTimeMillis() - EventLogger.keepMillis();
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(suffix) && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
