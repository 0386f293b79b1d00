/*
 * Shows a draggable small floating icon over the activity. Tapping it hides the icon and adds a
 * full-screen AnimationView panel built by initIcons, whose entrance, post and screenshot
 * listeners call removeFloat before acting. A drag ends in onDragEnd, which docks the icon to a
 * side, limits its height, animates it into place through PointEvaluator and stores the spot in
 * lastX/lastY and AppSettings. A one-shot Timer task posts to hideHandler after 3 seconds idle;
 * taps, drags and addToWindow cancel the timer and restore full opacity.
 */
package org.cyritra.bloc.service.floatview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.location.AppSettings;
import org.cyritra.bloc.ui.widget.AnimationView;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.usercenter.util.ImageUtils;
import org.cyritra.bloc.usercenter.util.ScreenCapture;
import org.cyritra.bloc.usercenter.util.ScreenUtils;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ResUtils;

/**
 * 小悬浮图标
 */

public class WindowFloatViewOld extends BaseFloat {

    /**
     * The small floating icon; tapping it expands a full-screen overlay of option icons, and after
     * 3 seconds of idle the icon fades via hideHandler.
     */
    FrameLayout iconLayout;
    ImageView iconView;
    /**
     * Panel view of the expanded layout; onViewClick assigns it on each expansion, and it must be
     * set before initIcons or removeFloat run.
     */
    AnimationView animationView;
    /**
     * Red dot on the small icon; RedPotCallback changes its visibility and redPointShown together.
     */
    View redPointView;
    private ImageView screenshotView;
    private ImageView postView;
    private ImageView mainView;
    private ImageView delView,iconDownView;
    private View floatView; // 小图标打开后的大图标父View
    /**
     * Set by onDragEnd; it decides whether the slide-back animation converts x to a right-edge
     * offset and is passed to toggleExtend when the panel opens.
     */
    boolean isRight = false;     // 是否靠右
    private int lastX, lastY;   // 小图标记录上一次的位置，后续大图标显示在这里
    /**
     * Items handed to AnimationView.setupItems; initIcons appends to the list and removeFloat
     * clears it, since without the clear each expansion would add duplicate icons.
     */
    private List<View> childViews = new ArrayList<>();
    /**
     * Recreated by startHideTimer after each cancel, because a cancelled java.util.Timer cannot
     * schedule tasks again.
     */
    private Timer hideTimer;    //控制定时时间的定时器
    private HideTimerTask hideTask;    //控制定时执行的任务
    private Boolean isFocused = true;       //控制option是否被点击
    Boolean isAlpha = false;          //控制option是否被透明化
    private Boolean isOpen = false;        //控制option是否展开
    Boolean redPointShown = false; // 红点显示与否
    private boolean isSpecialScreen = false;

    /**
     * Cleared just before the panel window is added; while it is false, onViewClick does nothing.
     */
    boolean canClick = true;                                      //防止重复点击
    public WindowFloatViewOld(Activity activity) {
        super(activity);
    }

    /**
     * Returns the small-icon layout, resolved through ResUtils; onViewCreated looks up its
     * children.
     */
    @Override
    View createView() {
        return View.inflate(activity, ResUtils.id(activity, R.layout.bloc_sdk_window_float_view_little_old), null);
    }

