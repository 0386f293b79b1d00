/*
 * Opens the photo preview screen for a tapped picture. The whole picked list is handed to the
 * PhotoPicker singleton, and the tapped photo's index goes into the launch extras.
 */
package org.cyritra.bloc.usercenter.postimage;

import android.os.Bundle;
import android.view.View;

import org.cyritra.bloc.BlocActivity;
import org.cyritra.photo.manager.PhotoPicker;
import org.cyritra.photo.bean.PhotoBean;

class PreviewClickListener implements View.OnClickListener {
    private final PostImageAdapter adapter;

    private final PhotoBean photo;

    PreviewClickListener(PostImageAdapter adapter, PhotoBean photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        PhotoPicker.getInstance().setPhotos(adapter.images);
        Bundle bundle = new Bundle();
        // This is the index within images, not within the displayed list, and it is -1 if the
        // photo is no longer in the list. The key is spelled "postion" and must match the key the
        // receiving screen reads.
        bundle.putInt("postion", adapter.images.indexOf(photo));
        BlocActivity.launchWithExtras(adapter.mContext, 9, bundle);
    }
}
