/*
 * Background thread that makes sure the shared no-media storage path exists and writes the stream
 * opened for a URL into the target file. On success it asks the WebController to share the saved
 * file together with the given title, description and share URL; on failure it shows a retry
 * toast.
 */
package org.cyritra.bloc.usercenter.general;

import android.view.View;

import java.io.File;

import org.cyritra.bloc.location.AppSettings;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.utils.FileUtils;

class DownloadThread extends Thread {
    private final WebController controller;
    private final File file;
    private final String url;
    private final String title;
    private final String desc;
    private final String shareUrl;

    DownloadThread(WebController controller, File file, String url, String title, String desc, String shareUrl) {
        this.controller = controller;
        this.file = file;
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.shareUrl = shareUrl;
    }

    @Override
    public void run() {
        if (!FileUtils.exists(AppSettings.StoragePaths.shareNoMedia)) {
            FileUtils.create(AppSettings.StoragePaths.shareNoMedia);
        }
        if (FileUtils.saveToFile(this.file.getPath(), AppUtils.openUrlStream(this.url))) {
            this.controller.shareLocalContent(this.title, this.desc, this.shareUrl, this.file);
        } else {
            this.controller.showRetryToast();
        }
        // The loading flag is reset on both outcomes. The progress view is set to GONE only when
        // progress is already 100, so a page still loading keeps its indicator.
        this.controller.loading = false;
        if (this.controller.progress == 100) {
            this.controller.setProgressVisibility(View.GONE);
        }
    }

}
