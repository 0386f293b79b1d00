/*
 * Downloads one resource over HTTP to local storage and reports the outcome to a listener and to
 * MyDownloadManager. startDown2Storage issues an asynchronous request. Its callback streams the
 * body into a .tmp file next to the target path and posts progress, finish or failure messages to
 * this Handler. handleMessage then moves the temp file into place and notifies the listener and
 * the manager.
 */
package com.raldenor.dhlibrary.dh.network;

import android.os.Handler;
import android.os.Message;

import com.raldenor.dhlibrary.dh.utils.RaldenorHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadTask extends Handler {

    private final static int MSG_PROGRESS = 1;// 进度
    private final static int MSG_FINISH = 2; // 完成
    private final static int MSG_FAILED = 3; // 失败
    /**
     * Set when a request starts and cleared when it finishes or fails. It is written from both the
     * HTTP callback and handleMessage.
     */
    private volatile boolean isDownloading = false; //下载状态
    private FilePoint mPoint; // res点
    private MyDownloadListner mListner; // 下载监听器
    private MyHttpUtil mHttpUtil; // http 工具
    private File mTmpFile; // 保存文件对象暂时
    /**
     * Content length from the response, or 999999999 when the server gives none.
     */
    private long mFileLength; // 文件总长度
    private long mProgress; // 下载进度
    private File desFile; // 文件对象

    DownloadTask(FilePoint point, MyDownloadListner myDownloadListner) {
        this.mPoint = point;
        this.mListner = myDownloadListner;
        this.mProgress = 0;
        this.mHttpUtil = MyHttpUtil.getInstance();
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs on the Looper thread this Handler was bound to, so listener callbacks happen there.
        switch (msg.what) {
            case MSG_PROGRESS: {
                if (mListner != null) {
                    mListner.onProgress(mProgress, mFileLength);
                }
                break;
            }
            case MSG_FINISH: {
                resetStutus();
                // 下载成功，将.tmp文件重命名
                mTmpFile = new File(this.mPoint.getFilePath() + ".tmp");
                if (mTmpFile != null && mTmpFile.exists()) {
                    desFile = new File(this.mPoint.getFilePath());
                    if (desFile != null) {
                        if (desFile.exists()) {
                            desFile.delete();
                        }
                        mTmpFile.renameTo(desFile);
                        desFile = null;
                    }
                }
                if (mListner != null) {
                    // downloadBytes is null because the data is on disk at the given path.
                    mListner.onFinished(this.mPoint.getFilePath(), null);
                }
                MyDownloadManager.getInstance().downSingleFinished(this.mPoint.getResName());
                break;
            }
            case MSG_FAILED: {
                resetStutus();
                // Every failure in this class is sent with sendEmptyMessage, so obj is null and
                // the listener gets an empty string.
                if (msg != null && msg.obj != null) {
                    if (mListner != null) {
                        mListner.onFail(msg.obj.toString());
                    }
                } else {
                    if (mListner != null) {
                        mListner.onFail("");
                    }
                }
                MyDownloadManager.getInstance().downSingleFailed(this.mPoint.getResName());
                break;
            }
        }
    }

    /**
     * synchronized together with the isDownloading check, a repeated call while a request is
     * pending does nothing.
     */
    public synchronized void startDown2Storage() {
        try {
            if (!isDownloading) {
                isDownloading = true;

                mHttpUtil.getAsync(this.mPoint.getUrl(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        resetStutus();
                        sendEmptyMessage(MSG_FAILED);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Any status other than 200, including other 2xx codes, counts as a
                        // failure.
                        if (response.code() != 200) {
                            RaldenorHelper.close(response);
                            resetStutus();
                            sendEmptyMessage(MSG_FAILED);
                        } else {
                            mFileLength = response.body().contentLength();
                            if (mFileLength < 0) {
                                // contentLength returns -1 when the length is unknown, so a large
                                // placeholder total keeps progress displayable.
                                mFileLength = 999999999; // unknown download size display..
                            }
                            InputStream is = null;
                            byte[] buf = new byte[4096];
                            int len = 0;
                            FileOutputStream fos = null;
                            ByteArrayOutputStream tempOut = null;
                            try {
                                is = response.body().byteStream();
                                if (mPoint.getFilePath() == null || mPoint.getFilePath().isEmpty()) {
                                    sendEmptyMessage(MSG_FAILED);
                                    return;
                                }

                                mTmpFile = new File(mPoint.getFilePath() + ".tmp");
                                fos = new FileOutputStream(mTmpFile);
                                // Each read returns up to 4096 bytes and posts a progress message.
                                // A 10000-byte body read in full chunks gives progress 4096, 8192
                                // and 10000.
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                    mProgress += len;
                                    sendMessage(obtainMessage(MSG_PROGRESS, Long.valueOf(mProgress)));
                                }


                                fos.flush();
                                // 下载完成
                                sendEmptyMessage(MSG_FINISH);
                            } catch (Exception e) {
                                sendEmptyMessage(MSG_FAILED);
                            } finally {
                                // Closes the file, body stream and response whether the copy
                                // succeeded or failed.
                                RaldenorHelper.close(fos, is, response, tempOut);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            sendEmptyMessage(MSG_FAILED);
        }
    }


    private void resetStutus() {
        isDownloading = false;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

}
