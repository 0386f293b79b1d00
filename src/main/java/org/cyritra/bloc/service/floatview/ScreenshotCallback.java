/*
 * Runs when a screenshot capture reports back. It asks the media scanner to index the saved file,
 * then, if the file exists, adds a full-screen transparent overlay to the WindowManager holding an
 * ImageView into which Picasso loads the file; ScreenshotImageLoadCallback then animates or
 * removes that overlay. If the file is missing, a warning is logged and the "window" float view is
 * shown again.
 */
package org.cyritra.bloc.service.floatview;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.util.SdkLogger;

/**
 * 截屏完成的回调，展示截屏
 */
class ScreenshotCallback implements CallBack {

    final WindowFloatView windowFloatView;
    /**
     * File and path describe the same capture: the file is scanned and loaded here, the path is
     * later handed to the user center window.
     */
    final File screenshotFile;
    final String screenshotPath;

    ScreenshotCallback(WindowFloatView windowFloatView, File screenshotFile, String screenshotPath) {
        this.windowFloatView = windowFloatView;
        this.screenshotFile = screenshotFile;
        this.screenshotPath = screenshotPath;
    }

    /**
     * 1.刷新媒体库 2.判断图片存在 3.windowManager展示并移动缩小消失动画
     */
    public void showScreenshot(Integer result) {

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(screenshotFile);
        mediaScanIntent.setData(contentUri);
        // The broadcast goes out before the existence check, so it is sent even when the capture
        // failed.
        windowFloatView.activity.sendBroadcast(mediaScanIntent);

        //判断图片存在
        if (!screenshotFile.exists()) {
            SdkLogger.warnTagged("bloc", "Screenshot fail!");
            BlocManager.showFloatView(windowFloatView.activity, "window");
        } else {
            FrameLayout layout = new FrameLayout(windowFloatView.activity);
            // MATCH_PARENT on both sides covers the screen; NOT_FOCUSABLE keeps key input on the
            // window below, and TRANSPARENT gives the overlay a surface with alpha.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSPARENT);

            params.gravity = Gravity.TOP;

            // The overlay is attached before the image loads, so both the success and error
            // callbacks receive a layout already in the WindowManager and each path must remove
            // it.
            windowFloatView.windowManager.addView(layout, params);
            ImageView imageView = new ImageView(windowFloatView.activity);
            layout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            //使用Picasso加載源文件展示
            Picasso.with(windowFloatView.activity).load(screenshotFile).into(imageView,
                    new ScreenshotImageLoadCallback(this, layout, imageView));
        }
    }

    @Override
    public void onCall(Object result) {
        // The result is cast to Integer, so a result of any other type throws ClassCastException
        // here.
        showScreenshot((Integer) result);
    }
}
