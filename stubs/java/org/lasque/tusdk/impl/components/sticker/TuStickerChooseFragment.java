// Stand-in for the TuSDK library's sticker list, org.lasque.tusdk.impl.components.sticker.TuStickerChooseFragment
// (the TuSDK is not served by the registry): a plain fragment that offers no stickers, so its
// delegate is never called.
package org.lasque.tusdk.impl.components.sticker;

import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

public class TuStickerChooseFragment extends TuFragment {

    public interface TuStickerChooseFragmentDelegate {

        void onTuStickerChooseFragmentSelected(TuStickerChooseFragment fragment, StickerData data);
    }

    private TuStickerChooseFragmentDelegate delegate;

    public void setDelegate(TuStickerChooseFragmentDelegate delegate) {
        this.delegate = delegate;
    }
}
