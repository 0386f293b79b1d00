package org.cyritra.photo.activity;

import org.cyritra.photo.zoom.ImageViewTouch;

/**
 * A tap on a preview page shows the bars if they are hidden and hides them if they are shown.
 */
class PreviewSingleTapListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {
  final PreviewImageActivity.ImagePagerAdapter adapter;

  PreviewSingleTapListener(PreviewImageActivity.ImagePagerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onSingleTapConfirmed() {
    PreviewImageActivity activity = adapter.activity;
    // The shown state decides the direction, so each confirmed tap flips the bars whatever they
    // were before.
    if (activity.showing) {
      activity.hideBars();
    } else {
      activity.showBars();
    }
  }
}
