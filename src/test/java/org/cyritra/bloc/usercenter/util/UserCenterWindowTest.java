package org.cyritra.bloc.usercenter.util;

import static org.cyritra.bloc.Community.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cyritra.bloc.Community;
import org.cyritra.bloc.BlocActivity;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.service.FloatService;
import org.cyritra.bloc.usercenter.builder.UserBaseBuilder;
import org.cyritra.bloc.usercenter.view.BrowserView;
import org.cyritra.bloc.usercenter.view.PostLandView;
import org.cyritra.bloc.usercenter.widget.CommentDialog;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.SwSdkUtil;
import org.cyritra.photo.bean.PhotoBean;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The page in the window over the game, its bridge to the app, and the screenshot into a post. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterWindowTest {

    private StubServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        UserBaseBuilder.clearInstance();
        UserCenterWindow.destroyInstance();
        CommentDialog.clearInstance();
        CommonUtils.entranceBlocked = CommonUtils.floatBlocked = false;
        activity = Community.game(server);
        BlocManager.setGameListener(new BlocManager.GameListener() {
            @Override
            public void onRedirect(String action, String data) {
            }

            @Override
            public void onRecharge(JSONObject order) {
            }

            @Override
            public void onEntranceStatus(int status) {
            }

            @Override
            public void onCloseGameVoice(boolean close) {
                events.add("voice:" + close);
            }
        });
    }

    @After
    public void tearDown() {
        UserCenterWindow.destroyInstance();
        BlocManager.setGameListener(null);
        server.stop();
    }

    private UserCenterWindow openTactic() {
        BlocManager.showEntranceTactic(activity);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return UserCenterWindow.getInstance(activity);
    }

    private static WebView webView() {
        return (WebView) UserCenterWindow.browserView.findViewById(R.id.browser_webview);
    }

    private static PostLandView postView() {
        for (int i = 0; i < UserCenterWindow.browserView.getChildCount(); i++) {
            if (UserCenterWindow.browserView.getChildAt(i) instanceof PostLandView) {
                return (PostLandView) UserCenterWindow.browserView.getChildAt(i);
            }
        }
        return null;
    }

    /** The page opens over the game, shrinks into the menu buoy, and closes after the discard prompt. */
    @Test
    public void overlayOpensShrinksAndClosesWithDiscardPrompt() throws Exception {
        UserCenterWindow window = openTactic();
        assertTrue(UserCenterWindow.isShown());
        String url = shadowOf(webView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "bloc/?&gameid=7&data="));

        window.naviView.findViewById(R.id.small).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(UserCenterWindow.isShown());
        assertNull(window.container.getParent());
        assertNotNull(FloatService.getInstance(activity).getFloatView("window"));

        openTactic();
        assertTrue(UserCenterWindow.isShown());
        UserCenterWindow.browserView.showPostLand(0);
        ((EditText) postView().findViewById(R.id.post_content)).setText("draft");
        window.naviView.findViewById(R.id.close).performClick();
        assertTrue(UserCenterWindow.isShown());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(UserCenterWindow.isShown());
        assertNull(UserCenterWindow.browserView);
    }

    /** The page's bridge: copy link, role token, comment input, publish post, buy (closes the window), FM room. */
    @Test
    public void pageBridgeCallsReachTheApp() throws Exception {
        BlocManager.onRoleChanged(activity, null);
        await(() -> CommonUtils.getCachedToken("r1") != null);
        openTactic();
        WebView web = webView();
        Object bridge = shadowOf(web).getJavascriptInterface("local_obj");

        call(bridge, "onResponseCopyLink", "http://pages.example/a");
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://pages.example/a", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(CommonUtils.getCachedToken("r1"), call(bridge, "getRoleToken"));

        call(bridge, "appJScommentInput", "{\"id\":\"c1\",\"type\":\"reply\"}");
        ShadowLooper.idleMainLooper();
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.usercenter_sdk_comment_edit)).setText("nice");
        dialog.findViewById(R.id.usercenter_sdk_comment_send).performClick();
        ShadowLooper.idleMainLooper();
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:vue.appJSReceive("));
        assertEquals("nice", new JSONObject(js.substring(js.indexOf('(') + 1, js.length() - 1)).getString("text"));

        call(bridge, "publishPost", "{\"data\":{\"isAllowUploadPhoto\":true}}");
        ShadowLooper.idleMainLooper();
        assertNotNull(postView());

        call(bridge, "appJSVideoStatus", "{\"data\":{\"status\":1}}");
        ShadowLooper.idleMainLooper();
        assertEquals("[voice:true]", events.toString());
        call(bridge, "onResponseCall", "{\"action\":\"toBuy\",\"data\":{\"order\":\"o1\"}}");
        ShadowLooper.idleMainLooper();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent buy = sent.get(sent.size() - 1);
        assertEquals("org.cyritra.bloc", buy.getAction());
        assertEquals(2, buy.getIntExtra("type", 0));
        assertEquals("o1", new JSONObject(buy.getStringExtra("recharge")).getJSONObject("data").getString("order"));
        assertFalse(UserCenterWindow.isShown());
        assertEquals("[voice:true, voice:false]", events.toString());
        call(bridge, "enterFMRoom", "{\"data\":{\"roomId\":\"fm8\"}}");
        ShadowLooper.idleMainLooper();
        assertTrue(SwSdkUtil.getInstance(activity).isLogin());
        assertEquals("fm8", SwSdkUtil.getInstance(activity).playRoomId());
    }

    /** A page opened without the role's parameters still loads, and a picked file that is gone ends its file input empty. */
    @Test
    public void pageWithoutRoleParametersLoadsAndAGoneFileEndsItsFileInput() throws Exception {
        BrowserView view = new BrowserView(activity);
        view.open(view.buildIntent(activity, 1, false, null, null, null, null, null, null, null, null, false));
        WebView web = (WebView) view.findViewById(R.id.browser_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("gameid=7"));

        final List<Uri[]> answers = new ArrayList<Uri[]>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        view.handleFileResult(new Intent(), 20004, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "gone.jpg"))));
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    /**
     * The window's helper page (BlocActivity) brings the picked photos back to the page, and a refused contacts
     * permission ends the page's contacts call with failure (1).
     */
    @Test
    public void helperPageForwardsPickedPhotosAndContactsRefusal() throws Exception {
        openTactic();
        WebView web = webView();
        Object bridge = shadowOf(web).getJavascriptInterface("local_obj");

        call(bridge, "upLoadLocalImages", "{\"data\":{\"maxCount\":3}}");
        Intent helper = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, helper.getIntExtra("maxcount", 0));
        BlocActivity page = Robolectric.buildActivity(BlocActivity.class, helper).setup().get();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "p.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{1, 2, 3});
        out.close();
        PhotoBean bean = new PhotoBean();
        bean.path = photo.getPath();
        ArrayList<PhotoBean> picked = new ArrayList<PhotoBean>(Arrays.asList(bean));
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("list", picked));
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:vue.upLoadLocalImages("));
        String photoData = new JSONObject(js.substring(js.indexOf('(') + 1, js.length() - 1)).getJSONArray("photos").getString(0);
        assertTrue(photoData.startsWith("data:image/jpeg;base64,"));

        call(bridge, "onResponseCall", "{\"action\":\"reportedContact\",\"data\":{\"callback\":\"onContacts\"}}");
        helper = shadowOf(activity).getNextStartedActivity();
        page = Robolectric.buildActivity(BlocActivity.class, helper).setup().get();
        page.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_CONTACTS},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.bloc_contact_permission), ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:onContacts(1)", shadowOf(web).getLastLoadedUrl());
    }

    /** The menu buoy's screenshot lands in the window's post; at six images the menu refuses more. */
    @Test
    public void screenshotGoesIntoThePost() throws Exception {
        openTactic();
        UserCenterWindow.browserView.showPostLand(0);
        UserCenterWindow window = UserCenterWindow.getInstance(activity);
        BlocManager.showFloatView(activity, "window");
        File dir = new File(org.cyritra.bloc.location.AppSettings.StoragePaths.screenshotDir);
        List<String> before = dir.list() == null ? new ArrayList<String>() : Arrays.asList(dir.list());
        menuItem(expandMenu(), 2).performClick();
        await(() -> dir.list() != null && dir.list().length == before.size() + 1);
        File shot = added(dir, before);
        assertTrue(shot.getName().matches("Screenshot_\\d+\\.jpg") && shot.length() > 0);
        // the shot's preview shrinks into the menu buoy (a drawn animation), then the window shows it in the post
        window.showWithMode(1, shot.getPath());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(shot.getPath()), postImages());

        for (int i = 0; i < 5; i++) {
            window.showWithMode(1, shot.getPath());
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertEquals(6, window.getImageCount());
        menuItem(expandMenu(), 2).performClick();
        assertEquals(activity.getString(R.string.bloc_pic_num_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(6, window.getImageCount());
    }

    private View expandMenu() throws Exception {
        Object f = FloatService.getInstance(activity).getFloatView("window");
        View icon = (View) field(f, "iconLayout");
        long t = android.os.SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        View big = (View) field(f, "bigBgView");
        assertNotNull(big.getParent());
        return big.findViewById(R.id.bloc_window_float_menu_view_parent);
    }

    private static File added(File dir, List<String> before) {
        for (File f : dir.listFiles()) {
            if (!before.contains(f.getName())) {
                return f;
            }
        }
        return null;
    }

    /** The left menu holds home (0), publish (1) and screenshot (2). */
    private static View menuItem(View menu, int index) {
        return ((ViewGroup) menu).getChildAt(index);
    }

    private List<String> postImages() throws Exception {
        List<String> paths = new ArrayList<String>();
        for (Object photo : (List<?>) field(postView(), "selectedImages")) {
            paths.add((String) photo.getClass().getField("path").get(photo));
        }
        return paths;
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static Object call(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(name, types);
        m.setAccessible(true);
        return m.invoke(bridge, (Object[]) args);
    }
}
