package org.cyritra.photo.activity;

import android.widget.ImageView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.ImageDisplayUtils;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import org.cyritra.photo.bean.EntityVideo;

/**
 * A video's thumbnail has been saved: keeps its path on the video and shows it in the cell.
 */
class ThumbLoadCallback implements CallBack {
    final ThumbSelectActivity.VideoAdapter adapter;
    final BaseViewHolder holder;
    final EntityVideo video;

    ThumbLoadCallback(ThumbSelectActivity.VideoAdapter adapter, BaseViewHolder holder, EntityVideo video) {
        this.adapter = adapter;
        this.holder = holder;
        this.video = video;
    }

    @Override
    public void onCall(Object path) {
        // A null path means no thumbnail was saved; the video and the cell are then left as they
        // were.
        if (path != null) {
            // Stored on the video so the thumbnail also travels when the video is parcelled.
            video.setThumbPath((String) path);
            ImageDisplayUtils.display((String) path, (ImageView) holder.getView(R.id.img_fm));
        }
    }
}
