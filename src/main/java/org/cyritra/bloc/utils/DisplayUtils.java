package org.cyritra.bloc.utils;

import android.content.Context;

/**
 * Density-independent pixels to pixels.
 */
public class DisplayUtils {

    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
