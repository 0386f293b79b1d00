package org.cyritra.bloc.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows the manager's toast on the main thread.
 */
class ShowToastRunnable implements Runnable {
    final ShareManager manager;
    final Activity activity;
    final String message;

    ShowToastRunnable(ShareManager manager, Activity activity, String message) {
        this.manager = manager;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
