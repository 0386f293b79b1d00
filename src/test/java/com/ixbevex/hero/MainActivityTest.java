package com.ixbevex.hero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.flamingo.sdk.access.GPApiStandIn;
import com.raldenor.dhlibrary.dh.CrashDialog;
import com.raldenor.dhlibrary.dh.Shell;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorInterfaceEventType;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;
import com.raldenor.dhlibrary.dh.sdk.TxJSInterface;
import com.raldenor.dhlibrary.dh.utils.MyMD5Util;
import com.raldenor.dhlibrary.dh.utils.MyResourceHelper;

import org.cyritra.bloc.BlocActivity;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.usercenter.util.UserCenterWindow;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.ShellPaths;
import server.SignInPaths;
import server.StubServer;

/** The game activity's jobs once started: the page's bridge, community events, the CDN downloads, crash and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Screen.start("10002");
    }

    @After
    public void tearDown() throws Exception {
        Screen.stop(server);
    }

    /** Starts the game and, a moment later, signs in past the tourist tip: the game page shows. */
    private WebView play() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the login's tourist tip, and the CDN's version.vs handled in the background meanwhile
        assertTrue(Screen.waitFor(() -> Screen.dialog() != null && Screen.find(Screen.dialog().getWindow().getDecorView(), "下次再说") != null
                && !MyResourceHelper.isNeedInitVersionVs()));
        Screen.tap(main, "下次再说");
        final WebView web = RaldeNorSDK.getInstance().getWebView();
        assertTrue(Screen.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        return web;
    }

    @Test
    public void pageBridgeReachesTheChannelAndAnswersThePage() throws Exception {
        WebView web = play();
        TxJSInterface txApp = (TxJSInterface) shadowOf(web).getJavascriptInterface("txApp");
        assertEquals("android", txApp.os());
        assertEquals(String.valueOf(RaldeNorSDK.getInstance().getSession()), txApp.session());

        String role = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"serverId\":\"s1\",\"serverName\":\"One\"}";
        txApp.createNewRole(role);
        txApp.enterGame(role);
        Screen.waitFor(() -> GPApiStandIn.getUploadedForTest().size() == 2);
        assertEquals("r1", GPApiStandIn.getUploadedForTest().get(1).mPlayerId);

        // the page's order reaches the channel SDK's pay, whose check blocks a tourist's (unverified) account
        txApp.askPay("{\"cpOrderId\":\"o1\",\"goodsId\":\"g1\",\"goodsName\":\"Gems\",\"amount\":6,\"roleId\":\"r1\"}");
        assertTrue(Screen.waitFor(() -> Screen.dialog() != null && Screen.find(Screen.dialog().getWindow().getDecorView(), "禁止游戏内充值") != null));
        Screen.tap(main, "我知道了");
        // the login's and the pay's events reach the data-track stand-in, decoded, with the player and the role
        assertTrue(Screen.waitFor(() -> SignInPaths.events.stream().anyMatch(e -> e.contains("\"action\":\"pay\"") && e.contains("\"roleId\":\"r1\""))));
        assertTrue(SignInPaths.events.stream().anyMatch(e -> e.contains("\"action\":\"login\",\"info\":{\"status\":\"success\"")
                && e.contains("\"loginName\":\"player10002\"")));

        txApp.txSavaGameScreen("shot.png", "data:image/png;base64,iVBORw0KGgo=");
        File shot = new File(Environment.getExternalStorageDirectory(), "SoundRecorder/shot.png");
        assertTrue(shot.exists());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存"));

        txApp.loginout();
        Screen.waitFor(() -> main.findViewById(R.id.txloginBtn).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txbgImage).getVisibility());
    }

    @Test
    public void userCenterAndShareEventsOpenTheCommunityPages() throws Exception {
        TxJSInterface txApp = (TxJSInterface) shadowOf(play()).getJavascriptInterface("txApp");
        txApp.txDoSomethingWithOutArgs(RaldeNorInterfaceEventType.GAME_SHOW_USER_CENTER);
        assertTrue(UserCenterWindow.isShown());

        txApp.txDoSomethingWithArgs(RaldeNorInterfaceEventType.APK_SHARE, "{\"title\":\"Hero\",\"url\":\"http://hero\"}");
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(BlocActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Hero", BlocManager.getBlocConfig().getThirdConfig().get("title"));
    }

    @Test
    public void withoutNetworkTheChainWaitsForTheSettingsThenGoesOn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Screen.waitFor(() -> Screen.dialog() instanceof AlertDialog));
        assertEquals("连接失败，请检查网络或与开发商联系", String.valueOf(shadowOf((AlertDialog) Screen.dialog()).getTitle()));
        ((AlertDialog) Screen.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());

        shadowOf(cm).setActiveNetworkInfo(network);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(Screen.waitFor(() -> Screen.dialog() != null && Screen.find(Screen.dialog().getWindow().getDecorView(), "下次再说") != null));
    }

    @Test
    public void cdnFilesDownloadInTheBackgroundOnceTheGameShows() throws Exception {
        final byte[] data = "cdn picture".getBytes(StandardCharsets.UTF_8);
        ShellPaths.putResource("res/start.png", 4, data);
        play();
        assertTrue(Screen.waitFor(() -> MyResourceHelper.curResMap.get("res/start.png") != null
                && MyResourceHelper.curResMap.get("res/start.png").localVersion == 4));
        File file = new File(MyResourceHelper.getResourcePath(), MyMD5Util.getStrMD5("res/start.png"));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void crashOpensTheCrashDialogWithTheLogReported() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(Shell.exits(() -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("game crashed"))));
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashDialog.class.getName(), crash.getComponent().getClassName());
        assertTrue(main.isFinishing());
        CrashDialog dialog = Robolectric.buildActivity(CrashDialog.class, crash).setup().get();
        assertTrue(((TextView) dialog.findViewById(R.id.textView3)).getText().toString().contains("game crashed"));
        assertTrue(Screen.waitFor(() -> !ShellPaths.errors.isEmpty()));
        assertTrue(ShellPaths.errors.get(ShellPaths.errors.size() - 1).contains("game crashed"));
    }

    @Test
    public void backAsksThenExitsThroughTheChannel() throws Exception {
        play();
        main.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出游戏吗？", String.valueOf(shadowOf(confirm).getMessage()));
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screen.waitFor(() -> main.isFinishing()));
    }
}
