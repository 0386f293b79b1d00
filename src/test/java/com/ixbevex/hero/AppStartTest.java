package com.ixbevex.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import server.StubServer;

/**
 * The app from its launcher, as a player goes through it with the stand-in servers running; it prints what the
 * screen shows at each step (the README's start command runs it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new process with the servers up and account 10001 signed in, so the server sees the
        // login name "player10001".
        server = Screen.start("10001");
    }

    @After
    public void tearDown() throws Exception {
        // Clears the singletons again after the server stops, so the next test class also starts
        // as a new process.
        Screen.stop(server);
    }

    @Test
    public void splashAgreementStartUpChainLoginThenTheGamePage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper's clock by three seconds, so the splash's delayed work
        // runs before the screen is printed and tapped.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
        Screen.print("splash, then the privacy agreement", splash);
        Screen.tap(splash, "同意");

        // The next activity is not started for the test. It is read from the splash's recorded
        // intents and built by hand from that same intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final View loginBtn = main.findViewById(R.id.txloginBtn);
        // channel init, the update check (same version), the core resource pack, then the channel's login
        Screen.waitFor(() -> RaldeNorSDK.getInstance().getWebView() != null && Screen.dialog() != null);
        Screen.print("start-up chain done, channel login's server check", main);
        assertEquals(View.VISIBLE, loginBtn.getVisibility());
        assertTrue(RaldeNorSDK.getInstance().getSession() > 0);

        Screen.tap(main, "下次再说");
        // A one-slot array lets the lambda keep the URL it read, because a lambda can only capture
        // effectively final locals.
        final String[] url = new String[1];
        // the page loads; the splash image goes once the CDN's version.vs, fetched in the background, is in
        Screen.waitFor(() -> (url[0] = shadowOf(RaldeNorSDK.getInstance().getWebView()).getLastLoadedUrl()) != null
                && main.findViewById(R.id.txbgImage).getVisibility() == View.GONE);
        Screen.print("game page", main);
        assertNotNull(url[0]);
        // The page URL is the door URL set in pointAt, then agent=1, then the session, and the uid
        // further on.
        assertTrue(url[0], url[0].startsWith(RaldenorConfig.GAME_DOOR_URL + "?agent=1&session="));
        assertTrue(url[0], url[0].contains("&uid="));
        assertEquals(View.INVISIBLE, loginBtn.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.txbgImage).getVisibility());
    }
}
