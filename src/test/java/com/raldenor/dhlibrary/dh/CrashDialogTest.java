package com.raldenor.dhlibrary.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.widget.TextView;

import com.ixbevex.hero.R;
import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.utils.CrashHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import server.ShellPaths;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CrashDialogTest {
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
    private StubServer server;

    @After
    public void stop() {
        Thread.setDefaultUncaughtExceptionHandler(before);
        server.stop();
    }

    @Test
    public void crashIsLoggedReportedAndShownUntilTheButtonEndsIt() throws Exception {
        server = StubServer.start();
        RaldenorConfig.GAME_REPORT_ERR_URL = server.baseUrl() + "index/client/err";
        // The crash log goes to external storage, which must read as mounted for the file to be
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final String[] reported = new String[1];
        Application app = RuntimeEnvironment.getApplication();
        // The last argument receives the report text that is sent and shown.
        CrashHandler.getInstance().init(app, app, err -> reported[0] = err);

        // Calling the handler directly keeps the test thread alive, unlike a real throw.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        File log = new File(Environment.getExternalStorageDirectory(), "crashs/ixbevex_crash.log");
        assertTrue(log.exists());
        assertTrue(reported[0].contains("IllegalStateException: boom"));

        CrashDialog dialog = Robolectric.buildActivity(CrashDialog.class).setup().get();
        String shown = ((TextView) dialog.findViewById(R.id.textView3)).getText().toString();
        // The dialog shows the report with its newlines removed.
        assertEquals(reported[0].replace("\n", ""), shown);
        Shell.waitFor(() -> !ShellPaths.errors.isEmpty());
        // Only the part up to "boom" is compared with what the server received.
        assertTrue(ShellPaths.errors.get(ShellPaths.errors.size() - 1).startsWith(shown.substring(0, shown.indexOf("boom") + 4)));

        assertTrue("the button ends the process", Shell.exits(() -> dialog.findViewById(R.id.button).performClick()));
        assertTrue(dialog.isFinishing());
        // Ending through the button also deletes the crash log.
        assertFalse(log.exists());
    }
}
