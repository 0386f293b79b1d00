package com.torsato.core;

import android.content.Context;

/**
 * Looks the app's resources up by name; 0 when there is none.
 */
public class ResourceUtils {

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getLayoutResId(Context context, String name) {
        return getId(context, name, "layout");
    }

    private static int getId(Context context, String name, String type) {
        // Looks the resource up by name at run time. Returns 0 when the app's package has no
        // resource of that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
