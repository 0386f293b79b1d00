package org.cyritra.photo.listener;

import android.view.View;

/**
 * A tap on a row or cell of the picker's lists.
 */
public interface OnItemClickListener {
  /**
   * index is the adapter position, or -1 when the grid's selection changed.
   */
  void onItemClick(View view, int index);
}
