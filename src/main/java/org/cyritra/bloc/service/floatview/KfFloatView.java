/*
 * Floating icon that opens the "kf" entrance page on click and snaps to the top or bottom screen
 * edge after a drag. Attaching or clicking starts a five-second Timer whose task posts message 0
 * to hideHandler, since Timer tasks run on a background thread. hideToEdge tucks half the icon
 * past its edge at half opacity, and showFull restores it. The edge field records the current side
 * and selects which margin hideToEdge uses.
 */
package org.cyritra.bloc.service.floatview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.util.ScreenUtils;
import org.cyritra.bloc.utils.ResUtils;

public class KfFloatView extends BaseFloat {
    private ImageView icon;
    private Handler hideHandler;
    // 2: 顶部, 3: 底部
    private int edge = 2;
    /**
     * timer and task are recreated together, since a cancelled Timer cannot schedule again and a
     * TimerTask cannot be scheduled twice.
     */
    private Timer timer;
    private HideTask task;

    public KfFloatView(Activity activity) {
        super(activity);
        hideHandler = new KfFloatViewHandler(this);
    }

    private void animateTo(FloatPoint start, FloatPoint endPoint) {
        ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(), start, endPoint);
        animator.addUpdateListener(new KfFloatViewAnimatorUpdateListener(this));
        animator.addListener(new KfFloatViewAnimatorListener(this));

        animator.start();
    }

    final void startTimer() {
        // stopTimer nulls both fields, so the null checks below always create fresh objects, and
        // any pending delay is replaced by a new 5000 ms one.
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new HideTask();
        }
        if (timer != null && task != null) {
            timer.schedule(task, 5000);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    final void hideToEdge() {
        icon.setAlpha(0.5f);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
        // Uses the measured height, so the icon must already have been laid out; a 120 px icon
        // gets a margin of -60.
        int h = icon.getMeasuredHeight();
        h = h / 2;
        if (edge == 2) {
            lp.setMargins(0, -h, 0, 0);
        } else {
            lp.setMargins(0, 0, 0, -h);
        }
        icon.setLayoutParams(lp);
    }

    private void showFull() {
        icon.setAlpha(1f);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
        if (edge == 2) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        icon.setLayoutParams(lp);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        // Restores the icon before opening the page, then restarts the delay.
        showFull();
        BlocManager.showEntrance(activity, "kf", "kf/index.html");
        startTimer();
    }

    @Override
    protected void onDragStart(View view, int x, int y) {
        super.onDragStart(view, x, y);
        // Restores the full icon as soon as a drag begins.
        showFull();
    }

    @Override
    View createView() {
        View view = View.inflate(activity, ResUtils.id(activity, R.layout.bloc_sdk_bind_float_view), null);
        icon = (ImageView) view.findViewById(ResUtils.id(activity, R.id.imgIcon));
        icon.setImageResource(ResUtils.id(activity, R.drawable.bloc_icon_kf));
        return view;
    }

    @Override
    protected void onDragEnd(View view, int x, int y) {
        int oldEdge = edge;

        // The shorter screen side serves as the height for the midpoint test; with 1080 and y =
        // 700, 700 is not below 540, so the icon snaps to the bottom.
        int h = Math.min(ScreenUtils.getScreenHeight(activity), ScreenUtils.getScreenWidth(activity));
        if (y < h / 2) {//靠近顶部
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;// left top
            layoutParams.y = 0;
            edge = 2;
        } else {//靠近底部
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;// left bottom
            layoutParams.y = 0;
            edge = 3;
        }
        // Across all four branches, the start y becomes h - y whenever the new edge is the bottom,
        // turning it into an offset measured from the bottom; in the example above, the animation
        // runs from y 380 to 0.
        if (oldEdge == edge) {
            if (oldEdge == 2) {
                animateTo(new FloatPoint(x, y), new FloatPoint(layoutParams.x, layoutParams.y));
            } else {
                animateTo(new FloatPoint(x, h - y), new FloatPoint(layoutParams.x, layoutParams.y));
            }
        } else {
            if (oldEdge == 2) {
                animateTo(new FloatPoint(x, h - y), new FloatPoint(layoutParams.x, layoutParams.y));
            } else {
                animateTo(new FloatPoint(x, y), new FloatPoint(layoutParams.x, layoutParams.y));
            }
        }
    }

    @Override
    public void addToWindow() {
        super.addToWindow();
        // Every attachment restarts the five-second delay.
        startTimer();
    }

    private class HideTask extends TimerTask {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 0;
            hideHandler.sendMessage(msg);
            // Stopping after the post clears both fields, so the next startTimer builds a new
            // pair.
            stopTimer();
        }

    }

    class FloatPoint {
        public float x;
        public float y;

        public FloatPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public class PointEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            FloatPoint start = (FloatPoint) startValue;
            FloatPoint end = (FloatPoint) endValue;
            float x = start.x + fraction * (end.x - start.x);
            float y = start.y + fraction * (end.y - start.y);
            return new FloatPoint(x, y);

        }
    }
}
