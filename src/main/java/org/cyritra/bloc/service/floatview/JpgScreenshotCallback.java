/*
 * Receives the result of the asynchronous ScreenCapture request made by takeScreenshot. It sends a
 * media scan for the file. If no file was written, it logs a warning and shows the small float
 * again. Otherwise it adds a full-screen overlay holding an ImageView and has Picasso load the
 * image into it, after which JpgPreviewCallback takes over.
 */
package org.cyritra.bloc.service.floatview;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.util.SdkLogger;

class JpgScreenshotCallback implements CallBack {
    final WindowFloatViewOld owner;
    final File imageFile;
    final String imagePath;

    JpgScreenshotCallback(final WindowFloatViewOld floatView, final File imageFile, final String path) {
        this.owner = floatView;
        this.imageFile = imageFile;
        this.imagePath = path;
    }

    @Override
    public void onCall(Object obj) {
        Integer result = (Integer) obj;
        // The scan broadcast goes out before the existence check, so it is sent even when the
        // capture produced no file.
        owner.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(imageFile)));
        // Success is judged only by whether the file exists on disk.
        if (!imageFile.exists()) {
            SdkLogger.warnTagged("bloc", "Screenshot fail!");
            BlocManager.showFloatView(owner.activity, "window");
        } else {
            final FrameLayout layout = new FrameLayout(owner.activity);
            // Full-screen application window with top gravity that takes no focus;
            // JpgPreviewCallback's error path or the preview animation listener removes it later.
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
            layoutParams.gravity = Gravity.TOP;
            owner.windowManager.addView(layout, layoutParams);
            final ImageView imageView = new ImageView(owner.activity);
            layout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The overlay and image are handed to the callback so it can animate the image or
            // remove the overlay once Picasso finishes.
            Picasso.with(owner.activity).load(imageFile).into(imageView, new JpgPreviewCallback(this, layout,
                    imageView));
        }
    }
}
