/*
 * Red-dot listener registered in WindowFloatViewOld.onViewCreated: for the "gonglvspot" message it
 * asks BlocManager whether that dot should show, then sets redPointView's visibility and
 * redPointShown to match. Other messages and null are ignored.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.interfaces.IRedPotCallBack;

class RedPotCallback implements IRedPotCallBack {
    final WindowFloatViewOld owner;

    RedPotCallback(final WindowFloatViewOld floatView) {
        this.owner = floatView;
    }

    @Override
    public void onReceiveMessage(String message) {
        if (message != null && message.equals("gonglvspot")) {
            if (BlocManager.isShowRedPot(owner.activity, "gonglvspot")) {
                // If redPointView is null, redPointShown is left unchanged too.
                if (owner.redPointView != null) {
                    owner.redPointView.setVisibility(View.VISIBLE);
                    owner.redPointShown = true;
                }
            } else {
                if (owner.redPointView != null) {
                    owner.redPointView.setVisibility(View.INVISIBLE);
                    owner.redPointShown = false;
                }
            }
        }
    }
}
