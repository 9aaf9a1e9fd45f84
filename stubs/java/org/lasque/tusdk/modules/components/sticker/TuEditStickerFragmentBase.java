// Stand-in for the TuSDK library's org.lasque.tusdk.modules.components.sticker.TuEditStickerFragmentBase
// (the TuSDK is not served by the registry): the sticker editor base. Stickers go to the subclass's
// sticker view; complete hands them on with the image as the result (nothing is drawn into it).
package org.lasque.tusdk.modules.components.sticker;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.view.widget.TuMaskRegionView;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.impl.components.widget.sticker.StickerView;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

public abstract class TuEditStickerFragmentBase extends TuImageResultFragment {

    public abstract StickerView getStickerView();

    public abstract TuMaskRegionView getCutRegionView();

    /** Adds the sticker to the sticker view. */
    public void appendStickerItem(StickerData data) {
        if (data == null || getStickerView() == null) return;
        getStickerView().appendSticker(data);
    }

    protected void handleCompleteButton() {
        TuSdkResult result = new TuSdkResult();
        if (getStickerView() != null) {
            result.stickers = getStickerView().getResults(
                    getCutRegionView() != null ? getCutRegionView().getRegionRect() : null);
        }
        asyncEditWithResult(result);
    }
}
