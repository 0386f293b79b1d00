/*
 * A RelativeLayout that shows a toggle view and, on each toggleExtend call, either fans the other
 * item views out on an arc around it or pulls them back in. A main button and a text label are
 * shown only while the items are fanned out. setupItems must run first: it installs the item views
 * into an inner container and records items, mainButton and parentView, which every later call
 * reads. Movement uses TranslateAnimation, which only shifts drawing, so PositionAnimationListener
 * commits each item's final margins when its animation ends. CirclePosition supplies the arc
 * offsets, and setOffset sets the point the fan starts from.
 */
package org.cyritra.bloc.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.R;
import org.cyritra.bloc.location.AppSettings;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ResUtils;

public class AnimationView extends RelativeLayout {
    /**
     * Layout params given to every item in setupItems. The field is package-private because
     * PositionAnimationListener replaces it with a fresh object at the end of each item animation.
     */
    RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(0, 0);
    /**
     * Stored on each toggleExtend and called by PositionAnimationListener once per finished item
     * animation, so one toggle with n items calls onExtend n-1 times.
     */
    OnExtendListener listener;
    /**
     * Flipped inside toggleExtend before the animations end, so PositionAnimationListener already
     * sees the new state; false there means a collapse is running.
     */
    Boolean extended = false;
    /**
     * Index 0 is the toggle view, index 1 is itemFrame wrapping the caller's second view with the
     * red dot, and later entries are the caller's own views.
     */
    List<View> items = new ArrayList<View>();
    /**
     * Gets MATCH_PARENT sizing and the translucent backdrop while the items are fanned out, and a
     * colour from colors on collapse.
     */
    private AnimationView parentView;
    private FrameLayout.LayoutParams dotParams;
    private RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    private RelativeLayout.LayoutParams spareParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    private RelativeLayout container;
    private View mainButton;
    private TextView labelView;
    private RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    /**
     * Stacks the red dot over the second item, so both move as one when items[1] is animated.
     */
    private FrameLayout itemFrame;
    private View redPoint;
    private Map<String, View> viewsById = new HashMap<String, View>();
    private Activity activity;
    /**
     * Start margins for the fan, applied to the items on expansion and through setOffset.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Four backgrounds used on collapse as colors[i-1], so the index stays in range only for up to
     * five items.
     */
    private int[] colors = {R.color.half_trans_bg_1, R.color.half_trans_bg_2, R.color.half_trans_bg_3, R.color.half_trans_bg_4};

    /**
     * Builds the child views, but only container is attached here and only labelView goes into it;
     * the main button, the items and the dot frame are attached by setupItems.
     */
    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotParams = new FrameLayout.LayoutParams(DisplayUtils.dip2px(context, 5),
                DisplayUtils.dip2px(context, 5));
        container = new RelativeLayout(context);
        itemFrame = new FrameLayout(context);
        this.itemParams.width = LayoutParams.WRAP_CONTENT;
        this.itemParams.height = LayoutParams.WRAP_CONTENT;
        itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelView = new TextView(context);
        labelView.setText("关闭");
        labelView.setTextSize(12);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextColor(context.getResources().getColor(ResUtils.id(activity, R.color.bloc_white)));

        redPoint = new View(context);
        redPoint.setBackgroundResource(ResUtils.id(activity, R.drawable.bloc_window_float_redpoint));
        redPoint.setVisibility(VISIBLE);
        // The 5dp dot sits at the top-right of itemFrame, inset 5dp from the top and right edges.
        dotParams.setMargins(0, DisplayUtils.dip2px(context, 5), DisplayUtils.dip2px(context, 5), 0);
        dotParams.gravity = Gravity.RIGHT;
        redPoint.setLayoutParams(dotParams);

        // The main button hugs the right edge, vertically centred and 50dp in; toggleExtend later
        // replaces these params with raw 100px margins on the chosen side.
        mainParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mainParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mainParams.setMargins(0, 0, DisplayUtils.dip2px(context, 50), 0);


