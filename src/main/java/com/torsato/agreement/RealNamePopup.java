/*
 * Shows a banner at the top of an activity's window warning that less than 10 minutes of time
 * remain, with a button leading to real-name verification. The constructor builds the views and
 * window parameters once. show adds the view and slides it down from above. When the slide-in
 * ends, ShowAnimationListener starts a 500 ms refresh loop and a 3 s hide timer on the shared
 * handler. The timer or the button then calls animateOut, which stops the loop and slides the view
 * up before HideAnimationListener removes it.
 */
package com.torsato.agreement;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsato.widget.FancyButton;

/**
 * 内容弹窗
 */
public class RealNamePopup {

    /**
     * Length in ms of both the slide-in and the slide-out animation.
     */
    private static final long animDuration = 500;
    private static final long hideDelay = 3000;
    private FancyButton actionButton;
    Activity activity;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    LinearLayout layout;
    private TextView messageView;

    /**
     * Passed unchanged to AppUtils.startRealNameAuth when the button is pressed.
     */
    int mode = 1;

    static String TAG = "frameLib.rtt";

    public RealNamePopup(Activity act, int mode) {
        this.activity = act;
        this.mode = mode;
        buildViews();
    }

    /**
     * Field initializers run before the constructor body, so handler and both tasks exist before
     * buildViews wires the button. new Handler() binds to the constructing thread's Looper, which
     * that thread must have.
     */
    Handler handler = new Handler();
    Runnable refreshTask = new PopupRefreshTask(this);
    Runnable hideTask = new PopupHideTask(this);


    private void buildViews() {
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable dw = new GradientDrawable();
        // ARGB colour: white with alpha 0xef, about 94% opaque.
        dw.setColor(Color.parseColor("#efffffff"));
        // Corner radius and padding below are raw pixels, not dp, so they look smaller on dense
        // screens.
        dw.setCornerRadius(15);
        layout.setBackground(dw);
        layout.setPadding(20, 20, 20, 20);
        layout.setGravity(Gravity.CENTER);

        messageView = new TextView(activity);
        messageView.setText("您当前的剩余时长已不足10分钟，请尽快完成实名认证！");
        messageView.setTextColor(Color.parseColor("#4B525B"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.setMargins(20, 0, 20, 0);
        messageView.setLayoutParams(messageParams);
        layout.addView(messageView);

        actionButton = new FancyButton(activity);
        actionButton.setText("去实名");
        actionButton.setPadding(30, 10, 30, 10);
        actionButton.setRadius(50);
        actionButton.setBorderWidth(1);
        actionButton.setBorderColor(Color.parseColor("#FC6475"));
        actionButton.setBackgroundColor(Color.parseColor("#FC6475"));
        actionButton.setFocusBackgroundColor(Color.parseColor("#EA4E65"));
        actionButton.setTextColor(Color.parseColor("#FFFFFF"));
        actionButton.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_DIP, 15);
        actionButton.setOnClickListener(new GoRealNameListener(this));
        layout.addView(actionButton);

        // The activity's own window manager places the banner as an application window over that
        // activity.
        windowManager = activity.getWindowManager();
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        // This replaces the flags given to the constructor. NOT_FOCUSABLE leaves key input with
        // the activity, NOT_TOUCH_MODAL lets touches outside the banner reach windows behind it,
        // and FULLSCREEN hides screen decorations while it shows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.x = 0;
        // Top-centred and 60 px below the top edge.
        layoutParams.y = 60;

    }


    final void animateOut() {
        try {
            // The refresh loop is stopped first so it does not call updateViewLayout on a view
            // that is about to be removed.
            handler.removeCallbacks(refreshTask);
            if (windowManager != null) {
                // Slides from its resting place up by its own height; a 120 px banner ends at
                // translationY -120.
                ObjectAnimator out = ObjectAnimator.ofFloat(layout, "translationY", 0f, -layout.getMeasuredHeight());
                out.setInterpolator(new DecelerateInterpolator());
                out.setDuration(animDuration);
                out.addListener(new HideAnimationListener(this));
                out.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {
            // Both specs of 0 are UNSPECIFIED, so getMeasuredHeight gives the wrapped height
            // before layout, and the slide-in starts that far above.
            layout.measure(0,0);
            // addView throws if the layout is already attached, for example when show is called
            // twice; the catch only prints it.
            windowManager.addView(layout, layoutParams);
            ObjectAnimator in = ObjectAnimator.ofFloat(layout, "translationY", -layout.getMeasuredHeight(), 0f);
            in.setInterpolator(new DecelerateInterpolator());
            in.setDuration(animDuration);
            // Timers start only after the slide-in completes, not here.
            in.addListener(new ShowAnimationListener(this));
            in.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
