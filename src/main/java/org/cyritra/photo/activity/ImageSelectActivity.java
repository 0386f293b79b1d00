/*
 * Shows one folder's photos in a five-column grid and lets the user pick them. onCreate reads the
 * folder, limit and single flag before building the views, and registers as an observer of the
 * PhotoPicker singleton. It then starts a scan of the folder, whose result arrives through handler
 * as scanDoneMessage and is stored in PhotoPicker. In multi-pick mode, tapping a photo opens
 * PreviewImageActivity; in single mode the tap ends the screen at once. Results go back to
 * FolderListActivity as RESULT_OK with no data to return the selection, or with "code" 1 to cancel
 * the whole flow.
 */
package org.cyritra.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collection;
import java.util.Observable;
import java.util.Observer;

import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.photo.adapter.PhotoGridAdapter;
import org.cyritra.photo.bean.PhotoBean;
import org.cyritra.photo.manager.PhotoPicker;
import org.cyritra.photo.listener.OnItemClickListener;
import org.cyritra.photo.util.MediaScanner;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class ImageSelectActivity extends Activity implements Handler.Callback, View.OnClickListener, Observer,
    OnItemClickListener {

  private PhotoGridAdapter adapter;
  private Handler handler;
  private final int previewRequestCode = 10;
  private final int scanDoneMessage = 11;
  private String folderName;
  private TextView okButton;
  private TextView cancelButton;
  private int maxCount;

  private boolean single;
  
  /**
   * The folder path comes from the "data" extra set by start(); results return as a message with
   * what == scanDoneMessage.
   */
  private void startScan() {
    String data = getIntent().getStringExtra("data");
    MediaScanner.scanFolder(this, data, handler, scanDoneMessage);
  }

  /**
   * Launch failures are caught and printed, so the caller gets no exception and no new screen.
   */
  public static void start(Activity context, String folderName, String path, boolean single, int maxCount, int requestCode) {
    try {
      Intent intent = new Intent(context, ImageSelectActivity.class);
      intent.putExtra("folder_name", folderName);
      intent.putExtra("data", path);
      intent.putExtra("single", single);
      intent.putExtra("maxCount", maxCount);
      context.startActivityForResult(intent, requestCode);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private void initViews() {
    RecyclerView recyclerView = (RecyclerView) findViewById(ResUtils.id(this, R.id.lv_photo_folder));
    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setHasFixedSize(true);
    // single and maxCount must already be read from the intent here, which is why onCreate sets
    // them before calling initViews.
    adapter = new PhotoGridAdapter(this, PhotoPicker.getInstance().getPhotos(), single, maxCount);
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);
    ImageView backView = (ImageView) findViewById(ResUtils.id(this, R.id.tv_photo_back));
    backView.setOnClickListener(this);
    AppUtils.postViewRect(backView, 0, 0, 0, 100);
    okButton = (TextView) findViewById(ResUtils.id(this, R.id.tv_photo_ok));
    // The label is formatted with two arguments, the current selected count and maxCount; update
    // and onItemClick reformat it the same way.
    okButton.setText(String.format(getResources().getString(ResUtils.id(this, R.string.photo_ok)), adapter
        .getSelected().size(), maxCount));

    ((TextView) findViewById(ResUtils.id(this, R.id.tv_photo_scan))).setText(folderName);
    findViewById(ResUtils.id(this, R.id.tv_photo_scan)).setOnClickListener(this);

    okButton.setOnClickListener(this);
    cancelButton = (TextView)findViewById(ResUtils.id(this, R.id.tv_photo_cancle));
    cancelButton.setOnClickListener(this);
  }

  @Override
  public void onItemClick(View view, int index) {
    // Single mode returns RESULT_OK without data, which FolderListActivity treats as a request to
    // copy PhotoPicker's selection into its result.
    if (single) {//直接去回调
      this.setResult(Activity.RESULT_OK);
      finish();
    } else {
      // A negative index skips the preview, but the counter below is still refreshed.
      if (index >= 0) {
        PreviewImageActivity.start(this, index, maxCount, previewRequestCode);
      }
      okButton.setText(getResources().getString(ResUtils.id(this, R.string.photo_ok),
          adapter.getSelected().size(), maxCount));
    }
    
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
    case scanDoneMessage:
      // The scanned list is stored in the shared PhotoPicker before the grid is asked to redraw.
      PhotoPicker.getInstance().setScannedPhotos((Collection<? extends PhotoBean>) msg.obj);
      adapter.notifyDataSetChanged();
      break;
    }
    return false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // The preview confirmed the selection, so this screen also finishes with RESULT_OK, passing
    // the confirmation up to FolderListActivity.
    if (resultCode == Activity.RESULT_OK && requestCode == previewRequestCode) {
      setResult(Activity.RESULT_OK);
      finish();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == ResUtils.id(this, R.id.tv_photo_scan)) {
      onBackPressed();
    } else if (v.getId() == ResUtils.id(this, R.id.tv_photo_ok)) {
      this.setResult(Activity.RESULT_OK);
      finish();
    } else if (v.getId() == ResUtils.id(this, R.id.tv_photo_back)) {
      onBackPressed();
    } else if (v.getId() == ResUtils.id(this, R.id.tv_photo_cancle)) {
      // The extra "code" set to 1 tells FolderListActivity to close without returning a selection.
      Intent intent = new Intent();
      intent.putExtra("code", 1);
      this.setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResUtils.id(this, R.layout.bloc_photo_gridview_main));
    folderName = getIntent().getStringExtra("folder_name");
    maxCount = getIntent().getIntExtra("maxCount", 9);
    // Registered here and removed in onDestroy, so PhotoPicker notifications do not reach this
    // screen after it is destroyed.
    PhotoPicker.getInstance().addObserver(this);
    handler = new Handler(this);
    single = getIntent().getBooleanExtra("single", false);
    initViews();
    startScan();
    if (single) {
      // The confirm and cancel bar is hidden in single mode because one tap already ends the
      // screen.
      findViewById(ResUtils.id(this, R.id.ll_photo_operation)).setVisibility(View.GONE);
    }
  }

  @Override
  protected void onDestroy() {
    PhotoPicker.getInstance().deleteObserver(this);
    super.onDestroy();
  }

  @Override
  public void update(Observable observable, Object data) {
    adapter.notifyDataSetChanged();
    okButton.setText(getResources().getString(ResUtils.id(this, R.string.photo_ok), adapter
        .getSelected().size(), maxCount));
  }
}
