/*
 * Keeps an AnimationView rotation in its end state once the rotation finishes.
 */
package org.cyritra.bloc.ui.widget;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class RotateAnimationListener implements Animation.AnimationListener {

  final AnimationView view;
  final RotateAnimation animation;

  RotateAnimationListener(AnimationView view, RotateAnimation animation) {

    this.view = view;
    this.animation = animation;
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    this.animation.setFillAfter(true);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
