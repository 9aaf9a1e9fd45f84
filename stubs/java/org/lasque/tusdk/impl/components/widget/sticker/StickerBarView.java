// Stand-in for the TuSDK library's org.lasque.tusdk.impl.components.widget.sticker.StickerBarView (the
// TuSDK is not served by the registry): the sticker strip, as a plain layout that keeps its settings;
// it shows no stickers, so its delegate is never called.
package org.lasque.tusdk.impl.components.widget.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.lasque.tusdk.modules.view.widget.sticker.StickerCategory;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

import java.util.List;

public class StickerBarView extends FrameLayout {

    public interface StickerBarViewDelegate {

        void onStickerBarViewSelected(StickerBarView barView, StickerData data);

        void onStickerBarViewEmpty(StickerBarView view, StickerCategory category);
    }

    private int gridLayoutId;
    private int gridWidth;
    private int gridHeight;
    private int gridPadding;
    private StickerBarViewDelegate delegate;
    private List<StickerCategory> categories;

    public StickerBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridLayoutId(int gridLayoutId) {
        this.gridLayoutId = gridLayoutId;
    }

    public void setGridWidth(int gridWidth) {
        this.gridWidth = gridWidth;
    }

    public void setGridHeight(int gridHeight) {
        this.gridHeight = gridHeight;
    }

    public void setGridPadding(int gridPadding) {
        this.gridPadding = gridPadding;
    }

    public void setDelegate(StickerBarViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void loadCategories(List<StickerCategory> categories) {
        this.categories = categories;
    }
}
