package com.torsato;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.flamingo.sdk.access.GPApiStandIn;
import com.torsato.callback.LoginController;
import com.torsato.core.ChannelManager;
import com.torsato.core.SdkSession;
import com.torsato.listener.IKickListener;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * The game on the Guopan channel (the shipped config's channel), its sign-in server the stand-in: a Sample game
 * whose channel is switched to guopan, each test with a new Guopan account.
 */
class Gp {

    final Sample game = new Sample();
    final StubServer server;
    /**
     * The low 24 bits of a random UUID give 0 to 16777215, a new account per test.
     */
    final String uid = String.valueOf(UUID.randomUUID().getMostSignificantBits() & 0xffffffL);

    Gp() throws Exception {
        // The field initializer above ran Sample's constructor, which set the channel to sample;
        // this switches it.
        newSession();
        server = StubServer.start();
        ChannelManager.getInstance().putString("ccn", "guopan");
        // The trailing slash is needed because paths are appended to this base.
        ChannelManager.getInstance().putString("server_url", server.baseUrl() + "torsato/");
        // Cleared so the channel holder is rebuilt for the switched channel.
        TorsaTo.getInstance().channelHolder = null;
        LoginController.getInstance().stopSession();
        GPApiStandIn.resetForTest();
        GPApiStandIn.setAccountForTest(uid, "player" + uid);
        TorsaTo.getInstance().setKickListener(new IKickListener() {
            // Kicks are recorded as "kick <code>" next to the game's other callbacks.
            public void onKick(int code, String msg) { game.heard.add("kick " + code); }
        });
    }

    /** Init, login, past the tourist tip: the game has the user. */
    Gp signedIn() throws Exception {
        TorsaTo.getInstance().init(game.activity, "", "");
        Sample.idle();
        TorsaTo.getInstance().login(game.activity);
        waitForText("下次再说");
        Sample.tap("下次再说");
        // Only what happens after sign-in is left for the test to check.
        game.heard.clear();
        return this;
    }

    /** As in a new process: no session (nothing initialized or signed in) of an earlier test. */
    static void newSession() {
        try {
            java.lang.reflect.Field session = SdkSession.class.getDeclaredField("instance");
            session.setAccessible(true);
            session.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    void stop() {
        // Cleared again so the next test's process starts with no session.
        newSession();
        LoginController.getInstance().stopSession();
        server.stop();
        TorsaTo.getInstance().channelHolder = null;
    }

    /** Runs the main looper's clock on by the minutes, then waits for the background calls. */
    static void play(int minutes) throws Exception {
        // Advancing the clock runs the delayed tasks due within those minutes.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMinutes(minutes));
        // Background calls run on other threads, so they get time before the looper is idled.
        Thread.sleep(300);
        Sample.idle();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // 250 rounds of 20 ms is 5 s; unlike Shell.waitFor, a timeout fails the test.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Sample.idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** Waits until the latest dialog shows the text. */
    static void waitForText(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && Sample.find(d.getWindow().getDecorView(), text) != null;
            }
        });
    }

    /** Types into the text field, the n-th one, of the newest dialog still showing. */
    static void type(int n, String text) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The newest dialog still showing is searched first, as dismissed ones stay in the list.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                find(shown.get(i).getWindow().getDecorView(), new int[]{n}).setText(text);
                return;
            }
        }
    }

    private static android.widget.EditText find(android.view.View view, int[] n) {
        // The counter is shared through the array, so n counts fields depth-first across the whole
        // view tree; n = 0 is the first.
        if (view instanceof android.widget.EditText && n[0]-- == 0) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = find(((android.view.ViewGroup) view).getChildAt(i), n);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String latestText(String prefix) {
        // Takes the latest dialog even if it is no longer showing.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), prefix);
    }

    private static String text(android.view.View view, String prefix) {
        // Matches on prefix, returning the first such text depth-first.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String found = text(((android.view.ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
