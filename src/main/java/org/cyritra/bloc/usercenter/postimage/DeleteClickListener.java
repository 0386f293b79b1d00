/*
 * Removes one picture from the adapter's list and redraws the grid by passing the list back to
 * setImages.
 */
package org.cyritra.bloc.usercenter.postimage;

import android.view.View;

import org.cyritra.photo.bean.PhotoBean;

class DeleteClickListener implements View.OnClickListener {
    private final PostImageAdapter adapter;

    private final PhotoBean photo;

    DeleteClickListener(PostImageAdapter adapter, PhotoBean photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {

        adapter.images.remove(photo);
        // Passing the same list back rebuilds the displayed entries. If the last picture is
        // removed the list is empty, and no add slot is shown either.
        adapter.setImages(adapter.images);
    }
}
