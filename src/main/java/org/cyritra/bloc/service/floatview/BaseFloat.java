/*
 * Base class for the floating overlays. Subclasses inflate their view in createView, and show2
 * builds the window layout params and a touch listener for it without attaching it. addToWindow
 * attaches the view, removeView detaches it and destroy detaches it for good. All three, and
 * getPosition, need show2 to have run first, since show2 sets view, windowManager and
 * layoutParams. Subclasses override the empty onViewClick, onDragStart and onDragEnd hooks.
 */
package org.cyritra.bloc.service.floatview;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import org.cyritra.bloc.service.FloatService;
import org.cyritra.bloc.utils.ResUtils;

public abstract class BaseFloat {
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the float.
     */
    protected Handler handler = new Handler();
    protected View view;
    protected WindowManager.LayoutParams layoutParams;
    protected WindowManager windowManager;
    protected Activity activity;
    protected boolean enabled = true;
    /**
     * Once destroy sets this, addToWindow refuses to attach again.
     */
    private boolean destroyed = false;


    public BaseFloat(Activity activity) {
        destroyed = false;
        this.activity = activity;
    }

    /**
     * Does nothing unless the view is attached. Gravity is forced to left-top so that x and y
     * become offsets from the top-left corner, and layout failures are swallowed.
     */
    final void updatePosition(View view, int x, int y) {
        if (this.view.getParent() != null) {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = x;
            layoutParams.y = y;
            try {
                windowManager.updateViewLayout(view, layoutParams);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Valid only after createView has set this.view. The id goes through ResUtils.id, the found
     * view is tagged under that resource id with the original id, and a missing view throws
     * NullPointerException.
     */
    protected <T extends View> T findView(int id) {
        int resourceId = ResUtils.id(activity, id);
        View view = this.view.findViewById(resourceId);
        view.setTag(resourceId, id);
        return (T) view;
    }

    protected void onViewCreated() {
    }

    abstract View createView();

    public void show2(int gravity, int x, int y) {
        windowManager = activity.getWindowManager();
        view = createView();
        onViewCreated();
        // The flags given here are replaced in both branches below.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
            // The two branches differ only in the translucent-navigation flag, which needs API 19.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | // 透明导航栏
                    WindowManager.LayoutParams.FLAG_FULLSCREEN | // 强制全屏
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | // 任意处可点击
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 不可获得焦点
        }
        else {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | // 强制全屏
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | // 任意处可点击
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 不可获得焦点
        }
        layoutParams.gravity = gravity;
        layoutParams.x = x;
        layoutParams.y = y;
        // Touches are routed with the starting coordinates and with click and drag adapters that
        // hold this float.
        view.setOnTouchListener(new FloatTouchListener(x, y).setClickListener(new BaseFloatClickListener(this))
                .setDragCallback(new FloatDragAdapter(this)));


    }

    protected void onViewClick(View view) {

    }

    protected void onDragStart(View view, int x, int y) {

    }

    protected void onDragEnd(View view, int x, int y) {

    }

    protected void setClickListener(View view, View.OnClickListener onClickListener) {
        view.setOnTouchListener(new FloatTouchListener(onClickListener).setDragCallback(new BaseFloatDragCallback(this)));
    }

    public void addToWindow() {
        // The system UI flags are re-applied on every call, even when the view is already
        // attached; the parent check keeps the same view from being added twice.
        if (!destroyed) {
            applySystemUiFlags();
            if (view.getParent() == null) {
                try {
                    windowManager.addView(view, layoutParams);
                } catch (Exception e) {
                }
            }
        }
    }

    protected void applySystemUiFlags() {
        // From API 19 the bars are hidden with sticky immersive mode; API 12 to 18 receive a
        // different flag value, and API 11 and below are left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            activity.getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public void removeView() {
        try {
            windowManager.removeView(view);
        } catch (Exception e) {

        }
    }

    public void destroy() {
        try {
            // The flag is set before removal, so a failed removal still blocks later reattachment.
            destroyed = true;
            windowManager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FloatService.FloatPosition getPosition() {
        // Returns a fresh snapshot; changing it does not move the view.
        return new FloatService.FloatPosition(layoutParams.gravity, layoutParams.x, layoutParams.y);
    }
}
