package com.torsato.agreement;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's alert: a title, a message and up to two buttons (or only the positive one). A button with no
 * listener just closes the alert.
 */
public class DialogBuilder extends Dialog {

    private String title;
    private String message;
    private String negativeText;
    private String positiveText;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener positiveListener;
    private boolean singleButton;

    public DialogBuilder(Context context) {
        super(context);
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Only the positive button is shown, and it is the only way out.
     */
    public DialogBuilder setSingleButton() {
        singleButton = true;
        // Not cancelable, so back and a touch outside do nothing and the positive button is the
        // only way to close.
        setCancelable(false);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    /**
     * The with* methods are aliases of the set* methods and return the same builder.
     */
    public DialogBuilder withTitle(String title) {
        return setTitle(title);
    }

    public DialogBuilder withMessage(String message) {
        return setMessage(message);
    }

    public DialogBuilder withNegativeButton(String text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public DialogBuilder withPositiveButton(String text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not dp, so it looks smaller on dense screens.
        root.setPadding(40, 32, 40, 24);
        root.setBackgroundColor(Color.WHITE);
        // The title view is left out when the title is null or empty. The message view is always
        // added, even for a null message.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(0xFF424242);
        messageView.setPadding(0, 24, 0, 24);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        // In single-button mode the negative button is skipped even if it was set. When shown, it
        // is added first, so it sits on the left.
        if (negativeText != null && !singleButton) {
            buttons.addView(button(negativeText, 0xFF757575, negativeListener));
        }
        if (positiveText != null) {
            buttons.addView(button(positiveText, 0xFF1565C0, positiveListener));
        }
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(String text, int color, DialogInterface.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(color);
        // Width 0 with weight 1 shares the row equally: two buttons each take half, one takes it
        // all.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // The listener may be null; it is wrapped together with this dialog.
        button.setOnClickListener(new DialogButtonListener(this, listener));
        return button;
    }
}
