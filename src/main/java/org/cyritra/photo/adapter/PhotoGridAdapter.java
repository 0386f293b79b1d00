package org.cyritra.photo.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Collection;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.photo.bean.PhotoBean;
import org.cyritra.photo.listener.OnItemClickListener;
import org.cyritra.photo.manager.PhotoPicker;
import org.cyritra.photo.util.MediaScanner;
import android.support.v7.widget.RecyclerView;

/**
 * A folder's photos. A tap on a photo's check mark adds it to the picker's selection (up to max) or
 * takes it out, then tells the listener with index -1; a tap on the photo tells the listener its
 * index. In single mode a tap on the photo selects only that photo first.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> {

  private final Context context;
  private final List<PhotoBean> photos;
  private final boolean single;
  private final int max;
  private OnItemClickListener listener;

  public PhotoGridAdapter(Context context, List<PhotoBean> photos, boolean single, int max) {
    this.context = context;
    this.photos = photos;
    this.single = single;
    this.max = max;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public Collection<PhotoBean> getSelected() {
    return PhotoPicker.getInstance().getSelected();
  }

  @Override
  public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_photo_grid_item), parent, false);
    return new PhotoHolder(view);
  }

  @Override
  public void onBindViewHolder(final PhotoHolder holder, int position) {
    final PhotoBean photo = photos.get(position);
    MediaScanner.loadImage(context, 160, 160, holder.image, Uri.fromFile(new File(photo.path)));
    holder.check.setVisibility(single ? View.GONE : View.VISIBLE);
    // The enabled state and the number both come from selectedIndex, which PhotoPicker.reset keeps
    // current after every toggle.
    holder.check.setEnabled(photo.selectedIndex > 0);
    holder.check.setText(photo.selectedIndex > 0 ? String.valueOf(photo.selectedIndex) : "");
    holder.check.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Index -1 tells the listener that the selection changed rather than which photo was
        // opened. A refused add at max calls no one.
        if (toggle(photo) && listener != null) {
          listener.onItemClick(v, -1);
        }
      }
    });
    holder.image.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (single) {
          // Clearing first means the photo is no longer in the list, so toggle adds it and it ends
          // up the only one selected.
          PhotoPicker.getInstance().getSelected().clear();
          toggle(photo);
        }
        if (listener != null) {
          listener.onItemClick(v, holder.getAdapterPosition());
        }
      }
    });
  }

  private boolean toggle(PhotoBean photo) {
    List<PhotoBean> selected = PhotoPicker.getInstance().getSelected();
    // remove goes by PhotoBean.equals, so a bean with the same path from another list also counts
    // as selected.
    if (selected.remove(photo)) {
      photo.selectedIndex = 0;
    } else if (selected.size() >= max) {
      Toast.makeText(context, context.getString(ResUtils.id(context, R.string.publish_select_photo_max), max),
          Toast.LENGTH_SHORT).show();
      return false;
    } else {
      selected.add(photo);
    }
    // Renumbers every selectedIndex and notifies observers, so the grid shows the new places.
    PhotoPicker.getInstance().reset();
    return true;
  }

  @Override
  public int getItemCount() {
    return photos.size();
  }

  static class PhotoHolder extends RecyclerView.ViewHolder {
    final ImageView image;
    final TextView check;

    PhotoHolder(View view) {
      super(view);
      image = (ImageView) view.findViewById(R.id.iv_pic);
      check = (TextView) view.findViewById(R.id.tv_check);
    }
  }
}
