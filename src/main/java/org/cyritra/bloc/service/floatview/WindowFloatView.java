/*
 * Manages a small floating icon that snaps to the nearer side edge after a drag and fades after
 * idle time. It also opens a full-screen menu layer, bigBgView, that holds home, publish and
 * screenshot entries on its left and right side. Idle handling is shared between threads:
 * startHideTimer schedules a HideTimerTask after 3000 ms, the task reads the focused, transparent
 * and expanded flags on the Timer thread and posts message 1 to hideHandler, and then it cancels
 * itself. Dragging and addToWindow reset those flags and restart the timer. A drag end animates
 * the icon through ValueAnimator with PointEvaluator and stores the final position in AppSettings.
 */
package org.cyritra.bloc.service.floatview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.location.AppSettings;
import org.cyritra.bloc.usercenter.util.ScreenCapture;
import org.cyritra.bloc.usercenter.util.ScreenUtils;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ResUtils;

public class WindowFloatView extends BaseFloat {
    private LinearLayout leftMenuParent;
    private LinearLayout rightMenuParent;
    private ImageView leftHomeImage;
    private ImageView rightHomeImage;
    private ImageView leftPostImage;
    private ImageView rightPostImage;
    private ImageView leftShotImage;
    private ImageView rightShotImage;
    private ImageView leftDeleteImage;
    private ImageView rightDeleteImage;
    private ImageView leftMenuImage;
    private ImageView rightMenuImage;
    LinearLayout leftMenuRoot;
    LinearLayout rightMenuRoot;
    /**
     * A separate full-screen layer inflated in onViewCreated that holds both menus, with its own
     * windowParams.
     */
    View bigBgView;
    WindowManager.LayoutParams windowParams;
    private Timer hideTimer;
    private HideTimerTask hideTask;
    /**
     * Records which edge the icon snapped to at the last drag end. It decides the animation start
     * mirroring in onDragEnd.
     */
    boolean atRight = false;
    /**
     * These flags are read and written both on the UI thread and on the hide Timer thread. focused
     * means the icon was recently touched, transparent means it has been faded, and expanded means
     * the menu is open.
     */
    Boolean focused = true;
    Boolean transparent = false;
    Boolean expanded = false;
    Boolean redPointShown = false;
    private FrameLayout leftEntranceLayout;
    private FrameLayout rightEntranceLayout;
    FrameLayout iconLayout;
    private ImageView iconImage;
    private boolean hasNotch = false;
    View iconRedPoint;
    View rightRedPoint;
    View leftRedPoint;
    /**
     * Last known icon position, taken from show2 and from the snapped layout values in onDragEnd.
     */
    private int lastX;
    private int lastY;
    float[] position = new float[]{0.0F, 0.0F};
    /**
     * Receives message 1 from HideTimerTask, so any view change for the fade happens on the
     * handler's thread rather than the Timer thread.
     */
    Handler hideHandler = new WindowFloatViewHandler(this);

    private void animateTo(FloatPoint start, FloatPoint end) {
        // Each animation frame produces an interpolated FloatPoint from PointEvaluator, and the
        // update listener receives it through this view.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new WindowFloatView.PointEvaluator(), new Object[]{start, end});
        valueAnimator.addUpdateListener(new WindowFloatViewAnimatorUpdateListener(this));
        valueAnimator.start();
    }

    final void startHideTimer() {
        // Only one hide task may be pending. A TimerTask can be scheduled only once and a
        // cancelled Timer accepts no new tasks, so cancelHideTimer nulls both and this method
        // recreates them.
        if (this.hideTask == null) {
            if (this.hideTimer == null) {
                this.hideTimer = new Timer();
            }

            if (this.hideTask == null) {
                this.hideTask = new WindowFloatView.HideTimerTask();
            }

            if (this.hideTimer != null && this.hideTask != null) {
                this.hideTimer.schedule(this.hideTask, 3000L);
            }

            SdkLogger.logInfoTagged("WindowFloatView", "定时器已经打开");
        }

    }

    final void cancelHideTimer() {
        // Cancels both the timer thread and the pending task and nulls them, which lets the next
        // startHideTimer begin again. Calling it with nothing pending only logs.
        if (this.hideTimer != null) {
            this.hideTimer.cancel();
            this.hideTimer = null;
        }

        if (this.hideTask != null) {
            this.hideTask.cancel();
            this.hideTask = null;
            SdkLogger.logInfoTagged("WindowFloatView", "timerTask==" + this.hideTask);
        }

        SdkLogger.logInfoTagged("WindowFloatView", "定时器已经关闭");
    }

