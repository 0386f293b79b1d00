package org.cyritra.bloc.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows images (files or resources) in ImageViews through Picasso.
 */
public class ImageDisplayUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void display(String path, ImageView view) {
        Picasso.with(context(view)).load(new File(path)).fit().centerCrop().into(view);
    }

    public static void display(int resId, ImageView view) {
        Picasso.with(context(view)).load(resId).into(view);
    }

    private static Context context(ImageView view) {
        return appContext != null ? appContext : view.getContext();
    }
}
