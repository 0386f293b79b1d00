/*
 * Full-screen pager that previews photos and lets the user check or uncheck each one. Two modes
 * are set by the "preview" extra: start pages through all of PhotoPicker's photos, while
 * startPreview pages through a snapshot of the current selection. The check mark, the ok label and
 * each photo's selectedIndex are kept in step with the selected list as the user toggles, and
 * PreviewPageListener updates the check mark on each page change. Confirming returns RESULT_OK,
 * carrying the selection as a "list" extra only in preview mode; going back calls
 * PhotoPicker.reset instead.
 */
package org.cyritra.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.photo.manager.PhotoPicker;
import org.cyritra.photo.bean.PhotoBean;
import org.cyritra.photo.util.MediaScanner;
import org.cyritra.photo.util.PhotoUtils;
import org.cyritra.photo.zoom.ImageViewTouch;
import org.cyritra.photo.zoom.ImageViewTouchBase;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public class PreviewImageActivity extends Activity implements View.OnClickListener {

  private ViewPager viewPager;
  /**
   * Pages shown by the pager; in preview mode this is a separate list, so unchecking a photo
   * removes it from selected but not from the pages.
   */
  List<PhotoBean> photos;
  /**
   * The list PhotoPicker returns as its selection; toggles add to and remove from it directly, and
   * order in it decides each photo's selectedIndex.
   */
  List<PhotoBean> selected;
  private View checkLayout;
  TextView checkText;
  private TextView okButton;
  private LinearLayout topOperation;
  private View bottomOperation;
  private int maxCount;
  boolean showing = true;
  private ImageView backButton;

  /**
   * Must run before initViews and setupPager, which both read these lists.
   */
  private void loadLists() {
    photos = new ArrayList<PhotoBean>();
    selected = PhotoPicker.getInstance().getSelected();
    if (getIntent().getBooleanExtra("preview", false)) {
      photos.addAll(PhotoPicker.getInstance().getSelected());
    } else {
      photos.addAll(PhotoPicker.getInstance().getPhotos());
    }
  }

  public static void start(Activity context, int position, int maxCount, int requestCode) {
    try {
      Intent intent = new Intent(context, PreviewImageActivity.class);
      intent.putExtra("position", position);
      intent.putExtra("maxCount", maxCount);
      context.startActivityForResult(intent, requestCode);
      context.overridePendingTransition(ResUtils.id(context, R.anim.bloc_photo_scale_small_to_large), 0);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private void initViews() {
    topOperation = (LinearLayout) findViewById(ResUtils.id(this, R.id.ll_photo_operation));
    backButton = (ImageView) findViewById(ResUtils.id(this, R.id.tv_photo_back));
    backButton.setOnClickListener(this);
    AppUtils.postViewRect(backButton, 0, 0, 0, 100);
    findViewById(ResUtils.id(this, R.id.tv_photo_scan)).setOnClickListener(this);

    checkLayout = findViewById(ResUtils.id(this, R.id.rl_check));
    checkLayout.setOnClickListener(this);
    checkText = (TextView) findViewById(ResUtils.id(this, R.id.ctv_check));
    // Precondition: photos is not empty and "position" is in range, else get throws. A
    // selectedIndex above zero marks a checked photo.
    checkText.setEnabled(photos.get(getIntent().getIntExtra("position", 0)).selectedIndex > 0);

    bottomOperation = findViewById(ResUtils.id(this, R.id.ll_photo_bottom_operation));
    bottomOperation.setOnClickListener(this);
    okButton = (TextView) findViewById(ResUtils.id(this, R.id.tv_photo_ok));
    okButton.setText(String.format(getResources().getString(ResUtils.id(this, R.string.photo_ok)), selected.size(),
        maxCount));
    okButton.setOnClickListener(this);

    viewPager = (ViewPager) findViewById(ResUtils.id(this, R.id.vp_preview));
  }

  /**
   * Same as start but also sets "preview", so the pager shows only the selected photos and
   * confirming returns them.
   */
  public static void startPreview(Activity activity, int position, int maxCount, int requestCode) {
    try {
      Intent intent = new Intent(activity, PreviewImageActivity.class);
      intent.putExtra("preview", true);
      intent.putExtra("position", position);
      intent.putExtra("maxCount", maxCount);
      activity.startActivityForResult(intent, requestCode);
      activity.overridePendingTransition(ResUtils.id(activity, R.anim.bloc_photo_scale_small_to_large), 0);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Reassigns 1-based positions in list order after a removal, e.g. A=1, B=2, C=3 with B removed
   * gives A=1, C=2.
   */
  private void renumberSelected() {
    int count = selected.size();
    for (int i = 0; i < count; i++) {
      PhotoBean photo = selected.get(i);
      photo.selectedIndex = i+1;
    }
  }

  private void setupPager() {
    // The adapter is built on photos, so this must follow loadLists.
    viewPager = (ViewPager) findViewById(ResUtils.id(this, R.id.vp_preview));
    ImagePagerAdapter adapter = new ImagePagerAdapter(photos);
    viewPager.setAdapter(adapter);
    viewPager.setPageMargin(5);
    // A missing "position" extra opens the first page.
    viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    viewPager.addOnPageChangeListener(new PreviewPageListener(this));
  }

  private void toggleSelection() {
    PhotoBean photo = photos.get(viewPager.getCurrentItem());
    if (selected.contains(photo)) {
      selected.remove(photo);
      renumberSelected();
      checkText.setEnabled(false);
    } else {
      // The limit is checked only when adding; at the limit a toast names maxCount and nothing
      // changes, including the label.
      if (selected.size() >= maxCount) {
        Toast.makeText(PreviewImageActivity.this,
            getResources().getString(ResUtils.id(this, R.string.publish_select_photo_max), maxCount), Toast.LENGTH_SHORT)
            .show();
        return;
      }
      selected.add(photo);
      // The new photo is last in the list, so its index equals the new size, e.g. two selected and
      // then a third gives 3.
      photo.selectedIndex = selected.size();
      checkText.setEnabled(true);
    }
    okButton.setText(String.format(getResources().getString(ResUtils.id(this, R.string.photo_ok)), selected.size(),
        maxCount));
  }

  /**
   * Builds one zoomable page per photo on demand, using the page's view itself as the key the
   * pager tracks.
   */
  class ImagePagerAdapter extends PagerAdapter {
    final PreviewImageActivity activity = PreviewImageActivity.this;

    private List<PhotoBean> items;

    public ImagePagerAdapter(List<PhotoBean> items) {
      this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View view = LayoutInflater.from(PreviewImageActivity.this).inflate(
          ResUtils.id(PreviewImageActivity.this, R.layout.bloc_photo_preview_image_item), container, false);
      ImageViewTouch iv = (ImageViewTouch) view.findViewById(ResUtils.id(PreviewImageActivity.this,
          R.id.iv_image_item));
      iv.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
      iv.setSingleTapListener(new PreviewSingleTapListener(this));
      Uri uri = Uri.fromFile(new File(items.get(position).path));
      // The image's size is measured first and passed to loadImage as the target width and height.
      Point point = PhotoUtils.getImageSize(PreviewImageActivity.this, uri);
      MediaScanner.loadImage(PreviewImageActivity.this, point.x, point.y, iv, uri);
      container.addView(view);
      return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the page view itself, so identity is enough to match a view to its
      // key.
      return view == object;
    }
  }

  final void showBars() {
    AlphaAnimation animation = new AlphaAnimation(0, 1);
    // Keeps the end alpha after the 500 ms fade; showing records which state the bars were last
    // put in.
    animation.setFillAfter(true);
    animation.setDuration(500);
    showing = true;
    topOperation.startAnimation(animation);
    topOperation.setVisibility(View.VISIBLE);
    bottomOperation.startAnimation(animation);
    bottomOperation.setVisibility(View.VISIBLE);

  }

  final void hideBars() {
    AlphaAnimation animation = new AlphaAnimation(1, 0);
    animation.setFillAfter(true);
    animation.setDuration(500);
    // The same fade-out object drives both bars, and showing is cleared so readers know the bars
    // are hidden.
    showing = false;
    topOperation.startAnimation(animation);
    topOperation.setVisibility(View.GONE);
    bottomOperation.startAnimation(animation);
    bottomOperation.setVisibility(View.GONE);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Runs after super.onBackPressed has started finishing, then replaces the default exit with
    // the shrinking animation.
    PhotoPicker.getInstance().reset();
    this.overridePendingTransition(0, ResUtils.id(this, R.anim.bloc_photo_scale_large_to_small));
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == ResUtils.id(this, R.id.rl_check)) {
      toggleSelection();
    } else if (v.getId() == ResUtils.id(this, R.id.tv_photo_back) || v.getId() == ResUtils.id(this, R.id.tv_photo_scan)) {
      onBackPressed();
    } else if (v.getId() == ResUtils.id(this, R.id.tv_photo_ok)) {
      // Preview mode hands back a serializable copy of the selection on the launching intent;
      // browse mode returns bare RESULT_OK, which ImageSelectActivity passes up.
      if (getIntent().getBooleanExtra("preview", false)) {
        Intent intent = getIntent();
        ArrayList<PhotoBean> photos = new ArrayList<PhotoBean>();
        photos.addAll(PhotoPicker.getInstance().getSelected());
        intent.putExtra("list", photos);
        this.setResult(Activity.RESULT_OK, intent);
      } else {
        this.setResult(Activity.RESULT_OK);
      }
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResUtils.id(this, R.layout.bloc_photo_preview_image_activity));
    // maxCount is read before initViews, which writes it into the ok label.
    maxCount = getIntent().getIntExtra("maxCount", 9);
    loadLists();
    initViews();
    setupPager();
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only preview mode clears the shared store; browse mode returns to ImageSelectActivity, which
    // still reads it.
    if (getIntent().getBooleanExtra("preview", false)) {
      PhotoPicker.getInstance().clearPhotos();
      PhotoPicker.getInstance().clearSelected();
    }
  }
}
