package com.torsato.channel.sample.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The sample channel's simulated payment: the order's content and three buttons for the result the channel
 * would give. Each button closes the dialog and tells its listener; the dialog can't be cancelled otherwise.
 */
public class SimplePayDialog extends Dialog {

    private View.OnClickListener successListener;
    private View.OnClickListener failListener;
    private View.OnClickListener cancelListener;

    public SimplePayDialog(Activity activity, String title, String content) {
        super(activity);
        setTitle(title);
        // Back and outside touches do nothing, so only the three buttons close the dialog here.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView contentView = new TextView(activity);
        contentView.setText(content);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(contentView);
        // Height 0 with weight 1: the scroll takes what the buttons leave, so long content scrolls
        // instead of pushing them off screen.
        layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(SampleButtons.create(activity, "支付成功", SampleButtons.SUCCESS, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A button with no listener still closes the dialog.
                dismiss();
                if (successListener != null) {
                    successListener.onClick(v);
                }
            }
        }));
        layout.addView(SampleButtons.create(activity, "支付失败", SampleButtons.FAIL, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (failListener != null) {
                    failListener.onClick(v);
                }
            }
        }));
        layout.addView(SampleButtons.create(activity, "取消支付", SampleButtons.CANCEL, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the sign-in dialog, cancel only dismisses, so no dialog cancel listener
                // is called.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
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

    public void setOnCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }
}