    private void initMenuViews() {
        // Builds a left and a right copy of each entry, with one listener per entry type shared by
        // both copies. The views are always created but are added to the menus only when
        // BlocManager.isShowEntrance allows that entry. Entries are added in the order home,
        // publish, screenshot.
        WindowFloatViewSocialClickListener socialClickListener = new WindowFloatViewSocialClickListener(this);
        this.leftHomeImage = new ImageView(this.activity);
        this.rightHomeImage = new ImageView(this.activity);
        this.leftHomeImage.setImageResource(ResUtils.id(this.activity, R.drawable.bloc_window_float_main));
        this.rightHomeImage.setImageResource(ResUtils.id(this.activity, R.drawable.bloc_window_float_main));
        this.leftHomeImage.setOnClickListener(socialClickListener);
        this.rightHomeImage.setOnClickListener(socialClickListener);
        if (BlocManager.isShowEntrance(this.activity, "home")) {
            this.leftEntranceLayout = new FrameLayout(this.activity);
            this.rightEntranceLayout = new FrameLayout(this.activity);
            this.rightRedPoint = new View(this.activity);
            this.leftRedPoint = new View(this.activity);
            this.rightRedPoint.setBackgroundResource(ResUtils.id(this.activity, R.drawable.bloc_window_float_redpoint));
            this.rightRedPoint.setVisibility(View.VISIBLE);
            this.leftRedPoint.setBackgroundResource(ResUtils.id(this.activity, R.drawable.bloc_window_float_redpoint));
            this.leftRedPoint.setVisibility(View.VISIBLE);
            // The red dot is 5 dp square with 5 dp top and right margins. Gravity.RIGHT pins the
            // dot to the top-right corner of the home icon.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dip2px(this.activity, 5), DisplayUtils.dip2px(this.activity, 5));
            params.setMargins(0, DisplayUtils.dip2px(this.activity, 5), DisplayUtils.dip2px(this.activity, 5), 0);
            params.gravity = Gravity.RIGHT;
            this.rightRedPoint.setLayoutParams(params);
            this.leftRedPoint.setLayoutParams(params);
            LinearLayout.LayoutParams leftMenuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            leftMenuParams.setMargins(DisplayUtils.dip2px(this.activity, 10), 0, 0, 0);
            this.leftMenuParent.setLayoutParams(leftMenuParams);
            // Each entrance frame holds its home image plus one of the two red dot views.
            this.leftEntranceLayout.addView(this.leftHomeImage);
            this.leftEntranceLayout.addView(this.rightRedPoint);
            this.leftMenuParent.addView(this.leftEntranceLayout);
            LinearLayout.LayoutParams rightEntranceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rightEntranceParams.setMargins(0, 0, DisplayUtils.dip2px(this.activity, 10), 0);
            this.rightEntranceLayout.setLayoutParams(rightEntranceParams);
            this.rightEntranceLayout.addView(this.rightHomeImage);
            this.rightEntranceLayout.addView(this.leftRedPoint);
            this.rightMenuParent.addView(this.rightEntranceLayout);
        }

        WindowFloatViewPublishClickListener publishClickListener = new WindowFloatViewPublishClickListener(this);
        this.leftPostImage = new ImageView(this.activity);
        this.rightPostImage = new ImageView(this.activity);
        this.leftPostImage.setImageResource(ResUtils.id(this.activity, R.drawable.bloc_window_float_post));
        this.leftPostImage.setOnClickListener(publishClickListener);
        this.rightPostImage.setImageResource(ResUtils.id(this.activity, R.drawable.bloc_window_float_post));
        this.rightPostImage.setOnClickListener(publishClickListener);
        if (BlocManager.isShowEntrance(this.activity, "publish")) {
            LinearLayout.LayoutParams leftPostParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            leftPostParams.setMargins(DisplayUtils.dip2px(this.activity, 10), 0, 0, 0);
            this.leftPostImage.setLayoutParams(leftPostParams);
            this.leftMenuParent.addView(this.leftPostImage);
            LinearLayout.LayoutParams rightPostParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rightPostParams.setMargins(0, 0, DisplayUtils.dip2px(this.activity, 10), 0);
            this.rightPostImage.setLayoutParams(rightPostParams);
            this.rightMenuParent.addView(this.rightPostImage);
        }

        WindowFloatViewCutClickListener cutClickListener = new WindowFloatViewCutClickListener(this);
        this.leftShotImage = new ImageView(this.activity);
        this.leftShotImage.setImageResource(ResUtils.id(this.activity, R.drawable.bloc_window_float_screenshot));
        this.leftShotImage.setOnClickListener(cutClickListener);
        this.rightShotImage = new ImageView(this.activity);
        this.rightShotImage.setImageResource(ResUtils.id(this.activity, R.drawable.bloc_window_float_screenshot));
        this.rightShotImage.setOnClickListener(cutClickListener);
        if (BlocManager.isShowEntrance(this.activity, "cutview")) {
            LinearLayout.LayoutParams leftShotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            leftShotParams.setMargins(DisplayUtils.dip2px(this.activity, 10), 0, 0, 0);
            this.leftShotImage.setLayoutParams(leftShotParams);
            this.leftMenuParent.addView(this.leftShotImage);
            LinearLayout.LayoutParams rightShotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rightShotParams.setMargins(0, 0, DisplayUtils.dip2px(this.activity, 10), 0);
            this.rightShotImage.setLayoutParams(rightShotParams);
            this.rightMenuParent.addView(this.rightShotImage);
        }

    }

