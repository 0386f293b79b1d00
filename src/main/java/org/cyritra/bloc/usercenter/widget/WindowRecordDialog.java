/*
 * Shows a recording options dialog with a sound switch and an HD switch, sized from the screen and
 * filled from stored preferences. The constructor sets up the window, inflates the layout and
 * reads both stored values, and show resizes the root each time the dialog appears. Confirm passes
 * both switch states to the listener, if one is set, and dismisses the dialog; the cancel button
 * cancels it.
 */
package org.cyritra.bloc.usercenter.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.cyritra.bloc.R;
import org.cyritra.bloc.location.AppSettings;
import org.cyritra.bloc.ui.widget.SwitchButton;
import org.cyritra.bloc.usercenter.util.ScreenUtils;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.ImageDisplayUtils;
import org.cyritra.bloc.utils.ResUtils;

public class WindowRecordDialog extends Dialog implements View.OnClickListener {

    public interface RecordListener {
        void onConfirm(boolean soundOn, boolean hdOn);
    }

    private Activity activity;
    private LinearLayout root;
    private SwitchButton soundSwitch;
    private SwitchButton hdSwitch;

    private RecordListener listener;

    public WindowRecordDialog(Activity context) {
        super(context);
        activity = context;
        initWindow();
    }

    private void initWindow(){
        ImageDisplayUtils.init(activity.getApplicationContext());
        Window window = this.getWindow();
        window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // the mask only admits FLAG_FULLSCREEN
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // requestFeature has to come before setContentView below, or the platform throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        this.setCancelable(true);
        // The back key closes the dialog; touches outside it are ignored.
        this.setCanceledOnTouchOutside(false);

        setContentView(ResUtils.id(activity, R.layout.bloc_window_record));
        initViews();
    }

    private void initViews(){
        root = (LinearLayout) findViewById(ResUtils.id(activity, R.id.root));
        soundSwitch = (SwitchButton) findViewById(ResUtils.id(activity, R.id.sound_switch));
        hdSwitch = (SwitchButton) findViewById(ResUtils.id(activity, R.id.hd_switch));
        findViewById(ResUtils.id(activity, R.id.sure)).setOnClickListener(this);
        findViewById(ResUtils.id(activity, R.id.cancle)).setOnClickListener(this);

        // Each preference key is the storage root directory plus a fixed prefix plus the suffix
        // CommonUtils.getKeySuffix returns for this activity. A missing value defaults to true, so
        // both switches start on.
        String keySound = AppSettings.StoragePaths.rootDir + "record_sound_" + CommonUtils.getKeySuffix(activity);
        boolean soundOn = FileUtils.getBoolean(keySound, true);
        this.soundSwitch.setCheckedImmediately(soundOn);

        String keyHd = AppSettings.StoragePaths.rootDir + "record_hd_" + CommonUtils.getKeySuffix(activity);
        boolean hdOn = FileUtils.getBoolean(keyHd, true);
        this.hdSwitch.setCheckedImmediately(hdOn);
    }

    public int getDialogWidth() {
        // Takes 45 percent of the longer screen side, so the result does not depend on
        // orientation. On a 1920 by 1080 screen this gives 864.
        return (int) ((float) Math.max(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity)) * 0.45);
    }

    public int getDialogHeight() {
        // Takes half of the shorter screen side; on a 1920 by 1080 screen this gives 540.
        return (int) (Math.min(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity)) * 0.50f);
    }

    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared against resolved resource ids, so a click from any other view does
        // nothing.
        if (id == ResUtils.id(activity, R.id.sure)) {
            if (this.listener != null) {
                this.listener.onConfirm(this.soundSwitch.isChecked(), this.hdSwitch.isChecked());
            }
            dismiss();
        } else if (id == ResUtils.id(activity, R.id.cancle)) {
            // Unlike the confirm path, cancel never calls the listener.
            cancel();
        }
    }

    public void show() {
        super.show();
        // The cast requires the root's parent layout to be a FrameLayout. The size is recomputed
        // on every show.
        FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams)root.getLayoutParams();
        rootLayoutParams.width = getDialogWidth();
        rootLayoutParams.height = getDialogHeight();
        root.setLayoutParams(rootLayoutParams);
    }

}
