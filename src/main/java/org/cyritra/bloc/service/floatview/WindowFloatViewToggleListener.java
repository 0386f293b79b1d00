/*
 * Toggle click for WindowFloatView's expanded panel: restores the icon red point according to
 * redPointShown, removes the expanded background window, resets expanded, enabled and focused, and
 * finally closes the user center window for the same activity.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

import org.cyritra.bloc.usercenter.util.UserCenterWindow;

/**
 * 点击切换显示
 */
class WindowFloatViewToggleListener implements View.OnClickListener {

    final WindowFloatView windowFloatView;

    WindowFloatViewToggleListener(WindowFloatView windowFloatView) {
        this.windowFloatView = windowFloatView;
    }

    @Override
    public void onClick(View v) {

        // When redPointShown is true, the icon red point is shown. The right red point is hidden in both
        // branches.
        if (windowFloatView.redPointShown) {
            windowFloatView.iconRedPoint.setVisibility(View.VISIBLE);
            if (windowFloatView.rightRedPoint != null) {
                windowFloatView.rightRedPoint.setVisibility(View.INVISIBLE);
            }
        } else {
            windowFloatView.iconRedPoint.setVisibility(View.INVISIBLE);
            if (windowFloatView.rightRedPoint != null) {
                windowFloatView.rightRedPoint.setVisibility(View.INVISIBLE);
            }
        }

        // The background window is removed only after the red points are set, and the expanded
        // flag is cleared to match.
        windowFloatView.windowManager.removeView(windowFloatView.bigBgView);
        windowFloatView.expanded = false;
        // enabled is set back to true and focused to false together as the panel closes.
        windowFloatView.enabled = true;
        windowFloatView.focused = false;

        // Closing the user center window comes last, after the float's state has been reset.
        UserCenterWindow.getInstance(windowFloatView.activity).close();

    }
}
