package com.torsato.agreement;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the SDK's panels: a dialog over the game with a title bar (title, and a close control when the param
 * "key_show_close" is true) above the panel's own layout. ActivityRouter opens panels by class, hands them their
 * params, and closes them.
 */
public class ActionPanel extends Dialog {

    public final Activity activity;
    protected final DisplayMetrics metrics;
    private final Map<String, Object> params = new HashMap<>();
    private TextView titleView;

    public ActionPanel(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        this.metrics = activity.getResources().getDisplayMetrics();
    }

    /**
     * Finds the panel's views once its layout is set.
     */
    void initViews() {
    }

    /**
     * The panel's layout, by id.
     */
    int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(toPixels(12), toPixels(8), toPixels(12), toPixels(8));
        titleView = new TextView(activity);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (Boolean.TRUE.equals(getParam("key_show_close", false))) {
            TextView close = new TextView(activity);
            close.setText("关闭");
            close.setTextColor(0xFF1565C0);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitConfirm();
                }
            });
            bar.addView(close);
        }
        root.addView(bar);
        if (getLayoutId() != 0) {
            root.addView(getLayoutInflater().inflate(getLayoutId(), root, false));
        }
        setContentView(root);
        initViews();
        refresh();
    }

    /**
     * Takes the params the panel was opened with.
     */
    public void applyParams(Map<String, Object> paramMap) {
        if (paramMap != null) {
            params.putAll(paramMap);
        }
    }

    /**
     * The param of the key, or the default when it was not given.
     */
    @SuppressWarnings("unchecked")
    public <T> T getParam(String key, T defaultValue) {
        Object value = params.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public void setTitle(String title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The close control asks here; a panel with nothing to confirm just closes.
     */
    protected void showExitConfirm() {
        ActivityRouter.dismiss(this);
    }

    /**
     * Sizes the window to the panel's size.
     */
    public void refresh() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(getDialogWidth(), getDialogHeight());
        }
    }

    public int getDialogWidth() {
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 9 / 10;
    }

    public int getDialogHeight() {
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 2 / 3;
    }

    public int toPixels(float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * After the panel's login went through, the panel closes.
     */
    void afterLoginSuccess() {
        ActivityRouter.dismiss(this);
    }
}