    final void takeScreenshot() {
        if (ScreenCapture.isSupported()) {
            // The file is named Screenshot_ followed by the current time in milliseconds and .jpg,
            // under AppSettings.StoragePaths.screenshotDir. Its parent directory is created first,
            // and the callback receives both the File and the path string.
            String fileName = AppSettings.StoragePaths.screenshotDir + "/" + "Screenshot_" + System.currentTimeMillis() + ".jpg";
            File file = new File(fileName);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            ScreenCapture.getInstance(this.activity).requestScreenshot(this.activity, fileName, new ScreenshotCallback(this, file, fileName));
        } else {
            // When capture is not supported, a system-limit toast is shown and
            // BlocManager.showFloatView is called with "window".
            Toast.makeText(this.activity, this.activity.getResources().getString(ResUtils.id(this.activity, R.string.bloc_shot_system_limit)), Toast.LENGTH_SHORT).show();
            BlocManager.showFloatView(this.activity, "window");
        }

    }

    @Override
    protected void onViewCreated() {
        // super.onViewCreated runs first, so that view and findView are available for the icon
        // lookups further down.
        super.onViewCreated();
        this.bigBgView = View.inflate(this.activity, ResUtils.id(this.activity, R.layout.bloc_window_float_bigbg), null);
        this.bigBgView.setOnClickListener(new WindowFloatViewBigBgClickListener(this));
        // The window covers the whole screen.
        this.windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_TRANSLUCENT_NAVIGATION exists only from API 19.
            this.windowParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            // The same flags without the API 19 navigation flag.
            this.windowParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        this.leftMenuRoot = (LinearLayout) this.bigBgView.findViewById(ResUtils.id(this.activity, R.id.bloc_window_float_menu_left_root));
        this.rightMenuRoot = (LinearLayout) this.bigBgView.findViewById(ResUtils.id(this.activity, R.id.bloc_window_float_menu_right_root));
        this.leftMenuParent = (LinearLayout) this.bigBgView.findViewById(ResUtils.id(this.activity, R.id.bloc_window_float_menu_view_parent));
        this.leftMenuImage = (ImageView) this.bigBgView.findViewById(ResUtils.id(this.activity, R.id.bloc_window_float_left_menu_img));
        this.rightMenuImage = (ImageView) this.bigBgView.findViewById(ResUtils.id(this.activity, R.id.bloc_window_float_right_menu_img));
        this.leftMenuImage.setOnClickListener(new WindowFloatViewLeftMenuClickListener(this));
        this.rightMenuImage.setOnClickListener(new WindowFloatViewRightMenuClickListener(this));
        this.rightMenuParent = (LinearLayout) this.bigBgView.findViewById(ResUtils.id(this.activity, R.id.bloc_window_float_menu_view_parent_right));
        this.leftDeleteImage = (ImageView) this.bigBgView.findViewById(ResUtils.id(this.activity, R.id.bloc_window_float_menu_delet_img));
        this.rightDeleteImage = (ImageView) this.bigBgView.findViewById(ResUtils.id(this.activity, R.id.bloc_window_float_menu_delet_img_right));
        WindowFloatViewToggleListener toggleListener = new WindowFloatViewToggleListener(this);
        this.leftDeleteImage.setOnClickListener(toggleListener);
        this.rightDeleteImage.setOnClickListener(toggleListener);
        this.initMenuViews();
        // Decides which vertical clamping rules onDragEnd applies.
        this.hasNotch = this.activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        this.iconLayout = (FrameLayout) this.findView(R.id.bloc_window_float_icon_layout);
        this.iconImage = (ImageView) this.view.findViewById(ResUtils.id(this.activity, R.id.bloc_window_float_icon));
        this.setClickListener(this.iconLayout, new WindowFloatViewIconClickListener(this));
        this.iconRedPoint = this.view.findViewById(ResUtils.id(this.activity, R.id.bloc_window_float_redpoint));
        // The red-dot callback is registered here and cleared in destroy.
        CommonUtils.setRedPotCallBack(new RedPotCallback2(this));
    }

