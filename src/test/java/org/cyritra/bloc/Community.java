package org.cyritra.bloc;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.provider.Settings;

import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.utils.BbsApi;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.BlocPaths;
import server.PagesPaths;
import server.StubServer;

/**
 * The community SDK as its tests set it up: its servers the stand-in, a device with an android id, and a game whose
 * BlocManager has game 7 (channel ch9, app key key-7) and role r1 on server 3.
 */
public final class Community {

    /** Points the community SDK's base URLs and upload host at the stand-in (emptied), which checks signs with appKey. */
    public static void pointAt(StubServer server, String appKey) {
        BlocPaths.reset();
        PagesPaths.reset();
        BlocPaths.appKey = appKey;
        String base = server.baseUrl() + "bloc/";
        UrlConfig.setDcBaseUrl(base);
        UrlConfig.setSdkBaseUrl(base);
        UrlConfig.setRedpointBaseUrl(base);
        UrlConfig.setSapiBaseUrl(server.baseUrl() + "sapi/");
        BbsApi.uploadHost = server.baseUrl() + "qiniu/";
    }

    /** The game's activity, with the SDK set up and its role chosen. */
    public static Activity game(StubServer server) {
        pointAt(server, "key-7");
        // Set before the activity and init, so the SDK starts on a device with this android id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlocManager.init(activity, new BlocConfig(7, "ch9", "key-7"));
        // Server 3 and role r1 are what the tests' requests carry.
        BlocManager.userBase(activity).setServer(3, "S3").setRole("r1", "Hero");
        return activity;
    }

    /** Waits up to 10 s for background work, running the main looper meanwhile; fails on time-out. */
    public static void await(Callable<Boolean> done) throws Exception {
        // Deadline 10,000 ms from now; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            // Work posted to the main looper runs here; without it done might never turn true.
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Polls every 10 ms.
            Thread.sleep(10);
        }
    }
}
