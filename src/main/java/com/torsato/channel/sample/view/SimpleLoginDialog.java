package com.torsato.channel.sample.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The sample channel's simulated sign-in: a user name and three buttons for the result the channel would give.
 * Success and failure close the dialog and tell their listener; cancel tells its listener and cancels the
 * dialog, so a dialog cancel listener hears it too (as does the back key).
 */
public class SimpleLoginDialog extends Dialog {

    /**
     * Prefilled in the field and also used when the field is cleared.
     */
    static final String DEFAULT_USER_NAME = "sample_user";

    private final EditText userNameInput;
    private View.OnClickListener successListener;
    private View.OnClickListener failListener;
    private View.OnClickListener cancelListener;

    public SimpleLoginDialog(Activity activity) {
        super(activity);
        setTitle("HeroUSDK登录");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView hint = new TextView(activity);
        hint.setText("模拟渠道登录，请输入用户名并选择登录结果");
        layout.addView(hint);
        userNameInput = new EditText(activity);
        userNameInput.setSingleLine(true);
        userNameInput.setText(DEFAULT_USER_NAME);
        layout.addView(userNameInput);
        layout.addView(SampleButtons.create(activity, "登录成功", SampleButtons.SUCCESS, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed, not cancelled, so a dialog cancel listener hears nothing on success
                // or failure; a button with no listener just closes.
                dismiss();
                if (successListener != null) {
                    successListener.onClick(v);
                }
            }
        }));
        layout.addView(SampleButtons.create(activity, "登录失败", SampleButtons.FAIL, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (failListener != null) {
                    failListener.onClick(v);
                }
            }
        }));
        layout.addView(SampleButtons.create(activity, "取消登录", SampleButtons.CANCEL, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before cancel(), while the dialog is still showing; cancel()
                // then fires any dialog cancel listener.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                cancel();
            }
        }));
        setContentView(layout);
    }

    public void setOnSuccessListener(View.OnClickListener listener) {
        successListener = listener;
    }

    public void setOnFailListener(View.OnClickListener listener) {
        failListener = listener;
    }

    /**
     * Overloads Dialog's setOnCancelListener by parameter type: this one hears only the cancel
     * button, while Dialog's hears back too.
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * The typed name, or the default name when the field is left empty.
     */
    public String getUserName() {
        // Trimmed, so a whitespace-only entry also gives the default name.
        String name = userNameInput.getText().toString().trim();
        return TextUtils.isEmpty(name) ? DEFAULT_USER_NAME : name;
    }
}
