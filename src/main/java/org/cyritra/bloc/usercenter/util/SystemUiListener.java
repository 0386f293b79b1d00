package org.cyritra.bloc.usercenter.util;

import android.view.View;

/**
 * When the system bars come back (e.g. after a swipe), the page's window goes full screen again.
 */
class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    final UserCenterWindow window;

    SystemUiListener(UserCenterWindow window) {
        this.window = window;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && window.container != null) {
            window.applyFullscreen(window.container);
        }
    }
}
