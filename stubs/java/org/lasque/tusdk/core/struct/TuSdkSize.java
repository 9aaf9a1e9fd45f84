// Stand-in for the TuSDK library's org.lasque.tusdk.core.struct.TuSdkSize (the TuSDK is not served by
// the registry): a width and height.
package org.lasque.tusdk.core.struct;

import android.graphics.Bitmap;

public class TuSdkSize {

    public int width;
    public int height;

    public static TuSdkSize create(Bitmap bitmap) {
        if (bitmap == null) return null;
        TuSdkSize size = new TuSdkSize();
        size.width = bitmap.getWidth();
        size.height = bitmap.getHeight();
        return size;
    }

    /** width / height, or 0 for an empty size. */
    public float getRatioFloat() {
        return height == 0 ? 0 : (float) width / height;
    }
}
