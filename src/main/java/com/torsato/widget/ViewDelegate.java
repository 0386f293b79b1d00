package com.torsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixbevex.hero.R;

/**
 * Draws a view's rounded background from its hu_rv_* attributes (corner radius, or half the height; background
 * and stroke colours, with their pressed colours), and keeps it square when hu_rv_isWidthHeightEqual is set.
 */
public class ViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();
    private final int backgroundColor;
    private final int backgroundPressColor;
    private final int strokeColor;
    private final int strokePressColor;
    private final int strokeWidth;
    private final float cornerRadius;
    private final boolean radiusHalfHeight;
    private final boolean square;
    private boolean pressed;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;

    public ViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Hu_RoundView);
        backgroundColor = ta.getColor(R.styleable.Hu_RoundView_hu_rv_backgroundColor, 0);
        // The pressed colours default to the normal ones, so without them a press shows no change.
        backgroundPressColor = ta.getColor(R.styleable.Hu_RoundView_hu_rv_backgroundPressColor, backgroundColor);
        strokeColor = ta.getColor(R.styleable.Hu_RoundView_hu_rv_strokeColor, 0);
        strokePressColor = ta.getColor(R.styleable.Hu_RoundView_hu_rv_strokePressColor, strokeColor);
        // A width of 0 draws no visible stroke.
        strokeWidth = ta.getDimensionPixelSize(R.styleable.Hu_RoundView_hu_rv_strokeWidth, 0);
        cornerRadius = ta.getDimension(R.styleable.Hu_RoundView_hu_rv_cornerRadius, 0);
        radiusHalfHeight = ta.getBoolean(R.styleable.Hu_RoundView_hu_rv_isRadiusHalfHeight, false);
        square = ta.getBoolean(R.styleable.Hu_RoundView_hu_rv_isWidthHeightEqual, false);
        // The TypedArray must not be read after recycle, so every value is copied into a field
        // first.
        ta.recycle();
        // Lets the host's drawing pass run so that it can call draw(). This is needed for views
        // that skip drawing by default.
        view.setWillNotDraw(false);
    }

    public void draw(Canvas canvas) {
        background.setColor(pressed ? backgroundPressColor : backgroundColor);
        background.setStroke(strokeWidth, pressed ? strokePressColor : strokeColor);
        // Half the height gives round ends: a view 40 pixels high gets a radius of 20.
        background.setCornerRadius(radiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        // Bounds are set on every draw because the view's size can change after layout.
        background.setBounds(0, 0, view.getWidth(), view.getHeight());
        background.draw(canvas);
    }

    public boolean isSquare() {
        return square;
    }

    /**
     * Shows the pressed colours while a clickable view is touched.
     */
    public void touch(MotionEvent event) {
        // Without listeners the view keeps its normal colours while touched.
        if (clickListener == null && longClickListener == null) {
            return;
        }
        int action = event.getActionMasked();
        // Pressed begins only on DOWN and lasts through MOVE. UP, CANCEL and any other action
        // clear it.
        boolean now = action == MotionEvent.ACTION_DOWN || (pressed && action == MotionEvent.ACTION_MOVE);
        // Invalidates only when the state flips, not on every MOVE.
        if (now != pressed) {
            pressed = now;
            view.invalidate();
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }
}
