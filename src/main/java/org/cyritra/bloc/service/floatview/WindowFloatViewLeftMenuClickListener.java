package org.cyritra.bloc.service.floatview;

/**
 * The button at the head of the left menu closes the menu, as a tap beside it does.
 */
class WindowFloatViewLeftMenuClickListener extends WindowFloatViewBigBgClickListener {

    WindowFloatViewLeftMenuClickListener(WindowFloatView windowFloatView) {
        // Shares the close behaviour; nothing is added or overridden.
        super(windowFloatView);
    }
}
