package com.torsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.raldenor.dhlibrary.dh.Shell;
import com.torsato.agreement.AgreementDialog;
import com.torsato.agreement.WebPageDialog;
import com.torsato.core.ChannelManager;
import com.torsato.core.SdkSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import server.StubServer;

/**
 * The game's launcher: splash images, then the privacy agreement, then the game goes on (onSplashStop).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApplication.class)
public class SplashTest {

    /** The game's launcher. */
    public static class Launcher extends SdkSplashActivity {
        /**
         * Set only by onSplashStop, the point where the game goes on.
         */
        boolean stopped;

        @Override
        protected void onSplashStop() {
            stopped = true;
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ChannelManager.getInstance().putString("server_url", server.baseUrl() + "torsato/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Launcher launch() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Three seconds of main-looper time carry the splash images through to the agreement.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
        return launcher;
    }

    @Test
    public void splashThenAgreementWhoseLinksOpenTheirPagesThenAgreeGoesOn() throws Exception {
        Launcher launcher = launch();
        AgreementDialog agreement = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertFalse(launcher.stopped);

        TextView content = (TextView) Sample.find(agreement.getWindow().getDecorView(), Gp.latestText("开始游戏前请阅读"));
        Spanned text = (Spanned) content.getText();
        // The span is found at the link text's start index and clicked as a tap would.
        int at = text.toString().indexOf("隐私政策");
        text.getSpans(at, at, ClickableSpan.class)[0].onClick(content);
        WebPageDialog page = (WebPageDialog) ShadowDialog.getLatestDialog();
        // The agreement is hidden while its page shows and comes back on back press.
        assertFalse(agreement.isShowing());
        assertEquals(server.baseUrl() + "torsato/agreement/privacy.html", shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(agreement.isShowing());

        Sample.find(agreement.getWindow().getDecorView(), "同意").performClick();
        Sample.idle();
        assertTrue(launcher.stopped);
        assertTrue(SdkSession.getInstance().isReady(launcher));

        // the agreement was accepted: the next start goes on after the splash
        int shown = ShadowDialog.getShownDialogs().size();
        // Acceptance is remembered, so a second launch goes on after the splash alone.
        assertTrue(launch().stopped);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Depth-first search of the view tree for the first WebView; null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void rejectingTheAgreementEndsTheProcess() {
        Launcher launcher = launch();
        Sample.tap("拒绝");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button confirms the rejection, and the block must end the process for this
        // to hold.
        assertTrue("rejecting ends the process", Shell.exits(() -> {
            confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            Sample.idle();
        }));
        assertTrue(launcher.isFinishing());
        // After a rejection the game never goes on and the session is not ready.
        assertFalse(launcher.stopped);
        assertFalse(SdkSession.getInstance().isReady(launcher));
    }
}
