/*
 * Floating button that is shown through a status config and starts a delayed task on its first
 * showing. When clicked, it removes itself and opens the "buoy" entrance at the config's URL,
 * updating shared block flags in CommonUtils.
 */
package org.cyritra.bloc.service.floatview;

import android.app.Activity;
import android.view.View;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.usercenter.entry.BuoyStatusConfig;
import org.cyritra.bloc.utils.CommonUtils;

public abstract class BuoyFloatView extends BaseFloat {
    protected BuoyStatusConfig config;
    protected Runnable hideRunnable;

    public BuoyFloatView(Activity activity) {
        super(activity);
    }


    @Override
    public void onViewClick(View view) {
        // config must already be set by showWithConfig, or getUrl throws NullPointerException.
        super.onViewClick(view);
        removeView();
        handler.removeCallbacks(hideRunnable);
        CommonUtils.entranceBlocked = false;
        CommonUtils.buoyBlocked = true;
        BlocManager.showEntrance(activity, "buoy", config.getUrl(), null, true, true);
    }


    public void showWithConfig(BuoyStatusConfig status) {
        this.config = status;
        if (view.getParent() == null) {
            try {
                // Only the first showing sets entranceBlocked and schedules the task; later
                // showings just reattach. With a second value of 3, the task runs after 3000 ms.
                if (hideRunnable != null) {
                    addToWindow();
                } else {
                    addToWindow();
                    CommonUtils.entranceBlocked = true;
                    int second = status.getSecond();
                    hideRunnable = new BuoyFloatViewInitTask(this);
                    handler.postDelayed(hideRunnable, second * 1000);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void removeView() {
        super.removeView();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancels any pending task and clears all three shared flags.
        handler.removeCallbacks(hideRunnable);
        CommonUtils.floatBlocked = false;
        CommonUtils.entranceBlocked = false;
        CommonUtils.buoyBlocked = false;
    }
}
