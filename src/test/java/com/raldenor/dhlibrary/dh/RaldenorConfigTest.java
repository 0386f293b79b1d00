package com.raldenor.dhlibrary.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;
import com.raldenor.dhlibrary.dh.utils.MyMD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class RaldenorConfigTest {

    @Test
    public void shippedConfigPassesAndEachMissingRequirementFails() throws Exception {
        // loadConfig reads config.ini through the application set here.
        RaldeNorSDK.getInstance().initApplication(RuntimeEnvironment.getApplication(), "com.ixbevex.hero");
        RaldenorConfig.loadConfig(); // exits the process if the shipped config.ini fails its checks
        assertTrue(RaldenorConfig.isHandleUpdateAPK);
        assertEquals(1, RaldenorConfig.AGENT);
        // checkConfig is private, so it is called by reflection.
        Method check = RaldenorConfig.class.getDeclaredMethod("checkConfig");
        check.setAccessible(true);
        assertTrue((Boolean) check.invoke(null));

        // Each field is put back before the next, so every false comes from one rule alone. For
        // example, resource download needs the local cache.
        RaldenorConfig.AGENT = 0;
        assertFalse((Boolean) check.invoke(null));
        RaldenorConfig.AGENT = 1;
        RaldenorConfig.updateFileName = "";
        assertFalse((Boolean) check.invoke(null));
        RaldenorConfig.updateFileName = "hero.apk";
        RaldenorConfig.isEnableDownRes = true;
        RaldenorConfig.isEnableLocalCache = false;
        assertFalse((Boolean) check.invoke(null));
        RaldenorConfig.isEnableLocalCache = true;
        assertTrue((Boolean) check.invoke(null));
        // The config is static and shared, so the flag is reset for other tests.
        RaldenorConfig.isEnableDownRes = false;
    }

    @Test
    public void md5IsLowercaseHexWithLeadingZerosKept() {
        // The MD5 of "363" begins with "00", which must not be dropped.
        assertEquals("00411460f7c92d2124a67ea0f4cb5f85", MyMD5Util.getStrMD5("363"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MyMD5Util.getFileMD5("abc".getBytes()));
    }
}
