package com.raldenor.dhlibrary.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;
import com.raldenor.dhlibrary.dh.utils.RaldenorStepHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RaldeNorSDKTest {
    private final List<String> calls = new ArrayList<>();

    @Test
    public void backPressedAsksAndYesCallsBack() {
        Shell.gameActivity(calls);
        final boolean[] exited = {false};
        // The callback runs only for the positive button.
        RaldeNorSDK.getInstance().onBackPressed(data -> exited[0] = true);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissal and callback are posted, so the looper must run before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(exited[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void appOpenStepGetsTheSessionFromTheServer() throws Exception {
        StubServer server = StubServer.start();
        try {
            RaldenorConfig.GAME_STEP_URL = server.baseUrl() + "index/client/progress";
            Shell.gameActivity(calls);
            // Set to 0 so the wait passes only once the server's answer sets a session.
            RaldeNorSDK.getInstance().setSession(0L);
            RaldenorStepHelper.sendAppOpen();
            Shell.waitFor(() -> RaldeNorSDK.getInstance().getSession() > 0);
            assertTrue(RaldeNorSDK.getInstance().getSession() > 0);
            // The helper's static session and the SDK's must agree.
            assertEquals(RaldenorStepHelper.session, RaldeNorSDK.getInstance().getSession());
        } finally {
            server.stop();
        }
    }

    @Test
    public void missingPermissionIsRequestedThenExplainedWithAWayToSettings() {
        Activity activity = Shell.gameActivity(calls);
        RaldeNorSDK sdk = RaldeNorSDK.getInstance();
        // onCreate binds the activity that requests permissions and gets their results.
        sdk.onCreate(activity);
        String[] perms = {Manifest.permission.READ_PHONE_STATE};

        // With no rationale due, the first call goes straight to the system prompt.
        sdk.applyAllPermissionAndDo(perms);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Taken off the queue so the next activity started for result is the settings screen.
        shadowOf(activity).getNextStartedActivityForResult(); // the system's permission prompt

        // Now a rationale is due, so the second call shows the explanation dialog instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        sdk.applyAllPermissionAndDo(perms);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowAlertDialog shown = shadowOf(dialog);
        assertEquals("权限申请", shown.getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // Request code 0 is the one passed to onActivityResult below.
        assertEquals(0, settings.requestCode);

        shadowOf(activity.getApplication()).grantPermissions(perms);
        sdk.onActivityResult(activity, 0, Activity.RESULT_OK, null);
        // The host hears only this call: nothing reached it while the permission was missing.
        assertEquals("[txOnGetAllPermission]", calls.toString());
    }
}
