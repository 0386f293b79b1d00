/*
 * Process-wide singleton holding the state of one share flow. It keeps the listener, the content
 * or per-platform configs for the share page, the open share dialog and the caller's
 * ShareCallback. Callers either store content or configs and launch BlocActivity with page type 13
 * or 14, or show a dialog or menu directly. UI work runs at once on the main thread and is posted
 * to handler otherwise. reset reports cancellation to a pending callback and clears all state, and
 * release also drops the instance.
 */
package org.cyritra.bloc.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.cyritra.bloc.BlocActivity;
import org.cyritra.bloc.R;
import org.cyritra.bloc.location.AppSettings;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.json.JSONObject;

public class ShareManager {

    private static ShareManager instance;
    private ShareCallback callback;

    OnShareListener shareListener;
    ShareContent shareContent;
    Map<Integer, JSONObject> shareExtras;

    org.cyritra.bloc.third.ShareDialog2 shareDialog;

    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance,
     * which is where posted toasts and dialogs run.
     */
    Handler handler = new Handler();
    /**
     * Set before an ImageDownloadThread starts, so a second download request is ignored while it
     * is true; reset clears it.
     */
    boolean downloading = false;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * The cached file is dir + the path's file name + ".jpg", so dir must end with a separator. An
     * existing file calls back at once. Otherwise a download starts only if none is running, and a
     * request made during a download gets no callback from here.
     */
    private void downloadImageThenCall(Activity context, String dir, String path, CallBack<String> callback) throws Exception {
        String name = FileUtils.getFileName(path);
        File file = new File(dir + name + ".jpg");
        if (file.exists()) {
            if (callback != null)
                callback.onCall(file.getAbsolutePath());
        } else if (!downloading) {
            downloading = true;
            new ImageDownloadThread(this, file, path, callback, context).start();
        }
    }


    void downloadImageToCache(Activity context, String path, CallBack<String> callback) throws Exception {
        downloadImageThenCall(context, AppSettings.StoragePaths.shareDir, path, callback);

    }


    /**
     * 来转发请求结果
     */
    public static void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (instance != null)
            instance.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Calls reset first so a pending callback is told the share was cancelled, then clears the
     * instance so the next getInstance builds a fresh manager.
     */
    public static void release() {
        if (instance != null) {
            instance.reset();
        }
        instance = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a dialog opened through showShareDialog receives activity results; otherwise they
        // are dropped.
        if (shareDialog != null)
            shareDialog.handleActivityResult(requestCode, resultCode, data);
    }

    protected void showRetryMessage(Activity context) {
        String msg = context.getString(ResUtils.id(context, R.string.bloc_web_retry));
        showToast(context, msg);
    }

    protected void showToast(final Activity context, final String message) {
        // Toasts must be shown from a looper thread, so calls from other threads are posted to
        // handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new ShowToastRunnable(this, context, message));
        }
    }

    /**
     * 保存分享配置和监听，打开分享页面（类型14）
     */
    public void shareWithConfig(Activity context, Map<Integer, JSONObject> configs, OnShareListener l) {
        shareExtras = configs;
        shareListener = l;
        BlocActivity.launch(context, 14);
    }

    /**
     * 保存分享内容和监听，打开分享页面（类型13）
     */
    public void shareContent(Activity context, ShareContent content, OnShareListener l) {
        shareContent = content;
        shareListener = l;
        BlocActivity.launch(context, 13);
    }

    /**
     * 显示分享渠道，用户选择一个渠道后执行分享
     * Show the share dialog, the content will be shared
     * when the user select a third platform to publish.
     */
    public void showShareDialog(Activity context, ShareCallback cb, Map<String, Object> content, ArrayList<Integer> platform) {
        // cb is kept so that a later reset can report it as cancelled; the dialog itself is built
        // in ShowShareDialogRunnable.
        callback = cb;
        Runnable task = new ShowShareDialogRunnable(this, context, content, platform, cb);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public void reset() {
        // true is the cancelled flag of ShareCallback, and the reference is cleared so reset
        // reports it at most once.
        if (callback != null) {
            callback.onResult(true);
            callback = null;
        }
        shareListener = null;
        if (shareDialog != null) {
            shareDialog.releaseThirds();
            shareDialog = null;
        }
        shareContent = null;
        shareExtras = null;
        downloading = false;
    }

    /**
     * 在主线程显示分享渠道菜单
     */
    public void showShareMenu(Activity context, ShareCallback cb, Map<String, Object> content, ArrayList<Integer> platform) {
        // The menu also keeps cb for reset, but ShowShareMenuRunnable decides what it displays.
        callback = cb;
        Runnable task = new ShowShareMenuRunnable(this, context, content, platform, cb);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /**
     * 分享回调
     */
    public interface ShareCallback {
        void onResult(boolean cancelled);
    }

}
