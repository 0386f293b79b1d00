package com.torsato.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The SDK's one loading dialog: a spinning mark with a word, over the current context.
 */
public class LoadingDialogController {

    static LoadingDialogController instance;
    /**
     * The context the dialog was built for. The show task compares against it to decide whether to
     * rebuild.
     */
    static Context currentContext;

    Dialog dialog;
    View contentView;
    View loadingView;
    Animation loadingAnimation;

    public static LoadingDialogController getInstance() {
        if (instance == null) {
            instance = new LoadingDialogController();
        }
        return instance;
    }

    /**
     * Builds views, so it must run on the UI thread.
     */
    void createDialog(Context context) {
        currentContext = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        layout.setPadding(40, 40, 40, 40);
        // The CC alpha makes a mostly opaque dark panel.
        layout.setBackgroundColor(Color.parseColor("#CC222222"));
        loadingView = new ProgressBar(context);
        layout.addView(loadingView);
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        layout.addView(text);
        contentView = layout;
        // One full turn per second about the view's centre, at even speed and repeated forever. It
        // has to be cancelled when the dialog goes.
        loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(1000);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // Back cannot close the dialog. Only hide or dismiss do.
        dialog.setCancelable(false);
        dialog.setContentView(contentView);
        if (dialog.getWindow() != null) {
            // A transparent window background, so only the dark panel shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shows the dialog over the context, made anew when the context changed.
     */
    public void show(Context context) {
        // The work is posted to the UI thread, so callers on any thread may use this.
        AppUtils.runOnUiThread(new DialogShowRunnable(this, context));
    }

    /**
     * Hides the dialog and keeps it for the next show.
     */
    public void hide() {
        AppUtils.runOnUiThread(new DialogDismissRunnable(this));
    }

    /**
     * Closes the dialog and drops it.
     */
    public void dismiss() {
        AppUtils.runOnUiThread(new DialogCloser(this));
    }
}
