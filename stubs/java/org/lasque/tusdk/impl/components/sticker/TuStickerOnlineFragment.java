// Stand-in for the TuSDK library's sticker list, org.lasque.tusdk.impl.components.sticker.TuStickerOnlineFragment
// (the TuSDK is not served by the registry): a plain fragment that offers no stickers, so its
// delegate is never called.
package org.lasque.tusdk.impl.components.sticker;

import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

public class TuStickerOnlineFragment extends TuFragment {

    public interface TuStickerOnlineFragmentDelegate {

        void onTuStickerOnlineFragmentSelected(TuStickerOnlineFragment fragment, StickerData data);
    }

    private TuStickerOnlineFragmentDelegate delegate;

    public void setDelegate(TuStickerOnlineFragmentDelegate delegate) {
        this.delegate = delegate;
    }
}
