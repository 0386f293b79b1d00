package com.torsato.core;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.WebView;

import com.torsato.error.ErrorUtils;

import java.io.OutputStream;

/**
 * Saves what a WebView shows as a PNG in the device's pictures.
 */
public class ScreenshotUtils {

    public static void saveWebViewScreenshot(WebView webView) {
        // A view that is not laid out yet has zero size, and createBitmap would throw.
        if (webView == null || webView.getWidth() <= 0 || webView.getHeight() <= 0) {
            Log.d("frameLib.ss", "no view to save");
            return;
        }
        try {
            // ARGB_8888 takes 4 bytes per pixel, so a 1080×1920 view needs about 8 MB.
            Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
            webView.draw(new Canvas(bitmap));
            Context context = webView.getContext();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "screenshot_" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // insert returns null when the media store refuses the row, and then nothing is saved.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
