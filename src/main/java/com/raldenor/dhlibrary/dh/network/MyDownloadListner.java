/*
 * Callbacks through which a download reports progress, completion, pause, cancellation or failure.
 */
package com.raldenor.dhlibrary.dh.network;

public interface MyDownloadListner {
    void onFinished(String fileName, byte[] downloadBytes);
    void onProgress(long progress, long fileLength);
    void onPause();
    void onCancel();
    void onFail(String message);
}
