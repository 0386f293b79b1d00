/*
 * Saves a local video, named by the "video_path" extra of the share content, on a background
 * thread once external storage has more free megabytes than the file's size. It then reports
 * success or failure to the listener. It contributes a single share item with code 11.
 */
package org.cyritra.bloc.third;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.R;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareItem;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;

public class ThirdAlbum extends BaseThird {

	private OnShareListener listener;

	public ThirdAlbum(Activity activity){
		super(activity);
	}

	/**
	 * 本地视频保存手机
	 *
	 * @param filepath 原文件路径
	 */
	private boolean saveToAlbum(String filepath) {
		// Returns true as soon as the copy thread has started, so the listener hears of success
		// before the copy has finished.
		boolean success = false;
		if (FileUtils.exists(filepath)) {
			// Converts bytes to whole megabytes, rounding down: a 5,500,000-byte file gives 5.
			int filesize = (int) (FileUtils.getFileSize(filepath) / (1024 * 1024));// 计算文件大小
			if (hasEnoughSpace(filesize)) {
				CopyFileTask task = new CopyFileTask(this, filepath);
				Thread thread = new Thread(task);
				thread.start();

				success = true;
			}
		}

		return success;
	}

	/**
	 * 判断是否有足够空间
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static boolean hasEnoughSpace(int fileSize) {
		// Returns false when external storage is not mounted. Free space is counted in whole
		// megabytes using long arithmetic. For example, 10000 blocks of 4096 bytes is 40,960,000
		// bytes, or 39 MB, so a 39 MB file is refused (the test is strict) and a 38 MB file
		// passes.
		boolean flag = false;
		// 存在SD卡
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String sdcard = Environment.getExternalStorageDirectory().getPath();
			StatFs stat = new StatFs(sdcard);
			long blockSize = stat.getBlockSizeLong();
			long availableBlocks = stat.getAvailableBlocksLong();
			long availableSpare = availableBlocks * blockSize / 1048576;
			SdkLogger.logInfoTagged("ThirdAlbum", "availableSpare = " + availableSpare);
			if (availableSpare > fileSize) {
				flag = true;
			}
		}

		return flag;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	void applyConfig(Map<String, Object> response) {

	}

	@Override
	public boolean isSessionValid() {
		return false;
	}

	@Override
	public void share(ShareContent info, OnShareListener listener) {
		this.listener = listener;
		// getExtra() must return a map, and the value is cast to String. The file's existence is
		// checked again inside saveToAlbum.
		String src = (String) info.getExtra().get("video_path");
		if (!StringUtils.isEmpty(src) && FileUtils.exists(src)) {
			if (saveToAlbum(src)) {
				listener.onShareSucceed(shareType);
			} else {
				listener.onShareFailed(shareType, null);
			}
		} else {
			listener.onShareFailed(shareType, null);
		}
	}

	@Override
	public ArrayList<ShareItem> createShareItems() {
		ArrayList<ShareItem> items = super.createShareItems();
		// The item points back to this channel. Its icon and label ids are resolved through
		// ResUtils.id for the host package.
		ShareItem item = new ShareItem(11, this);
		item.setIcon(activity.getResources().getDrawable(ResUtils.id(activity, R.drawable.bloc_record_save_album)));
		item.setLabel(activity.getResources().getString(ResUtils.id(activity, R.string.bloc_record_save_album)));
		items.add(item);
		return items;
	}

	@Override
	public List getShareItems() {
		return createShareItems();
	}

	@Override
	public void release() {
		super.release();
	}

}
