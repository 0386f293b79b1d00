/*
 * Runnable that removes the buoy float view and then updates two shared CommonUtils flags,
 * clearing entranceBlocked and setting buoyBlocked.
 */
package org.cyritra.bloc.service.floatview;

import org.cyritra.bloc.utils.CommonUtils;

/**
 * 移除浮标窗口并更新状态
 */
class BuoyFloatViewInitTask implements Runnable {

    final BuoyFloatView buoyFloatView;

    BuoyFloatViewInitTask(BuoyFloatView buoyFloatView) {
        this.buoyFloatView = buoyFloatView;
    }

    @Override
    public void run() {
        buoyFloatView.removeView();
        CommonUtils.entranceBlocked = false;
        CommonUtils.buoyBlocked = true;
    }
}
