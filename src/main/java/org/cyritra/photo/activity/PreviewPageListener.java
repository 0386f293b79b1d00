/*
 * Keeps the preview's check mark in step with swiping: when a page becomes current, the check text
 * is enabled only if that page's photo is in the activity's selected list.
 */
package org.cyritra.photo.activity;

import android.support.v4.view.ViewPager;

class PreviewPageListener implements ViewPager.OnPageChangeListener {
  final PreviewImageActivity activity;

  PreviewPageListener(PreviewImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int index) {
    String s = index + 1 + "/" + activity.photos.size();
    activity.checkText.setEnabled(activity.selected.contains(activity.photos.get(index)));
  }
}