    /**
     * Looks up the icon container, the icon and the red dot, records whether the device reports a
     * vendor cut-out screen feature (used by onDragEnd's height rules), and registers
     * RedPotCallback, which destroy replaces with null.
     */
    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // 判断是否是异形屏
        isSpecialScreen = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        iconLayout = (FrameLayout) findView(R.id.bloc_window_float_icon_layout);
        iconView = (ImageView) view.findViewById(ResUtils.id(activity, R.id.bloc_window_float_icon));
        redPointView = view.findViewById(ResUtils.id(activity, R.id.bloc_window_float_redpoint));
        CommonUtils.setRedPotCallBack(new RedPotCallback(this));
    }

    /**
     * Records the shown position as lastX/lastY, which animationView.setOffset receives on the
     * next expansion.
     */
    @Override
    public void show2(int position, int x, int y) {
        super.show2(position, x, y);
        lastX = x;
        lastY = y;
    }

    /**
     * 弹出大图标
     */
    @Override
    protected void onViewClick(View v) {
        SdkLogger.logInfoTagged("TonDeBug", "onFloatClick");
        // Any pending fade is cancelled first; the faded branch below restarts the timer, while
        // the expand branch leaves it off.
        cancelHideTimer();
        //首先重置定时器
        if (!AppUtils.isWithinInterval(2)) {
            if (canClick) {
        //依次执行判断
                if (isAlpha)   //如果透明化了那就解除透明化
                {
                    // A tap on a faded icon only restores it (zero margins, full opacity, flags
                    // reset, new 3-second timer) and does not open the panel; the same restore
                    // appears in onDragStart and addToWindow.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iconLayout.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    iconLayout.setLayoutParams(params);
                    iconLayout.setAlpha(1f);
                    isFocused = true;
                    isAlpha = false;
                    startHideTimer();
                } else       //如果没有被透明化，那就展开大图标
                {
                    // Expand path: the small icon is hidden through BlocManager and a fresh panel
                    // layout is inflated each time, so the listeners and animationView below
                    // belong to this panel only.
                    BlocManager.hideFloatView(activity, "window");
                    floatView = View.inflate(activity, ResUtils.id(activity, R.layout.bloc_sdk_window_float_view), null);
                    floatView.setOnClickListener(new OldFloatViewExpandListener(this));
                    animationView = (AnimationView) floatView.findViewById(ResUtils.id(activity, R.id.animation_view));
                    animationView.setActivity(activity);
                    // Must come after animationView is assigned, since initIcons passes its items
                    // to animationView.setupItems, and before the iconDownView listener below,
                    // since initIcons creates iconDownView.
                    initIcons();
                    animationView.setOffset(lastX, lastY);
                    animationView.setRedPointStatus(redPointShown);
                    // MATCH_PARENT application window over the activity; the flags passed here are
                    // replaced by the SDK-version check below.
                    final WindowManager.LayoutParams animationViewlayoutParams = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSPARENT);
                    iconDownView.setOnClickListener(new OldFloatViewCollapseListener(this));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // On KitKat and later, FLAG_TRANSLUCENT_NAVIGATION is added; older
                        // releases get the same full-screen, not-focusable, not-touch-modal set
                        // without it, because that flag only exists from API 19.
                        animationViewlayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    } else {
                        animationViewlayoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    }
                    // Set before addView so that a second tap during opening is ignored.
                    canClick=false;
                    windowManager.addView(floatView, animationViewlayoutParams);
                    // Starts the panel's expand animation with OldFloatViewReadyCallback as its
                    // callback and isRight as the docked side.
                    animationView.toggleExtend(new OldFloatViewReadyCallback(this), isRight);
                }
            }
        }

    }

    /**
     * FloatDragAdapter calls this on each drag move, not only the first; it keeps the fade timer
     * off and unfades the icon while it is dragged, and onDragEnd restarts the timer when dragging
     * is enabled.
     */
    @Override
    protected void onDragStart(View v, int x, int y) {
        cancelHideTimer();
        if (isAlpha)   //在拖拽过程中把透明化解除掉，防止体验不好
        {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iconLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            iconLayout.setLayoutParams(params);
            iconLayout.setAlpha(1f);
            isFocused = true;
            isAlpha = false;
        }
    }

    /**
     * 添加小图标到悬浮窗
     */
    @Override
    public void addToWindow() {
        // After BaseFloat attaches the view, the icon starts unfaded with a fresh 3-second timer,
        // whatever state it was left in.
        super.addToWindow();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iconLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        iconLayout.setLayoutParams(params);
        iconLayout.setAlpha(1f);
        isFocused = true;
        isAlpha = false;
        startHideTimer();
    }

    /**
     * 移除小图标
     */
    @Override
    public void removeView() {
        // The timer is cancelled too, so HideTimerTask does not run against a detached icon.
        super.removeView();
        cancelHideTimer();
    }

    /**
     * 拖动结束
     */
    @Override
    protected void onDragEnd(View v, int x, int y) {
        // When dragging is disabled, no snapping, animation, position saving or timer restart
        // happens.
        if (!enabled) {
            return;
        }
        //拖动后控制边缘停靠，固定x值，y值如果在中间部分就不改变了
        SdkLogger.logInfoTagged("onMove", "tartfunction----onMoveEnd");
        // sw is the longer screen side; with sw=1920, a drop at x=700 docks left and a drop at
        // x=1500 docks right.
        int sw = Math.max(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity));
        if (x < sw / 2) {
            // 靠左停靠
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // x becomes 0 on both sides because the gravity decides which edge it is measured
            // from.
            layoutParams.x = 0;
            isRight = false;
        } else {
            // 靠右停靠
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            layoutParams.x = 0;
            isRight = true;
        }

        // dh is the shorter screen side; with dh=1080 the top stop is 216 and the bottom stop is
        // 216*11/3 = 792.
        int dh = Math.min(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity));
        // With dh=1080 on the cut-out screen, drops above 216 or below 864 snap to 216 or 792,
        // drops in (320, 540) snap up to 216 and drops in (540, 702) snap down to 792; any other
        // drop, including exactly 540, leaves layoutParams.y untouched. On other screens only the
        // two ends snap and y is kept.
        if (isSpecialScreen) {
            // 小图标拖动，限制竖直方向范围
            if (y < dh / 5) {
                // 停靠到上面
                layoutParams.y = dh / 5;
            } else if (y > (dh / 5) * 4) {
                // 停靠在下面
                layoutParams.y = (dh / 5) * 11 / 3;
            } else if (y > (dh / 2 - 220) && y < dh / 2) {
                // 停靠到上面
                layoutParams.y = dh / 5;
            } else if (y > (dh / 2) && y < (dh / 2 + 162)) {
                // 停靠在下面
                layoutParams.y = (dh / 5) * 11 / 3;
            }
        } else {
            // 小图标拖动，限制竖直方向范围
            if (y < dh / 5) {
                // 停靠到上面
                layoutParams.y = dh / 5;
            } else if (y > (dh / 5) * 4) {
                // 停靠在下面
                layoutParams.y = (dh / 5) * 11 / 3;
            } else {
                // 保持不变
                layoutParams.y = y;
            }
        }
        // lastX/lastY take the docked target rather than the drop point, so the next panel opens
        // at the docked spot.
        lastX = layoutParams.x;
        lastY = layoutParams.y;
        // With right gravity x counts from the right edge, so the drop point is converted first:
        // with sw=1920 and x=1500 the animation starts at 420 and moves to 0.
        if (isRight) {
            animateTo(new Point2(sw - x, y), new Point2(layoutParams.x, layoutParams.y));
        } else {
            animateTo(new Point2(x, y), new Point2(layoutParams.x, layoutParams.y));
        }
        startHideTimer();
        // The docked target is saved to the static AppSettings fields before the slide animation
        // finishes.
        AppSettings.floatX = layoutParams.x;
        AppSettings.floatY = layoutParams.y;

    }

    /**
     * Runs with ValueAnimator's default duration; each frame goes through PointEvaluator and then
     * FloatPositionUpdateListener, which writes x and y into layoutParams and calls
     * updateViewLayout.
     */
    private void animateTo(Point2 start, Point2 end) {
        ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(), start, end);
        animator.addUpdateListener(new FloatPositionUpdateListener(this));
        animator.start();
    }

    // 初始化大图标小图标
    private void initIcons() {
        // Builds new item views on every expansion. The collapse arrow and main entrance are
        // always listed, while post and screenshot are listed only when BlocManager.isShowEntrance
        // allows "publish" or "cutview". The delete icon goes to setupItems separately. The list
        // order is collapse, main, post, screenshot.
        iconDownView=new ImageView(activity);
        iconDownView.setImageResource(ResUtils.id(activity,R.drawable.bloc_window_float_icondown));
        childViews.add(iconDownView);
        mainView = new ImageView(activity);
        mainView.setId(2222222);
        mainView.setImageResource(ResUtils.id(activity, R.drawable.bloc_window_float_main));
        mainView.setOnClickListener(new EntranceClickListener(this));
        childViews.add(mainView);

        postView = new ImageView(activity);
        postView.setImageResource(ResUtils.id(activity, R.drawable.bloc_window_float_post));
        postView.setOnClickListener(new PostClickListener(this));
        if (BlocManager.isShowEntrance(activity, "publish")) {
            childViews.add(postView);
        }
        screenshotView = new ImageView(activity);
        screenshotView.setImageResource(ResUtils.id(activity, R.drawable.bloc_window_float_screenshot));
        screenshotView.setOnClickListener(new ScreenshotClickListener(this));
        if (BlocManager.isShowEntrance(activity, "cutview")) {
            childViews.add(screenshotView);
        }
        delView = new ImageView(activity);
        delView.setImageResource(ResUtils.id(activity, R.drawable.bloc_window_float_del));
        delView.setOnClickListener(new OldFloatViewCloseListener(this));
        animationView.setupItems(childViews, delView, animationView);
    }

    /**
     * Mutable float pair that animateTo animates; FloatPositionUpdateListener truncates both
     * values to int.
     */
    class Point2 {
        public float x;
        public float y;

        public Point2(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Linear interpolation on each axis, returning a new Point2 per frame: fraction 0.5 from (420,
     * 600) to (0, 792) gives (210, 696).
     */
    public class PointEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Point2 startPoint = (Point2) startValue;
            Point2 endPoint = (Point2) endValue;
            float x = startPoint.x + fraction * (endPoint.x - startPoint.x);
            float y = startPoint.y + fraction * (endPoint.y - startPoint.y);
            return new Point2(x, y);
        }
    }

    /**
     * Tears down the expanded panel: removes its window, empties animationView and clears
     * childViews so the next initIcons starts from an empty list. It expects floatView to be
     * currently added to windowManager.
     */
    void removeFloat() {
        windowManager.removeView(floatView);
        animationView.removeAllViews();
        childViews.clear();
    }

    /**
     * Rotates view about its centre to 0 degrees, starting from 45 or, when reset is true, from
     * -45, over 300 ms; it keeps the final frame and notifies listener.
     */
    void rotateView(View view, boolean reset, Animation.AnimationListener listener) {
        float fromDegrees = 45f;
        float toDegrees = 0f;
        if (reset) {
            fromDegrees = -45f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setAnimationListener(listener);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setFillBefore(false);
        view.startAnimation(animation);
    }

    /**
     * When ScreenCapture is supported, a timestamped .jpg is requested asynchronously and
     * JpgScreenshotCallback handles the result. Otherwise ImageUtils.saveImage writes a .png at
     * once and the same preview overlay is built inline with PngScreenshotCallback. On both paths
     * a missing file logs a warning and shows the small float again, and an existing file is shown
     * full-screen before its animation listener opens UserCenterWindow.
     */
    void takeScreenshot() {
        if (ScreenCapture.isSupported()) {
            final String imagePath = AppSettings.StoragePaths.screenshotDir + "/Screenshot_" + System
                    .currentTimeMillis() + ".jpg";
            File imageFile = new File(imagePath);
            // The screenshot directory is created first so the capture has somewhere to write.
            if (!imageFile.getParentFile().exists()) {
                imageFile.getParentFile().mkdirs();
            }
            ScreenCapture.getInstance((Context) activity).requestScreenshot(activity, imagePath,
                    new JpgScreenshotCallback(this, imageFile, imagePath));
        } else {
            final String imagePath = AppSettings.StoragePaths.screenshotDir + "/Screenshot_" + System
                    .currentTimeMillis() + ".png";
            File imageFile = new File(imagePath);
            // Saved synchronously, so the existence check below sees the result immediately.
            ImageUtils.saveImage(activity, imageFile);
            // The media scan broadcast is sent before the existence check, so it also goes out
            // when saving failed.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(imageFile)));
            if (!imageFile.exists()) {
                SdkLogger.warnTagged("bloc", "Screenshot fail!");
                BlocManager.showFloatView(activity, "window");
            } else {
                final FrameLayout layout = new FrameLayout(activity);
                // Full-screen, top-gravity, unfocusable overlay that hosts the preview;
                // PngScreenshotCallback.onError or PngPreviewAnimationListener removes it.
                final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_FULLSCREEN
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
                layoutParams.gravity = Gravity.TOP;
                windowManager.addView(layout, layoutParams);
                final ImageView imageView = new ImageView(activity);
                layout.addView(imageView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Picasso loads the file asynchronously; the callback receives the overlay and the
                // image so it can animate or remove them.
                Picasso.with(activity).load(imageFile).into(imageView,
                        new PngScreenshotCallback(this, layout, imagePath,
                                imageView));
            }

        }
    }

    /**
     * Schedules one HideTimerTask 3000 ms ahead, and only when none is pending, so repeated calls
     * do not stack runs; a new Timer is made whenever cancelHideTimer has discarded the old one.
     */
    private void startHideTimer() {
        if (hideTask == null) {

            if (hideTimer == null) {
                hideTimer = new Timer();
            }

            if (hideTask == null) {
                hideTask = new HideTimerTask();
            }

            if (hideTimer != null && hideTask != null)
                hideTimer.schedule(hideTask, 3000);
            SdkLogger.logInfoTagged("WindowFloatView","定时器已经打开");
        }

    }

    /**
     * Cancels both the Timer and the task and sets both to null; the null task is what lets
     * startHideTimer schedule again, and the new Timer is needed because a cancelled one rejects
     * tasks.
     */
    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
            SdkLogger.logInfoTagged("WindowFloatView","timerTask=="+hideTask);
        }
        SdkLogger.logInfoTagged("WindowFloatView","定时器已经关闭");
    }

    /**
     * Runs on the Timer thread, so the fade is posted to hideHandler rather than changing views here;
     * it cancels itself after each run.
     */
    private class HideTimerTask extends TimerTask {
        /**
         * Posts a 0x01 message to hideHandler when the icon is visible and not faded, and either
         * it was not focused or it was focused while isOpen is false; that second case also clears
         * isFocused.
         */
        @Override
        public void run() {
            if (iconLayout.getVisibility() == View.VISIBLE) {
                if (!isFocused)  //如果小按钮近期未被点击，就进入到是否被透明化的环节
                {
                    SdkLogger.logInfoTagged("WindowFloatView","按钮近期未被点击，isfoucse=="+String.valueOf(isFocused)+"即将检测按钮是否被透明化");
                    if (!isAlpha) {
                        SdkLogger.logInfoTagged("WindowFloatView","按钮还未被透明化，isAlpha=="+String.valueOf(isAlpha)+"即将透明化按钮");
                        Message message = new Message();
                        message.what = 0x01;
                        hideHandler.sendMessage(message);
                    } else {
                        SdkLogger.logInfoTagged("WindowFloatView","按钮已经透明化，isAlpha=="+String.valueOf(isAlpha)+"无需进行操作");
                    }
                } else //如果小按钮近期被点击了，就进入到是否被展开的环节，如果没有被展开则把isFocouse置为false，以便让小按钮下次进入到透明化环节里去
                {
                    SdkLogger.logInfoTagged("WindowFloatView","按钮近期被点击，isfoucse=="+String.valueOf(isFocused)+"即将检测按钮是否被透明化");
                    if (!isAlpha) {
                        SdkLogger.logInfoTagged("WindowFloatView","按钮还未被透明化，isAlpha=="+String.valueOf(isAlpha)+"即将检测按钮是否展开");
                        if (!isOpen) {
                            SdkLogger.logInfoTagged("WindowFloatView","按钮关闭，isopen=="+String.valueOf(isOpen)+"即将设置isfoucse的值");
                            isFocused = false;
                            SdkLogger.logInfoTagged("WindowFloatView","设置isfoucse的值，isfoucse=="+String.valueOf(isOpen));

                            Message message = new Message();
                            message.what = 0x01;
                            hideHandler.sendMessage(message);
                        }
                    }
                }
            }
            // Cancelling from inside run stops this Timer after the current task and clears both
            // fields, so the next startHideTimer builds a new pair.
            cancelHideTimer();// 清空定时器，以便下次重新开启
        }

    }

    /**
     * Created with this instance; HideTimerTask sends it 0x01 messages from the Timer thread.
     */
    Handler hideHandler = new WindowFloatViewOldHandler(this);

    /**
     * 销毁时移除红点状态回调
     */
    @Override
    public void destroy() {
        super.destroy();
        CommonUtils.setRedPotCallBack(null);
    }
}
