/*
 * Shows an in-game web overlay built from two windows added through the activity's WindowManager:
 * a top navigation bar and a full-width container that holds a BrowserView. Each open* entry point
 * sets whether the shrink button shows, records the click and calls show(), then passes its
 * arguments to the matching BrowserView method. show() builds the views on first use; later calls
 * detach and re-add them and replay a scale-up animation pivoted at the floating view's position.
 * The static browserView and mode are shared with the static activity-result hooks and the browser
 * callback, and close() releases everything so the next show() rebuilds it.
 */
package org.cyritra.bloc.usercenter.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Map;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.model.ShareConfig;
import org.cyritra.bloc.service.FloatService;
import org.cyritra.bloc.service.floatview.BaseFloat;
import org.cyritra.bloc.service.floatview.WindowFloatView;
import org.cyritra.bloc.usercenter.view.BrowserView;
import org.cyritra.bloc.usercenter.view.WindowNaviView;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ResUtils;

/**
 * Also listens for clicks on the navigation bar buttons and for changes of its opacity seek bar.
 */
public class UserCenterWindow implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Forwards the result to the shared browser; does nothing before the first show() or after
	 * release() has nulled it.
	 */
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (browserView != null) {
			browserView.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Same as onActivityResult, but also passes the picker intent so the browser can match a
	 * file-chooser result.
	 */
	public static void onActivityResultWithData(Intent picker, int requestCode,
			int resultCode, Intent data) {
		if (browserView != null) {
			browserView.handleFileResult(picker, requestCode, resultCode, data);
		}
	}

	private static UserCenterWindow instance;

	/**
	 * Lazily creates the singleton with double-checked locking; the activity given on later calls
	 * is ignored, so the window stays bound to the first activity until destroyInstance().
	 */
	public static UserCenterWindow getInstance(Activity context) {
		if (instance == null) {
			synchronized (UserCenterWindow.class) {
				if (instance == null) {
					instance = new UserCenterWindow(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Mutes the game before the null check, so mode 1 mutes even when there is no view to animate.
	 * The pivot tracks the floating view: x is 0, or the longer screen side when it sits at the
	 * right. y is the float's y minus naviHeight, because the container window starts naviHeight
	 * below the top. Example with 1920x1080, a 100px bar and no stored position: left 1920 if at
	 * right, top 1080/2 - 100 = 440.
	 */
	private void animateOpen(final View v, Animator.AnimatorListener l) {
		if (mode == 1) { // mode为1时关闭游戏声音
			muteGameVoice();
		}
		if (v == null) {
			return;
		}

		FloatService.FloatPosition fp = FloatService.getInstance(activity).getFloatPosition(
				"window");
		BaseFloat floatView = FloatService.getInstance(activity).getFloatView(
				"window");
		int left = 0;
		boolean atRight = false;
		if (floatView != null && floatView instanceof WindowFloatView) {
			atRight = ((WindowFloatView) floatView).isAtRight();
		}
		if (atRight) {
			left = Math.max(ScreenUtils.getScreenWidth(activity),
					ScreenUtils.getScreenHeight(activity));
		}

		int top = Math.min(ScreenUtils.getScreenWidth(activity),
				ScreenUtils.getScreenHeight(activity)) / 2 - naviHeight;
		if (fp != null) {
			top = fp.y - naviHeight;
		}
		// On API 19 exactly, nothing animates: browserView is set straight to full scale and the
		// listener's start and end are called by hand with a null animator, so listeners must
		// accept null.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			if (l != null)
				l.onAnimationStart(null);
			browserView.setScaleX(1.0f);
			browserView.setScaleY(1.0f);
			if (l != null)
				l.onAnimationEnd(null);
		} else {
			ObjectAnimator scaleX = ObjectAnimator
					.ofFloat(v, "scaleX", 0, 1);
			ObjectAnimator scaleY = ObjectAnimator
					.ofFloat(v, "scaleY", 0, 1);
			v.setPivotX(left);
			v.setPivotY(top);
			AnimatorSet set = new AnimatorSet();
			set.play(scaleX).with(scaleY);
			set.setInterpolator(new LinearInterpolator());
			set.setDuration(250);
			set.addListener(l);
			set.start();
		}

	}

	/**
	 * Mirror of animateOpen without the API 19 branch: scales from 1 to 0 over 250 ms around the
	 * same pivot and hands the end of the animation to HideAnimationListener.
	 */
	private void animateClose(final View v) {
		if (mode == 1) {
			unmuteGameVoice();
		}
		if (v == null) {
			return;
		}
		FloatService.FloatPosition fp = FloatService.getInstance(activity).getFloatPosition(
				"window");
		BaseFloat floatView = FloatService.getInstance(activity).getFloatView(
				"window");
		int left = 0;
		boolean atRight = false;
		if (floatView != null && floatView instanceof WindowFloatView) {
			atRight = ((WindowFloatView) floatView).isAtRight();
		}
		if (atRight) {
			left = Math.max(ScreenUtils.getScreenWidth(activity),
					ScreenUtils.getScreenHeight(activity));
		}

		int top = Math.min(ScreenUtils.getScreenWidth(activity),
				ScreenUtils.getScreenHeight(activity)) / 2 - naviHeight;
		if (fp != null) {
			top = fp.y - naviHeight;
		}
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1, 0);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1, 0);
		v.setPivotX(left);
		v.setPivotY(top);
		AnimatorSet set = new AnimatorSet();
		set.play(scaleX).with(scaleY);
		set.setInterpolator(new LinearInterpolator());
		set.setDuration(250);
		set.addListener(new HideAnimationListener(this));
		set.start();

	}

	/**
	 * Static so the static activity-result hooks can reach it; set in the first show() and nulled
	 * by release().
	 */
	static BrowserView browserView;

	/**
	 * 1 means the game sound is muted while the overlay is open; set from
	 * BrowserCallback.onProgress and reset to 0 by close() and by back/forward navigation.
	 */
	private static int mode = 0;

	private Handler handler;
	FrameLayout container;
	private FrameLayout.LayoutParams containerLayoutParams;
	private WindowManager.LayoutParams naviParams;
	private WindowManager.LayoutParams containerParams;
	WindowNaviView naviView;
	WindowManager windowManager;
	Activity activity;
	/**
	 * Measured natural height of the bar; used as the container's y offset and height reduction
	 * and subtracted from the animation pivot.
	 */
	private int naviHeight = 0;

	SeekBar seekBar;
	private ImageView closeButton, backButton, forwardButton, smallButton;
	/**
	 * True only for tactic pages; decides in show() whether the shrink button is visible.
	 */
	private boolean tactic = false;

	private UserCenterWindow(Activity activity) {
		handler = new Handler();
		this.activity = activity;
	}

	/**
	 * 销毁单例对象
	 */
	public static void destroyInstance() {
		if (instance != null) {
			instance.release();
		}
		instance = null;
	}

	/**
	 * Set by show() and showWithMode(), cleared only by close(); release() alone leaves it true.
	 */
	static boolean shown = false;

	public static boolean isShown() {
		return shown;
	}

	/**
	 * Requires containerParams from the first show(). The view is added with FLAG_NOT_FOCUSABLE,
	 * then updated without it, so the container becomes focusable only once it is attached.
	 */
	private void attachContainer() {
		containerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
		applyFullscreen(container);
		container
				.setOnSystemUiVisibilityChangeListener(new SystemUiListener(
						this));
		windowManager.addView(container, containerParams);
		containerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
		windowManager.updateViewLayout(container, containerParams);
	}

	/**
	 * Re-adds whichever windows are detached, adding the bar as GONE. Below KitKat the container
	 * is made visible again, because the re-show path only hides views there instead of removing
	 * them. Errors are printed and the open animation still runs.
	 */
	private void showWindow() {
		BlocManager.hideFloatView(activity, "window");

		try {
			if (naviView.getParent() == null) {
				naviView.setVisibility(View.GONE);
				windowManager.addView(naviView, naviParams);
			}
			if (container.getParent() == null) {
				attachContainer();
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				container.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		animateOpen(browserView, new ShowAnimationListener(this));
	}

	private void muteGameVoice() {
		BlocManager.notifyCloseGameVoice(true);
	}

	private void unmuteGameVoice() {
		BlocManager.notifyCloseGameVoice(false);
	}

	/**
	 * 打开
	 */
	public void show() {
		// The first branch builds both windows and the browser once; the else branch reuses them.
		shown = true;
		if (naviView == null || container == null) {

			CommonUtils.setWindowState(0);

			windowManager = activity.getWindowManager();
			// Side margin in dp: 90 for screens wider than 1.78:1, else 40. For example 2160x1080
			// gives 2.0, so 90; 1920x1080 gives about 1.777, so 40.
			int dip = 40;
			if ((float) Math.max(ScreenUtils.getScreenWidth(activity),
					ScreenUtils.getScreenHeight(activity))
					/ Math.min(ScreenUtils.getScreenWidth(activity),
							ScreenUtils.getScreenHeight(activity)) > 1.78) {
				dip = 90;

			}

			naviView = new WindowNaviView(activity);
			LinearLayout llNaviRoot = (LinearLayout) naviView.findViewById(ResUtils
					.id(activity, R.id.navi_root));
			LinearLayout.LayoutParams naviRootParams = (LinearLayout.LayoutParams) llNaviRoot
					.getLayoutParams();
			naviRootParams.setMargins(DisplayUtils
					.dip2px(activity, dip), 0, DisplayUtils
					.dip2px(activity, dip), 0);
			llNaviRoot.setLayoutParams(naviRootParams);
			// measure(0, 0) uses UNSPECIFIED specs, giving the bar's natural height before it is
			// laid out in a window.
			naviView.measure(0, 0);
			naviHeight = naviView.getMeasuredHeight();
			naviParams = new WindowManager.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							| WindowManager.LayoutParams.FLAG_FULLSCREEN,
					PixelFormat.TRANSPARENT);
			naviParams.gravity = Gravity.TOP;
			applyFullscreen(naviView);
			windowManager.addView(naviView, naviParams);

			// The container fills the screen below the bar: height is the screen height minus
			// naviHeight, and y is naviHeight in the params below.
			int height = ScreenUtils.getScreenHeight(activity)- naviHeight;
			container = new FrameLayout(activity);
			container.setBackgroundColor(Color.parseColor("#55000000"));

			containerParams = new WindowManager.LayoutParams(
					LayoutParams.MATCH_PARENT, height, 0, naviHeight,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							| WindowManager.LayoutParams.FLAG_FULLSCREEN
							| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					PixelFormat.TRANSPARENT);
			containerParams.gravity = Gravity.TOP;
			attachContainer();
			// Created after the container is attached; its callback is the inner BrowserCallback,
			// which reaches this instance's buttons and close().
			browserView = new BrowserView(activity);
			browserView.setIBrowserCallback(new BrowserCallback());
			containerLayoutParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Browser insets: the side margin left and right, 5 dp on top and 30 dp at the bottom.
			containerLayoutParams.setMargins(DisplayUtils
					.dip2px(activity, dip), DisplayUtils
					.dip2px(activity, 5), DisplayUtils
					.dip2px(activity, dip), DisplayUtils
					.dip2px(activity, 30));
			container.addView(browserView, containerLayoutParams);

			seekBar = (SeekBar) naviView.findViewById(ResUtils.id(activity,
					R.id.seekbar));
			seekBar.setOnSeekBarChangeListener(this);

			smallButton = (ImageView) naviView.findViewById(ResUtils.id(activity,
					R.id.small));
			smallButton.setOnClickListener(this);
			if (tactic) {
				smallButton.setVisibility(View.VISIBLE);
			} else {
				smallButton.setVisibility(View.INVISIBLE);
			}
			AppUtils.postViewRect(smallButton, 20, 20, 20, 20);

			closeButton = (ImageView) naviView.findViewById(ResUtils.id(activity,
					R.id.close));
			closeButton.setOnClickListener(this);
			AppUtils.postViewRect(closeButton, 20, 20, 20, 20);

			backButton = (ImageView) naviView.findViewById(ResUtils.id(activity,
					R.id.back));
			backButton.setOnClickListener(this);
			AppUtils.postViewRect(backButton, 20, 20, 20, 20);

			forwardButton = (ImageView) naviView.findViewById(ResUtils.id(activity,
					R.id.forward));
			forwardButton.setOnClickListener(this);
			AppUtils.postViewRect(forwardButton, 20, 20, 20, 20);

		} else {
			// Reapplied on every show because tactic may have changed since the views were built.
			if (tactic) {
				smallButton.setVisibility(View.VISIBLE);
			} else {
				smallButton.setVisibility(View.INVISIBLE);
			}
			// When both windows are already detached, they are simply re-added and animated.
			if (naviView.getParent() == null
					&& container.getParent() == null) {
				showWindow();
				return;
			}
			// Otherwise the windows are removed (or only hidden below KitKat) so that showWindow()
			// adds them again. The browser is shrunk to scale 0 so the open animation starts from
			// nothing.
			try {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					naviView.setVisibility(View.GONE);
					container.setVisibility(View.GONE);
				} else {
					windowManager.removeView(naviView);
					windowManager.removeView(container);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			container.setBackgroundColor(Color.parseColor("#00000000"));
			browserView.setScaleX(0);
			browserView.setScaleY(0);
			browserView.invalidate();
			showWindow();
		}
	}

	/**
	 * 显示已创建的窗口，打开动画结束后由ShowAfterListener处理mode和参数。
	 */
	public void showWithMode(int mode, String... imagePaths) {
		// The mode argument goes only to ShowAfterListener; it does not change the static mode
		// that animateOpen reads. If show() never built the views, the resulting exception is
		// caught and animateOpen returns on the null browser.
		shown = true;
		BlocManager.hideFloatView(activity, "window");
		try {
			if (naviView.getParent() == null) {
				naviView.setVisibility(View.GONE);
				windowManager.addView(naviView, naviParams);
			}
			if (container.getParent() == null) {
				attachContainer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		animateOpen(browserView, new ShowAfterListener(this, mode,
				imagePaths));

	}

	/**
	 * 打开页面
	 * 
	 * @param page
	 *            比如打开tactic的话这个就是tactic.
	 */
	public void openPage(Context context, String module, String action,
			String data, boolean useBlocParams, boolean translucent,
			boolean debug, Map<String, Object> thirdParam, String userData,
			Map<String, String> baseParam, String gUserData, String fUserData,
			Map<String, String> webParam,
			ArrayList<Integer> shareOrders, ShareConfig config, boolean showTime) {
		// Only the module "tactic" shows the shrink button.
		if ("tactic".equals(module)) {
			tactic = true;
		} else {
			tactic = false;
		}
		// show() must run before the null check, because the first show() is what creates
		// browserView.
		AppUtils.recordSpotClick(activity, module);
		show();
		if (browserView != null) {
			browserView.openModule(context, module, action, data, useBlocParams, translucent,
					debug, thirdParam, userData, baseParam, gUserData, fUserData,
					webParam, shareOrders, config, showTime);
		}
	}

	/**
	 * 打开论坛
	 */
	public void openBbs(Context context, String searchUrl,
			boolean debug, Map<String, Object> thirdParam,
			String userData, Map<String, String> baseParam, String gUserData,
			String fUserData, Map<String, String> webParam,
			ArrayList<Integer> shareOrders,ShareConfig config, boolean showTime) {
		// Same sequence as openPage with the shrink button hidden, but the browser loads the given
		// search URL through openData.
		tactic = false;
		AppUtils.recordSpotClick(activity, "bbs");
		show();
		if (browserView != null) {
			browserView.openData(context, searchUrl, debug, thirdParam,
					userData, baseParam, gUserData, fUserData, webParam, shareOrders, config,showTime);
		}
	}

	/**
	 * 打开贴士页
	 */
	public void openTactic(Context context, final boolean debug,
			final Map<String, Object> thirdParam, String userData,
			Map<String, String> baseParam, String gUserData, String fUserData,
			Map<String, String> webParam, ArrayList<Integer> shareOrders,
			ShareConfig config, boolean showTime) {
		// The tactic page always shows the shrink button.
		tactic = true;
		AppUtils.recordSpotClick(activity, "tactic");
		show();
		if (browserView != null) {
			browserView.openTactic(context, debug, thirdParam, userData, baseParam, gUserData,
					fUserData, webParam, shareOrders, config, showTime);// tactic.
		}
	}

	/**
	 * 打开推广页
	 */

	public void openSpread(Context context, boolean order,
			boolean debug, Map<String, Object> thirdParam, String userData,
			Map<String, String> baseParam, String gUserData, String fUserData,
			Map<String, String> webParam, ArrayList<Integer> shareOrders,
			ShareConfig config, boolean showTime) {
		// Hides the shrink button, records "spread" and lets the browser open the promotion page
		// with the given order flag.
		tactic = false;
		AppUtils.recordSpotClick(activity, "spread");
		show();
		if (browserView != null) {
			browserView.openSpread(context, order, debug, thirdParam, userData, baseParam,
					gUserData, fUserData, webParam, shareOrders, config, showTime);
		}
	}

	protected void applyFullscreen(View container) {
		// Only API levels above HONEYCOMB get flags; HONEYCOMB and below are left unchanged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower
																			// api
			container.setSystemUiVisibility(View.GONE);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 沉浸式全屏，隐藏状态栏和导航栏
			container.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	/**
	 * Returns 0 when no browser exists yet or after release().
	 */
	public int getImageCount() {
		if (browserView != null){
			return browserView.getImageCount();
		}else {
			return 0;
		}
	}
 
	 
	/**
	 * 打开比赛页
	 */
	public void openMatch(Context context, boolean debug,
			Map<String, Object> thirdParam, String userData, Map<String, String> baseParam,
			String gUserData, String fUserData, Map<String, String> webParam,
			ArrayList<Integer> shareOrders, ShareConfig config,boolean showTime) {
		// Hides the shrink button, records "match" and opens the match page in the browser.
		tactic = false;
		AppUtils.recordSpotClick(activity, "match");
		show();
		if (browserView != null) {
			browserView.openMatch(context, debug, thirdParam, userData, baseParam, gUserData,
					fUserData, webParam, shareOrders,config,showTime);
		}
	}

	/**
	 * Destroys the browser first, then removes each window, ignoring errors because a window may
	 * already be detached (for example the bar after a shrink). The fields are nulled so the next
	 * show() rebuilds everything. mode and shown are left unchanged.
	 */
	public void release() {
		if (browserView != null) {
			browserView.destroy();
			browserView = null;
		}

		if (windowManager != null) {
			if (naviView != null) {
				naviView.removeAllViews();
				try {
					windowManager.removeView(naviView);
				} catch (Exception e) {
				}
				naviView = null;
			}
			if (container != null) {
				container.removeAllViews();
				try {
					windowManager.removeView(container);
				} catch (Exception e) {
				}
				container = null;
			}
		}
	}

	public void openClub(Context context, boolean debug,
			Map<String, Object> thirdParam, String userData, Map<String, String> baseParam,
			String gUserData, String fUserData, Map<String, String> webParam,
			ArrayList<Integer> shareOrders, ShareConfig config, boolean showTime) {
		// Hides the shrink button, records "club" and opens the club page in the browser.
		tactic = false;
		AppUtils.recordSpotClick(activity, "club");
		show();
		if (browserView != null) {
			browserView.openClub(context, debug, thirdParam, userData, baseParam, gUserData, fUserData,
					webParam, shareOrders, config,showTime);
		}
	}

	public void openCreateZone(Context context, boolean debug,
			Map<String, Object> thirdParam, String userData, Map<String, String> baseParam,
			String gUserData, String fUserData, Map<String, String> webParam,
			ArrayList<Integer> shareOrders, ShareConfig config, boolean showTime) {
		// Hides the shrink button, records "createzone" and opens that page in the browser.
		tactic = false;
		AppUtils.recordSpotClick(activity, "createzone");
		show();
		if (browserView != null) {
			browserView.openCreateZone(context, debug, thirdParam, userData, baseParam, gUserData, fUserData,
					webParam, shareOrders,config, showTime);
		}
	}

	/**
	 * Resets mode and unmutes unconditionally, then sets window state 1 (show() sets 0), tears the
	 * windows down and hides the floating view.
	 */
	public void close() {
		mode = 0;
		unmuteGameVoice();
		CommonUtils.setWindowState(1);
		release();
		BlocManager.hideFloatView(activity, "window");
		shown = false;
	}

	/**
	 * Connects browser events to this window: closing, sound muting through mode, and the enabled
	 * state of the navigation buttons.
	 */
	public class BrowserCallback implements BrowserView.BrowserCallback {

		@Override
		public void onClose() {
			close();
		}

		@Override
		public void onProgress(int progress) {
			// The value is stored as mode: 1 mutes the game and anything else unmutes it.
			mode = progress;
			if (progress == 1) {
				muteGameVoice();
			} else {
				unmuteGameVoice();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Both buttons stay disabled while a page loads and are recomputed from history when
			// it finishes, whether or not it failed.
			backButton.setEnabled(false);
			forwardButton.setEnabled(false);
		}

		@Override
		public void onPageFinished(WebView view, String url, boolean error) {
			backButton.setEnabled(browserView.hasHistory());
			forwardButton.setEnabled(browserView.canGoForward());

		}

	}

	public void openBbsAward(Context context, boolean debug,
			Map<String, Object> thirdParam, String userData,
			Map<String, String> baseParam, String gUserData, String fUserData,
			Map<String, String> webParam, ArrayList<Integer> shareOrders,
			ShareConfig config, boolean showTime) {
		tactic = false;
		AppUtils.recordSpotClick(activity, "bbsaward");
		show();
		if (browserView != null) {
			browserView.openBbsAward(context, debug, thirdParam, userData, baseParam,
					gUserData, fUserData, webParam, shareOrders, config, showTime);
		}
	}

	/**
	 * Resource ids are resolved through ResUtils on each click and compared in order.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResUtils.id(activity,
				R.id.close)) {
			// close() runs here only when confirmDiscard returns true. Otherwise the confirm
			// callback decides.
			if (browserView.confirmDiscard(new CloseConfirmCallback(this))) {
				close();
			}

		} else if (id == ResUtils.id(activity,
				R.id.small)) {
			// Shrinking removes only the bar and scales the browser to zero; the container stays
			// attached, so the next show() takes the remove-and-re-add path.
			CommonUtils.uploadEvent("float_shrink", "1");
			try {
				windowManager.removeView(naviView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			container.setBackgroundColor(Color.parseColor("#00000000"));
			animateClose(browserView);
		} else if (id == ResUtils.id(activity,
				R.id.back)) {
			if (browserView.hasHistory()) {
				// Navigation resets mode so the next open animation does not mute the game.
				mode = 0;
				browserView.goBack();
			}
		} else if (id == ResUtils.id(activity,
				R.id.forward)) {
			if (browserView.canGoForward()) {
				mode = 0;
				browserView.goForward();
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// progress is treated as a percentage. Below 5 it is clamped: alpha 0.05 and background
		// alpha 12. Otherwise progress 50 gives alpha 0.5 and background (int)(0.5 * 255) = 127.
		naviView.setNaviAlpha(progress);
		if (progress < 5) {
			container.setAlpha(0.05f);
			container.getBackground().setAlpha(12);
			browserView.setAlpha(0.05f);
		} else {
			container.setAlpha(progress / 100f);
			container.getBackground().setAlpha((int) (progress / 100f * 255));
			browserView.setAlpha(progress / 100f);
		}
		// At 80 or below the container is FLAG_NOT_TOUCHABLE, so touches pass through to the game.
		// Above 80 it takes touches inside its bounds and passes outside touches on.
		if (progress <= 80) {
			containerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
			windowManager.updateViewLayout(container, containerParams);
		} else {
			containerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
			windowManager.updateViewLayout(container, containerParams);
		}

	}

	/**
	 * Required by SeekBar.OnSeekBarChangeListener; only progress changes matter here.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Required by the interface; the final value is already applied in onProgressChanged.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
