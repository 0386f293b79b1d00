package com.raldenor.dhlibrary.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.raldenor.dhlibrary.dh.autoupdateversion.AutoUpdateAPK;
import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.ShellPaths;
import server.StubServer;

/**
 * Each test starts its own server and points the shared static config at it, so config set here is
 * still in place for later tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateAPKTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void newerApkIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        server = StubServer.start();
        // Version code 5 is what the offer shows as [1.5] and what ends the downloaded body.
        ShellPaths.apkVersionCode = 5;
        RaldenorConfig.apkUpdateUrl = server.baseUrl() + "update/version";
        // The file lands in raldenor_download/<updateDownloadPath>/<updateFileName> on external
        // storage.
        RaldenorConfig.updateDownloadPath = "hero";
        RaldenorConfig.updateFileName = "hero.apk";
        final Activity activity = Shell.gameActivity(new ArrayList<String>());
        // The package name given here makes the install URI's authority
        // "com.ixbevex.hero.fileProvider".
        RaldeNorSDK.getInstance().initApplication(RuntimeEnvironment.getApplication(), "com.ixbevex.hero");

        // The constructor starts the check itself; the callback is not needed here.
        new AutoUpdateAPK(activity, value -> { });
        Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).startsWith("检查到有更新[1.5]"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper, so it runs before waiting on the download
        // thread.
        ShadowLooper.idleMainLooper();
        Shell.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.ixbevex.hero.fileProvider", install.getData().getAuthority());
        File apk = new File(Environment.getExternalStorageDirectory(), "raldenor_download/hero/hero.apk");
        assertEquals("stand-in apk test 5", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertTrue(install.getData().getPath().endsWith("/hero/hero.apk"));
    }
}
