package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * A tap on the menu button opens its menu on the side the button sits (home, publish, screenshot, close): the
 * button stays lit and still, and the red dot moves onto the menu's home entry.
 */
class WindowFloatViewIconClickListener implements View.OnClickListener {
    final WindowFloatView windowFloatView;

    WindowFloatViewIconClickListener(WindowFloatView windowFloatView) {
        this.windowFloatView = windowFloatView;
    }

    @Override
    public void onClick(View v) {
        WindowFloatView f = windowFloatView;
        // A second tap while open would add bigBgView again, and addView rejects a view already
        // added.
        if (f.expanded) {
            return;
        }
        // The button must not fade while its menu is open.
        f.cancelHideTimer();
        f.iconLayout.setAlpha(1.0F);
        f.transparent = false;
        f.focused = true;
        f.leftMenuRoot.setVisibility(f.atRight ? View.GONE : View.VISIBLE);
        f.rightMenuRoot.setVisibility(f.atRight ? View.VISIBLE : View.GONE);
        View menuRoot = f.atRight ? f.rightMenuRoot : f.leftMenuRoot;
        // The menu lines up with the button's current height on screen.
        menuRoot.setY(f.layoutParams.y);
        if (f.rightRedPoint != null) {
            f.rightRedPoint.setVisibility(f.redPointShown ? View.VISIBLE : View.INVISIBLE);
        }
        if (f.leftRedPoint != null) {
            f.leftRedPoint.setVisibility(f.redPointShown ? View.VISIBLE : View.INVISIBLE);
        }
        // While the menu shows, the dot sits on its home entry instead of the button.
        f.iconRedPoint.setVisibility(View.INVISIBLE);
        f.windowManager.addView(f.bigBgView, f.windowParams);
        f.expanded = true;
        // enabled false keeps the button from being dragged while the menu is open.
        f.enabled = false;
    }
}
