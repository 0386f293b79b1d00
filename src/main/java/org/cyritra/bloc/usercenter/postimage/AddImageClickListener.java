/*
 * Handles a tap on the add-picture slot of the post image grid. It shows a toast and stops once
 * six images are picked; otherwise it opens the picker screen with the current list.
 */
package org.cyritra.bloc.usercenter.postimage;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.cyritra.bloc.BlocActivity;
import org.cyritra.photo.bean.PhotoBean;

class AddImageClickListener implements View.OnClickListener {
    private final PostImageAdapter adapter;

    AddImageClickListener(PostImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Six matches PostImageAdapter.setImages, which stops showing the add slot at six
        // pictures.
        if (adapter.images.size() >= 6) {
            Toast.makeText(adapter.mContext, "最多选取6张图片", Toast.LENGTH_SHORT).show();
        } else {
            Bundle bundle = new Bundle();
            // The adapter's list must be an ArrayList or a subclass of it, or this cast throws.
            // The current selection is passed under the key "images".
            bundle.putSerializable("images", (ArrayList<PhotoBean>) adapter.images);
            BlocActivity.launchWithExtras(adapter.mContext, 7, bundle);
        }
    }
}
