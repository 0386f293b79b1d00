package org.cyritra.bloc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps from files and to bytes.
 */
public class BitmapUtils {

    /**
     * The image at path, scaled down by powers of two to fit the screen.
     */
    public static Bitmap decodeBitmap(Context context, String path) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return decodeFile(path, dm.widthPixels, dm.heightPixels, 1);
    }

    /**
     * The image at path, scaled down by powers of two (at least minSample) until it fits width x height (0 for no
     * limit). A video gives its first frame.
     */
    public static Bitmap decodeFile(String path, int width, int height, int minSample) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        int sample = Math.max(1, minSample);
        while ((width > 0 && opts.outWidth / sample > width) || (height > 0 && opts.outHeight / sample > height)) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * The bitmap as JPEG bytes of at most maxKb kilobytes, lowering the quality step by step (WeChat limits a
     * thumbnail to 32 KB).
     */
    public static byte[] toByteArray(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxKb * 1024 && quality > 0);
        return out.toByteArray();
    }
}
