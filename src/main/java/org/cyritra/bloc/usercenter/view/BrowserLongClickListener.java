/*
 * Long-click listener that hides the browser view's time view; GONE also removes the view's space
 * from the layout.
 */
package org.cyritra.bloc.usercenter.view;

import android.view.View;

class BrowserLongClickListener implements View.OnLongClickListener {
    final BrowserView view;

    BrowserLongClickListener(BrowserView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press.
        this.view.timeView.setVisibility(View.GONE);
        return true;
    }
}
