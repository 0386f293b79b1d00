package org.cyritra.bloc.usercenter.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.cyritra.bloc.location.AppSettings;

/**
 * The intents of a page's file chooser (camera or album) and the path of the file they gave back.
 */
public class FileUtils {

    /** The photo the last capture intent writes, for a result that comes without its intent. */
    private static String lastCapturePath;

    /** Takes a photo into the SDK's picture folder. */
    public static Intent createCaptureIntent() {
        // The folder is made when missing.
        File dir = new File(AppSettings.StoragePaths.picDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A time-stamped name, so each capture writes a new file.
        File file = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
        // Only the latest capture is remembered; the next createCaptureIntent replaces it.
        lastCapturePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /** Picks an image from the album. */
    public static Intent createChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }

    /**
     * The file the chooser gave: the picked image's path (a file or a media content address), else the photo
     * the capture intent wrote.
     */
    public static String getPathFromResult(Activity activity, Intent picker, Intent data) {
        Uri uri = data != null ? data.getData() : null;
        if (uri != null) {
            // A file address holds the path itself.
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            Cursor cursor = null;
            try {
                // Other addresses are asked for the DATA column. A provider without it, an empty
                // result or a failed query gives null.
                cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // A returned address that cannot be resolved gives null, not the capture path.
            return null;
        }
        // No address came back: the capture's output, from the picker intent if given, else the
        // remembered path.
        Uri output = picker != null ? (Uri) picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
        return output != null ? output.getPath() : lastCapturePath;
    }
}
