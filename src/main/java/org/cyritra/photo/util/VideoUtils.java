package org.cyritra.photo.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cyritra.photo.bean.EntityVideo;

/**
 * The device's videos from the media store, newest first. A video whose length the store does not
 * know is measured from its file; release() frees the reader used for that.
 */
public class VideoUtils {

  private static MediaMetadataRetriever retriever;

  /**
   * Shares a lock with measure, so the retriever is never released while a file is being read.
   */
  public static synchronized void release() {
    if (retriever != null) {
      try {
        retriever.release();
      } catch (Exception e) {
        e.printStackTrace();
      }
      retriever = null;
    }
  }

  public static List<EntityVideo> loadVideos(Context context) {
    List<EntityVideo> videos = new ArrayList<EntityVideo>();
    String[] projection = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION };
    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
          MediaStore.Video.Media.DATE_MODIFIED + " DESC");
      while (cursor != null && cursor.moveToNext()) {
        String path = cursor.getString(1);
        // Rows whose file is missing are skipped.
        if (path == null || !new File(path).exists()) {
          continue;
        }
        // A null or 0 length is measured from the file; measure returns 0 when that fails too.
        long duration = cursor.isNull(2) ? 0 : cursor.getLong(2);
        videos.add(new EntityVideo(cursor.getLong(0), path, duration > 0 ? duration : measure(path)));
      }
    } catch (RuntimeException e) {
      // no permission to read the videos
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return videos;
  }

  private static synchronized long measure(String path) {
    try {
      // Created once and reused for later videos until release().
      if (retriever == null) {
        retriever = new MediaMetadataRetriever();
      }
      retriever.setDataSource(path);
      String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      return ms == null ? 0 : Long.parseLong(ms);
    } catch (Exception e) {
      return 0;
    }
  }

  /** "m:ss", or "h:mm:ss" from an hour on: 65000 ms gives "1:05". */
  public static String formatDuration(long millis) {
    // Negative values count as 0. 3725000 ms is 3725 s and gives "1:02:05".
    long seconds = Math.max(0, millis) / 1000;
    long h = seconds / 3600;
    long m = seconds / 60 % 60;
    long s = seconds % 60;
    return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
  }
}
