// Stand-in for the TuSDK library's org.lasque.tusdk.modules.view.widget.sticker.StickerData (the
// TuSDK is not served by the registry): one sticker, an image or a text sticker.
package org.lasque.tusdk.modules.view.widget.sticker;

import java.util.List;

public class StickerData {

    public long stickerId;

    public long groupId;

    /** 2 for a text sticker. */
    public int stickerType;

    public String previewName;

    public String stickerImageName;

    public List<StickerText> texts;
}
