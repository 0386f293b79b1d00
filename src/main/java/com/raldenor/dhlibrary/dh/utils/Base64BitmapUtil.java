package com.raldenor.dhlibrary.dh.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把网页传来的base64图片（可带 data:image/...;base64, 前缀）保存为文件
 */
public class Base64BitmapUtil {

    public static boolean base64ToFile(String base64, String filePath) {
        if (base64 == null || filePath == null) {
            return false;
        }
        // A data URL's header ends at the first comma, so "data:image/png;base64,AAAA" keeps
        // "AAAA". Other input is decoded as it is.
        int comma = base64.indexOf(',');
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        FileOutputStream fos = null;
        try {
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            File file = new File(filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(file);
            // An existing file is overwritten. Bad base64 or a write error gives false.
            fos.write(data);
            return true;
        } catch (Exception e) {
            MyLogger.e("保存图片失败:" + e.getMessage());
            return false;
        } finally {
            RaldenorHelper.close(fos);
        }
    }
}
