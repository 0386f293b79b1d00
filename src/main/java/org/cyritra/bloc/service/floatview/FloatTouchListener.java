/*
 * Turns raw touch events on a floating view into either a click or a drag. ACTION_DOWN records the
 * touch point and time and schedules a long-press task on a Handler. ACTION_MOVE reports offsets
 * to the DragCallback and marks the gesture as a drag once the finger leaves a 5 px box. ACTION_UP
 * fires the click listener for a short press that never became a drag, or ends the drag otherwise.
 * The long-press task is built with this listener, and gestureDone is package-visible state that
 * DOWN clears and UP, CANCEL or a real move set.
 */
package org.cyritra.bloc.service.floatview;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 浮标的触摸监听类
 */
public class FloatTouchListener implements View.OnTouchListener {

    public boolean movable = false;
    float[] downPosition = {0f, 0f};//第一次点击的位置，用于在滑动时的回调
    private DragCallback dragCallback;
    /**
     * Last drag offset, seeded by the two-int constructor and overwritten by every ACTION_MOVE;
     * onDragEnd only runs after a move past 5 px, so it reports the latest move's values.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Wall-clock time of ACTION_DOWN, used at ACTION_UP to tell a click (at most 400 ms) from a
     * longer press.
     */
    private long pressTime;
    private boolean dragging;
    /**
     * Set on each DOWN and cleared once a move leaves the 5 px box; decides whether UP is treated
     * as a click or as a drag end.
     */
    private boolean clickable = true;
    private View.OnClickListener clickListener;
    boolean gestureDone = false;
    /**
     * Bound to the Looper of the thread that builds this listener, so the long-press task runs on
     * that thread.
     */
    private Handler handler = new Handler();

    private Runnable longPressTask = new FloatTouchLongPressTask(this);

    /**
     * 设置滑动事件监听
     */
    public FloatTouchListener setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
        return this;
    }

    /**
     * 设置点击事件监听
     */
    public FloatTouchListener setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public FloatTouchListener(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public FloatTouchListener() {

    }

    /**
     * 构造函数，传入点击事件监听
     *
     * @param listener 原点击事件
     */
    public FloatTouchListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * 拖动回调接口
     */
    interface DragCallback {
        /**
         * 滑动回调
         *
         * @param view       触摸的view
         * @param xDistance  x滑动距离，单位px
         * @param yDistance  y滑动距离，单位px
         */
        void onDrag(View view, int xDistance, int yDistance);

        /**
         * 停止滑动回调
         *
         * @param view       触摸的view
         * @param xDistance  x滑动距离，单位px
         * @param yDistance  y滑动距离，单位px
         */
        void onDragEnd(View view, int xDistance, int yDistance);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            //开始触摸
            case MotionEvent.ACTION_DOWN: {
                dragging = true;
                //延时500毫秒执行长按任务
                handler.postDelayed(longPressTask, 500);
                // Cleared for the new gesture; UP, CANCEL and a move past 5 px set it again.
                gestureDone = false;
                // Down point is kept in view-local coordinates (getX/getY), not screen
                // coordinates.
                downPosition[0] = event.getX();
                downPosition[1] = event.getY();
                pressTime = System.currentTimeMillis();
                v.setFocusable(true);
                clickable = true;
                v.setPressed(true);
            }
            break;

            //触摸结束
            case MotionEvent.ACTION_UP: {
                dragging = false;
                gestureDone = true;
                v.setPressed(false);
                v.setFocusable(false);
                long pt = System.currentTimeMillis() - pressTime;
                if (clickable) {
                    // A click needs both no move past 5 px and a press of at most 400 ms; e.g. a
                    // still 450 ms press fires nothing here.
                    if (pt <= 400) {
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                } else {
                    if (dragCallback != null) {
                        dragCallback.onDragEnd(v, offsetX, offsetY);
                    }
                }
            }
            break;

            //触摸移动
            case MotionEvent.ACTION_MOVE: {
                dragging = true;
                // Subtracting the view-local down point from the raw screen point gives where the
                // view's left/top edge must sit on screen to keep the finger on the same spot;
                // e.g. raw 300 with down x 20 gives offsetX 280.
                offsetX = (int) (event.getRawX() - downPosition[0]);
                offsetY = (int) (event.getRawY() - downPosition[1]);
                //判断是否为滑动
                if (Math.abs(event.getX() - downPosition[0]) > 5 || Math.abs(event.getY() - downPosition[1]) > 5) {
                    // The 5 px tolerance is measured in view-local coordinates; once exceeded,
                    // this gesture can no longer be a click even if the finger comes back.
                    gestureDone = true;
                    clickable = false;
                }
                // onDrag is called on every move, including small moves still inside the 5 px box.
                if (dragCallback != null) {
                    dragCallback.onDrag(v, offsetX, offsetY);
                }
            }
            break;

            // Cancel ends the gesture without firing the click listener or onDragEnd.
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                gestureDone = true;
                v.setPressed(false);
                v.setFocusable(false);
            }
            break;
            default:
                break;
        }
        // Every event is consumed, so the view's own click handling never runs; clicks arrive only
        // through clickListener.
        return true;
    }
}
