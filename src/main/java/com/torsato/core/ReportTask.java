package com.torsato.core;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one encrypted report, gzip-compressed, to TrackReporter.dataUrl().
 */
class ReportTask implements Runnable {

    final String payload;

    ReportTask(String payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        HttpURLConnection con = null;
        try {
            // A null result means there is nothing to send, and no request is made.
            byte[] body = TrackReporter.gzipCompress(payload);
            if (body == null) {
                return;
            }
            con = (HttpURLConnection) new URL(TrackReporter.dataUrl()).openConnection();
            // Ten-second connect and read limits keep the thread running this from being held
            // indefinitely.
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(10 * 1000);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/octet-stream");
            // The body is already gzip-compressed, so the server has to decode it by this header.
            con.setRequestProperty("Content-Encoding", "gzip");
            try (OutputStream out = con.getOutputStream()) {
                out.write(body);
            }
            // Reading the response code completes the request. The body is never read.
            Log.d(TrackReporter.logTag, "du code:" + con.getResponseCode());
        } catch (Exception e) {
            // Failures are only logged, and the report is not retried.
            Log.d(TrackReporter.logTag, "du...e " + e);
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
