package org.cyritra.bloc.ui.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.widget.FaceItem;
import org.cyritra.bloc.utils.ResUtils;

/**
 * The post's emoji grid: each face's text (layout bloc_post_face_grid_item); a face with no code is the delete
 * key.
 */
public class FaceAdapter extends BaseAdapter {
    private final Context context;
    private final List<FaceItem> faces;

    public FaceAdapter(Context context, List<FaceItem> faces) {
        this.context = context;
        this.faces = faces;
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when given; the layout's root must be a TextView for the cast.
        TextView text = (TextView) (convertView != null ? convertView
                : View.inflate(context, ResUtils.id(context, R.layout.bloc_post_face_grid_item), null));
        String code = faces.get(position).getCode();
        // A face without a code shows the delete key's symbol instead.
        text.setText(code != null ? code : "\u232b");
        return text;
    }
}
