package org.cyritra.bloc.third;

import static org.cyritra.bloc.Community.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.GridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.ixbevex.hero.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.cyritra.bloc.Community;
import org.cyritra.bloc.BlocActivity;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.location.AppSettings;
import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.prefs.DataManager;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.util.UserCenterWindow;
import org.cyritra.bloc.utils.ShareManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import server.BlocPaths;
import server.ShellPaths;
import server.StubServer;

/** Sharing through the share dialog: its channels, the app id fetched from the server, results, the album. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private StubServer server;
    private Application app;
    private Activity activity;
    private final List<String> results = new ArrayList<>();
    private final OnShareListener listener = new OnShareListener() {
        @Override
        public void onShareSucceed(int type) {
            results.add("ok:" + type);
        }

        @Override
        public void onShareCancel(int type) {
            results.add("cancel:" + type);
        }

        @Override
        public void onShareFailed(int type, String msg) {
            results.add("fail:" + type + ":" + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        forgetPrefs();
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        activity = Community.game(server);
        ThirdTencent.appId = "";
        await(() -> BlocPaths.calls("sys/mod/sdk").size() == 1);
    }

    @After
    public void tearDown() throws Exception {
        ShareManager.release();
        UserCenterWindow.destroyInstance();
        server.stop();
        forgetPrefs();
    }

    /** The prefs store is one per process: each test's app gets its own. */
    private static void forgetPrefs() throws Exception {
        java.lang.reflect.Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static ShareContent content() {
        ShareContent content = new ShareContent("Come and fight", "/no/such/image.jpg");
        content.setTitle("Hero");
        content.setUrl("http://game.example/s/1");
        return content;
    }

    /** Opens the tactic page over the game; its web view carries the page's bridge. */
    private WebView openTacticPage() throws Exception {
        BlocManager.showEntranceTactic(activity);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        java.lang.reflect.Field page = UserCenterWindow.class.getDeclaredField("browserView");
        page.setAccessible(true);
        return (WebView) ((android.view.View) page.get(null)).findViewById(org.cyritra.bloc.R.id.browser_webview);
    }

    /** The page calls its bridge method with one argument. */
    private static void callBridge(WebView web, String method, String arg) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("local_obj");
        java.lang.reflect.Method call = bridge.getClass().getMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(bridge, arg);
    }

    @Test
    public void oneChannelSharesAtOnceAfterFetchingItsAppId() throws Exception {
        install("com.tencent.mobileqq");
        BlocPaths.spreadConfs = new JSONArray("[{\"channel\":3,\"type\":\"qq\",\"appId\":\"qq42\"}]");
        ShareDialog2 dialog = new ShareDialog2(activity, null, Collections.singletonList(3));
        dialog.share(content(), listener);
        assertFalse(dialog.isShowing());

        final Intent[] sent = new Intent[1];
        await(() -> (sent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("qq", BlocPaths.calls("share/conf/key").get(0).get("type"));
        assertEquals("com.tencent.tauth.action.SHARE", sent[0].getAction());
        assertEquals("qq42", sent[0].getStringExtra("app_id"));
        assertEquals("Hero", sent[0].getStringExtra("title"));
        assertEquals("qq42", DataManager.getInstance(app).getString("QQ_APP_ID", null));

        // QQ answers; the page hands the result to the dialog
        assertTrue(dialog.handleActivityResult(10103, Activity.RESULT_OK, new Intent().putExtra("response", "{}")));
        assertEquals(Arrays.asList("ok:3"), results);
    }

    @Test
    public void noAppIdOnTheServerEndsTheShareWithARetryToast() throws Exception {
        install("com.tencent.mobileqq");
        new ShareDialog2(activity, null, Collections.singletonList(4)).share(content(), listener);
        await(() -> BlocPaths.calls("share/conf/key").size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(org.cyritra.bloc.R.string.bloc_wait_retry), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void severalChannelsShowTheDialogAndNoneFallsBackToTheSystemShare() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("WE_CHAT_APP_ID", "wx42");
        ShareDialog2 dialog = new ShareDialog2(activity, config, Arrays.asList(1, 3, 5, 11));
        dialog.share(content(), listener);
        assertTrue(dialog.isShowing());
        GridView grid = (GridView) dialog.findViewById(org.cyritra.bloc.R.id.gridView);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("WeChat", ((org.cyritra.bloc.third.domain.ShareItem) grid.getAdapter().getItem(0)).getLabel());
        assertEquals("Weibo", ((org.cyritra.bloc.third.domain.ShareItem) grid.getAdapter().getItem(2)).getLabel());
        assertEquals("Save to album", ((org.cyritra.bloc.third.domain.ShareItem) grid.getAdapter().getItem(3)).getLabel());

        // WeChat is not on the phone
        grid.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("fail:1:WeChat is not installed"), results);

        // no channel: the system share, with text only when there is no image
        ShareContent text = content();
        text.setImagePath(null);
        new ShareDialog2(activity, config, new ArrayList<Integer>()).share(text, listener);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Hero", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Come and fight", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void albumChannelCopiesTheVideoIntoScreenshots() throws Exception {
        File video = new File(app.getCacheDir(), "fight.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ShareContent content = new ShareContent();
        content.putExtra("video_path", video.getPath());
        new ShareDialog2(activity, null, Collections.singletonList(11)).share(content, listener);
        assertEquals(Arrays.asList("ok:11"), results);
        final File copy = new File(AppSettings.StoragePaths.screenshotDir, "fight.mp4");
        await(() -> copy.length() == 2048 && !shadowOf(app).getBroadcastIntents().isEmpty());
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getPath(), scan.getData().getPath());
        assertTrue(copy.delete());

        // a video that is not there fails
        content.putExtra("video_path", new File(app.getCacheDir(), "gone.mp4").getPath());
        new ShareDialog2(activity, null, Collections.singletonList(11)).share(content, listener);
        assertEquals("fail:11:null", results.get(1));
    }

    @Test
    public void pageSharesByItsConfigThroughTheHelperPage() throws Exception {
        install("com.tencent.mobileqq");
        BlocManager.getBlocConfig().putThirdExtra("QQ_APP_ID", "qq7");
        BlocManager.getBlocConfig().getShareTypeList().add(3);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ShellPaths.putResource("share/icon7.png", 1, png.toByteArray());
        Map<Integer, JSONObject> configs = new HashMap<>();
        configs.put(3, new JSONObject().put("type", 1).put("title", "Hero").put("link", "http://game.example/s/2")
                .put("desc", "Join").put("image_url", server.baseUrl() + "cdn/share/icon7.png"));
        ShareManager.getInstance().shareWithConfig(activity, configs, listener);

        Activity page = Robolectric.buildActivity(BlocActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        final Intent[] sent = new Intent[1];
        await(() -> (sent[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals("qq7", sent[0].getStringExtra("app_id"));
        assertEquals("Join", sent[0].getStringExtra("summary"));
        assertEquals(png.size(), new File(sent[0].getStringExtra("imageLocalUrl")).length());
        assertFalse(page.isFinishing());

        shadowOf(page).receiveResult(sent[0], Activity.RESULT_OK, new Intent().putExtra("response", "{}"));
        assertEquals(Arrays.asList("ok:3"), results);
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageShareResultReachesThePageAndTheServer() throws Exception {
        install("com.tencent.mobileqq");
        UrlConfig.setSapiBaseUrl(server.baseUrl() + "sapi/");
        BlocManager.getBlocConfig().putThirdExtra("QQ_APP_ID", "qq7");
        BlocManager.getBlocConfig().getShareTypeList().add(3);
        WebView web = openTacticPage();
        callBridge(web, "shareInfo", "{\"t\":\"Hero\",\"d\":\"Join\",\"u\":\"http://game.example/s/3\"}");
        ShadowLooper.idleMainLooper();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://game.example/s/3", sent.getStringExtra("targetUrl"));

        // QQ answers; the game hands its activity result to the overlay
        UserCenterWindow.onActivityResult(10103, Activity.RESULT_OK, new Intent().putExtra("response", "{}"));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:jsCallback(0,0)", shadowOf(web).getLastLoadedUrl());
        await(() -> BlocPaths.calls("log/share/result").size() == 1);
        assertEquals("3", BlocPaths.calls("log/share/result").get(0).get("target"));
        assertEquals("0", BlocPaths.calls("log/share/result").get(0).get("result"));
    }

    @Test
    public void pageShareWithNoChannelAndNoImageGoesStraightToTheSystemShare() throws Exception {
        UrlConfig.setSapiBaseUrl(server.baseUrl() + "sapi/");
        callBridge(openTacticPage(), "onResponseCall", "{\"action\":\"shareNew\",\"data\":{\"1\":{\"type\":1,\"title\":\"Hero\",\"link\":\"http://game.example/s/4\",\"desc\":\"Join\"}}}");
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Hero", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void weChatAnswerIsBroadcastForThePage() {
        // WeChat starts the app's entry activity with its answer to the share (a cancel)
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=wx42";
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
        ThirdWeChat.appId = "wx42";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("wechat_share", told.getAction());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, told.getIntExtra("share_code", 0));
    }
}
