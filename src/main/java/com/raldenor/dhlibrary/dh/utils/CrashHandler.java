package com.raldenor.dhlibrary.dh.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息写入 /sdcard/crashs/ixbevex_crash.log（CrashDialog读取该文件），再通知监听者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public interface UpdataErrorInfoLinster {
        void onUpdataErrorinfo(String err);
    }

    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private Application application;
    private UpdataErrorInfoLinster linster;

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Later calls replace the context, application and listener but keep the first handler.
     */
    public void init(Context context, Application application, UpdataErrorInfoLinster linster) {
        this.context = context;
        this.application = application;
        this.linster = linster;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            // the handler before the first init; a later init must not hand on to a handler that hands back to this
            if (defaultHandler == null) {
                defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            }
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String err = null;
        try {
            err = collectInfo(thread, ex);
            saveLog(err);
        } catch (Exception e) {
            MyLogger.e("保存崩溃日志失败:" + e);
        }
        if (err != null && linster != null) {
            try {
                linster.onUpdataErrorinfo(err);
                return;
            } catch (Exception e) {
                MyLogger.e("崩溃回调异常:" + e);
            }
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private String collectInfo(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Locale.US keeps the digits ASCII whatever the device locale.
        pw.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        try {
            // The application is preferred. If the package line fails, the rest of the report is
            // still written.
            Context ctx = application != null ? application : context;
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            pw.println("app: " + pi.packageName + " " + pi.versionName);
        } catch (Exception ignored) {
        }
        pw.println("device: " + Build.BRAND + " " + Build.MODEL + " android " + Build.VERSION.RELEASE + " sdk " + Build.VERSION.SDK_INT);
        pw.println("thread: " + thread.getName());
        ex.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    private void saveLog(String err) throws Exception {
        // Without mounted storage nothing is saved, but the report still reaches the listener.
        // Each crash overwrites the file, so only the last one is kept.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "crashs");
        dir.mkdirs();
        FileOutputStream fos = new FileOutputStream(new File(dir, "ixbevex_crash.log"));
        try {
            fos.write(err.getBytes("UTF-8"));
        } finally {
            fos.close();
        }
    }
}
