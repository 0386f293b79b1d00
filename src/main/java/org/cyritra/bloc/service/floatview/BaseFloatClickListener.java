/*
 * Forwards each click on a float view to its owning BaseFloat's onViewClick, passing the clicked
 * view unchanged.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * 点击浮标View的处理
 */
class BaseFloatClickListener implements View.OnClickListener {

    final BaseFloat baseFloat;

    BaseFloatClickListener(BaseFloat baseFloat) {
        this.baseFloat = baseFloat;
    }

    @Override
    public void onClick(View v) {
        baseFloat.onViewClick(v);
    }
}
