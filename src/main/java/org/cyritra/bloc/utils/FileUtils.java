package org.cyritra.bloc.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.cyritra.bloc.usercenter.util.CryptoUtil;

/**
 * Files by path.
 */
public class FileUtils {

    /** A switch kept as a file holding "true" or "false"; def when the file is missing or unreadable. */
    public static boolean getBoolean(String path, boolean def) {
        File file = new File(path);
        if (!file.isFile()) {
            return def;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[16];
                int n = in.read(buf);
                return n > 0 ? Boolean.parseBoolean(new String(buf, 0, n, "UTF-8").trim()) : def;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return def;
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * The last path segment of a path or URL (without its query).
     */
    public static String getFileName(String path) {
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The extension with its dot (".jpg"), or "" when there is none.
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /**
     * A file name for the thing at path: the MD5 of the path.
     */
    public static String toFileName(String path) {
        return CryptoUtil.digest("MD5", path);
    }

    /**
     * Creates the file (and its folders) when it is missing.
     */
    public static boolean create(String path) {
        File file = new File(path);
        try {
            file.getParentFile().mkdirs();
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the stream to path (creating its folders) and closes it; false when the stream is null or writing
     * fails.
     */
    public static boolean saveToFile(String path, InputStream in) {
        if (in == null) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    public static boolean copyFile(String from, String to) {
        try {
            return saveToFile(to, new FileInputStream(from));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the bitmap as JPEG (quality 90); false when it is null or writing fails.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
