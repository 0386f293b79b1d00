package com.raldenor.dhlibrary.dh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;

import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.utils.DatabaseManager;
import com.raldenor.dhlibrary.dh.utils.MyCpCoreResAsyncTask;
import com.raldenor.dhlibrary.dh.utils.MyMD5Util;
import com.raldenor.dhlibrary.dh.utils.MyResourceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
        RaldenorConfig.GAME_RES_CDN_GET_URL = null;
        RaldenorConfig.GAME_STEP_URL = server.baseUrl() + "index/client/progress";
        RaldenorConfig.updateDownloadPath = "hero";
        activity = Shell.gameActivity(calls);
        Shell.freshDatabase(activity);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void corePackIsCopiedToStorageAndItsVersionRecorded() throws Exception {
        byte[] data = "core file".getBytes(StandardCharsets.UTF_8);
        String dir = "assets/raldenor_resource/coreRes/";
        File zip = new File(activity.getCacheDir(), "core.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            put(out, dir + MyMD5Util.getStrMD5("fileList.txt"),
                    (MyMD5Util.getStrMD5("res/version.vs") + "\n" + MyMD5Util.getStrMD5("res/a.txt") + "\n").getBytes());
            put(out, dir + MyMD5Util.getStrMD5("res/version.vs"), vs("res/version.vs", 7, new byte[0], "res/a.txt", 7, data));
            put(out, dir + MyMD5Util.getStrMD5("res/a.txt"), data);
        }
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(activity.getAssets(), zip.getPath());

        new MyCpCoreResAsyncTask().execute();
        Shell.waitFor(() -> calls.contains("txLogin"));

        File copied = new File(MyResourceHelper.getResourcePath(), MyMD5Util.getStrMD5("res/a.txt"));
        assertArrayEquals(data, Files.readAllBytes(copied.toPath()));
        assertEquals(7, MyResourceHelper.curResMap.get("res/a.txt").localVersion);
        assertFalse(DatabaseManager.checkResVersion(7));
        assertTrue(DatabaseManager.checkResVersion(8));
    }

    @Test
    public void cdnVersionVsIsParsedAndItsFilesDownloaded() throws Exception {
        byte[] data = "cdn file".getBytes(StandardCharsets.UTF_8);
        ShellPaths.putResource("res/b.txt", 3, data);
        new File(MyResourceHelper.getResourcePath()).mkdirs();

        MyResourceHelper.initVersionVs(server.baseUrl() + "cdn/");
        assertTrue(MyResourceHelper.isVersionVsIsValid());
        MyResourceHelper.ResStruct b = MyResourceHelper.curResMap.get("res/b.txt");
        assertEquals(3, b.cdnVersion);
        assertEquals(MyMD5Util.getFileMD5(data), b.fMd5);

        RaldenorConfig.isEnableDownRes = true;
        MyResourceHelper.startUpAllDownloads();
        Shell.waitFor(() -> MyResourceHelper.curResMap.get("res/b.txt").localVersion == 3);
        File downloaded = new File(MyResourceHelper.getResourcePath(), MyMD5Util.getStrMD5("res/b.txt"));
        assertArrayEquals(data, Files.readAllBytes(downloaded.toPath()));
    }

    private static void put(ZipOutputStream out, String name, byte[] data) throws Exception {
        out.putNextEntry(new ZipEntry(name));
        out.write(data);
        out.closeEntry();
    }

    /** version.vs records: [name length][name][version length][version][md5 of the file]. */
    private static byte[] vs(Object... records) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < records.length; i += 3) {
            byte[] name = records[i].toString().getBytes(StandardCharsets.UTF_8);
            byte[] ver = records[i + 1].toString().getBytes(StandardCharsets.UTF_8);
            out.write(name.length);
            out.write(name);
            out.write(ver.length);
            out.write(ver);
            out.write(MyMD5Util.getFileMD5((byte[]) records[i + 2]).getBytes(StandardCharsets.US_ASCII));
        }
        return out.toByteArray();
    }
}
