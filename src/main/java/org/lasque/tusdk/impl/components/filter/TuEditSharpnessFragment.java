/*
 * Provides the sharpness editing screen. Its views are looked up by resource name in the inflated
 * layout and cached in fields on first access. onCreateView chooses the root layout before the
 * base class inflates it. The button getters attach the shared click listener when a button is
 * first found, and the config view getter registers this fragment as its delegate. loadView sets
 * the editor background colour after the base class has built the view.
 */
package org.lasque.tusdk.impl.components.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.seles.tusdk.FilterImageViewInterface;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.impl.view.widget.ParameterConfigViewInterface;
import org.lasque.tusdk.modules.components.filter.TuEditSharpnessFragmentBase;

/**
 * 锐化处理
 */
public class TuEditSharpnessFragment extends TuEditSharpnessFragmentBase
{

    /**
     * 获取布局ID
     */
    public static int getLayoutId()
    {
        // Looks up the layout resource by name at runtime. TuEditSharpnessOption returns this
        // value as its default root layout, so the two stay in step.
        return TuSdkContext.getLayoutResId("tusdk_impl_component_edit_skin_fragment");
    }

    /** 照片显示区域 */
    private RelativeLayout imageWrapView;
    /** 取消按钮 */
    private TuSdkImageButton cancelButton;
    /** 完成按钮 */
    private TuSdkImageButton completeButton;
    /** 参数配置视图  */
    private ParameterConfigViewInterface configView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // This must come before super.onCreateView, which inflates the root layout.
        setRootViewLayoutId(getLayoutId());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** 照片显示区域 */
    @Override
    public RelativeLayout getImageWrapView()
    {
        // Only a non-null result is kept, so a lookup that fails is tried again on the next call.
        if (imageWrapView == null) imageWrapView = (RelativeLayout) this.getViewById("lsq_imageWrapView");
        return imageWrapView;
    }

    /** 取消按钮 */
    @Override
    public TuSdkImageButton getCancelButton()
    {
        if (cancelButton == null)
        {
            cancelButton = (TuSdkImageButton) this.getViewById("lsq_cancelButton");

            // The listener is attached only on the first successful lookup, so it is never added
            // twice.
            if (cancelButton != null) cancelButton.setOnClickListener(mButtonClickListener);
        }
        return cancelButton;
    }

    /** 完成按钮 */
    @Override
    public TuSdkImageButton getCompleteButton()
    {
        if (completeButton == null)
        {
            completeButton = (TuSdkImageButton) this.getViewById("lsq_completeButton");

            if (completeButton != null) completeButton.setOnClickListener(mButtonClickListener);
        }
        return completeButton;
    }

    /** 参数配置视图  */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View & ParameterConfigViewInterface> T getConfigView()
    {
        if (configView == null)
        {
            View v = this.getViewById("lsq_param_config_view");
            // Returns null without caching when the view is missing or lacks the interface, so
            // later calls look it up again.
            if (v == null || !(v instanceof ParameterConfigViewInterface)) return null;
            configView = (ParameterConfigViewInterface) v;
            if (configView != null) configView.setDelegate(this);
        }
        return (T) configView;
    }

    @Override
    protected void loadView(ViewGroup viewGroup)
    {
        // The base class builds the image view first, so getImageView below can return it.
        super.loadView(viewGroup);

        FilterImageViewInterface imageView = (FilterImageViewInterface) getImageView();
        imageView.setImageBackgroundColor(TuSdkContext.getColor("lsq_background_editor"));
    }
}
