package com.torsato.error;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Writes an uncaught exception's stack to the app's files (crash/&lt;time&gt;.txt), then hands it on to the
 * handler that was there before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final CrashReporter INSTANCE = new CrashReporter();

    private File crashDir;
    private Thread.UncaughtExceptionHandler previous;
    private boolean installed;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        crashDir = new File(application.getFilesDir(), "crash");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // When this is already the default handler, nothing changes, so previous can never become
        // this.
        if (current != this) {
            // the handler before the first init; a later init must not hand on to a handler that hands back to this
            if (!installed) {
                previous = current;
                installed = true;
            }
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            // Before init crashDir is null; the NullPointerException is caught below and only
            // logged.
            if (crashDir.isDirectory() || crashDir.mkdirs()) {
                // One file per crash, named by System.currentTimeMillis(); two crashes in the same
                // millisecond write to the same name.
                try (PrintStream out = new PrintStream(new FileOutputStream(new File(crashDir, System.currentTimeMillis() + ".txt")))) {
                    out.println("thread: " + thread.getName());
                    e.printStackTrace(out);
                }
            }
        } catch (Exception ex) {
            Log.w("frameLib.crash", "not saved", ex);
        }
        // With no earlier handler, nothing is handed on and this class does not end the process
        // itself.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
