package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * A tap beside the open menu closes it; the button can be dragged again and fades after a while.
 */
class WindowFloatViewBigBgClickListener implements View.OnClickListener {
    final WindowFloatView windowFloatView;

    WindowFloatViewBigBgClickListener(WindowFloatView windowFloatView) {
        this.windowFloatView = windowFloatView;
    }

    @Override
    public void onClick(View v) {
        WindowFloatView f = windowFloatView;
        // Taps with no menu open are ignored, so the background is not removed a second time.
        if (!f.expanded) {
            return;
        }
        // removeView throws when the view is not attached; the state below is reset anyway.
        try {
            f.windowManager.removeView(f.bigBgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        f.expanded = false;
        f.enabled = true;
        f.focused = false;
        // A pending red dot moves back from the menu onto the button.
        f.iconRedPoint.setVisibility(f.redPointShown ? View.VISIBLE : View.INVISIBLE);
        f.startHideTimer();
    }
}
