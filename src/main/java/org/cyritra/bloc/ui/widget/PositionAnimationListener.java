/*
 * Commits an item's end position after its TranslateAnimation, since the animation moves only the
 * drawing, and finishes the collapse steps.
 */
package org.cyritra.bloc.ui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import org.cyritra.bloc.location.AppSettings;

class PositionAnimationListener implements Animation.AnimationListener {
  final AnimationView view;
  final int marginLeft;
  final int marginTop;
  final View target;

  PositionAnimationListener(AnimationView view, int marginLeft, int marginTop, View target) {

    this.view = view;
    this.marginLeft = marginLeft;
    this.marginTop = marginTop;
    this.target = target;
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  /**
   * Places the item at items[0]'s left/top plus the stored offsets, using a new params object that
   * also becomes view.itemParams. On collapse, with extended already false, the item is hidden;
   * when it is the last item, the toggle moves to the saved floatX/floatY.
   */
  @Override
  public void onAnimationEnd(Animation animation) {
    view.itemParams = new RelativeLayout.LayoutParams(-2, -2);
    RelativeLayout.LayoutParams params = view.itemParams;
    int l = view.items.get(0).getLeft();
    params.setMargins(marginLeft + l, view.items.get(0).getTop() + marginTop, 0, 0);
    target.setLayoutParams(view.itemParams);
    if (view.listener != null)
      view.listener.onExtend();
    if (!view.extended) {
      target.setVisibility(View.GONE);
      if (target == view.items.get(view.items.size() - 1)) {
        RelativeLayout.LayoutParams w = new RelativeLayout.LayoutParams(-2, -2);
        w.setMargins(AppSettings.floatX, AppSettings.floatY, 0, 0);
        view.items.get(0).setLayoutParams(w);
      }
    }

    target.clearAnimation();
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
