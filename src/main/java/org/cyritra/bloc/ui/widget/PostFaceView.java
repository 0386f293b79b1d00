/*
 * A LinearLayout holding a ViewPager of face pages and a row of dots marking the current page. The
 * constructor inflates the layout, finds the pager and dotsLayout, then builds the pages: 60 code
 * points split into pages of 15, giving 4 pages and 4 dots. Item events from the pages go to
 * defaultItemListener, which forwards them to whatever listener setActfaceItemListener stored, so
 * that listener can be set after the adapter exists.
 */
package org.cyritra.bloc.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.widget.faceview.VLiveDotView;
import org.cyritra.bloc.ui.widget.faceview.VLiveFaceChannel;
import org.cyritra.bloc.ui.widget.faceview.VLiveFaceInfo;
import org.cyritra.bloc.ui.widget.faceview.VLivePageView;
import org.cyritra.bloc.ui.widget.faceview.VLivePageViewAdapter;
import org.cyritra.bloc.utils.ResUtils;
import android.support.v4.view.ViewPager;

public class PostFaceView extends LinearLayout {
    private static List<String> faceCodes = new ArrayList<String>();

    static {
        // Same inclusive range as FaceLayout: 60 strings, built with Character.toChars for the
        // supplementary code points.
        for (int i = 0x1f601; i <= 0x1f63c; i++) {
            faceCodes.add(new String(Character.toChars(i)));
        }
    }

    List<VLiveDotView> dots = new ArrayList<>();
    /**
     * Index of the focused dot; it starts at 0, matching the first dot's dark background.
     */
    int currentPage = 0;
    private ViewPager pager;
    private VLivePageView.OnFaceItemListener itemListener;
    private List<VLiveFaceChannel> channels;
    private LinearLayout dotsLayout;
    /**
     * Each callback does nothing while itemListener is null.
     */
    private VLivePageView.OnFaceItemListener defaultItemListener = new VLivePageView.OnFaceItemListener() {
        @Override
        public void onPageItemClicked(VLiveFaceChannel channel,
                                      VLiveFaceInfo faceInfo) {
            if (itemListener != null) {
                itemListener.onPageItemClicked(channel, faceInfo);
            }

        }

        @Override
        public boolean onPageItemLongClicked(VLiveFaceChannel channel,
                                             VLiveFaceInfo faceInfo) {
            if (itemListener != null) {
                itemListener.onPageItemLongClicked(channel, faceInfo);
            }
            // Long clicks are reported as consumed even when no listener is set.
            return true;
        }

        @Override
        public void onDel() {
            if (itemListener != null) {
                itemListener.onDel();
            }

        }

        @Override
        public void onPageItemDoubleClicked(VLiveFaceChannel channel,
                                            VLiveFaceInfo faceInfo) {
            if (itemListener != null) {
                itemListener.onPageItemDoubleClicked(channel, faceInfo);
            }

        }
    };
    Activity activity;

    public PostFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity; it is cast here and used to resolve resource ids.
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(ResUtils.id(context,R.layout.bloc_post_face_view), this);
        // initViews must run first, because refreshPages uses pager and dotsLayout.
        initViews();
        refreshPages();
    }

    private void refreshPages() {

        // Reuses channels if they are already built; on the first call channels is still null, so
        // the pages are built.
        channels = getChannelData();
        pager.removeAllViews();
        VLivePageViewAdapter adapter = new VLivePageViewAdapter(getContext(),
                channels, defaultItemListener);
        // One dot per page, so a page position indexes its dot directly.
        addDots(channels.size());
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Moves the focus from the previously selected dot to the newly selected one, then
                // records the new page.
                dots.get(currentPage).setCurrentStatus(VLiveDotView.UNFOCUSED);
                dots.get(position).setCurrentStatus(VLiveDotView.FOCUSED);
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int index, float offset, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int stage) {

            }

        });

    }

    /**
     * Rebuilds the dots list; dot 0 starts dark and the rest start light.
     */
    private void addDots(int count) {
        if (dots == null) {
            dots = new ArrayList<>();
        } else {
            dots.clear();
        }

        LayoutParams lp = null;
        for (int i = 0; i < count; i++) {
            VLiveDotView dot = new VLiveDotView(getContext());
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            if (i == 0) {
                dot.setDotBackground(ResUtils.id(activity,R.drawable.bloc_shape_round_black));
            } else {
                dot.setDotBackground(ResUtils.id(activity,R.drawable.bloc_shape_round_light));
            }
            dots.add(dot);
            dotsLayout.addView(dot, lp);
        }
    }

    private void initViews() {
        pager = (ViewPager) findViewById(ResUtils.id(activity,R.id.businessView));
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        pager.setPageMargin(0);
        dotsLayout = (LinearLayout) findViewById(ResUtils.id(activity,R.id.dots_layout));
    }

    /**
     * pageCount rounds up. With 60 codes, 60 / 15 = 4 with no remainder, so every page takes the
     * full-page branch and holds 15 faces.
     */
    private List<VLiveFaceChannel> getChannelData() {
        List<VLiveFaceChannel> channelList = null;
        if (channels != null && channels.size() > 0) {
            channelList = channels;
        } else {

            int count = faceCodes.size();

            int itemCountPerPage = 15;

            int pageCount = count / itemCountPerPage;

            if ((count % itemCountPerPage) != 0) {
                pageCount++;
            }
            channelList = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {

                if ((count % itemCountPerPage) != 0 && i == (pageCount - 1)) {
                    int itemCount = count - (pageCount - 1) * itemCountPerPage;

                    VLiveFaceChannel channel = new VLiveFaceChannel();
                    List<VLiveFaceInfo> faceList = new ArrayList<>();

                    for (int k = 0; k < itemCount; k++) {
                        String resName = faceCodes.get(i * itemCountPerPage + k);
                        VLiveFaceInfo faceInfo = new VLiveFaceInfo();
                        faceInfo.setCode(resName);

                        faceList.add(faceInfo);
                    }
                    channel.setFaceInfoList(faceList);
                    channelList.add(channel);
                } else {
                    VLiveFaceChannel channel = new VLiveFaceChannel();
                    List<VLiveFaceInfo> faceList = new ArrayList<>();
                    for (int index = 0; index < itemCountPerPage; index++) {
                        String resName = faceCodes.get(i * itemCountPerPage + index);

                        VLiveFaceInfo faceInfo = new VLiveFaceInfo();
                        faceInfo.setCode(resName);

                        faceList.add(faceInfo);
                    }
                    channel.setFaceInfoList(faceList);
                    channelList.add(channel);
                }

            }

        }
        return channelList;
    }

    public LinearLayout getDotLayout() {
        return dotsLayout;
    }

    public void setActfaceItemListener(VLivePageView.OnFaceItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Requests a pager layout on every visibility change; this relies on pager having been set by
     * the constructor.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        pager.requestLayout();
    }
}
