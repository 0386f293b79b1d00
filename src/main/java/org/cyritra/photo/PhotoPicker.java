package org.cyritra.photo;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.photo.activity.FolderListActivity;
import org.cyritra.photo.bean.PhotoBean;

/**
 * Opens the photo picker for a result; the chosen photos come back as the extra "list"
 * (an ArrayList of PhotoBean).
 */
public class PhotoPicker {

  /** Picks up to max photos, starting from the given selection (none when null). */
  public static void pickImages(Activity activity, int requestCode, List<PhotoBean> selected, int max) {
    Intent intent = new Intent(activity, FolderListActivity.class);
    intent.putExtra("max_num", max);
    intent.putExtra("single", false);
    if (selected != null) {
      intent.putExtra("list", new ArrayList<PhotoBean>(selected));
    }
    activity.startActivityForResult(intent, requestCode);
  }

  /** Picks one photo: a tap on it returns at once. */
  public static void pick(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, FolderListActivity.class);
    intent.putExtra("max_num", 1);
    intent.putExtra("single", true);
    activity.startActivityForResult(intent, requestCode);
  }
}
