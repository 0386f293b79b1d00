/*
 * Click handler for the panel's post icon: closes the expanded panel with removeFloat, then opens
 * the shared UserCenterWindow in mode 0.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

import org.cyritra.bloc.usercenter.util.UserCenterWindow;

class PostClickListener implements View.OnClickListener {

    final WindowFloatViewOld owner;

    PostClickListener(final WindowFloatViewOld floatView) {
        this.owner = floatView;
    }

    @Override
    public void onClick(View view) {
        owner.removeFloat();
        final UserCenterWindow window = UserCenterWindow.getInstance(owner.activity);
        window.showWithMode(0);
    }
}