    @Override
    public void show2(int style, int x, int y) {
        super.show2(style, x, y);
        // The shown position becomes the last known position until the next drag end.
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    protected void onDragStart(View view, int x, int y) {
        // Dragging counts as interaction: the idle timer is stopped, and a faded icon gets zero
        // margins, full alpha and the focused flag back.
        this.cancelHideTimer();
        Log.e("onMove----------->", "isopen===" + this.expanded);
        if (this.transparent) {
            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) this.iconLayout.getLayoutParams();
            iconParams.setMargins(0, 0, 0, 0);
            this.iconLayout.setLayoutParams(iconParams);
            this.iconLayout.setAlpha(1.0F);
            this.focused = true;
            this.transparent = false;
        }

    }

    @Override
    View createView() {
        // This icon layout is separate from the bigBgView menu layer inflated in onViewCreated.
        return View.inflate(this.activity, ResUtils.id(this.activity, R.layout.bloc_sdk_window_float_view_little), null);
    }

    // Snaps the icon to the nearer side edge and keeps it within the allowed vertical band.
    @Override
    protected void onDragEnd(View view, final int x, final int y) {
        if (this.enabled) {
            SdkLogger.logInfoTagged("onMove", "tartfunction----onMoveEnd");
            boolean wasAtRight = this.atRight;
            // The larger screen dimension is treated as the width and the smaller one as the
            // height. On a 1080 by 2340 screen, drops with x below 1170 go to the left edge.
            int screenWidth = Math.max(ScreenUtils.getScreenWidth(this.activity), ScreenUtils.getScreenHeight(this.activity));
            if (x < screenWidth / 2) {
                // With either gravity, x = 0 places the icon flush against that edge.
                this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                this.layoutParams.x = 0;
                this.atRight = false;
            } else {
                this.layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                this.layoutParams.x = 0;
                this.atRight = true;
            }

            // With a height of 1080, the fifth is 216: y below 216 becomes 216, and y above 864
            // becomes 11*216/3 = 792. With a notch, y between 321 and 539 becomes 216 and y
            // between 541 and 701 becomes 792. Other notch values, including exactly 540, leave
            // layoutParams.y unchanged.
            final int screenHeight = Math.min(ScreenUtils.getScreenWidth(this.activity), ScreenUtils.getScreenHeight(this.activity));
            if (this.hasNotch) {
                if (y < screenHeight / 5) {
                    this.layoutParams.y = screenHeight / 5;
                } else if (y > screenHeight / 5 * 4) {
                    this.layoutParams.y = 11 * (screenHeight / 5) / 3;
                } else if (y > screenHeight / 2 - 220 && y < screenHeight / 2) {
                    this.layoutParams.y = screenHeight / 5;
                } else if (y > screenHeight / 2 && y < screenHeight / 2 + 162) {
                    this.layoutParams.y = 11 * (screenHeight / 5) / 3;
                }
            } else if (y < screenHeight / 5) {
                this.layoutParams.y = screenHeight / 5;
            } else if (y > screenHeight / 5 * 4) {
                this.layoutParams.y = 11 * (screenHeight / 5) / 3;
            } else {
                this.layoutParams.y = y;
            }

            this.lastX = this.layoutParams.x;
            this.lastY = this.layoutParams.y;
            // With right gravity, x is measured from the right edge. The animation start is
            // mirrored to screenWidth - x - iconWidth when the icon ends on, or starts from, the
            // right side.
            if (wasAtRight == this.atRight) {
                // Worked case: with screenWidth 2340, x 2000 and an icon 100 wide, the mirrored
                // start is 2340 - 2000 - 100 = 240.
                if (!wasAtRight) {
                    this.animateTo(new FloatPoint((float) x, (float) y), new FloatPoint((float) this.layoutParams.x, (float) this.layoutParams.y));
                } else {
                    this.animateTo(new FloatPoint((float) (screenWidth - x - this.iconLayout.getMeasuredWidth()), (float) y), new FloatPoint((float) this.layoutParams.x, (float) this.layoutParams.y));
                }
            } else if (!wasAtRight) {
                this.animateTo(new FloatPoint((float) (screenWidth - x - this.iconLayout.getMeasuredWidth()), (float) y), new FloatPoint((float) this.layoutParams.x, (float) this.layoutParams.y));
            } else {
                this.animateTo(new FloatPoint((float) x, (float) y), new FloatPoint((float) this.layoutParams.x, (float) this.layoutParams.y));
            }

            // After snapping, the idle timer restarts and the snapped position is kept in the
            // static AppSettings fields.
            this.startHideTimer();
            AppSettings.floatX = this.layoutParams.x;
            AppSettings.floatY = this.layoutParams.y;
        }
    }

