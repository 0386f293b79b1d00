/*
 * Copies one file into the configured screenshot directory under its own file name, then
 * broadcasts a media scan request for the copy so the gallery can list it.
 */
package org.cyritra.bloc.third;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.cyritra.bloc.location.AppSettings;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.utils.FileUtils;

class CopyFileTask implements Runnable {
    final ThirdAlbum album;
    final String filePath;

    CopyFileTask(ThirdAlbum album, String filePath) {
        this.album = album;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        String outPath = AppSettings.StoragePaths.screenshotDir + "/" + FileUtils.getFileName(filePath);
        // The directory tree is created before copying, since the target path sits directly inside
        // it.
        File outDir = new File(AppSettings.StoragePaths.screenshotDir);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }

        FileUtils.copyFile(filePath, outPath);

        // 通知相册
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(outPath));
        scanIntent.setData(uri);
        album.activity.sendBroadcast(scanIntent);

        SdkLogger.warn("Copy file success");
    }
}
