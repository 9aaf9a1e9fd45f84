// Stand-in for the TuSDK library's org.lasque.tusdk.modules.view.widget.sticker.StickerText (the TuSDK
// is not served by the registry): one text of a text sticker, its rectangle relative to the sticker.
package org.lasque.tusdk.modules.view.widget.sticker;

public class StickerText {

    public String content;

    public float textSize;

    public String color;

    public int paddings;

    public float rectTop;

    public float rectLeft;

    public float rectWidth;

    public float rectHeight;
}
