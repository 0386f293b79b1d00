package org.cyritra.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;

import org.cyritra.bloc.utils.BitmapUtils;

/**
 * Sizes and page-ready data of local photos.
 */
public class PhotoUtils {

  private static final int MAX_SIDE = 1280;

  /** The size to show the photo at: its own size, scaled down with its shape kept to fit the screen. */
  public static Point getImageSize(Context context, Uri uri) {
    BitmapFactory.Options opts = new BitmapFactory.Options();
    // Reads only the size and allocates no pixels. BitmapFactory sets -1 when decoding fails,
    // hence the clamp to 0.
    opts.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(uri.getPath(), opts);
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    int w = Math.max(opts.outWidth, 0);
    int h = Math.max(opts.outHeight, 0);
    // An unreadable file gives 0 x 0 and is returned as is.
    if (w > dm.widthPixels || h > dm.heightPixels) {
      // 4000 x 3000 on a 1080 x 1920 screen: scale = min(0.27, 0.64) = 0.27, giving 1080 x 810.
      float scale = Math.min((float) dm.widthPixels / w, (float) dm.heightPixels / h);
      w = Math.max(1, (int) (w * scale));
      h = Math.max(1, (int) (h * scale));
    }
    return new Point(w, h);
  }

  /** The photo as a JPEG data URL ("data:image/jpeg;base64,..."), at most 1280 px a side; null if unreadable. */
  public static String getImageData(String path) {
    Bitmap bitmap = BitmapUtils.decodeFile(path, MAX_SIDE, MAX_SIDE, 1);
    if (bitmap == null) {
      return null;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
    // The JPEG bytes are already in out, so the pixels can be freed before encoding.
    bitmap.recycle();
    // NO_WRAP keeps the base64 on one line, with no line breaks inside the URL.
    return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
  }

  /** What the page gets for a picked photo: its data URL. */
  public static String resolvePath(String path) {
    return getImageData(path);
  }
}
