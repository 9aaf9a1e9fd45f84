/*
 * Holds the settings for the text editing component, and fragment() copies them into a new
 * TuEditTextFragment. Every value is read through its getter, which fills in defaults: null text
 * and colors come from string resources on first read, negative text sizes and paddings become 0,
 * and negative color bar sizes fall back to their dp defaults. Setters for strings ignore null.
 * The two overridden defaults tell the base option class which fragment to build and which layout
 * to inflate.
 */
package org.lasque.tusdk.impl.components.sticker;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.impl.activity.TuImageResultOption;
import org.lasque.tusdk.impl.components.widget.sticker.StickerView;

/**
 * 文字编辑
 *
 */
public class TuEditTextOption extends TuImageResultOption
{
    public TuEditTextOption()
    {

    }

    @Override protected Class<?> getDefaultComponentClazz()
    {
        return TuEditTextFragment.class;
    }

    @Override protected int getDefaultRootViewLayoutId()
    {
        return TuEditTextFragment.getLayoutId();
    }

    private StickerView.StickerViewDelegate stickerViewDelegate;
    /**
     * 贴纸操作监听器
     *
     * @return
     */
    public StickerView.StickerViewDelegate getStickerViewDelegate()
    {
        return stickerViewDelegate;
    }

    /**
     * 贴纸操作监听器
     *
     * @param stickerViewDelegate
     */
    public void setStickerViewDelegate(StickerView.StickerViewDelegate stickerViewDelegate)
    {
        this.stickerViewDelegate = stickerViewDelegate;
    }

    /** 文字 */
    private String text;

    public String getText()
    {
        // Null text is filled from the default string resource on first read, and that value is
        // kept.
        if (text == null) {
            text = TuSdkContext.getString("lsq_edit_text_sticker_default_text");
        }
        return text;
    }

    public void setText(String text)
    {
        // Null is ignored, so once text is set it cannot go back to the resource default.
        if (text == null) return;
        this.text = text;
    }

    /**
     * Negative values pass the setter but are clamped by the getter; for example,
     * setTextPaddings(-4) makes getTextPaddings store and return 0.
     */
    private int textPaddings = 10;

    /**
     * 文字与水印边的边距
     *
     */
    public int getTextPaddings()
    {
        if (this.textPaddings < 0) this.textPaddings = 0;
        return textPaddings;
    }

    /**
     * 文字与水印边的边距
     *
     */
    public void setTextPaddings(int textPaddings)
    {
        this.textPaddings = textPaddings;
    }

    /** 字体大小 */
    private int textSize = 20;

    public int getTextSize()
    {
        // Same clamping as the paddings: a size of -3 becomes 0, and 0 itself is kept.
        if (this.textSize < 0) this.textSize = 0;
        return textSize;
    }

    public void setTextSize(int textSize)
    {
        this.textSize = textSize;
    }

    /** 字体颜色 */
    private String textColor;

    public String getTextColor()
    {
        if (textColor == null) {
            // Like the text, the color is filled from a string resource on first read and is then
            // kept.
            textColor = TuSdkContext.getString("lsq_text_sticker_text_color");
        }
        return textColor;
    }

    public void setTextColor(String textColor)
    {
        if (textColor == null) return;

        this.textColor = textColor;
    }

    /** 字体差边颜色 */
    private String textShadowColor;

    public String getTextShadowColor()
    {
        if (textShadowColor == null) {
            textShadowColor = TuSdkContext.getString("lsq_text_sticker_text_shadow_color");
        }
        return textShadowColor;
    }

    public void setTextShadowColor(String textShadowColor)
    {
        if (textShadowColor == null) return;

        this.textShadowColor = textShadowColor;
    }

    /** 颜色栏高度 */
    private float colorBarHeight = TuSdkContext.dip2px(20);

    public float getColorBarHeight()
    {
        // A negative value is replaced by the 20 dp default converted to pixels rather than by 0;
        // zero is kept as it is.
        if (this.colorBarHeight < 0) colorBarHeight = TuSdkContext.dip2px(20);
        return colorBarHeight;
    }

    public void setColorBarHeight(float colorBarHeight)
    {
        this.colorBarHeight = colorBarHeight;
    }

    /** 颜色栏指示器宽度 */
    private float colorIndicatorWidth = TuSdkContext.dip2px(20);

    public float getColorIndicatorWidth()
    {
        if (this.colorIndicatorWidth < 0) colorIndicatorWidth = TuSdkContext.dip2px(20);
        return colorIndicatorWidth;
    }

    public void setColorIndicatorWidth(float colorIndicatorWidth)
    {
        this.colorIndicatorWidth = colorIndicatorWidth;
    }

    /** 颜色栏指示器高度 */
    private float colorIndicatorHeight = TuSdkContext.dip2px(20);

    public float getColorIndicatorHeight()
    {
        if (this.colorIndicatorHeight < 0) colorIndicatorHeight = TuSdkContext.dip2px(20);
        return colorIndicatorHeight;
    }

    public void setColorIndicatorHeight(float colorIndicatorHeight)
    {
        this.colorIndicatorHeight = colorIndicatorHeight;
    }

    /** 颜色栏距离顶部的偏移 */
    private float colorBarPaddingTop = TuSdkContext.dip2px(5);

    public float getColorBarPaddingTop()
    {
        // Negative offsets fall back to 5 dp in pixels, a smaller default than the other color bar
        // sizes.
        if (this.colorBarPaddingTop < 0) colorBarPaddingTop = TuSdkContext.dip2px(5);
        return colorBarPaddingTop;
    }

    public void setColorBarPaddingTop(float colorBarPaddingTop)
    {
        this.colorBarPaddingTop = colorBarPaddingTop;
    }

    /**
     * 获取参数配置的组件
     *
     * @return
     */
    public TuEditTextFragment fragment()
    {
        // The cast relies on the component class being TuEditTextFragment, as
        // getDefaultComponentClazz returns.
        TuEditTextFragment fragment = (TuEditTextFragment) this.fragmentInstance();
        // Values go through the getters, so defaults and clamping are applied before the fragment
        // receives them.
        fragment.setText(this.getText());
        fragment.setTextColor(this.getTextColor());
        fragment.setTextSize(this.getTextSize());
        fragment.setTextPaddings(this.getTextPaddings());
        fragment.setTextShadowColor(this.getTextShadowColor());
        fragment.setStickerViewDelegate(this.getStickerViewDelegate());
        fragment.setColorBarHeight(this.getColorBarHeight());
        fragment.setColorBarPaddingTop(this.getColorBarPaddingTop());
        fragment.setColorIndicatorWidth(this.getColorIndicatorWidth());
        fragment.setColorIndicatorHeight(this.getColorIndicatorHeight());
        return fragment;
    }
}
