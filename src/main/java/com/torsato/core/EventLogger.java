package com.torsato.core;

import android.content.Context;
import android.util.Log;

import com.torsato.error.ErrorUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's event log: each event (one JSON text) is saved as a line in a daily file under LOG_DIR and sent to
 * the data-track server through TrackReporter. Day files older than a week are removed in the background.
 */
public class EventLogger {

    private static final String TAG = "frameLib.lgsu";
    /**
     * Seven days: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, computed as a long.
     */
    private static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * Set when the single instance is built, and "" before that.
     */
    public static String LOG_DIR = "";

    private static volatile EventLogger instance;

    private final Context context;
    /**
     * Suffix of the day files that the cleaner may remove.
     */
    String cleanupSuffix = ".log";

    private EventLogger(Context context) {
        this.context = context;
        LOG_DIR = new File(context.getFilesDir(), "torsato_log").getAbsolutePath();
        // Cleanup is queued on the shared background thread, so the caller never waits. It runs
        // after any work queued earlier.
        BackgroundExecutor.getInstance().execute(new CacheDirCleaner(this));
    }

    /**
     * With no context at hand (no activity yet), the session's context is used.
     */
    public static EventLogger getInstance(Context context) {
        if (instance == null) {
            synchronized (EventLogger.class) {
                if (instance == null) {
                    // Only the first call's context counts. With a null context and no session
                    // context yet, this throws NullPointerException.
                    instance = new EventLogger((context != null ? context : SdkSession.getInstance().getContext()).getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Saves the event, then sends it.
     */
    public void report(String event) {
        // The event is saved first, so it stays on disk even when sending fails.
        saveEvent(event);
        sendEvent(event);
    }

    /**
     * synchronized, so that events saved at the same time append whole lines to the day file.
     */
    public synchronized void saveEvent(String event) {
        File dir = new File(LOG_DIR);
        // If the folder cannot be made, the event is dropped without saving. report still sends
        // it.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // The file name is the device-clock day as eight digits, in the default time zone, plus
        // the suffix.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Opened in append mode, and each event becomes one line. Events must not contain newlines
        // to stay one per line.
        try (FileOutputStream out = new FileOutputStream(new File(dir, day + cleanupSuffix), true)) {
            out.write((event + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public void sendEvent(String event) {
        try {
            // Text that is not a JSON object fails here and is only logged, never sent. The saved
            // copy remains.
            TrackReporter.reportData(context, new JSONObject(event));
        } catch (Exception e) {
            Log.d(TAG, "se...e");
        }
    }

    static long keepMillis() {
        return KEEP_MILLIS;
    }
}
