package org.cyritra.bloc.utils;

import static org.cyritra.bloc.Community.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.Community;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.service.FloatService;
import org.cyritra.bloc.service.floatview.BaseFloat;
import org.cyritra.bloc.usercenter.builder.UserBaseBuilder;
import org.cyritra.bloc.usercenter.builder.UserDataStore;
import org.cyritra.bloc.usercenter.general.PostActivity;
import org.cyritra.bloc.usercenter.general.UserCenterActivity;
import org.cyritra.bloc.usercenter.view.PostLandView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BlocPaths;
import server.PagesPaths;
import server.StubServer;

/** The community SDK's pages: the full-screen page, the BBS post, the buoys, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BlocPagesTest {

    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        UserBaseBuilder.clearInstance();
        UserDataStore.clearInstance();
        CommonUtils.tokenCache.clear();
        CommonUtils.runningTasks.clear();
        CommonUtils.buoyStatus.clear();
        CommonUtils.entranceBlocked = CommonUtils.buoyBlocked = CommonUtils.floatBlocked = false;
        activity = Community.game(server);
        await(() -> CommonUtils.runningTasks.isEmpty());
    }

    @After
    public void tearDown() throws Exception {
        await(() -> CommonUtils.runningTasks.isEmpty());
        server.stop();
    }

    /** The full-screen page loads its address with the role's signed parameters; the toolbar closes it. */
    @Test
    public void fullScreenPageLoadsSignedAddressAndToolbarCloses() throws Exception {
        BlocManager.showEntrance(activity, "kf", "kf/index.html");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), started.getComponent().getClassName());
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.uc_sdk_webview_root)).getChildAt(0);
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals(server.baseUrl() + "bloc/kf/index.html", url.getScheme() + "://" + url.getAuthority() + url.getPath());
        assertEquals("7", url.getQueryParameter("gameid"));
        String data = url.getQueryParameter("data");
        assertEquals("r1", new JSONObject(new String(Base64.decode(data, Base64.DEFAULT), "UTF-8")).getString("roleid"));
        Map<String, String> signed = new HashMap<String, String>();
        signed.put("data", data);
        signed.put("timestamp", url.getQueryParameter("timestamp"));
        assertEquals(CommonUtils.getHelper(activity).sign(signed, "key-7"), url.getQueryParameter("sign"));

        page.findViewById(R.id.uc_sdk_webviewtool_refresh_default).performClick();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.uc_sdk_webviewtool_close_deufalt).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Opened without the share keys, the full-screen page loads and fetches the nav/share config; a picked file that
     * is not on the device ends the page's file input empty.
     */
    @Test
    public void fullScreenPageWithoutShareKeysLoadsAndAGoneFileEndsItsFileInput() throws Exception {
        BlocManager.showEntrance(activity, "kf", "kf/index.html");
        Intent started = shadowOf(activity).getNextStartedActivity();
        started.removeExtra(".third");
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, started).setup().get();
        await(() -> BlocPaths.calls("sys/mod/conf").size() > 0 && CommonUtils.runningTasks.isEmpty());
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.uc_sdk_webview_root)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "bloc/kf/index.html"));
        assertFalse(page.isFinishing());

        final List<Uri[]> answers = new ArrayList<Uri[]>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        page.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(page.getCacheDir(), "gone.jpg"))));
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    /** A landscape post picks a topic and an emoji, uploads its images and is sent to the BBS server. */
    @Test
    public void landscapePostUploadsImagesAndSends() throws Exception {
        PagesPaths.topics = new JSONArray().put(new JSONObject().put("talk_id", "t5").put("name", "攻略"));
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        PostLandView view = (PostLandView) ((FrameLayout) post.findViewById(android.R.id.content)).getChildAt(0);
        // the classify list's first row is its fixed entry, then the server's topics
        pickTopic(view, 1);
        assertEquals("攻略", ((TextView) view.findViewById(R.id.post_classify)).getText().toString());

        ((EditText) view.findViewById(R.id.post_content)).setText("hello");
        GridView faces = (GridView) view.findViewById(R.id.gridView1);
        faces.performItemClick(null, 0, 0);
        assertTrue(((EditText) view.findViewById(R.id.post_content)).getText().toString().contains("\uD83D\uDE01"));

        for (int i = 0; i < 7; i++) {
            File img = new File(post.getCacheDir(), "shot" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(img);
            out.write(new byte[]{1, 2, (byte) i});
            out.close();
            view.addImage(img.getPath());
        }
        assertEquals(6, view.getImageCount());
        assertEquals(post.getString(R.string.bloc_pic_num_limit), ShadowToast.getTextOfLatestToast());

        view.findViewById(R.id.post_send).performClick();
        await(() -> post.isFinishing());
        assertEquals(post.getString(R.string.bloc_send_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, PagesPaths.posts.size());
        Map<String, String> sent = PagesPaths.posts.get(0);
        assertEquals(((EditText) view.findViewById(R.id.post_content)).getText().toString(), sent.get("content"));
        assertEquals("t5", sent.get("tags"));
        String[] keys = sent.get("pictures").split(",");
        assertEquals(6, keys.length);
        assertEquals(3, PagesPaths.uploads.get(keys[5]).length);
    }

    /** A topic given up again for the fixed general entry is not sent with the post. */
    @Test
    public void topicChangedBackToTheGeneralEntryIsNotSent() throws Exception {
        PagesPaths.topics = new JSONArray().put(new JSONObject().put("talk_id", "t5").put("name", "攻略"));
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        PostLandView view = (PostLandView) ((FrameLayout) post.findViewById(android.R.id.content)).getChildAt(0);
        pickTopic(view, 1);
        pickTopic(view, 0);
        assertEquals("综合交流", ((TextView) view.findViewById(R.id.post_classify)).getText().toString());

        ((EditText) view.findViewById(R.id.post_content)).setText("hello");
        view.findViewById(R.id.post_send).performClick();
        await(() -> post.isFinishing());
        assertNull(PagesPaths.posts.get(0).get("tags"));
    }

    /** A post with no text is refused before anything is sent; a refused token ends in the failure toast. */
    @Test
    public void postErrorPaths() throws Exception {
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        PostLandView view = (PostLandView) ((FrameLayout) post.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> CommonUtils.runningTasks.isEmpty());
        view.findViewById(R.id.post_send).performClick();
        assertEquals(post.getString(R.string.bloc_post_content_not_null), ShadowToast.getTextOfLatestToast());

        CommonUtils.tokenCache.put("r1", "0123456789abcdef0123456789abcdef");
        ((EditText) view.findViewById(R.id.post_content)).setText("text");
        view.findViewById(R.id.post_send).performClick();
        await(() -> post.getString(R.string.bloc_send_failed).equals(ShadowToast.getTextOfLatestToast())
                || "bad token".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(post.isFinishing());
        assertTrue(PagesPaths.posts.isEmpty());
    }

    /**
     * The server's buoy shows while it holds the other entrances, a tap opens its page and keeps it away;
     * the menu buoy shows the tactic red dot.
     */
    @Test
    public void buoysAndRedDot() throws Exception {
        BlocPaths.buoys.put("phone", new JSONObject().put("show", 1).put("second", 30)
                .put("url", "http://pages.example/event.html"));
        BlocManager.showFloatView(activity, "phone");
        await(() -> FloatService.getInstance(activity).getFloatView("phone") != null);
        BaseFloat phone = FloatService.getInstance(activity).getFloatView("phone");
        assertTrue(CommonUtils.entranceBlocked);
        BlocManager.showEntrance(activity, "kf", "kf/index.html");
        assertNull(shadowOf(activity).getNextStartedActivity());

        View icon = phone.getPosition() != null ? rootOf(phone) : null;
        tap(icon);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://pages.example/event.html", page.getStringExtra(".action"));
        assertTrue(CommonUtils.buoyBlocked);
        BlocManager.showFloatView(activity, "phone");
        assertTrue(CommonUtils.runningTasks.isEmpty());

        BlocManager.showFloatView(activity, "window");
        BaseFloat window = FloatService.getInstance(activity).getFloatView("window");
        View redDot = rootOf(window).findViewById(R.id.bloc_window_float_redpoint);
        assertEquals(View.INVISIBLE, redDot.getVisibility());
        Map<String, Integer> dots = new HashMap<String, Integer>();
        dots.put("gonglvspot", 2);
        BlocPaths.redDots.put("r1", dots);
        CommonUtils.queryNewMessage2(activity, null, false);
        await(() -> redDot.getVisibility() == View.VISIBLE);
    }

    /** The service buoy opens the service page; the debug buoy lists the SDK's calls, one row per address. */
    @Test
    public void kefuAndHeroBuoys() throws Exception {
        BlocManager.showFloatView(activity, "kefu");
        tap(rootOf(FloatService.getInstance(activity).getFloatView("kefu")));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("kf", page.getStringExtra(".module"));
        assertEquals("kf/index.html", page.getStringExtra(".action"));

        ImpRecorder.getInstance(activity).addRecord("http://dc/a", "x=1", null);
        ImpRecorder.getInstance(activity).addRecord("http://dc/b", "y=1", null);
        ImpRecorder.getInstance(activity).addRecord("http://dc/a", "x=2", null);
        BlocManager.showFloatView(activity, "hero");
        tap(rootOf(FloatService.getInstance(activity).getFloatView("hero")));
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView calls = (RecyclerView) dialog.findViewById(R.id.hero_imp_info_recyclerview);
        assertEquals(2, calls.getAdapter().getItemCount());
        calls.findViewHolderForAdapterPosition(0).itemView.performClick();
        String info = ((TextView) dialog.findViewById(R.id.hero_imp_info_tex)).getText().toString();
        assertTrue(info, info.contains("调用次数：2") && info.contains("x=1") && info.contains("x=2"));
    }

    /** A buoy the server has switched off is not shown. */
    @Test
    public void buoySwitchedOffStaysAway() throws Exception {
        BlocPaths.buoys.put("phone", new JSONObject().put("show", 0).put("url", "http://pages.example/e.html"));
        BlocManager.showFloatView(activity, "phone");
        await(() -> BlocPaths.calls("sys/mod/buoy").size() == 1 && CommonUtils.runningTasks.isEmpty());
        assertNull(FloatService.getInstance(activity).getFloatView("phone"));
        assertNull(CommonUtils.getBuoyStatus("phone"));
        assertFalse(CommonUtils.entranceBlocked);
    }

    private static View rootOf(BaseFloat f) throws Exception {
        java.lang.reflect.Field field = BaseFloat.class.getDeclaredField("view");
        field.setAccessible(true);
        View v = (View) field.get(f);
        assertNotNull(v.getParent());
        return v;
    }

    /** Opens the post's topic list (the fixed entry and one server topic) and picks the given row. */
    private static void pickTopic(PostLandView view, int row) throws Exception {
        view.findViewById(R.id.post_classify_root).performClick();
        RecyclerView topics = (RecyclerView) view.findViewById(R.id.recyclerview);
        await(() -> topics.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        topics.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
