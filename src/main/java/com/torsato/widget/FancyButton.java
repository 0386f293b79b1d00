package com.torsato.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The SDK's button: a clickable, centred text on a rounded background with a border; pressed, it shows its focus
 * colour.
 */
public class FancyButton extends TextView {

    private int defaultColor = 0xFFDDDDDD;
    private int focusColor = 0xFFBBBBBB;
    /**
     * The border is transparent by default, and a stroke is drawn only once borderWidth is above
     * 0.
     */
    private int borderColor = 0x00000000;
    private int borderWidth;
    /**
     * In pixels, as GradientDrawable.setCornerRadius takes it.
     */
    private int radius;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        // No background is built until a setter runs, so until then the TextView keeps its own.
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public void setText(String text) {
        super.setText(text);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        updateBackground();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        updateBackground();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        updateBackground();
    }

    @Override
    public void setBackgroundColor(int color) {
        this.defaultColor = color;
        updateBackground();
    }

    public void setFocusBackgroundColor(int color) {
        this.focusColor = color;
        updateBackground();
    }

    public void setTextSizeWithUnit(int unit, int size) {
        // unit is a TypedValue COMPLEX_UNIT_* constant.
        setTextSize(unit, size);
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the empty state set must stay
        // last or it would win every time.
        states.addState(new int[]{android.R.attr.state_pressed}, shape(focusColor));
        states.addState(new int[]{android.R.attr.state_focused}, shape(focusColor));
        // Each state gets its own GradientDrawable, which is rebuilt on every setter call.
        states.addState(new int[]{}, shape(defaultColor));
        setBackground(states);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth, borderColor);
        }
        return drawable;
    }
}