    @Override
    public void addToWindow() {
        super.addToWindow();
        // Each showing starts with the icon visible, unfaded, with zero margins and marked as
        // focused, and then starts the idle timer.
        this.iconLayout.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.iconLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        this.iconLayout.setLayoutParams(layoutParams);
        this.iconLayout.setAlpha(1.0F);
        this.focused = true;
        this.transparent = false;
        this.startHideTimer();
    }

    @Override
    public void removeView() {
        super.removeView();
        // Stops the idle timer so that no fade message arrives after removal.
        this.cancelHideTimer();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the callback stops CommonUtils from holding a reference to this view after
        // destroy.
        CommonUtils.setRedPotCallBack(null);
    }

    public boolean isAtRight() {
        return this.atRight;
    }

    public WindowFloatView(Activity activity) {
        super(activity);
    }

    public class PointEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float percent, Object startObj, Object endObj) {
            WindowFloatView.FloatPoint start = (WindowFloatView.FloatPoint) startObj;
            WindowFloatView.FloatPoint end = (WindowFloatView.FloatPoint) endObj;
            // Linear blend of start and end by the animator's fraction. With start (0,0), end
            // (100,200) and fraction 0.5, the result is (50,100).
            float currentX = start.x + percent * (end.x - start.x);
            float currentY = start.y + percent * (end.y - start.y);
            return new WindowFloatView.FloatPoint(currentX, currentY);
        }
    }

    /**
     * Mutable pair of float coordinates used as the animated value.
     */
    class FloatPoint {
        public float x;
        public float y;

        public FloatPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    // Asks the handler to fade the icon once it has been idle for the timer period.
    private class HideTimerTask extends TimerTask {
        @Override
        public void run() {
            // This runs on the Timer thread, so the visual change goes through hideHandler with
            // message 1 rather than touching views here.
            if (WindowFloatView.this.iconLayout.getVisibility() == View.VISIBLE) {
                // An unfocused, unfaded icon is faded at once. A focused icon with the menu closed
                // loses focus and is also faded. An open menu, an already faded icon or a hidden
                // icon leads to no message.
                if (!WindowFloatView.this.focused) {
                    SdkLogger.logInfoTagged("WindowFloatView", "按钮近期未被点击，isfoucse==" + String.valueOf(WindowFloatView.this.focused) + "即将检测按钮是否被透明化");
                    if (!WindowFloatView.this.transparent) {
                        SdkLogger.logInfoTagged("WindowFloatView", "按钮还未被透明化，isAlpha==" + String.valueOf(WindowFloatView.this.transparent) + "即将透明化按钮");
                        Message msg = new Message();
                        msg.what = 1;
                        WindowFloatView.this.hideHandler.sendMessage(msg);
                    } else {
                        SdkLogger.logInfoTagged("WindowFloatView", "按钮已经透明化，isAlpha==" + String.valueOf(WindowFloatView.this.transparent) + "无需进行操作");
                    }
                } else {
                    SdkLogger.logInfoTagged("WindowFloatView", "按钮近期被点击，isfoucse==" + String.valueOf(WindowFloatView.this.focused) + "即将检测按钮是否被透明化");
                    if (!WindowFloatView.this.transparent) {
                        SdkLogger.logInfoTagged("WindowFloatView", "按钮还未被透明化，isAlpha==" + String.valueOf(WindowFloatView.this.transparent) + "即将检测按钮是否展开");
                        if (!WindowFloatView.this.expanded) {
                            SdkLogger.logInfoTagged("WindowFloatView", "按钮关闭，isopen==" + String.valueOf(WindowFloatView.this.expanded) + "即将设置isfoucse的值");
                            WindowFloatView.this.focused = false;
                            SdkLogger.logInfoTagged("WindowFloatView", "设置isfoucse的值，isfoucse==" + String.valueOf(WindowFloatView.this.expanded));
                            Message msg = new Message();
                            msg.what = 1;
                            WindowFloatView.this.hideHandler.sendMessage(msg);
                        }
                    }
                }
            }

            // Always runs, so each task fires only once. The timer then has to be started again
            // through startHideTimer.
            WindowFloatView.this.cancelHideTimer();
        }
    }
}
