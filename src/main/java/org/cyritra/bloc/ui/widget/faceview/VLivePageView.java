package org.cyritra.bloc.ui.widget.faceview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * One page of the paged face picker: its faces in a grid of 5 columns and, last, a delete key. A tap picks a
 * face (a second tap on the same face within 300 ms is a double tap), a long press is told apart.
 */
public class VLivePageView extends GridView {

    public interface OnFaceItemListener {
        void onPageItemClicked(VLiveFaceChannel channel, VLiveFaceInfo faceInfo);

        boolean onPageItemLongClicked(VLiveFaceChannel channel, VLiveFaceInfo faceInfo);

        void onDel();

        void onPageItemDoubleClicked(VLiveFaceChannel channel, VLiveFaceInfo faceInfo);
    }

    private final VLiveFaceChannel channel;
    private final OnFaceItemListener listener;
    /**
     * -1 matches no position, so the first tap is always a single click.
     */
    private int lastPosition = -1;
    private long lastTime;

    public VLivePageView(Context context, VLiveFaceChannel channel, OnFaceItemListener listener) {
        super(context);
        this.channel = channel;
        this.listener = listener;
        setNumColumns(5);
        setAdapter(new PageAdapter());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFaceClick(position);
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The delete cell has no face, so its long press is left unhandled (false).
                return position < faceCount() && VLivePageView.this.listener.onPageItemLongClicked(
                        VLivePageView.this.channel, VLivePageView.this.channel.getFaceInfoList().get(position));
            }
        });
    }

    private int faceCount() {
        return channel.getFaceInfoList() == null ? 0 : channel.getFaceInfoList().size();
    }

    /**
     * Positions past the faces are the delete cell. A repeat tap on the same position within 300
     * ms is a double click instead of a click; taps at 1000 and 1250 ms on one face give a click,
     * then a double click.
     */
    void onFaceClick(int position) {
        if (position >= faceCount()) {
            listener.onDel();
            return;
        }
        VLiveFaceInfo face = channel.getFaceInfoList().get(position);
        long now = System.currentTimeMillis();
        if (position == lastPosition && now - lastTime < 300) {
            listener.onPageItemDoubleClicked(channel, face);
        } else {
            listener.onPageItemClicked(channel, face);
        }
        // Recorded after a double click too, so a third quick tap (0, 200, 400 ms) is another
        // double click.
        lastPosition = position;
        lastTime = now;
    }

    private class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One cell more than the faces: the delete key, always last.
            return faceCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < faceCount() ? channel.getFaceInfoList().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(22);
            // The cell past the faces shows the delete key's label.
            text.setText(position < faceCount() ? channel.getFaceInfoList().get(position).getCode() : "\u232b");
            return text;
        }
    }
}
