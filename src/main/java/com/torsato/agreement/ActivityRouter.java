package com.torsato.agreement;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.torsato.core.SdkSession;
import com.torsato.error.ErrorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Opens the SDK's panels by class over an activity, with a map of params, and keeps the open ones, newest last,
 * so they can be closed and the one below shown again.
 */
public class ActivityRouter {

    private static final String TAG = "frameLib.router";

    /**
     * The params a panel is opened with.
     */
    public static class Params extends HashMap<String, Object> {
        @Override
        public Params put(String key, Object value) {
            // Returns this so puts can be chained when building params.
            super.put(key, value);
            return this;
        }
    }

    private static final List<ActionPanel> OPEN = new ArrayList<>();

    public static Params newParams() {
        return new Params();
    }

    public static Params extras() {
        return newParams();
    }

    /**
     * Builds the panel class with the activity (the current one when the context is none), gives it the params
     * and shows it.
     */
    public static void startActivity(Context context, Class<? extends ActionPanel> panelClass, Params params) {
        // A context that is not an Activity falls back to the session's activity. If there is
        // none, the call is logged and nothing shows.
        Activity activity = context instanceof Activity ? (Activity) context : SdkSession.getInstance().getActivity();
        if (activity == null) {
            Log.d(TAG, "a panel needs an activity: " + context);
            return;
        }
        try {
            // The panel class needs a public constructor taking an Activity. Any failure is
            // logged, and the panel is neither listed nor shown.
            ActionPanel panel = panelClass.getConstructor(Activity.class).newInstance(activity);
            panel.applyParams(params);
            OPEN.add(panel);
            panel.show();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public static void start(Context context, Class<? extends ActionPanel> panelClass, Params params) {
        startActivity(context, panelClass, params);
    }

    /**
     * Opens the panel over the one on top, which is hidden until the new one goes back.
     */
    public static void showDialog(Activity activity, Class<? extends ActionPanel> panelClass, Params params) {
        ActionPanel top = top(activity);
        if (top != null) {
            // Hidden, not dismissed: it stays listed, so showPrevious can bring it back.
            top.hide();
        }
        startActivity(activity, panelClass, params);
    }

    static void dismiss(ActionPanel panel) {
        OPEN.remove(panel);
        panel.dismiss();
    }

    /**
     * Closes the panel on top over the activity.
     */
    public static void dismiss(Activity activity) {
        dismissCurrent(activity);
    }

    public static void dismissCurrent(Context context) {
        ActionPanel top = top(context);
        if (top != null) {
            dismiss(top);
        }
    }

    /**
     * Shows again the panel now on top over the activity.
     */
    public static void showPrevious(Context context) {
        ActionPanel top = top(context);
        if (top != null) {
            top.show();
        }
    }

    private static ActionPanel top(Context context) {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            // Compared by identity: only panels built on that very activity count.
            if (OPEN.get(i).activity == context) {
                return OPEN.get(i);
            }
        }
        return null;
    }

    /**
     * Closes every panel open over the activity, as its account signs out.
     */
    public static void onLogout(Activity activity) {
        // Removing through the iterator keeps the loop valid while the list shrinks.
        for (Iterator<ActionPanel> it = OPEN.iterator(); it.hasNext(); ) {
            ActionPanel panel = it.next();
            if (panel.activity == activity) {
                it.remove();
                // Dismissed directly, since the entry is already removed from the list.
                panel.dismiss();
            }
        }
    }
}
