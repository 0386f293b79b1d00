/*
 * Activation-code dialog built on ActionPanel. It binds the code field and confirm button by
 * resource name, reads a user and a callback selector from the params map, and on submit sends a
 * non-empty code to LoginController with a relay back to this dialog. Its pixel size is computed
 * once from the screen metrics and cached in static fields that every instance shares. Back
 * presses are ignored, and the exit path shows a confirmation with cancel and confirm buttons.
 */
package com.torsato.agreement;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.torsato.bean.UserInfo;
import com.torsato.callback.LoginController;
import com.torsato.core.ResourceUtils;
import com.torsato.error.ErrorUtils;
import com.torsato.widget.FancyButton;

import java.util.Map;

public class ActivationDialog extends ActionPanel {

    /**
     * Cached size in pixels; 0 means not yet computed. Being static, the first value is reused by
     * later dialogs, even after rotation.
     */
    private static int cachedWidth;
    private static int cachedHeight;
    /**
     * The scale factor is 720 divided by densityDpi, capped at 1, so only screens above 720 dpi
     * shrink the dialog.
     */
    private static final float REF_DPI = 720.0f;
    /**
     * Upper bounds in dp, converted to pixels with toPixels.
     */
    private static final float MAX_WIDTH_DP = 400.0f;
    private static final float MAX_HEIGHT_DP = 650.0f;

    private EditText codeInput;
    private FancyButton confirmButton;
    private UserInfo userInfo = null;
    int callback = 0;

    public ActivationDialog(Activity activity) {
        this(activity, ResourceUtils.getStyleId(activity, "HuThemeCustomDialog"));
    }

    public ActivationDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    void initViews() {
        try {
            setTitle("激活码输入");
            // Views are found by resource name at runtime; any exception is printed, and the views
            // not yet bound stay null.
            codeInput = (EditText) findViewById(ResourceUtils.getViewId(activity, "hu_edt_active"));
            confirmButton = (FancyButton) findViewById(ResourceUtils.getViewId(activity, "hu_btn_confirm"));
            confirmButton.setOnClickListener(new DialogActionListener(this));
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    @Override
    public void applyParams(Map<String, Object> paramMap) {
        super.applyParams(paramMap);
        // Both values come from the params map; an absent key gives no user and callback 0 (the login listener).
        userInfo = getParam("key_content", null);
        callback = getParam("key_callback", 0);
    }

    @Override
    int getLayoutId() {
        return ResourceUtils.getLayoutResId(activity, "hu_dialog_active");
    }

    @Override
    protected void showExitConfirm() {
        try {
            new DialogBuilder(activity)
                    .setTitle("")
                    .setMessage("确定退出该账号的激活码吗？")
                    .setNegativeButton("取消", new DismissClickListener2(this))
                    .setPositiveButton("确定", new LogoutConfirmListener(this))
                    .show();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    final void submitCode() {
        String code = codeInput.getText().toString();
        // Empty input shows a short toast and sends no request; otherwise the code, a relay to
        // this dialog and the user from params go to LoginController.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(activity, "请输入激活码！", Toast.LENGTH_SHORT).show();
        } else {
            LoginController.getInstance().verifyActivationCode(activity, code, new LoginResultRelay(this), userInfo);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * Empty body, so the back key does not close this dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public int getDialogWidth() {
        // Example: a 1080x1920 screen at 480 dpi gives 720/480 = 1.5, capped to 1, so the width is
        // min(0.9*1080 = 972, toPixels(400)).
        if (cachedWidth > 0) {
            return cachedWidth;
        }
        // Scale relative to 720 dpi, never above 1
        float density = REF_DPI / (float) metrics.densityDpi;
        if (density > 1.0f) {
            density = 1.0f;
        }
        int smallerDim = Math.min(metrics.widthPixels, metrics.heightPixels);
        cachedWidth = Math.min((int) (density * smallerDim * 0.9), toPixels(MAX_WIDTH_DP));
        if (cachedWidth > smallerDim) {
            cachedWidth = smallerDim;
        }
        return cachedWidth;
    }

    @Override
    public int getDialogHeight() {
        if (cachedHeight > 0) {
            return cachedHeight;
        }
        float density = REF_DPI / (float) metrics.densityDpi;
        if (density > 1.0f) {
            density = 1.0f;
        }
        int smallerDim = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Same scheme with 65% of the shorter side and a 650 dp cap; a 1080 px shorter side at
        // factor 1 gives 702 px before the cap.
        cachedHeight = Math.min((int) (density * smallerDim * 0.65), toPixels(MAX_HEIGHT_DP));
        if (cachedHeight > smallerDim) {
            cachedHeight = smallerDim;
        }
        return cachedHeight;
    }

    /**
     * Rounds half up by adding 0.5 before the int cast truncates; for example, 3 * 1.5 = 4.5, plus
     * 0.5 gives 5.
     */
    public static int scale(float value, float ratio) {
        return (int) (value * ratio + 0.5f);
    }

    /**
     * Uses the display density as the ratio; for example, 20 dp at density 2.0 gives 40 px.
     */
    public static int dpToPx(Context context, int dp) {
        return scale(dp, context.getResources().getDisplayMetrics().density);
    }
}
