// Stand-in for the TuSDK library's org.lasque.tusdk.modules.view.widget.sticker.StickerItemViewInterface
// (the TuSDK is not served by the registry): the view of one sticker, as a type only.
package org.lasque.tusdk.modules.view.widget.sticker;

public interface StickerItemViewInterface {
}
