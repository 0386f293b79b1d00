package org.cyritra.photo.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.photo.bean.PhotoBean;
import org.cyritra.photo.listener.OnItemClickListener;
import org.cyritra.photo.util.MediaScanner;
import android.support.v7.widget.RecyclerView;

/**
 * The album folders: one row per folder with one of its photos and its name.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

  private final Context context;
  private final List<PhotoBean> folders;
  private OnItemClickListener listener;

  public FolderAdapter(Context context, List<PhotoBean> folders) {
    this.context = context;
    this.folders = folders;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_photo_folder_item), parent, false);
    return new FolderHolder(view);
  }

  @Override
  public void onBindViewHolder(final FolderHolder holder, int position) {
    PhotoBean folder = folders.get(position);
    holder.name.setText(folder.name);
    // A folder bean's path is one of its photo files, so it serves as the cover; 120 x 120 caps
    // the decoded size.
    MediaScanner.loadImage(context, 120, 120, holder.cover, Uri.fromFile(new File(folder.path)));
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          // The position is read at tap time, so it stays right after rows move; it is
          // RecyclerView.NO_POSITION (-1) while the row is being removed.
          listener.onItemClick(v, holder.getAdapterPosition());
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return folders.size();
  }

  static class FolderHolder extends RecyclerView.ViewHolder {
    final ImageView cover;
    final TextView name;

    FolderHolder(View view) {
      super(view);
      cover = (ImageView) view.findViewById(R.id.iv_pic);
      name = (TextView) view.findViewById(R.id.tv_file_name);
    }
  }
}
