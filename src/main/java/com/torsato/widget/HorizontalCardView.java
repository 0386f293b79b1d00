/*
 * Builds a horizontally scrolling row of cards, adding one card each time addItemCard is called.
 * Each card is a vertical LinearLayout holding an image that is loaded through a single shared
 * ImageLoader, a bold one-line title and a subtitle of up to two lines. Cards are appended in call
 * order to one inner LinearLayout, which is the scroll view's only child. Every size and margin
 * passes through genLayoutParams, which converts dp values to pixels with d2p.
 */
package com.torsato.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsato.core.ImageLoader;

public class HorizontalCardView extends HorizontalScrollView {

    private ImageLoader imageLoader;
    private LinearLayout container;

    public HorizontalCardView(Context context) {
        super(context);

        setHorizontalScrollBarEnabled(false);
        imageLoader = new ImageLoader();
        container = new LinearLayout(context);
        // The container gets only a 10dp bottom margin and otherwise wraps its content.
        container.setLayoutParams(genLayoutParams(0, 0, 0, 0, 0, 10));
        addView(container);
    }

    // Converts dp to pixels, rounded to the nearest pixel.
    private int d2p(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 0.5dp at density
        // 2.75 gives 1.375 + 0.5 = 1.875, which becomes 1 px.
        return (int) (dp * scale + 0.5f);
    }

    private LinearLayout.LayoutParams genLayoutParams(int w, int h, int l, int t, int r, int b) {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(d2p(l), d2p(t), d2p(r), d2p(b));
        // A width or height of 0 or less leaves WRAP_CONTENT in place, so callers pass 0 for any
        // dimension they do not fix.
        if (w > 0) linearParams.width = d2p(w);
        if (h > 0) linearParams.height = d2p(h);
        return linearParams;
    }

    public void addItemCard(Activity activity, String img, String title, String sub, boolean isLast) {
        LinearLayout ll = new LinearLayout(activity);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#F0F3F6"));
        drawable.setStroke(d2p(0.5f), Color.parseColor("#C9D1D9"));
        ll.setBackground(drawable);
        
        ll.setOrientation(LinearLayout.VERTICAL);
        // Only cards that are not last get a 15dp right margin, which spaces them apart. The last
        // card keeps whatever default params the container assigns in addView.
        if (!isLast) {
            ll.setLayoutParams(genLayoutParams(0, 0, 0, 0, 15, 0));
        }
        // These padding values are raw pixels, not dp, so the card's side padding changes with
        // screen density.
        ll.setPadding(10, 0, 10, 0);

        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(genLayoutParams(36, 36, 0, 8, 0, 0));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setTag(img);
        imageLoader.loadImage(imageView, img);
        ll.addView(imageView);

        TextView textTitle = new TextView(activity);
        textTitle.setLayoutParams(genLayoutParams(0, 0, 0, 8, 0, 0));
        textTitle.setText(title);
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textTitle.setTextColor(Color.parseColor("#202020"));
        textTitle.setMaxLines(1);
        textTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ll.addView(textTitle);

        TextView textSub = new TextView(activity);
        // The subtitle is held in a fixed 72x26dp box with centred text, and lines beyond two are
        // cut off.
        textSub.setLayoutParams(genLayoutParams(72, 26, 0, 8, 0, 8));
        textSub.setText(sub);
        textSub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textSub.setTextColor(Color.parseColor("#585858"));
        textSub.setMaxLines(2);
        textSub.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.addView(textSub);

        container.addView(ll);
    }
}
