package org.cyritra.bloc.service.floatview;

/**
 * The button at the head of the right menu closes the menu, as a tap beside it does.
 */
class WindowFloatViewRightMenuClickListener extends WindowFloatViewBigBgClickListener {

    WindowFloatViewRightMenuClickListener(WindowFloatView windowFloatView) {
        // Shares the close behaviour; nothing is added or overridden.
        super(windowFloatView);
    }
}
