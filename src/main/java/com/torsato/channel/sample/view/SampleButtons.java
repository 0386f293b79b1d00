package com.torsato.channel.sample.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The result buttons of the sample channel's dialogs: green for success, red for failure, grey for cancel, each
 * darker while pressed.
 */
class SampleButtons {

    static final int SUCCESS = 0xFF2E7D32;
    static final int FAIL = 0xFFC62828;
    static final int CANCEL = 0xFF616161;

    static Button create(Context context, String text, int color, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(ColorStateList.valueOf(Color.WHITE));
        StateListDrawable background = new StateListDrawable();
        // The pressed state must be added before the empty state set, which matches every state
        // and would hide it.
        background.addState(new int[]{android.R.attr.state_pressed}, shape(darker(color)));
        background.addState(new int[]{}, shape(color));
        button.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margin and corner radius are in pixels, not dp.
        params.topMargin = 16;
        button.setLayoutParams(params);
        button.setOnClickListener(listener);
        return button;
    }

    private static GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(12);
        shape.setColor(color);
        return shape;
    }

    private static int darker(int color) {
        // Each channel times 2/3, rounded down; alpha becomes opaque. SUCCESS gives red 46→30,
        // green 125→83, blue 50→33.
        return Color.rgb(Color.red(color) * 2 / 3, Color.green(color) * 2 / 3, Color.blue(color) * 2 / 3);
    }
}
