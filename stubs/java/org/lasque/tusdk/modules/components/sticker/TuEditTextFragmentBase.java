// Stand-in for the TuSDK library's org.lasque.tusdk.modules.components.sticker.TuEditTextFragmentBase
// (the TuSDK is not served by the registry): the text sticker editor base, on the sticker editor base.
package org.lasque.tusdk.modules.components.sticker;

public abstract class TuEditTextFragmentBase extends TuEditStickerFragmentBase {

    /** Reverses the text of the selected text sticker. */
    protected void toggleTextReverse() {
        if (getStickerView() != null) getStickerView().toggleTextReverse();
    }

    /** Puts the typed text into the selected text sticker. */
    protected void updateText(String text, boolean textReversed) {
        if (getStickerView() != null) getStickerView().updateText(text, textReversed);
    }
}
