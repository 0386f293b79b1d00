/*
 * Close button handler for WindowFloatViewOld: removes the float, releases the user center window
 * tied to the same activity, then hides the "window" float view through BlocManager.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.usercenter.util.UserCenterWindow;

/**
 * 点击关闭按钮的回调
 */
class OldFloatViewCloseListener implements View.OnClickListener {

    final WindowFloatViewOld floatView;

    OldFloatViewCloseListener(WindowFloatViewOld floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        floatView.removeFloat();
        UserCenterWindow.getInstance(floatView.activity).release();
        BlocManager.hideFloatView(floatView.activity, "window");
    }
}
