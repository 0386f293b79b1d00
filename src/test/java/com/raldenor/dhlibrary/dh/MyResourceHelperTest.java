package com.raldenor.dhlibrary.dh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.utils.MyMD5Util;
import com.raldenor.dhlibrary.dh.utils.MyResourceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.ShellPaths;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyResourceHelperTest {
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Cleared so the configured CDN URL plays no part; the test passes its base to
        // initVersionVs.
        RaldenorConfig.GAME_RES_CDN_GET_URL = null;
        RaldenorConfig.GAME_STEP_URL = server.baseUrl() + "index/client/progress";
        RaldenorConfig.updateDownloadPath = "hero";
        activity = Shell.gameActivity(calls);
        // The database helpers are static, so each test gets a new one bound to its activity.
        Shell.freshDatabase(activity);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void cdnVersionVsIsParsedAndItsFilesDownloaded() throws Exception {
        byte[] data = "cdn file".getBytes(StandardCharsets.UTF_8);
        // The server lists res/b.txt at CDN version 3 with these bytes.
        ShellPaths.putResource("res/b.txt", 3, data);
        new File(MyResourceHelper.getResourcePath()).mkdirs();

        MyResourceHelper.initVersionVs(server.baseUrl() + "cdn/");
        assertTrue(MyResourceHelper.isVersionVsIsValid());
        MyResourceHelper.ResStruct b = MyResourceHelper.curResMap.get("res/b.txt");
        assertEquals(3, b.cdnVersion);
        // fMd5 is the MD5 of the file's content, not of its path.
        assertEquals(MyMD5Util.getFileMD5(data), b.fMd5);

        // Downloads start only when this flag is on.
        RaldenorConfig.isEnableDownRes = true;
        MyResourceHelper.startUpAllDownloads();
        // localVersion reaches the CDN version only once the file is stored.
        Shell.waitFor(() -> MyResourceHelper.curResMap.get("res/b.txt").localVersion == 3);
        // The stored file is named by the MD5 of the resource path.
        File downloaded = new File(MyResourceHelper.getResourcePath(), MyMD5Util.getStrMD5("res/b.txt"));
        assertArrayEquals(data, Files.readAllBytes(downloaded.toPath()));
    }
}
