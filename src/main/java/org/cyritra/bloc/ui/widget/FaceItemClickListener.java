/*
 * Inserts the tapped face into FaceLayout's input. It looks the face up by grid position in the
 * same flattened list given to the adapter, so the two must match in order.
 */
package org.cyritra.bloc.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class FaceItemClickListener implements AdapterView.OnItemClickListener {
  final FaceLayout layout;
  final List faces;

  FaceItemClickListener(FaceLayout layout, List allFace) {

    this.layout = layout;
    this.faces = allFace;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    layout.insertFace((FaceItem) faces.get(position));
  }
}
