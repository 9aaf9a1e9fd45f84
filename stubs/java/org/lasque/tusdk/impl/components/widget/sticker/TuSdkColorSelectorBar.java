// Stand-in for the TuSDK library's org.lasque.tusdk.impl.components.widget.sticker.TuSdkColorSelectorBar
// (the TuSDK is not served by the registry): the colour picker strip, as a plain view that keeps its
// sizes; it draws no colours, so its listeners are never called.
package org.lasque.tusdk.impl.components.widget.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TuSdkColorSelectorBar extends View {

    public interface OnColorChangeListener {

        void onSelectedColorChanged(String color);
    }

    public interface IsShowColorListener {

        void isShowColor(boolean color);
    }

    private OnColorChangeListener colorChangeListener;
    private IsShowColorListener showColorListener;
    private float colorBarHeight;
    private float colorIndicatorWidth;
    private float colorIndicatorHeight;
    private float colorBarPaddingTop;

    public TuSdkColorSelectorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorChangeListener(OnColorChangeListener listener) {
        colorChangeListener = listener;
    }

    public void setShowColorListener(IsShowColorListener listener) {
        showColorListener = listener;
    }

    public void setColorBarHeight(float height) {
        colorBarHeight = height;
    }

    public void setColorIndicatorWidth(float width) {
        colorIndicatorWidth = width;
    }

    public void setColorIndicatorHeight(float height) {
        colorIndicatorHeight = height;
    }

    public void setColorBarPaddingTop(float paddingTop) {
        colorBarPaddingTop = paddingTop;
    }
}
