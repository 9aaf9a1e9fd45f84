package com.renvivel.common.cache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

public class BitmapLruCache<K> extends NetworkCaches<K, Bitmap> {

  @TargetApi(19)
  @Override
  protected int sizeOf(K key, Bitmap value) {
    // Entries are weighed in KiB, as computed by getBitmapSize.
    return getBitmapSize(key, value);
  }

  public BitmapLruCache(int bytesCapacity, String name) {
    super(bytesCapacity, name);
  }

  /**
   * Returns the cached value for the specified key, it will skip any value that's recycled. Note, it doesn't mean
   * the Bitmap is still held, unless you have a reference.
   */
  public synchronized Bitmap getIfNotRecycled(K key) {
    // A recycled bitmap is removed and the key looked up again, so the recycled hit is not handed
    // back as is.
    Bitmap value = (Bitmap) get(key);
    if (value != null && value.isRecycled()) {
      // remove the value
      remove(key);
      // load the cache again, hopefully we had another reference on this value
      value = (Bitmap) get(key);
    }
    return value;
  }

  /** Returns the size of the bitmap in KiB, rounded up. */
  @TargetApi(19)
  protected int getBitmapSize(K key, Bitmap bitmap) {
    // Bytes are rounded up to whole KiB, e.g. 1025 bytes gives 2, 1024 gives 1, and 0 gives 0.
    int bitmapSize;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // bitmap allocation might not be bitmap's size
      bitmapSize = bitmap.getAllocationByteCount();
    } else {
      // fall back when android is below KITKAT
      bitmapSize = bitmap.getByteCount();
    }

    // convert to ceil of KiB
    return (bitmapSize + 1023) / 1024;
  }
}
