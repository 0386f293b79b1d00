package org.cyritra.bloc.usercenter.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

/**
 * The navigation bar above the page in the window over the game (layout bloc_window_navi_view): shrink,
 * close, back, forward and the opacity bar.
 */
public class WindowNaviView extends LinearLayout {

    private final LinearLayout naviRoot;

    public WindowNaviView(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(ResUtils.id(activity, R.layout.bloc_window_navi_view), this, true);
        naviRoot = (LinearLayout) findViewById(ResUtils.id(activity, R.id.navi_root));
    }

    /** The bar follows the page's opacity (0..100), never below 5%. */
    public void setNaviAlpha(int progress) {
        naviRoot.setAlpha(Math.max(progress, 5) / 100f);
    }
}
