/*
 * Lists the device's photo folders and starts the photo-picking flow. onCreate reads the limit and
 * single-pick flag, starts a media scan whose result arrives through handler as loadedMessage, and
 * fills the folder list from it. Tapping a folder opens ImageSelectActivity for that folder's
 * directory. When it returns, the selection held in the PhotoPicker singleton is copied into this
 * screen's result, or the screen just closes on a cancel code. The shared photos and selection are
 * cleared when this screen is destroyed.
 */
package org.cyritra.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.widget.decorator.RecycleViewDivider;
import org.cyritra.photo.adapter.FolderAdapter;
import org.cyritra.photo.manager.PhotoPicker;
import org.cyritra.photo.bean.PhotoBean;
import org.cyritra.photo.listener.OnItemClickListener;
import org.cyritra.photo.util.MediaScanner;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class FolderListActivity extends Activity implements Handler.Callback, View.OnClickListener, OnItemClickListener {
  private final int loadedMessage = 10;
  private final int requestCode = 22;
  private Handler handler;
  private RecyclerView recyclerView;
  ArrayList<PhotoBean> folders;
  private FolderAdapter folderAdapter;
  /**
   * Static, so every reader sees the limit from the most recent onCreate; it defaults to 9 when
   * the "max_num" extra is absent.
   */
  public static int maxNum = 9;

  private boolean single = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handler = new Handler(this);
    folders = new ArrayList<PhotoBean>();
    maxNum = getIntent().getIntExtra("max_num", 9);
    single = getIntent().getBooleanExtra("single", false);
    setContentView(ResUtils.id(this, R.layout.bloc_photo_folder_main));
    initViews();
    // The scan result comes back through handler, and handleMessage uses folderAdapter, which is
    // only assigned below.
    MediaScanner.scanAll(this, handler, loadedMessage);

    // The caller's earlier selection, passed as the "list" extra, seeds the shared selection
    // before any grid screen reads it.
    PhotoPicker.getInstance().setSelected((ArrayList<PhotoBean>)getIntent().getSerializableExtra("list"));
    folderAdapter = new FolderAdapter(this, folders);
    recyclerView.setAdapter(folderAdapter);
    folderAdapter.setOnItemClickListener(this);

  }

  private void initViews() {
    ImageView backButton = (ImageView) findViewById(ResUtils.id(this, R.id.tv_photo_back));
    backButton.setOnClickListener(this);
    AppUtils.postViewRect(backButton, 0, 0, 0, 100);
    findViewById(ResUtils.id(this, R.id.tv_photo_scan)).setOnClickListener(this);
    recyclerView = (RecyclerView) findViewById(ResUtils.id(this, R.id.lv_photo_folder));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 2, Color
        .parseColor("#eeeeee")));
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
  }

  @Override
  public void onItemClick(View view, int index) {
    // Each folder entry carries one photo's file path, and its parent directory is the folder to
    // browse, e.g. "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM".
    File f = new File(folders.get(index).path);

    ImageSelectActivity.start(this, folders.get(index).name, f.getParentFile().getAbsolutePath(), single, maxNum,
        requestCode);
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
    case loadedMessage:
      // The list is replaced rather than appended, so a repeated scan message does not duplicate
      // folders.
      folders.clear();
      folders.addAll((Collection<? extends PhotoBean>) msg.obj);
      folderAdapter.notifyDataSetChanged();
      break;
    }
    return false;
  }

  /**
   * 处理图片选择页面返回的结果
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
      // Code 1 is what ImageSelectActivity's cancel button sends; this screen then closes without
      // setting a result.
      if (data != null && data.getIntExtra("code", 0) == 1) {
        finish();
      } else {
        // The selection is copied into a new ArrayList so it can be stored as a serializable extra
        // on the launching intent, which is handed back as the result.
        Intent intent = getIntent();
        ArrayList<PhotoBean> photos = new ArrayList<PhotoBean>();
        photos.addAll(PhotoPicker.getInstance().getSelected());
        intent.putExtra("list", photos);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == ResUtils.id(this, R.id.tv_photo_back) || v.getId() == ResUtils.id(this, R.id.tv_photo_scan)) {
      onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The scanned photos and the selection both live in the shared PhotoPicker, so leaving the
    // flow resets them for the next launch.
    PhotoPicker.getInstance().clearPhotos();
    PhotoPicker.getInstance().clearSelected();
  }
}
