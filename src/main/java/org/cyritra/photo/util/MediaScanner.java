package org.cyritra.photo.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cyritra.bloc.R;
import org.cyritra.photo.bean.PhotoBean;

/**
 * Reads the device's photos from the media store on a worker thread and hands the list to a
 * handler as the message's obj; newest first.
 */
public class MediaScanner {

  private static final String[] PROJECTION = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
  private static final String ORDER = MediaStore.Images.Media.DATE_MODIFIED + " DESC";

  /** One PhotoBean per folder: path is the folder's newest photo, name the folder's name. */
  public static void scanAll(final Context context, final Handler handler, final int what) {
    // The query runs off the calling thread; the result reaches the handler's thread as a message.
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Insertion order plus the newest-first query puts folders in order of their newest photo.
        Map<String, PhotoBean> folders = new LinkedHashMap<String, PhotoBean>();
        Cursor cursor = query(context, null, null);
        if (cursor != null) {
          while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            File dir = path == null ? null : new File(path).getParentFile();
            // Only the first row of each folder is kept, and that row is its newest photo.
            if (dir != null && !folders.containsKey(dir.getPath())) {
              PhotoBean folder = new PhotoBean();
              folder.path = path;
              // If the store has no folder name, the directory's own name is used.
              folder.name = cursor.isNull(1) ? dir.getName() : cursor.getString(1);
              folders.put(dir.getPath(), folder);
            }
          }
          cursor.close();
        }
        // A failed query or an empty album still sends a message, carrying an empty list.
        handler.obtainMessage(what, new ArrayList<PhotoBean>(folders.values())).sendToTarget();
      }
    }).start();
  }

  /** The photos directly in the folder dir. */
  public static void scanFolder(final Context context, final String dir, final Handler handler, final int what) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        ArrayList<PhotoBean> photos = new ArrayList<PhotoBean>();
        // LIKE also matches files in subfolders, so the parent check below keeps only files
        // directly in dir.
        Cursor cursor = query(context, MediaStore.Images.Media.DATA + " LIKE ?", new String[] { dir + "/%" });
        if (cursor != null) {
          while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            File file = path == null ? null : new File(path);
            // dir must be given without a trailing slash, since getParent never returns one.
            if (file != null && dir.equals(file.getParent())) {
              PhotoBean photo = new PhotoBean();
              photo.path = path;
              photo.name = file.getName();
              photos.add(photo);
            }
          }
          cursor.close();
        }
        handler.obtainMessage(what, photos).sendToTarget();
      }
    }).start();
  }

  /**
   * Null on failure; both scans then treat the album as empty.
   */
  private static Cursor query(Context context, String selection, String[] args) {
    try {
      return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection,
          args, ORDER);
    } catch (RuntimeException e) {
      // no permission to read the album
      e.printStackTrace();
      return null;
    }
  }

  /** Shows the image at uri in the view, scaled down to fit width x height (0 for its own size). */
  public static void loadImage(Context context, int width, int height, ImageView view, Uri uri) {
    RequestCreator request = Picasso.with(context).load(uri).placeholder(R.drawable.bloc_photo_defaultpic);
    if (width > 0 && height > 0) {
      // centerInside keeps the shape and onlyScaleDown leaves smaller images at their own size.
      request.resize(width, height).centerInside().onlyScaleDown();
    }
    request.into(view);
  }
}