        // The label shares the main button's right inset; its BELOW rule is added in setupItems,
        // once the button has its id.
        labelParams.setMargins(0, 0, DisplayUtils.dip2px(context, 50), 0);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(container);
        container.addView(labelView);
        SdkLogger.logInfoTagged("AnimationButton", "AnimationButton is creat");
    }

    /**
     * Rotates from 0 to degrees over 300ms around a pivot given as a fraction of the view's own
     * size, so (0.5f, 0.5f) is the centre. RotateAnimationListener sets fillAfter when the
     * rotation ends.
     */
    protected Animation createRotateAnimation(float degrees, float x, float y) {
        final RotateAnimation rotateAnim = new RotateAnimation(0, degrees,
                RotateAnimation.RELATIVE_TO_SELF, x,
                RotateAnimation.RELATIVE_TO_SELF, y);
        rotateAnim.setAnimationListener(new RotateAnimationListener(this, rotateAnim));
        rotateAnim.setDuration(300);
        return rotateAnim;
    }

    /**
     * Moves the item by toXDelta/toYDelta from where it is now. offsetX/offsetY are the margins,
     * relative to items[0], that PositionAnimationListener writes once the move ends; collapse
     * passes 0, 0.
     */
    protected Animation createTranslateAnimation(float toXDelta, float toYDelta, int offsetX, int offsetY, View item, long durationMillis) {
        TranslateAnimation transAnim = new TranslateAnimation(0, toXDelta, 0, toYDelta);
        transAnim.setAnimationListener(new PositionAnimationListener(this, offsetX, offsetY, item));
        transAnim.setDuration(durationMillis);
        return transAnim;
    }

    public void showRedPoint() {
        if (redPoint.getVisibility() != View.VISIBLE) {
            redPoint.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stores the offset for the next expansion, and gives all items after index 0 one shared
     * params object placing them at (x, y) from the top-left. Index 0, the toggle, keeps its own
     * position.
     */
    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        for (int i = 1; i < items.size(); i++) {
            items.get(i).setLayoutParams(params);
        }

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run before toggleExtend or setOffset. mainButton gets a fixed id so labelView can be
     * laid out BELOW it, and both start hidden. Index 0 stays visible, index 1 goes into itemFrame
     * (which starts hidden), and higher indexes start hidden. Entries are appended to items, so
     * after one call on a new view items matches itemsList in length and order.
     */
    public void setupItems(List<View> itemsList, View mainButton, AnimationView parentView) {
        this.parentView = parentView;
        mainButton.setLayoutParams(mainParams);
        mainButton.setVisibility(View.GONE);
        mainButton.setId(1121212);
        container.addView(mainButton);
        labelView.setVisibility(View.GONE);
        labelParams.addRule(RelativeLayout.BELOW, 1121212);
        labelView.setLayoutParams(labelParams);
        this.mainButton = mainButton;
        for (int i = 0; i < itemsList.size(); i++) {
            itemsList.get(i).setLayoutParams(itemParams);
            if (i > 1) {
                itemsList.get(i).setVisibility(View.GONE);
            }
            if (i == 1) {
                // The dot is added before the item, so bringToFront is needed to draw the dot
                // above it.
                itemFrame.addView(redPoint);
                itemFrame.addView(itemsList.get(i));
                redPoint.bringToFront();
                itemFrame.setVisibility(View.GONE);
                this.items.add(itemFrame);
                container.addView(itemFrame);
            } else {
                container.addView(itemsList.get(i));
                this.items.add(itemsList.get(i));
            }
        }

        // Keeps the toggle drawn above the items that will later fan out from under it.
        this.items.get(0).bringToFront();

        requestLayout();

    }

    /**
     * With orientation false the layout is for the left edge and the items fan to the right; true
     * mirrors everything for the right edge. Each call expands when extended is false and
     * collapses otherwise, then flips extended. items must hold at least one view.
     */
    public void toggleExtend(OnExtendListener listener, Boolean orientation) {
        this.listener = listener;
        // step spreads the items over 180 degrees, and offset pulls the arc back so it sits
        // roughly symmetric about 90. With integer division, 4 items give step 180/3 = 60 and
        // offset 31, so the angles are 29, 89 and 149. A size outside 2..5 leaves both at 0, so
        // every item heads to angle 0 (tox 0, toy 180).
        int offset = 0;
        int step = 0;
        if(items.size()==2){
            step = Math.round(180/(items.size()-1));
            offset = 90;
        }else if(items.size()==3){
            step = Math.round(180/(items.size()-1));
            offset = 45;
        }else if(items.size()==4){
            step = Math.round(180/(items.size()-1));
            offset = 31;
        }else if(items.size()==5){
            step = Math.round(180/(items.size()-1));
            offset = 23;
        }
        // Left-edge layout: every item is aligned to the parent's left, and the main button and
        // label move to the right edge, 100px in.
        if (!orientation) {
            RelativeLayout.LayoutParams itemParamsNew = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            itemParamsNew.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setLayoutParams(itemParamsNew);
            }
            RelativeLayout.LayoutParams mainParamsNew = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mainParamsNew.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mainParamsNew.addRule(RelativeLayout.CENTER_VERTICAL);
            mainParamsNew.setMargins(0, 0, 100, 0);
            mainButton.setLayoutParams(mainParamsNew);
            RelativeLayout.LayoutParams labelParamsNew = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            labelParamsNew.setMargins(0, 0, 100, 0);
            labelParamsNew.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            labelParamsNew.addRule(RelativeLayout.BELOW, 1121212);
            labelView.setLayoutParams(labelParamsNew);
            if (!this.extended) {
                // The toggle is removed here and re-added after the container is resized, which
                // also puts it last in the child order so it draws on top.
                container.removeView(items.get(0));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // The parent's params are set to MATCH_PARENT and it gets the translucent backdrop
                // while the items are open.
                this.parentView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                this.parentView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                this.parentView.setLayoutParams(getLayoutParams());
                this.parentView.setBackgroundResource(ResUtils.id(activity, R.color.half_trans_bg));
                container.setLayoutParams(params);
                requestLayout();

                // One params object places the toggle and every fanned item at (offsetX, offsetY),
                // so all the moves start from the same point.
                RelativeLayout.LayoutParams thisParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                thisParams.leftMargin = offsetX;
                thisParams.topMargin = offsetY;
                thisParams.setMargins(offsetX, offsetY, 0, 0);
                items.get(0).setLayoutParams(thisParams);
                container.addView(items.get(0));
                mainButton.setVisibility(View.VISIBLE);
                labelView.setVisibility(VISIBLE);
                items.get(0).setVisibility(View.VISIBLE);
                // The toggle turns 45 degrees clockwise about its centre while the items fly out.
                items.get(0).startAnimation(createRotateAnimation(45, 0.5f, 0.5f));
                for (int i = 1; i < items.size(); i++) {
                    items.get(i).setVisibility(View.VISIBLE);
                    items.get(i).setLayoutParams(thisParams);
                    // Example with 3 items (step 90, offset 45): item 1 moves by about (127, 127)
                    // px, right and down, and item 2 by about (127, -127), right and up.
                    double tox = CirclePosition.sinOffset(step, i, offset);
                    double toy = CirclePosition.cosOffset(step, i, offset);
                    SdkLogger.logInfoTagged("AnimationButton", "View" + i + "->tox==" + tox);
                    SdkLogger.logInfoTagged("AnimationButton", "View" + i + "->toy==" + toy);
                    SdkLogger.logInfoTagged("AnimationButton", "/n");
                    // The same offsets, truncated to int, become the item's margins relative to
                    // items[0] once the move ends.
                    items.get(i).startAnimation(createTranslateAnimation((float) tox, (float) toy, (int) tox, (int) toy, items.get(i), 300));
                }
                mainButton.setVisibility(View.VISIBLE);
                this.extended = true;
            } else {
                // Collapse: the toggle's current screen position is saved in
                // AppSettings.floatX/floatY, and PositionAnimationListener moves the toggle there
                // after the last item finishes.
                int[] position = new int[2];
                items.get(0).getLocationOnScreen(position);
                AppSettings.floatX = position[0];
                AppSettings.floatY = position[1];

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(position[0], position[1], 0, 0);
                items.get(0).setLayoutParams(params);
                items.get(0).startAnimation(createRotateAnimation(-45, 0.5f, 0.5f));
                // Each item is first pinned by margins at its current screen location, then moved
                // back by the negated arc offset. Its listener gets 0, 0 and hides it at the end,
                // because extended is already false by then.
                for (int i = 1; i < items.size(); i++) {
                    int loc[] = new int[2];
                    items.get(i).getLocationOnScreen(loc);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params1.setMargins(loc[0], loc[1], 0, 0);
                    items.get(i).setLayoutParams(params1);
                    double tox = CirclePosition.sinOffset(step, i, offset);
                    double toy = CirclePosition.cosOffset(step, i, offset);
                    items.get(i).startAnimation(createTranslateAnimation((float) -tox, (float) -toy, 0, 0, items.get(i), 300));
                    // This runs once per item, so the backdrop ends on colors[size-2]; with 4
                    // items that is colors[2].
                    this.parentView.setBackgroundResource(ResUtils.id(activity, colors[i - 1]));
                }

                mainButton.setVisibility(View.GONE);
                labelView.setVisibility(GONE);
                this.extended = false;

            }
        } else {

            // The right-edge layout mirrors the left: items are aligned right, and the main button
            // and label sit on the left, 100px in.
            RelativeLayout.LayoutParams itemParamsNew = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            itemParamsNew.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setLayoutParams(itemParamsNew);
            }
            RelativeLayout.LayoutParams mainParamsNew = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mainParamsNew.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mainParamsNew.addRule(RelativeLayout.CENTER_VERTICAL);
            mainParamsNew.setMargins(100, 0, 0, 0);
            mainButton.setLayoutParams(mainParamsNew);
            RelativeLayout.LayoutParams labelParamsNew = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            labelParamsNew.setMargins(100, 0, 0, 0);
            labelParamsNew.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            labelParamsNew.addRule(RelativeLayout.BELOW, 1121212);
            labelView.setLayoutParams(labelParamsNew);
            if (!this.extended) {
                // Unlike the left branch, the toggle is hidden and shown again rather than removed
                // and re-added, so it keeps its place in the child order.
                items.get(0).setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                this.parentView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                this.parentView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                this.parentView.setLayoutParams(getLayoutParams());
                this.parentView.setBackgroundResource(ResUtils.id(activity, R.color.half_trans_bg));
                container.setLayoutParams(params);

                mainButton.setVisibility(View.VISIBLE);
                labelView.setVisibility(VISIBLE);

                RelativeLayout.LayoutParams thisParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                thisParams.setMargins(offsetX, offsetY, 0, 0);
                thisParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                items.get(0).setLayoutParams(thisParams);
                items.get(0).setVisibility(View.VISIBLE);
                // Turns counter-clockwise, mirroring the left branch's clockwise 45.
                items.get(0).startAnimation(createRotateAnimation(-45, 0.5f, 0.5f));
                for (int i = 1; i < items.size(); i++) {
                    items.get(i).setVisibility(View.VISIBLE);
                    items.get(i).setLayoutParams(thisParams);
                    double tox = CirclePosition.sinOffset(step, i, offset);
                    double toy = CirclePosition.cosOffset(step, i, offset);
                    SdkLogger.logInfoTagged("AnimationButton", "View" + i + "->tox==" + tox);
                    SdkLogger.logInfoTagged("AnimationButton", "View" + i + "->toy==" + toy);

                    SdkLogger.logInfoTagged("AnimationButton", "/n");
                    // x is negated so the items fan leftward; with 3 items, item 1 moves by about
                    // (-127, 127).
                    items.get(i).startAnimation(createTranslateAnimation((float) -tox, (float) toy, (int) -tox, (int) toy, items.get(i), 300));
                }

                mainButton.setVisibility(View.VISIBLE);
                this.extended = true;


            } else {
                int[] position = new int[2];
                items.get(0).getLocationOnScreen(position);
                AppSettings.floatX = position[0];
                AppSettings.floatY = position[1];

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(position[0], position[1], 0, 0);
                items.get(0).setLayoutParams(params);
                // Turns the opposite way to the -45 used on expansion in this branch.
                items.get(0).startAnimation(createRotateAnimation(45, 0.5f, 0.5f));
                for (int i = 1; i < items.size(); i++) {
                    int loc[] = new int[2];
                    items.get(i).getLocationOnScreen(loc);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params1.setMargins(loc[0], loc[1], 0, 0);
                    items.get(i).setLayoutParams(params1);
                    // The reverse of this branch's expand move: +tox, -toy.
                    double tox = CirclePosition.sinOffset(step, i, offset);
                    double toy = CirclePosition.cosOffset(step, i, offset);
                    // In this branch mainButton and labelView are hidden on collapse after this
                    // loop, as in the left-side branch.
                    items.get(i).startAnimation(createTranslateAnimation((float) tox, (float) -toy, 0, 0, items.get(i), 300));
                    SdkLogger.logInfoTagged("AnimationButton", "View" + i + "->tox==" + tox);
                    SdkLogger.logInfoTagged("AnimationButton", "View" + i + "->toy==" + toy);

                    SdkLogger.logInfoTagged("AnimationButton", "/n");
                }

                SdkLogger.logInfoTagged("AnimationButton", "isExtend==" + extended);

                mainButton.setVisibility(View.GONE);
                labelView.setVisibility(GONE);

                this.extended = false;

            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the dot keeps its slot in itemFrame.
     */
    public void hideRedPoint() {
        if (redPoint.getVisibility() == View.VISIBLE) {
            redPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The Boolean is unboxed, so passing null throws a NullPointerException.
     */
    public void setRedPointStatus(Boolean showRedPoint) {
        if (showRedPoint)
            showRedPoint();
        else
            hideRedPoint();
    }

    /**
     * Called after each item's move ends, in both directions.
     */
    public interface OnExtendListener {
        void onExtend();
    }

    /**
     * Offsets on a circle of radius 180px at angle = step*position - offset degrees, with x from
     * the sine and y from the cosine. Angle 0 therefore points straight down (0, 180), and 90
     * points straight right (180, 0).
     */
    private static class CirclePosition {
        public static double sinOffset(int step, int position, int offset) {

            return 180 * Math.sin((step * position - offset) * Math.PI / 180);
        }

        public static double cosOffset(int step, int position, int offset) {

            return 180 * Math.cos((step * position - offset) * Math.PI / 180);
        }
    }
}
