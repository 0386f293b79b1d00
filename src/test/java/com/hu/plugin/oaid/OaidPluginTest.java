package com.hu.plugin.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.torsato.SdkApplication;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginUtils;
import com.torsato.listener.IResultListener;
import com.torsato.listener.MainThreadResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The OAID plugin, named by the shipped config, loads the OAID library at application create.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApplication.class)
public class OaidPluginTest {

    private static String getOaid(Context context) throws InterruptedException {
        final String[] result = new String[1];
        // The loop waits up to 500 x 10 ms = 5 s and idles the main looper each time, so answers
        // posted to it arrive.
        Utils.getOaid(context, new MainThreadResultListener(new IResultListener() {
            public void onRet(String str) {
                result[0] = str;
            }
        }));
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return result[0];
    }

    @Test
    public void pluginLoadsTheLibraryAtApplicationCreateAndOaidIsAnsweredAndKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // SdkApplication's create already ran the plugin, so the library is loaded before the test
        // body starts.
        assertTrue(PluginUtils.getInstance().isInitOaidLibSuccess());
        String oaid = getOaid(context);
        // The answer is 36 characters and the same value is stored in shared preferences.
        assertEquals(36, oaid.length());
        assertEquals(oaid, SpUtils.getSpData(context, Utils.SHARED_PREFERENCES_KEY_OAID, ""));
        // After a successful load the stored attempt count reads 0.
        assertEquals(0, SpUtils.getSpData(context, ApplicationCreatePlugin.SHARED_PREFERENCES_KEY_OAID_SO_LOAD, -1));
    }

    @Test
    public void afterThreeLoadAttemptsTheLibraryIsNotLoadedAgainAndOaidIsEmpty() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A stored count of 3 makes the plugin skip the load.
        SpUtils.saveSpData(context, ApplicationCreatePlugin.SHARED_PREFERENCES_KEY_OAID_SO_LOAD, 3);
        PluginUtils.getInstance().invokePlugin(PluginNode.ON_APPLICATION_CREATE, context);
        assertFalse(PluginUtils.getInstance().isInitOaidLibSuccess());
        // The answer without the library is "" rather than null, so the wait loop ends on it.
        assertEquals("", getOaid(context));

        // a new game version gives the load its attempts again
        SpUtils.saveSpData(context, ApplicationCreatePlugin.SHARED_PREFERENCES_KEY_GAME_VERSION_CODE, 99);
        PluginUtils.getInstance().invokePlugin(PluginNode.ON_APPLICATION_CREATE, context);
        assertTrue(PluginUtils.getInstance().isInitOaidLibSuccess());
    }
}
