/*
 * Download callbacks: start with the total length, progress updates, completion with path and
 * bytes, and two failure forms.
 */
package com.raldenor.dhlibrary.dh.utils;

public interface DownloadListener {

    void loading(int process);

    void complete(String path,byte[] fileBody);

    void start(long length);

    void loadfail(String info);

    void fail();

}
