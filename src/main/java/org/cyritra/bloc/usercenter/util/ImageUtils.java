package org.cyritra.bloc.usercenter.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves what the Activity's window shows as a PNG (the screenshot where the capture is not supported).
 */
public class ImageUtils {

    /** The file is left missing when the window has no size yet or the file cannot be written. */
    public static void saveImage(Activity activity, File file) {
        saveView(activity.getWindow().getDecorView(), file, Bitmap.CompressFormat.PNG);
    }

    static boolean saveView(View view, File file, Bitmap.CompressFormat format) {
        // A view not yet laid out has no size, and createBitmap throws on a 0 side.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality of 90 has no effect for it.
                return bitmap.compress(format, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is removed on failure.
            file.delete();
            return false;
        } finally {
            // Recycled in every case, once compress has finished.
            bitmap.recycle();
        }
    }
}
