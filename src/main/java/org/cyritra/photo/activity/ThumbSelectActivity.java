/*
 * Lets the user pick one video from the device and returns it to the caller. onCreate builds a
 * five-column grid and starts VideoLoader on a worker thread; its results are added to videos on
 * the main thread and shown by VideoAdapter. Each row shows the duration, a selection marker and a
 * thumbnail, read from the thumbnail directory or generated when the file is missing. Tapping a
 * row records selectedVideo and rebinds every row. Confirming returns that video as the
 * "entity_video" extra once its thumbnail file exists.
 */
package org.cyritra.photo.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.location.AppSettings;
import org.cyritra.bloc.usercenter.view.PostLandView;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.ImageDisplayUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import org.cyritra.bloc.widget.easyrecyclerview.EasyRecyclerView;
import org.cyritra.photo.bean.EntityVideo;
import org.cyritra.photo.util.VideoUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ThumbSelectActivity extends Activity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView backButton;
    private TextView confirmButton;
    private LinearLayout progressLayout;

    private TextView tipText;
    /**
     * Null until a row is tapped or a result arrives; confirming shows a toast while it is null.
     */
    EntityVideo selectedVideo;

    String label;
    /**
     * Created during field initialization on the main thread, so runnables posted to it run there.
     */
    Handler handler = new Handler();
    List<EntityVideo> videos = new ArrayList<EntityVideo>();
    VideoAdapter adapter;
    private VideoLoader loader;


    /**
     * The chosen video travels back as the "entity_video" extra with RESULT_OK.
     */
    final void finishWithSelection() {
        Intent intent = new Intent(this, PostLandView.class);
        intent.putExtra("entity_video", selectedVideo);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Full width of the default display in pixels; bindVideo divides it by five to size square
     * cells.
     */
    public int screenWidth() {
        WindowManager wm = getWindowManager();

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data for request code 1005 is taken as a chosen video and returned
        // straight to this screen's caller; the result code is not checked.
        if (requestCode == 1005 && data != null) {
            selectedVideo = data.getParcelableExtra("entity_video");
            finishWithSelection();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == confirmButton) {
            if (selectedVideo == null) {
                Toast.makeText(this, getResources().getString(ResUtils.id(this, R.string.bloc_upload_file_is_not_null)), Toast.LENGTH_SHORT).show();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean foundThumb = false;

                        // Same path formula as bindVideo, so this finds a thumbnail that binding
                        // displayed or generated.
                        String dest = AppSettings.StoragePaths.thumbDir
                                + FileUtils.toFileName(selectedVideo.getPath()) + ".jpg";

                        try {
                            if (new File(dest).exists()) {
                                foundThumb = true;
                            }

                            // When the file is missing, nothing is returned and the screen stays
                            // open without a message.
                            if (foundThumb) {
                                Intent intent = new Intent(ThumbSelectActivity.this, PostLandView.class);
                                intent.putExtra("entity_video", selectedVideo);
                                setResult(RESULT_OK, intent);
                                finish();
                            }


                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.id(this,R.layout.bloc_thumb_select_layout));
        recyclerView = (EasyRecyclerView) findViewById(ResUtils.id(this,R.id.gridView_thumb));
        // Five columns, to match the screenWidth() / 5 cell size set in bindVideo.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setItemAnimator(null);
        backButton = (TextView) findViewById(ResUtils.id(this,R.id.txt_back));
        confirmButton = (TextView) findViewById(ResUtils.id(this,R.id.txt_confirm));
        progressLayout = (LinearLayout) findViewById(ResUtils.id(this,R.id.layout_proccess));
        // An alpha of 80 out of 255 makes the progress overlay's background mostly transparent.
        progressLayout.getBackground().setAlpha(80);
        tipText = (TextView) findViewById(ResUtils.id(this,R.id.txt_tip));

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        adapter = new VideoAdapter(ResUtils.id(this,R.layout.bloc_thumb_item_layout), videos);
        recyclerView.setAdapter(adapter);

        // Loading runs off the main thread; the grid stays empty until the loader posts its
        // results.
        loader = new VideoLoader(this);
        new Thread(loader).start();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    protected void onDestroy() {
        super.onDestroy();
        VideoUtils.release();
        System.gc();
    }


    class VideoLoader implements Runnable {
        private Context context;

        public VideoLoader(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // Loads on a worker thread. The shared list is added to, and the adapter is
            // notified, on the main thread through handler.
            final List<EntityVideo> videos = VideoUtils.loadVideos(context);
            if (videos != null && !videos.isEmpty()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ThumbSelectActivity.this.videos.addAll(videos);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public class VideoAdapter extends BaseQuickAdapter {

        public VideoAdapter(int layoutResId, List<EntityVideo> data) {
            super(layoutResId, data);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        protected void bindVideo(final BaseViewHolder holder, final EntityVideo v) {

            String time = VideoUtils.formatDuration(v.getDuration());
            holder.setText(R.id.txt_time, time);


            // Markers depend on the video id, not the row, so reused rows get the right image:
            // only the row whose id equals selectedVideo's id shows the selected marker.
            if (selectedVideo == null) {
                holder.setImageResource(R.id.img_select, ResUtils.id(mContext,R.drawable.bloc_photo_selected_default));

            } else if (v.getId() == selectedVideo.getId()) {
                holder.setImageResource(R.id.img_select, ResUtils.id(ThumbSelectActivity.this,R.drawable.bloc_photo_selected));


            } else {
                holder.setImageResource(R.id.img_select, ResUtils.id(mContext,R.drawable.bloc_photo_selected_default));


            }

            String thumbPath = AppSettings.StoragePaths.thumbDir
                    + FileUtils.toFileName(v.getPath()) + ".jpg";

            // A cached thumbnail is shown and stored on the entity; otherwise generation starts
            // with a callback bound to this holder and video.
            if (new File(thumbPath).exists()) {
                v.setThumbPath(thumbPath);
                ImageDisplayUtils.display(thumbPath, (ImageView) holder.getView(R.id.img_fm));
            } else {
                CommonUtils.saveThumbnail(v.getPath(), new ThumbLoadCallback(this, holder, v));
            }

            holder.getView(R.id.img_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });


            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This row's marker is set, and all rows are rebound so other markers are
                    // cleared.
                    holder.setImageResource(R.id.img_select, ResUtils.id(ThumbSelectActivity.this,R.drawable.bloc_photo_selected));
                    ThumbSelectActivity.this.selectedVideo = v;
                    VideoAdapter.this.notifyDataSetChanged();
                }
            });

            // Square cells a fifth of the screen wide, e.g. 1080 px gives 216 px.
            int dimen = screenWidth() / 5;

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dimen, dimen);
            holder.getConvertView().setLayoutParams(lp);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        protected void convert(BaseViewHolder holder, Object item) {
            bindVideo(holder, (EntityVideo) item);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so an item's id changes if it moves in the list.
            return position;
        }


    }

}
