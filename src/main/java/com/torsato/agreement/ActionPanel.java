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
 * Base of the SDK's panels: a dialog over the game with a title bar (a back control when "key_show_back" is true,
 * the title, a close control when "key_show_close" is true) above the panel's own layout or content view.
 * ActivityRouter opens panels by class, hands them their params, and closes them. Order: params, content view,
 * views, content.
 */
public class ActionPanel extends Dialog {

    public final Activity activity;
    protected final Activity context;
    protected final DisplayMetrics metrics;
    protected final DisplayMetrics displayMetrics;
    private final Map<String, Object> params = new HashMap<>();
    private TextView titleView;
    private TextView backView;
    private TextView closeView;
    private String title = "";
    private float titleTextSize = 17f;
    private Boolean backVisible;
    private Boolean closeVisible;

    public ActionPanel(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        this.context = activity;
        this.metrics = activity.getResources().getDisplayMetrics();
        // Both names refer to the same metrics object, as activity and context refer to the same
        // activity.
        this.displayMetrics = metrics;
        // a panel closes through its own controls only
        setCanceledOnTouchOutside(false);
    }

    /**
     * Finds the panel's views once its layout is set.
     */
    void initViews() {
    }

    /**
     * Fills the panel's views once they exist.
     */
    void setupContent() {
    }

    /**
     * The panel's layout, by id; 0 when the panel builds its view in createContentView.
     */
    int getLayoutId() {
        return 0;
    }

    /**
     * Window flags added to the panel's window.
     */
    int getWindowFlags() {
        return 0;
    }

    /**
     * The panel's view when it has no layout.
     */
    protected View createContentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView below, or the dialog's window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
        backView = barButton("返回");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bar.addView(backView);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        closeView = barButton("关闭");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();
            }
        });
        bar.addView(closeView);
        root.addView(bar);
        // A layout id takes precedence over createContentView. If neither gives a view, the panel
        // is just the bar.
        View content = getLayoutId() != 0 ? getLayoutInflater().inflate(getLayoutId(), root, false) : createContentView();
        if (content != null) {
            // Height 0 with weight 1 lets the content fill whatever space the bar leaves.
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        setContentView(root);
        if (getWindowFlags() != 0 && getWindow() != null) {
            getWindow().addFlags(getWindowFlags());
        }
        // Order matters: views are found, then filled, then the bar shows what setupContent set,
        // and the window is sized last.
        initViews();
        setupContent();
        updateBar();
        refresh();
    }

    private TextView barButton(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFF1565C0);
        view.setPadding(dpToPx(6), 0, dpToPx(6), 0);
        return view;
    }

    private void updateBar() {
        // Before onCreate, the setters only store values; this applies them once the views exist.
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setTextSize(titleTextSize);
        // An explicit setter wins over the param. Only a Boolean true param shows the control, and
        // a missing one hides it.
        boolean back = backVisible != null ? backVisible : Boolean.TRUE.equals(getParam("key_show_back", false));
        boolean close = closeVisible != null ? closeVisible : Boolean.TRUE.equals(getParam("key_show_close", false));
        backView.setVisibility(back ? View.VISIBLE : View.GONE);
        closeView.setVisibility(close ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes the params the panel was opened with.
     */
    public void applyParams(Map<String, Object> paramMap) {
        bindParams(paramMap);
    }

    public void bindParams(Map<String, Object> paramMap) {
        if (paramMap != null) {
            // Params merge: later calls add or overwrite keys and never clear earlier ones.
            params.putAll(paramMap);
        }
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    /**
     * The param of the key, or the default when it was not given.
     */
    @SuppressWarnings("unchecked")
    public <T> T getParam(String key, T defaultValue) {
        Object value = params.get(key);
        // A key mapped to null also gets the default. The cast is unchecked, so a wrong type fails
        // where the caller uses the value.
        return value == null ? defaultValue : (T) value;
    }

    public void setTitle(String title) {
        super.setTitle(title);
        // A null title shows as "".
        this.title = title == null ? "" : title;
        updateBar();
    }

    public void setTitleTextSize(float size) {
        titleTextSize = size;
        updateBar();
    }

    public void setBackVisible(boolean visible) {
        backVisible = visible;
        updateBar();
    }

    public void setCloseVisible(boolean visible) {
        closeVisible = visible;
        updateBar();
    }

    /**
     * The close control asks here; a panel with nothing to confirm just closes.
     */
    protected void showExitConfirm() {
        // Goes through the router so the panel also leaves its open list.
        ActivityRouter.dismiss(this);
    }

    void onPrimaryAction() {
    }

    void beforeSecondaryAction() {
    }

    void onSecondaryAction() {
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
        // 90% of the shorter screen side, the same in both orientations. On 1080x1920 that is 972,
        // and the height below is 720.
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 9 / 10;
    }

    public int getDialogHeight() {
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 2 / 3;
    }

    public int toPixels(float dp) {
        return dpToPx(dp);
    }

    public int dpToPx(float dp) {
        // Rounds half up: 12 dp at density 2.625 is 31.5, giving 32 px.
        return (int) (dp * metrics.density + 0.5f);
    }

    public int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    /**
     * After the panel's login went through, the panel closes.
     */
    void afterLoginSuccess() {
        ActivityRouter.dismiss(this);
    }
}
