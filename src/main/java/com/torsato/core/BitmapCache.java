/*
 * An LRU cache of bitmaps keyed by string, whose capacity is measured in bytes because each entry
 * weighs its bitmap's byte count.
 */
package com.torsato.core;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
	BitmapCache(ImageLoader imageLoader, int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmapSize(key, bitmap);
	}

	protected int bitmapSize(String key, Bitmap bitmap) {
		return bitmap.getByteCount();
	}
}
