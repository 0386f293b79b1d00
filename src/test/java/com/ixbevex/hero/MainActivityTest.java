package com.ixbevex.hero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flamingo.sdk.access.GPApiStandIn;
import com.raldenor.dhlibrary.dh.CrashDialog;
import com.raldenor.dhlibrary.dh.Shell;
import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorInterfaceEventType;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;
import com.raldenor.dhlibrary.dh.sdk.TxJSInterface;
import com.raldenor.dhlibrary.dh.utils.DatabaseManager;
import com.raldenor.dhlibrary.dh.utils.MyMD5Util;
import com.raldenor.dhlibrary.dh.utils.MyResourceHelper;

import org.cyritra.bloc.BlocActivity;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.usercenter.general.PostActivity;
import org.cyritra.bloc.usercenter.general.UserCenterActivity;
import org.cyritra.bloc.usercenter.util.UserCenterWindow;
import org.json.JSONObject;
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
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.PagesPaths;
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
        // Account 10002 is signed in, so the login event checked later carries "player10002".
        server = Screen.start("10002");
    }

    @After
    public void tearDown() throws Exception {
        Screen.stop(server);
    }

    /** Starts the game and, a moment later, signs in past the tourist tip: the game page shows. */
    private WebView play() throws Exception {
        // The activity is kept in the field so that tests calling play() can reach it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the login's tourist tip, and the CDN's version.vs handled in the background meanwhile
        assertTrue(Screen.waitFor(() -> Screen.dialog() != null && Screen.find(Screen.dialog().getWindow().getDecorView(), "下次再说") != null
                && !MyResourceHelper.isNeedInitVersionVs()));
        Screen.tap(main, "下次再说");
        // The web view is held by the SDK singleton, which newProcess clears between tests.
        final WebView web = RaldeNorSDK.getInstance().getWebView();
        assertTrue(Screen.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        return web;
    }

    @Test
    public void pageBridgeReachesTheChannelAndAnswersThePage() throws Exception {
        WebView web = play();
        // The page reaches the app through the interface registered as "txApp". Its methods are
        // called here as the page's script would call them.
        TxJSInterface txApp = (TxJSInterface) shadowOf(web).getJavascriptInterface("txApp");
        assertEquals("android", txApp.os());
        assertEquals(String.valueOf(RaldeNorSDK.getInstance().getSession()), txApp.session());

        String role = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"serverId\":\"s1\",\"serverName\":\"One\"}";
        txApp.createNewRole(role);
        txApp.enterGame(role);
        // Creating a role and entering the game each upload one record, so index 1 holds the
        // entered role's record.
        Screen.waitFor(() -> GPApiStandIn.getUploadedForTest().size() == 2);
        assertEquals("r1", GPApiStandIn.getUploadedForTest().get(1).mPlayerId);
        // a bare level reports the last role with it, to the channel and to the community SDK (with its token)
        txApp.roleLevelUp("41");
        Screen.waitFor(() -> GPApiStandIn.getUploadedForTest().size() == 3);
        assertEquals("r1", GPApiStandIn.getUploadedForTest().get(2).mPlayerId);
        assertEquals("41", GPApiStandIn.getUploadedForTest().get(2).mGameLevel);
        assertEquals("41", BlocManager.initWebParams(main).get("level"));
        // The token comes in later than the level, so it is waited for before the role is read.
        assertTrue(Screen.waitFor(() -> BlocManager.initWebParams(main).get("token") != null));
        assertEquals("r1", BlocManager.initWebParams(main).get("roleId"));

        // the page's order reaches the channel SDK's pay, whose check blocks a tourist's (unverified) account
        txApp.askPay("{\"cpOrderId\":\"o1\",\"goodsId\":\"g1\",\"goodsName\":\"Gems\",\"amount\":6,\"roleId\":\"r1\"}");
        assertTrue(Screen.waitFor(() -> Screen.dialog() != null && Screen.find(Screen.dialog().getWindow().getDecorView(), "禁止游戏内充值") != null));
        Screen.tap(main, "我知道了");
        // the login's and the pay's events reach the data-track stand-in, decoded, with the player and the role
        assertTrue(Screen.waitFor(() -> SignInPaths.events.stream().anyMatch(e -> e.contains("\"action\":\"pay\"") && e.contains("\"roleId\":\"r1\""))));
        assertTrue(SignInPaths.events.stream().anyMatch(e -> e.contains("\"action\":\"login\",\"info\":{\"status\":\"success\"")
                && e.contains("\"loginName\":\"player10002\"")));

        // The screenshot arrives as a data URL. It is saved under SoundRecorder in external
        // storage, which pointAt marks as mounted with write permission granted.
        txApp.txSavaGameScreen("shot.png", "data:image/png;base64,iVBORw0KGgo=");
        File shot = new File(Environment.getExternalStorageDirectory(), "SoundRecorder/shot.png");
        assertTrue(shot.exists());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存"));

        // Logging out from the page brings back both the login button and the background image.
        txApp.loginout();
        Screen.waitFor(() -> main.findViewById(R.id.txloginBtn).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txbgImage).getVisibility());
    }

    @Test
    public void logoutAndSwitchAccountBringTheLoginBack() throws Exception {
        TxJSInterface txApp = (TxJSInterface) shadowOf(play()).getJavascriptInterface("txApp");
        View login = main.findViewById(R.id.txloginBtn);
        txApp.txDoSomethingWithOutArgs(RaldeNorInterfaceEventType.GAME_LOGOUT);
        assertTrue(Screen.waitFor(() -> login.getVisibility() == View.VISIBLE));

        // another account signs in; Guopan has no switch of its own, so switching signs it out
        GPApiStandIn.setAccountForTest("10003", "player10003");
        login.performClick();
        assertTrue(Screen.waitFor(() -> Screen.dialog() != null && Screen.find(Screen.dialog().getWindow().getDecorView(), "下次再说") != null));
        Screen.tap(main, "下次再说");
        // The button hides once the second account is through, and only then is the switch sent.
        assertTrue(Screen.waitFor(() -> login.getVisibility() != View.VISIBLE));
        txApp.txDoSomethingWithOutArgs(RaldeNorInterfaceEventType.GAME_SWITCH_ACCOUNT);
        assertTrue(Screen.waitFor(() -> login.getVisibility() == View.VISIBLE));
    }

    @Test
    public void communityMessagesReachTheGamePage() throws Exception {
        WebView web = play();
        Application app = RuntimeEnvironment.getApplication();
        // on a device the pages' implicit broadcasts reach the manifest's receiver only for a target below 26
        assertTrue(app.getApplicationInfo().targetSdkVersion < 26);
        // Each broadcast is idled through the main looper before the page URL is read, because the
        // callback is only run there.
        app.sendBroadcast(new Intent("org.cyritra.bloc").putExtra("type", 1).putExtra("action", "open").putExtra("data", "mail"));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:txAppCallback(\"redirect\",\"open\",\"mail\")", shadowOf(web).getLastLoadedUrl());
        app.sendBroadcast(new Intent("org.cyritra.bloc").putExtra("type", 4).putExtra("data", 1));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:txAppCallback(\"entrance\",\"\",1)", shadowOf(web).getLastLoadedUrl());
        // The boolean true reaches the page as 1.
        BlocManager.notifyCloseGameVoice(true);
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:txAppCallback(\"voice\",\"\",1)", shadowOf(web).getLastLoadedUrl());

        // a page's order (toBuy, as the user center sends it) is paid as the game page's is: the pay check blocks a
        // tourist's account until the player verifies; then the channel's answer (unpaid) reaches the page
        app.sendBroadcast(new Intent("org.cyritra.bloc").putExtra("type", 2).putExtra("recharge",
                "{\"action\":\"toBuy\",\"data\":{\"cpOrderId\":\"BL-60\",\"goodsId\":\"gem-60\",\"goodsName\":\"60 Gems\",\"amount\":6}}"));
        assertTrue(Screen.waitFor(() -> Screen.dialog() != null && Screen.find(Screen.dialog().getWindow().getDecorView(), "禁止游戏内充值") != null));
        Screen.tap(main, "完成认证");
        // The two inputs are children 1 and 2 of the group that holds the notice text. A change in
        // that layout's order breaks these casts.
        ViewGroup form = (ViewGroup) Screen.find(Screen.dialog().getWindow().getDecorView(), "根据国家相关规定").getParent();
        ((EditText) form.getChildAt(1)).setText("张三");
        ((EditText) form.getChildAt(2)).setText("110101199003071233");
        Screen.tap(main, "提交认证");
        assertTrue(Screen.waitFor(() -> "javascript:txAppCallback(\"pay\",\"BL-60\",1)".equals(shadowOf(web).getLastLoadedUrl())));
    }

    @Test
    public void sharesAnswerThePage() throws Exception {
        WebView web = play();
        TxJSInterface txApp = (TxJSInterface) shadowOf(web).getJavascriptInterface("txApp");
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The package, its app id and share type 3 are set up so the share has somewhere to go.
        // The page's callback reports that type as "3".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        BlocManager.getBlocConfig().putThirdExtra("QQ_APP_ID", "qq7");
        BlocManager.getBlocConfig().getShareTypeList().add(3);

        // the game page's share, on the one channel there is: its end goes back to the page
        txApp.txDoSomethingWithArgs(RaldeNorInterfaceEventType.APK_SHARE,
                "{\"type\":1,\"title\":\"Hero\",\"link\":\"http://hero\",\"desc\":\"Join\"}");
        // The share runs in a BlocActivity that the game starts. It is built from the recorded
        // intent, and its own started intent gets a faked OK result.
        Activity helper = Robolectric.buildActivity(BlocActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final Intent[] sent = new Intent[1];
        Shell.waitFor(() -> (sent[0] = shadowOf(helper).getNextStartedActivity()) != null);
        assertEquals("Join", sent[0].getStringExtra("summary"));
        shadowOf(helper).receiveResult(sent[0], Activity.RESULT_OK, new Intent().putExtra("response", "{}"));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:txAppCallback(\"share\",\"3\",0)", shadowOf(web).getLastLoadedUrl());

        // the overlay page's share answers to the game, which hands it on to the overlay
        txApp.txDoSomethingWithOutArgs(RaldeNorInterfaceEventType.GAME_SHOW_USER_CENTER);
        assertTrue(UserCenterWindow.isShown());
        // Half a second of looper time lets the overlay build its browser view before the field is
        // read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // browserView is a static field, so it is read with a null receiver.
        Field browser = UserCenterWindow.class.getDeclaredField("browserView");
        browser.setAccessible(true);
        WebView page = (WebView) ((View) browser.get(null)).findViewById(org.cyritra.bloc.R.id.browser_webview);
        Object bridge = shadowOf(page).getJavascriptInterface("local_obj");
        Method shareInfo = bridge.getClass().getMethod("shareInfo", String.class);
        shareInfo.setAccessible(true);
        shareInfo.invoke(bridge, "{\"t\":\"Hero\",\"d\":\"Join\",\"u\":\"http://hero\"}");
        ShadowLooper.idleMainLooper();
        // The overlay's share is started from the game activity, so the result is delivered to
        // main. It then reaches the overlay page as jsCallback(0,0).
        Intent toQq = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(toQq, Activity.RESULT_OK, new Intent().putExtra("response", "{}"));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:jsCallback(0,0)", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void userCenterPagesWorkInTheirOwnProcess() throws Exception {
        // A plain Activity serves as the game, since only the community SDK's calls are checked
        // here.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        BlocManager.userBase(game).setServer(3, "S3").setRole("r1", "Hero");
        BlocManager.showEntrance(game, "kf", "kf/index.html");
        Intent started = shadowOf(game).getNextStartedActivity();

        // the ":usercenter" process: none of the community SDK's state, then the application's start
        Screen.newProcess();

        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, started).setup().get();
        assertFalse(page.isFinishing());
        WebView web = (WebView) ((FrameLayout) page.findViewById(org.cyritra.bloc.R.id.uc_sdk_webview_root)).getChildAt(0);
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The data parameter is Base64 of UTF-8 JSON. Server 3, set with setServer, comes back as
        // the number 3 under serverid.
        String data = new String(Base64.decode(url.getQueryParameter("data"), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertEquals("r1", new JSONObject(data).getString("roleid"));
        assertEquals(3, new JSONObject(data).getInt("serverid"));

        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        View view = ((FrameLayout) post.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) view.findViewById(org.cyritra.bloc.R.id.post_content)).setText("hello");
        view.findViewById(org.cyritra.bloc.R.id.post_send).performClick();
        assertTrue(Screen.waitFor(() -> PagesPaths.posts.size() == 1));
    }

    @Test
    public void corePackFirstScriptIsCopiedAndServedFromStorage() throws Exception {
        // The file is named by the MD5 of its path, both in the assets' coreRes folder and in the
        // resource directory.
        String name = MyMD5Util.getStrMD5(RaldenorConfig.GAME_FIRST_JS);
        byte[] script = RuntimeEnvironment.getApplication().getAssets().open("raldenor_resource/coreRes/" + name).readAllBytes();
        // The server offers the same bytes at version 1, so the stored file must match the asset
        // byte for byte.
        ShellPaths.putResource(RaldenorConfig.GAME_FIRST_JS, 1, script);
        WebView web = play();
        assertArrayEquals(script, Files.readAllBytes(new File(MyResourceHelper.getResourcePath(), name).toPath()));
        assertFalse(DatabaseManager.checkResVersion(1));

        // WebResourceRequest is an interface, so an anonymous request asks the client for the
        // script's CDN URL.
        final Uri url = Uri.parse(RaldenorConfig.resCdnUrl + RaldenorConfig.GAME_FIRST_JS);
        WebResourceResponse served = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new WebResourceRequest() {
            public Uri getUrl() {
                return url;
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<String, String>();
            }
        });
        assertArrayEquals(script, served.getData().readAllBytes());
    }

    @Test
    public void withoutNetworkTheChainWaitsForTheSettingsThenGoesOn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored before the settings result arrives.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the start-up chain shows its connection-failure dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Screen.waitFor(() -> Screen.dialog() instanceof AlertDialog));
        assertEquals("连接失败，请检查网络或与开发商联系", String.valueOf(shadowOf((AlertDialog) Screen.dialog()).getTitle()));
        ((AlertDialog) Screen.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Even a cancelled result from settings lets the chain go on, up to the login tip.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(Screen.waitFor(() -> Screen.dialog() != null && Screen.find(Screen.dialog().getWindow().getDecorView(), "下次再说") != null));
    }

    @Test
    public void cdnFilesDownloadInTheBackgroundOnceTheGameShows() throws Exception {
        final byte[] data = "cdn picture".getBytes(StandardCharsets.UTF_8);
        // The server offers version 4. The download counts as done once the current map holds the
        // file at that version.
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
        // This is the handler the app installs at start. Calling it must end in an exit, which
        // Shell.exits is asked to report.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(Shell.exits(() -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("game crashed"))));
        // The crash screen is started from the application context, not from the activity.
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashDialog.class.getName(), crash.getComponent().getClassName());
        assertTrue(main.isFinishing());
        CrashDialog dialog = Robolectric.buildActivity(CrashDialog.class, crash).setup().get();
        assertTrue(((TextView) dialog.findViewById(R.id.textView3)).getText().toString().contains("game crashed"));
        // The log reaches the server's error path in the background, so it is waited for. The
        // latest entry carries the message.
        assertTrue(Screen.waitFor(() -> !ShellPaths.errors.isEmpty()));
        assertTrue(ShellPaths.errors.get(ShellPaths.errors.size() - 1).contains("game crashed"));
    }

    @Test
    public void backAsksThenExitsThroughTheChannel() throws Exception {
        play();
        main.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出游戏吗？", String.valueOf(shadowOf(confirm).getMessage()));
        // The negative button only closes the dialog, and the game stays.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button exits through the channel, which finishes main later rather than at
        // once.
        assertTrue(Screen.waitFor(() -> main.isFinishing()));
    }
}
