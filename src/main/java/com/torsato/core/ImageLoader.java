/*
 * Loads URL images into ImageViews through an in-memory LRU cache. loadImage sets a cached bitmap
 * at once, or starts an AsyncTask that downloads over HTTP and caches non-null results on its
 * background thread. The task then sets the bitmap on the UI thread only if the view's tag still
 * equals the URL, so each view must be tagged with its URL before loadImage is called.
 */
package com.torsato.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoader {
	private LruCache<String, Bitmap> memoryCache;

	public ImageLoader() {
		//找到可用内存的最大值
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory());
		//缓存到可用内存的1/4
		int cacheSize = maxMemory / 4;
		// The budget is in bytes, matching BitmapCache's sizeOf; for example, a 256 MB heap gives
		// a 64 MB cache.
		memoryCache = new BitmapCache(this, cacheSize);
	}

	private Bitmap downloadBitmap(String imgUrl) {
		Bitmap bitmap = null;
		HttpURLConnection con = null;
		InputStream is = null;
		try {
			URL url = new URL(imgUrl);
			con = (HttpURLConnection) url.openConnection();
			is = con.getInputStream();
			// Yields null when the data cannot be decoded; URL and IO errors also leave null,
			// which the task treats as a failed load.
			bitmap = BitmapFactory.decodeStream(new BufferedInputStream(is));
			con.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 往缓存中添加 图片
	 */
	private void cacheBitmap(String url, Bitmap bitmap) {
		// An existing entry is kept, so two downloads of the same URL don't replace the first
		// cached bitmap.
		if (memoryCache.get(url) == null) {
			memoryCache.put(url, bitmap);
		}
	}

	/**
	 * 加载图片
	 */
	public void loadImage(ImageView imageView, String url) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null) {
			new BitmapLoadTask(imageView, url).execute(url);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * 异步下载图片并放入内存缓存
	 */
	class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
		private ImageView imageView;
		private String imageUrl;

		public BitmapLoadTask(ImageView imageView, String imageUrl) {
			this.imageView = imageView;
			this.imageUrl = imageUrl;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = downloadBitmap(params[0]);
			final String url = params[0];
			if (bitmap != null) {
				cacheBitmap(url, bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			Object tag = imageView.getTag();
			// Drops the result if the view has since been tagged for another URL, such as a reused
			// list row.
			if (tag.equals(imageUrl)) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
