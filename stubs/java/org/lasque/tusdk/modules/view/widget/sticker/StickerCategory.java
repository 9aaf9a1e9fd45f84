// Stand-in for the TuSDK library's org.lasque.tusdk.modules.view.widget.sticker.StickerCategory (the
// TuSDK is not served by the registry): a group of stickers, as a type only.
package org.lasque.tusdk.modules.view.widget.sticker;

public class StickerCategory {
}
