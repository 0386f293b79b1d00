package com.torsato.agreement;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsato.callback.LoginController;
import com.torsato.core.LoadingDialogController;
import com.torsato.core.ResourceUtils;
import com.torsato.listener.ICommonListener;
import com.torsato.widget.FancyButton;

/**
 * The real-name page: the player's name and ID number go to the sign-in server. It stays until the server accepts
 * them (the result goes to "key_callback") or the player switches account; closing it asks first.
 */
public class NoticeActivity extends ActionPanel {

    static final String TAG = "frameLib.rnd";

    ICommonListener resultListener;
    private int status;
    private EditText nameInput;
    private EditText idInput;

    public NoticeActivity(Activity activity) {
        this(activity, ResourceUtils.getStyleId(activity, "HuThemeCustomDialog"));
    }

    public NoticeActivity(Activity activity, int theme) {
        super(activity, theme);
        // Not cancelable, so back never closes the page silently; onBackPressed goes to the exit
        // confirm.
        setCancelable(false);
    }

    @Override
    public void bindParams(java.util.Map<String, Object> paramMap) {
        super.bindParams(paramMap);
        // The cast fails if "key_callback" holds another type. "key_id_status" defaults to 0 and
        // is sent as the status of the verification.
        resultListener = (ICommonListener) getParam("key_callback");
        status = getParam("key_id_status", 0);
    }

    @Override
    protected View createContentView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dpToPx(24), dpToPx(8), dpToPx(24), dpToPx(8));
        TextView tip = new TextView(context);
        tip.setText("根据国家相关规定，游戏用户需进行实名认证，认证信息仅用于防沉迷系统。");
        tip.setTextColor(Color.parseColor("#393D40"));
        layout.addView(tip);
        nameInput = input("请输入真实姓名", InputType.TYPE_CLASS_TEXT);
        layout.addView(nameInput);
        // Plain text rather than a number class, so letters in the ID number can be typed.
        idInput = input("请输入身份证号码", InputType.TYPE_CLASS_TEXT);
        layout.addView(idInput);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(button("取消", "#B7B7B7", new CancelClickListener(this)));
        buttons.addView(button("提交认证", "#FC6475", new ConfirmClickListener(this)));
        layout.addView(buttons);
        return layout;
    }

    private EditText input(String hint, int type) {
        EditText edit = new EditText(context);
        edit.setHint(hint);
        edit.setInputType(type);
        edit.setSingleLine(true);
        return edit;
    }

    private FancyButton button(String text, String color, View.OnClickListener listener) {
        FancyButton button = new FancyButton(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor(color));
        button.setFocusBackgroundColor(Color.parseColor("#EA4E65"));
        button.setRadius(15);
        // 120 by 40 dp; the bottom margin is 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(120), dpToPx(40));
        params.setMargins(dpToPx(10), dpToPx(10), dpToPx(10), 0);
        button.setLayoutParams(params);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    void setupContent() {
        setTitle("实名认证");
    }

    /**
     * Sends the name and ID number; the answer comes to ActivationCallback.
     */
    void confirm() {
        // Both fields are trimmed. If either is empty after that, a toast shows and nothing is
        // sent.
        String name = nameInput.getText().toString().trim();
        String idNumber = idInput.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            Toast.makeText(activity, "请输入姓名和身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is shown before the request goes out.
        LoadingDialogController.getInstance().show(activity);
        LoginController.getInstance().verifyRealName(status, name, idNumber, new ActivationCallback(this));
    }

    /**
     * Leaving is only by switching account.
     */
    @Override
    protected void showExitConfirm() {
        new RealNameDialogTask(this).run();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as closing: the exit confirm, whose only way out is switching
        // account.
        showExitConfirm();
    }

    void closePanel() {
        ActivityRouter.dismiss(this);
    }
}
