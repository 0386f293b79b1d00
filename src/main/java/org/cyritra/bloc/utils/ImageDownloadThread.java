package org.cyritra.bloc.utils;

import android.app.Activity;

import java.io.File;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.location.AppSettings;
import org.cyritra.bloc.usercenter.util.AppUtils;

/**
 * Downloads a share image into the share cache and hands its path to the callback; on failure the
 * retry message is shown instead.
 */
class ImageDownloadThread extends Thread {
    private final ShareManager manager;
    private final File file;
    private final String url;
    private final CallBack<String> callback;
    private final Activity activity;

    ImageDownloadThread(ShareManager manager, File file, String url, CallBack<String> callback, Activity activity) {
        this.manager = manager;
        this.file = file;
        this.url = url;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!FileUtils.exists(AppSettings.StoragePaths.shareNoMedia)) {
            FileUtils.create(AppSettings.StoragePaths.shareNoMedia);
        }
        if (FileUtils.saveToFile(file.getPath(), AppUtils.openUrlStream(url))) {
            if (callback != null) {
                callback.onCall(file.getAbsolutePath());
            }
        } else {
            manager.showRetryMessage(activity);
        }
        manager.downloading = false;
    }
}
