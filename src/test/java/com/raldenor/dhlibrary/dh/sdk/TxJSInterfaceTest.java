package com.raldenor.dhlibrary.dh.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;
import android.util.Base64;

import com.raldenor.dhlibrary.dh.Shell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TxJSInterfaceTest {

    @Test
    public void pageCallsReachTheHostAndScreenshotsAreSavedOnlyInTheirFolder() throws Exception {
        List<String> calls = new ArrayList<>();
        Shell.gameActivity(calls);
        TxJSInterface txApp = new TxJSInterface();

        txApp.askPay("{\"money\":6}");
        txApp.loginout();
        // askPay reaches the host as txStartPay and loginout as logout, in call order.
        assertEquals("[txStartPay, logout]", calls.toString());

        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        String dataUrl = "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP);
        txApp.txSavaGameScreen("shot.png", dataUrl);
        // Screenshots go under SoundRecorder on external storage.
        File shot = new File(Environment.getExternalStorageDirectory(), "SoundRecorder/shot.png");
        assertArrayEquals(png, Files.readAllBytes(shot.toPath()));
        assertEquals("图片已保存：" + shot.getPath(), ShadowToast.getTextOfLatestToast());

        // A name with "../" must not write outside that folder.
        txApp.txSavaGameScreen("../escape.png", dataUrl);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "escape.png").exists());
    }
}
