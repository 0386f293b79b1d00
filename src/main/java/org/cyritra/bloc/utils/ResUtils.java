package org.cyritra.bloc.utils;

import android.content.Context;

/**
 * Resource ids. The SDK's R (org.cyritra.bloc.R) is built from the app's own resource table with the app's ids,
 * so an id from it is the app's id as it is.
 */
public class ResUtils {

    public static int id(Context context, int resId) {
        return resId;
    }
}
