// Stand-in for the TuSDK library's org.lasque.tusdk.impl.components.widget.sticker.StickerView (the
// TuSDK is not served by the registry): the layer that holds the stickers on an edited image, as a
// plain view that keeps the stickers and the text of the last text sticker; it draws nothing.
package org.lasque.tusdk.impl.components.widget.sticker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.lasque.tusdk.modules.view.widget.sticker.StickerData;
import org.lasque.tusdk.modules.view.widget.sticker.StickerItemViewInterface;
import org.lasque.tusdk.modules.view.widget.sticker.StickerText;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    public interface StickerViewDelegate {

        boolean canAppendSticker(StickerView stickerView, StickerData stickerData);

        void onStickerItemViewSelected(StickerData stickerData, String text, boolean textReversed);

        void onStickerItemViewReleased();

        void onCancelAllStickerSelected();

        void onStickerCountChanged(StickerData stickerData, StickerItemViewInterface stickerView, int oldCount, int newCount);
    }

    private final List<StickerData> stickers = new ArrayList<>();
    private StickerViewDelegate delegate;
    private StickerData selectedText;
    private boolean textReversed;
    private boolean textUnderline;
    private int textAlignment;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(StickerViewDelegate delegate) {
        this.delegate = delegate;
    }

    /** Adds the sticker when the delegate allows it; a text sticker becomes the selected one. */
    public void appendSticker(StickerData data) {
        if (delegate != null && !delegate.canAppendSticker(this, data)) return;
        int oldCount = stickers.size();
        stickers.add(data);
        if (delegate != null) delegate.onStickerCountChanged(data, null, oldCount, stickers.size());
        if (data.stickerType == 2 && data.texts != null && !data.texts.isEmpty()) {
            selectedText = data;
            textReversed = false;
            if (delegate != null) delegate.onStickerItemViewSelected(data, data.texts.get(0).content, false);
        }
    }

    /** The stickers added so far (the region is not applied: nothing is drawn). */
    public List<StickerData> getResults(Rect regionRect) {
        return new ArrayList<>(stickers);
    }

    public void onSelectedColorChanged(int index, String color) {
        StickerText text = selectedText(index);
        if (text != null) text.color = color;
    }

    public void updateText(String text, boolean reversed) {
        StickerText selected = selectedText(0);
        if (selected == null) return;
        selected.content = text;
        textReversed = reversed;
    }

    public void toggleTextReverse() {
        StickerText selected = selectedText(0);
        if (selected == null || selected.content == null) return;
        selected.content = new StringBuilder(selected.content).reverse().toString();
        textReversed = !textReversed;
    }

    public void toggleTextUnderlineStyle() {
        textUnderline = !textUnderline;
    }

    public void changeTextAlignment(int gravity) {
        textAlignment = gravity;
    }

    private StickerText selectedText(int index) {
        if (selectedText == null || index < 0 || index >= selectedText.texts.size()) return null;
        return selectedText.texts.get(index);
    }
}
