/*
 * Click handler for the panel's screenshot icon: closes the expanded panel, then either shows the
 * small float again with a limit toast when UserCenterWindow already holds 6 or more images, or
 * calls takeScreenshot.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;
import android.widget.Toast;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.util.UserCenterWindow;
import org.cyritra.bloc.utils.ResUtils;

class ScreenshotClickListener implements View.OnClickListener {

    final WindowFloatViewOld owner;

    ScreenshotClickListener(final WindowFloatViewOld floatView) {
        this.owner = floatView;
    }

    @Override
    public void onClick(View view) {
        owner.removeFloat();
        final UserCenterWindow window = UserCenterWindow.getInstance(owner.activity);
        // At 6 images the limit branch runs; at 5 a capture is still allowed.
        if (window.getImageCount() >= 6) {
            BlocManager.showFloatView(owner.activity, "window");
            Toast.makeText(owner.activity,
                    owner.activity.getResources().getString(ResUtils.id(owner.activity, R.string.bloc_pic_num_limit)),
                    Toast.LENGTH_SHORT).show();
        } else {
            owner.takeScreenshot();
        }
    }
}
