package com.torsato.channel.sample.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * The sample channel's float: a round mark at the left edge of the game's screen, shown while a user is signed
 * in.
 */
public class FloatManager {

    /**
     * Weak, so the float never keeps a finished activity alive; it starts empty, so showing before
     * init does nothing.
     */
    private static WeakReference<Activity> activityRef = new WeakReference<>(null);
    private static TextView floatView;

    public static void init(Activity activity) {
        // The old float is hidden and dropped, but stays attached to its old window; the next show
        // builds a new one on this activity's window.
        hideFloatView();
        activityRef = new WeakReference<>(activity);
        floatView = null;
    }

    public static void showFloatView() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (floatView == null) {
            floatView = new TextView(activity);
            floatView.setText("浮标");
            floatView.setTextColor(Color.WHITE);
            floatView.setGravity(Gravity.CENTER);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFFF57C00);
            floatView.setBackground(circle);
            // 120 px, not dp, so its size changes with screen density; it is pinned to the left
            // edge, centred vertically.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(120, 120, Gravity.START | Gravity.CENTER_VERTICAL);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, params);
        }
        // Repeated shows reuse the one view, and hide only makes it invisible.
        floatView.setVisibility(View.VISIBLE);
    }

    public static void hideFloatView() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }
}
