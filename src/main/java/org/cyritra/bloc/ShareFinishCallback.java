package org.cyritra.bloc;

import android.app.Activity;

import org.cyritra.bloc.utils.ShareManager;

/**
 * Closes the share helper page once the share needs it no more: when it was cancelled, or when the chosen
 * channel returns its result elsewhere (a QQ share returns to the page's onActivityResult, which closes it).
 */
class ShareFinishCallback implements ShareManager.ShareCallback {
    final Activity activity;

    ShareFinishCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean cancelled) {
        // Only a cancel closes the page here; a completed share leaves it for its own result
        // handling to close.
        if (cancelled) {
            activity.finish();
        }
    }
}
