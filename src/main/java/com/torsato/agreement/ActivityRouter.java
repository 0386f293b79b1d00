package com.torsato.agreement;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.torsato.error.ErrorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Opens the SDK's panels by class over an activity, with a map of params, and keeps the open ones so they can be
 * closed.
 */
public class ActivityRouter {

    private static final String TAG = "frameLib.router";

    /**
     * The params a panel is opened with.
     */
    public static class Params extends HashMap<String, Object> {
        @Override
        public Params put(String key, Object value) {
            super.put(key, value);
            return this;
        }
    }

    private static final List<ActionPanel> OPEN = new ArrayList<>();

    public static Params newParams() {
        return new Params();
    }

    /**
     * Builds the panel class with the activity, gives it the params and shows it.
     */
    public static void startActivity(Context context, Class<? extends ActionPanel> panelClass, Params params) {
        if (!(context instanceof Activity)) {
            Log.d(TAG, "a panel needs an activity: " + context);
            return;
        }
        try {
            ActionPanel panel = panelClass.getConstructor(Activity.class).newInstance(context);
            panel.applyParams(params);
            OPEN.add(panel);
            panel.show();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    static void dismiss(ActionPanel panel) {
        OPEN.remove(panel);
        panel.dismiss();
    }

    /**
     * Closes every panel open over the activity, as its account signs out.
     */
    public static void onLogout(Activity activity) {
        for (Iterator<ActionPanel> it = OPEN.iterator(); it.hasNext(); ) {
            ActionPanel panel = it.next();
            if (panel.activity == activity) {
                it.remove();
                panel.dismiss();
            }
        }
    }
}
