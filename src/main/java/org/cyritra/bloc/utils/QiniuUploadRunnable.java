/*
 * Uploads the photos of an UploadTask one at a time using an upload token obtained earlier,
 * building a storage key for each. For each photo it holds BbsApi.lock, starts BbsApi.uploadFile,
 * then waits on the lock, which releases it until another thread calls notify. Keys are collected
 * in the shared BbsApi.uploadedKeys list. The task callback receives that list after the last
 * photo, or null if BbsApi.uploading is false after a wait or if an exception occurs.
 */
package org.cyritra.bloc.utils;

import android.util.Log;

import org.cyritra.bloc.usercenter.entry.QiNiuTokenResult;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.photo.bean.PhotoBean;

class QiniuUploadRunnable implements Runnable {

    final UploadTask task;
    final QiNiuTokenResult tokenResult;

    QiniuUploadRunnable(UploadTask task, QiNiuTokenResult tokenResult) {
        this.task = task;
        this.tokenResult = tokenResult;
    }

    @Override
    public void run() {

        try {
            for (int i = 0; i < task.params.photos.size(); i++) {
                synchronized (BbsApi.lock) {
                    PhotoBean photo = (PhotoBean) task.params.photos.get(i);

                    Log.i("qiniu", "Upload START");
                    long time = System.currentTimeMillis();

                    String userId = tokenResult.data.user_id;
                    // The key is bbs_user/<user id>/<formatted date>/hero<current millis><ext>,
                    // and .png is used when the file has no extension.
                    String fileName = "hero" + String.valueOf(time);
                    String ext = FileUtils.getFileExtension(photo
                            .path);
                    if (StringUtils.isEmpty(ext)) {
                        ext = ".png";
                    }

                    String uploadPath = "bbs_user"
                            + "/"
                            + userId
                            + "/"
                            + TimeUtils.formatDate(time)
                            + "/"
                            + fileName
                            + ext;
                    BbsApi.uploadFile(
                            task.params.context,
                            uploadPath,
                            photo.path,
                            tokenResult.data.token
                    );
                    BbsApi.lock.wait();
                    SdkLogger.logInfo("upload path=" + uploadPath);
                    BbsApi.uploadedKeys.add(uploadPath);

                    // After each wait, a false BbsApi.uploading stops the loop and reports null;
                    // keys already added stay in uploadedKeys.
                    if (!BbsApi.uploading) {
                        if (task.params.callback != null) {
                            task.params.callback.onCall(null);
                        }
                        return;
                    } else if (i == task.params.photos.size() - 1 && task.params.callback != null) {
                        // 上传结束
                        task.params.callback.onCall(BbsApi.uploadedKeys);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (task.params.callback != null)
                task.params.callback.onCall(null);
        }
    }
}
