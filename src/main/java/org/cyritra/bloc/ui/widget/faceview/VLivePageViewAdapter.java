package org.cyritra.bloc.ui.widget.faceview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the paged face picker, one VLivePageView per channel.
 */
public class VLivePageViewAdapter extends PagerAdapter {
    private final Context context;
    private final List<VLiveFaceChannel> channels;
    private final VLivePageView.OnFaceItemListener listener;

    public VLivePageViewAdapter(Context context, List<VLiveFaceChannel> channels,
                                VLivePageView.OnFaceItemListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its VLivePageView itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new page each time, since destroyItem drops the view. A null channels list gives a
        // count of 0, so this is not reached.
        VLivePageView page = new VLivePageView(context, channels.get(position), listener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
