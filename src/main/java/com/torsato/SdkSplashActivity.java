package com.torsato;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torsato.agreement.ActivityRouter;
import com.torsato.agreement.AgreementDialog;
import com.torsato.core.AppUtils;
import com.torsato.core.SdkSession;

import org.json.JSONObject;

/**
 * The game's launcher (or its base): shows the splash images (drawables ic_splash_0, ic_splash_1, ...), then the
 * privacy agreement unless this version of it was accepted already, then calls onSplashStop() for the game's
 * subclass to go on. With the agreement accepted before, the splash countdown ends the splash; else accepting it
 * does (rejecting it ends the process).
 */
public class SdkSplashActivity extends Activity {

    private static final String TAG = "frameLib.Splash";
    static final long IMAGE_MILLIS = 1500;

    View splashView;
    boolean animating;
    CountDownTimer splashTimer;
    private final Handler splashHandler = new SplashHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SdkSession.getInstance().attachActivity(this);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setVisibility(View.INVISIBLE);
        splashView = image;
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        int images = 0;
        // getIdentifier returns 0 for a missing name. Counting stops at the first gap, so
        // ic_splash_0 must exist for any image to show.
        while (splashImage(images) != 0) {
            images++;
        }
        // One image length per image plus 500 ms, ticking each second. With 2 images that is 3500
        // ms; with none it is 500 ms.
        splashTimer = new SplashCountDownTimer(this, images * IMAGE_MILLIS + 500, 1000, this).start();
        playSplash(0);
    }

    private int splashImage(int index) {
        return getResources().getIdentifier("ic_splash_" + index, "drawable", getPackageName());
    }

    /**
     * Shows the splash image of the index, fading in; past the last one, the agreement's turn.
     */
    void playSplash(int index) {
        // Calls made while a fade runs are dropped, so only one image animates at a time.
        if (animating) {
            return;
        }
        int image = splashImage(index);
        if (image != 0) {
            ((ImageView) splashView).setImageResource(image);
            splashView.setVisibility(View.VISIBLE);
            AlphaAnimation fade = new AlphaAnimation(0.2f, 1f);
            fade.setDuration(IMAGE_MILLIS);
            fade.setAnimationListener(new SplashAnimationListener(this, index));
            // Set before the fade starts, so the guard above holds for its whole run.
            animating = true;
            splashView.startAnimation(fade);
            return;
        }
        // With the agreement accepted, nothing happens here and the countdown ends the splash.
        if (!protocolAccepted()) {
            // the countdown stops: only accepting the agreement goes on
            splashHandler.sendEmptyMessage(0);
            ActivityRouter.showDialog(this, AgreementDialog.class, ActivityRouter.newParams()
                    .put("pdg_activity", this)
                    .put("spls_listener", new SplashStopCallback(this)));
        }
    }

    /**
     * The player accepted the agreement, in the version the config has now.
     */
    private boolean protocolAccepted() {
        // Before the session is ready, the agreement counts as not accepted, so the dialog shows.
        if (!SdkSession.getInstance().isReady(this)) {
            return false;
        }
        JSONObject config = AppUtils.getProtocolConfig(this);
        // With no protocol config the agreement counts as accepted. Otherwise the stored version
        // must equal the config's "version", where a missing version reads as "".
        return config == null || config.optString("version", "").equals(AppUtils.getProtocolVersion(this));
    }

    /**
     * Each second of the splash countdown.
     */
    protected void onCountdownTick(Activity activity) {
        Log.d(TAG, "tick");
    }

    /**
     * The splash is over and the agreement accepted: the game's subclass goes on from here.
     */
    protected void onSplashStop() {
        Log.d(TAG, "stop");
    }

    @Override
    protected void onDestroy() {
        // The same message that stops the countdown when the agreement opens, so the timer does
        // not outlive the activity.
        splashHandler.sendEmptyMessage(0);
        super.onDestroy();
    }
}
