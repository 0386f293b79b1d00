package org.cyritra.bloc.usercenter.general;

import android.view.View;

/**
 * Long-click listener that hides the activity's time view. Returning true marks the long click as
 * consumed, so no ordinary click follows it.
 */
class HideOnLongClickListener implements View.OnLongClickListener {
    private final UserCenterActivity activity;

    HideOnLongClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        this.activity.timeView.setVisibility(View.GONE);
        return true;
    }

}
