/*
 * Shows a crash screen that reads a saved crash log from external storage, posts its text as JSON
 * to the error-report URL and displays it, then deletes the log and ends the process. onCreate
 * sets the path, binds the views and runs the upload runnable, or exits at once when no path was
 * set. Both the button and the back key lead to exit.
 */
package com.raldenor.dhlibrary.dh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.ixbevex.hero.R;
import com.google.gson.JsonObject;
import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.utils.RaldenorHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import okhttp3.RequestBody;

public class CrashDialog extends Activity {
    private String mFilePath = "";
    private TextView txView = null;
    /**
     * Runs on the main thread via runOnUiThread; the view first shows the path, then the log text
     * on success or the exception text on failure.
     */
    Runnable upLog = new Runnable() {
        @Override
        public void run() {
            try {
                txView.setText(mFilePath);
                FileInputStream is = new FileInputStream(mFilePath);
                //建立一个InputStreamReader对象
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                BufferedReader buffreader = new BufferedReader(isr);
                String line = "";
                String info = "";
                // Lines are joined without separators, so a two-line log "a" then "b" is sent as
                // "ab".
                while ((line = buffreader.readLine()) != null) {
                    info += line;
                }
                JsonObject obj = new JsonObject();
                // The whole log goes in one JSON property named err, which the helper turns into
                // the request body.
                obj.addProperty("err", info);
                RequestBody body = RaldenorHelper.getPhpReuest(obj);
                RaldenorHelper.sendPhpPost(RaldenorConfig.GAME_REPORT_ERR_URL, null, body);
                txView.setText(info);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                txView.setText(e.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_dialog);
        setFinishOnTouchOutside(false);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Fixed log location, for example /storage/emulated/0/crashs/ixbevex_crash.log when
            // storage is mounted.
            mFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/crashs/ixbevex_crash.log";
        } else {
            System.out.println("没有对应的位置");
        }
        initView();
        // An empty path means storage was not mounted, so there is nothing to upload and the
        // activity closes.
        if (!mFilePath.isEmpty()) {
            runOnUiThread(upLog);
        } else {
            exit();
        }
    }

    private void initView() {
        txView = findViewById(R.id.textView3);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    private void restart() {
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        exit();
    }

    /**
     * Deletion errors are ignored so shutdown still happens; finish ends only the activity, and
     * System.exit and killProcess then end the whole process.
     */
    private void exit() {
        try {
            if (!mFilePath.isEmpty()) {
                File file = new File(mFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception ex) {
        }
        finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; exit then still deletes the log and kills the
        // process.
        super.onBackPressed();
        exit();
    }
}
