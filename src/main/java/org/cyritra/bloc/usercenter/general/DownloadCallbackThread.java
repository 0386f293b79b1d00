/*
 * Background thread that makes sure the shared no-media storage path exists, writes the stream
 * opened for a URL into the target file, and then passes the file's absolute path to an optional
 * CallBack. If saving fails, it asks the WebController to show a retry toast instead.
 */
package org.cyritra.bloc.usercenter.general;

import android.view.View;

import java.io.File;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.location.AppSettings;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.utils.FileUtils;

class DownloadCallbackThread extends Thread {
    private final WebController controller;
    private final File file;
    private final String url;
    private final CallBack callback;

    DownloadCallbackThread(WebController controller, File file, String url, CallBack callback) {
        this.controller = controller;
        this.file = file;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!FileUtils.exists(AppSettings.StoragePaths.shareNoMedia)) {
            FileUtils.create(AppSettings.StoragePaths.shareNoMedia);
        }
        if (FileUtils.saveToFile(this.file.getPath(), AppUtils.openUrlStream(this.url))) {
            if (this.callback != null) {
                this.callback.onCall(this.file.getAbsolutePath());
            }
        } else {
            this.controller.showRetryToast();
        }
        // Runs after success or failure, so the controller's loading flag is always cleared. The
        // progress view is hidden only if progress has already reached 100; otherwise it stays
        // visible.
        this.controller.loading = false;
        if (this.controller.progress == 100) {
            this.controller.setProgressVisibility(View.GONE);
        }
    }

}
