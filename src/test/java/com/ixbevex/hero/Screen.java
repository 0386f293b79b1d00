package com.ixbevex.hero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.flamingo.sdk.access.GPApiStandIn;
import com.raldenor.dhlibrary.dh.Shell;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;
import com.raldenor.dhlibrary.dh.utils.DatabaseManager;
import com.raldenor.dhlibrary.dh.utils.MyResourceHelper;
import com.raldenor.dhlibrary.dh.utils.RaldeNorPostQueue;
import com.torsato.TorsaTo;
import com.torsato.callback.LoginController;
import com.torsato.core.SdkSession;
import com.torsato.core.ChannelManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.Community;
import org.cyritra.bloc.usercenter.builder.UserBaseBuilder;
import org.cyritra.bloc.usercenter.builder.UserDataStore;
import org.cyritra.bloc.utils.CommonUtils;

import server.ShellPaths;
import server.StubServer;

/** The app as a player sees it: its settings pointed at the stand-in servers, what the screen shows, taps. */
final class Screen {

    /** A new process with the stand-in servers running and the Guopan account uin signed in on the device. */
    static StubServer start(String uin) throws Exception {
        // The process is reset before the server starts, so no state from an earlier test is left
        // over.
        newProcess();
        StubServer server = StubServer.start();
        pointAt(server);
        GPApiStandIn.resetForTest();
        // The login name is "player" plus the uin; for example, 10002 gives "player10002".
        GPApiStandIn.setAccountForTest(uin, "player" + uin);
        return server;
    }

    static void stop(StubServer server) throws Exception {
        server.stop();
        // Reset after stopping, so no static state carries over to the next test.
        newProcess();
    }

    /** Points the app's settings (config.ini's, the channel config's, the community SDK's) at the stand-in server. */
    private static void pointAt(StubServer server) {
        String base = server.baseUrl();
        RaldenorConfig.apkUpdateUrl = base + "update/version";
        RaldenorConfig.GAME_STEP_URL = base + "index/client/progress";
        RaldenorConfig.GAME_REPORT_ERR_URL = base + "index/client/err";
        RaldenorConfig.GAME_RES_CDN_GET_URL = base + "index/client/cdn";
        RaldenorConfig.GAME_DOOR_URL = base + "index/door";
        ChannelManager.getInstance().putString("server_url", base + "torsato/");
        ChannelManager.getInstance().putString("data_url", base + "md/data");
        Community.pointAt(server, RaldenorConfig.getSetting("BlocAppKey"));
        // The server reports APK version code 1 for the update check.
        ShellPaths.apkVersionCode = 1;
        // the device: storage mounted, an android id
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b");
        // Granted up front so that no permission prompt comes up during a test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE);
    }

    /** As a new process would start (and leave for the next test): none of the singletons of an earlier game. */
    static void newProcess() throws Exception {
        // The fields are nulled first. The application's onCreate at the end then builds them
        // again, as a fresh start would.
        reset(RaldeNorSDK.class, "raldeNorSDK", null);
        reset(DatabaseManager.class, "instance", null);
        reset(RaldeNorPostQueue.class, "instance", null);
        reset(MyResourceHelper.class, "s_instance", null);
        reset(MyResourceHelper.class, "versionVsIsInited", false);
        reset(MyResourceHelper.class, "isDownloadQueueInited", false);
        Shell.freshDownloads();
        reset(MyResourceHelper.class, "cdnResMap", new ConcurrentHashMap<>());
        MyResourceHelper.localResMap.clear();
        MyResourceHelper.curResMap.clear();
        reset(TorsaTo.class, "instance", null);
        reset(SdkSession.class, "instance", null);
        // The new session gets the application context and package name right after its reset,
        // before onCreate runs.
        SdkSession.getInstance().setContext(RuntimeEnvironment.getApplication());
        SdkSession.getInstance().setPackageName(RuntimeEnvironment.getApplication().getPackageName());
        LoginController.getInstance().stopSession();
        reset(BlocManager.class, "blocConfig", null);
        CommonUtils.appContext = null;
        UserBaseBuilder.clearInstance();
        UserDataStore.clearInstance();
        ((Map<?, ?>) field(CommonUtils.class, "tokenCache").get(null)).clear();
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static void reset(Class<?> owner, String name, Object value) throws Exception {
        // Only static fields are set this way, so the receiver is null.
        field(owner, name).set(null, value);
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Shell.waitFor, answering whether it came. */
    static boolean waitFor(Callable<Boolean> done) throws Exception {
        // Shell.waitFor's own outcome is not used. The condition is asked once more, so a timeout
        // shows up as false.
        Shell.waitFor(done);
        return done.call();
    }

    /** The dialog on top, if one shows. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so only a dialog that is showing counts.
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps the view showing the text in the dialog on top, else in the activity. */
    static void tap(Activity activity, String text) {
        Dialog d = dialog();
        // The dialog is searched first, so a text shown in both the dialog and the activity taps
        // the dialog's view.
        View v = d == null ? null : find(d.getWindow().getDecorView(), text);
        (v != null ? v : find(activity.getWindow().getDecorView(), text)).performClick();
        // If neither has the text, the null view makes the test fail with an exception.
        ShadowLooper.idleMainLooper();
    }

    static View find(View view, String text) {
        // This matches by containment, not equality, and takes the first hit depth-first, so a
        // short text can match a longer label.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Prints what the screen shows: the activity's visible texts, the page it loaded, the dialog, the toast. */
    static void print(String step, Activity activity) {
        StringBuilder out = new StringBuilder("== ").append(step).append(" [").append(activity.getClass().getSimpleName()).append("]\n");
        texts(activity.getWindow().getDecorView(), out);
        WebView web = webView(activity.getWindow().getDecorView());
        if (web != null && shadowOf(web).getLastLoadedUrl() != null) {
            out.append("  page: ").append(shadowOf(web).getLastLoadedUrl()).append('\n');
        }
        if (dialog() != null) {
            out.append("  dialog:\n");
            texts(dialog().getWindow().getDecorView(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        // Hidden views and their subtrees are left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Buttons are printed in square brackets so they stand apart from labels.
            out.append("  ").append(view instanceof android.widget.Button ? "[" : "").append(((TextView) view).getText())
                    .append(view instanceof android.widget.Button ? "]" : "").append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
