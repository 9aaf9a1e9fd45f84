// Stand-in for the TuSDK library's org.lasque.tusdk.core.TuSdkResult (the TuSDK is not served by the
// registry): the result an editor component hands back.
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

import java.io.File;
import java.util.List;

public class TuSdkResult {

    public Bitmap image;

    public File imageFile;

    public Object imageSqlInfo;

    public List<StickerData> stickers;
}
