package org.cyritra.bloc.usercenter.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import org.cyritra.bloc.interfaces.CallBack;

/**
 * Captures the game's screen to a JPG: the Activity's window is drawn once the menu float has gone from it
 * (on the next frame). The callback gets 0 when the file was written, -1 when not.
 */
public class ScreenCapture {

    private static ScreenCapture instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static synchronized ScreenCapture getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenCapture();
        }
        return instance;
    }

    public void requestScreenshot(final Activity activity, final String path, final CallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean saved = !activity.isFinishing() && ImageUtils.saveView(activity.getWindow().getDecorView(),
                        new File(path), Bitmap.CompressFormat.JPEG);
                if (callBack != null) {
                    callBack.onCall(saved ? 0 : -1);
                }
            }
        });
    }
}
