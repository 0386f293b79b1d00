/*
 * Decodes the image at imageKey in the background, writes it as a JPEG under the thumbnail
 * directory, and passes the file path to the callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.location.AppSettings;

final class SaveScreenshotTask extends AsyncTask<Object, Integer, String> {
    final String imageKey;
    final CallBack callBack;

    SaveScreenshotTask(String imageKey, CallBack callBack) {
        this.imageKey = imageKey;
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(Object... params) {
        final Bitmap bitmap = BitmapUtils.decodeFile(imageKey, 0, 0, 1);
        // The file name comes from FileUtils.toFileName(imageKey), so the same key always yields
        // the same thumbnail path.
        final String localPath = AppSettings.StoragePaths.thumbDir + FileUtils.toFileName(imageKey) + ".jpg";
        FileUtils.saveBitmap(localPath, bitmap);
        return localPath;
    }

    @Override
    protected void onPostExecute(String localPath) {
        super.onPostExecute(localPath);
        if (callBack != null) {
            callBack.onCall(localPath);
        }
    }
}
