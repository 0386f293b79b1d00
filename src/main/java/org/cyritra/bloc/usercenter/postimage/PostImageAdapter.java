/*
 * Shows up to six picked photos in a grid, each with a delete button, plus an add slot while there
 * is room. setImages keeps the caller's list as images, which the click listeners read and change,
 * and copies it into displayList, the list that is actually shown. convert binds each shown entry.
 * An entry with an empty path is the add slot and gets AddImageClickListener, while a real photo
 * gets PreviewClickListener.
 */
package org.cyritra.bloc.usercenter.postimage;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.ImageDisplayUtils;
import org.cyritra.bloc.utils.StringUtils;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import org.cyritra.photo.bean.PhotoBean;

public class PostImageAdapter extends BaseQuickAdapter {

    public PostImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The caller's own list, shared with the listeners; DeleteClickListener removes entries from
     * it directly.
     */
    List<PhotoBean> images;

    public void setImages(List<PhotoBean> images) {
        // A null argument is ignored, and the previous contents stay on screen.
        if (images != null) {
            this.images = images;
            displayList.clear();
            displayList.addAll(images);
            // An empty entry at the end shows the "add picture" slot
            if (displayList.size() < 6 && displayList.size() > 0) {
                // For example, four photos give five shown entries, six photos give six with no
                // slot, and an empty list gives none.
                displayList.add(new PhotoBean());
            }
            setNewData(displayList);
        }
    }

    /**
     * A separate list from images that is rebuilt on each setImages call, so the added slot entry
     * never enters the caller's list.
     */
    private List<PhotoBean> displayList = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindImage(holder, (PhotoBean) item);
    }

    protected void bindImage(BaseViewHolder holder, final PhotoBean photo) {
        // An empty path marks the add slot appended by setImages, and its delete view is hidden.
        if (StringUtils.isEmpty(photo.path)) {
            holder.getView(R.id.post_image_item_del).setVisibility(View.GONE);
            ImageDisplayUtils.display(ResUtils.id(mContext, R.drawable.post_add_pic), (ImageView) holder.getView(R.id.post_image_item_img));
            holder.getView(R.id.post_image_item_img).setOnClickListener(new AddImageClickListener(this));
        } else {
            holder.getView(R.id.post_image_item_del).setVisibility(View.VISIBLE);
            ImageDisplayUtils.display(photo.path, (ImageView) holder.getView(R.id.post_image_item_img));
            holder.getView(R.id.post_image_item_img).setOnClickListener(new PreviewClickListener(this, photo));

        }
        // Set on every entry, including the add slot, where the delete view is hidden.
        holder.getView(R.id.post_image_item_del).setOnClickListener(new DeleteClickListener(this, photo));
    }

}
