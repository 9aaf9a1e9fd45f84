/*
 * Supplies the HDR editing screen's views to its base fragment. onCreateView sets the root layout
 * id and then hands off to the base. Each getter looks up its child view by resource name on the
 * first call, caches it in a private field, and attaches the shared click listener or delegate
 * once. loadView lets the base build the screen and then gives the image view the editor
 * background color.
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
import org.lasque.tusdk.modules.components.filter.TuEditHDRFragmentBase;

/**
 * TuEditHDRFragment
 *
 * 编辑滤镜特效事例处理控制器 fragment 假如您需要自定义该类, 可在
 * TuSdkFragment 加载完 View 后执行 loadView 方法。
 *
 */
public class TuEditHDRFragment extends TuEditHDRFragmentBase
{
    /** RootView LayoutId */
    public static int getLayoutId()
    {
        // The option class reads this same id as its default layout, so both places resolve the
        // same resource name.
        return TuSdkContext.getLayoutResId("tusdk_impl_component_edit_skin_fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The id is set before calling super so it is already in place when the base creates the
        // view.
        setRootViewLayoutId(getLayoutId());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** 图片显示 */
    @Override
    public RelativeLayout getImageWrapView()
    {
        // A null lookup result is not cached, so a missing view is searched for again on every
        // call.
        if (mImageWrapView == null)
            mImageWrapView = getViewById("lsq_imageWrapView");
        return mImageWrapView;
    }

    /** 取消按钮 */
    @Override
    public TuSdkImageButton getCancelButton()
    {
        if (mCancelButton == null)
        {
            mCancelButton = getViewById("lsq_cancelButton");
            // The listener is attached only when the view is first found and cached, so repeated
            // calls do not register it again.
            if (mCancelButton != null) mCancelButton.setOnClickListener(mButtonClickListener);
        }

        return mCancelButton;
    }

    /** 确定按钮 */
    @Override
    public TuSdkImageButton getCompleteButton()
    {
        if (mCompleteButton == null)
        {
            mCompleteButton = getViewById("lsq_completeButton");
            if (mCompleteButton != null) mCompleteButton.setOnClickListener(mButtonClickListener);
        }

        return mCompleteButton;
    }

    /** 参数配置视图 */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View & ParameterConfigViewInterface> T getConfigView()
    {
        if (mConfigView == null)
        {
            View view = getViewById("lsq_param_config_view");
            // A view that exists but does not implement ParameterConfigViewInterface gives null
            // and stays uncached.
            if (view == null || !(view instanceof ParameterConfigViewInterface)) return null;
            mConfigView = (ParameterConfigViewInterface) view;
            // Registers this fragment as the view's delegate once, at the moment the view is first
            // cached.
            if (mConfigView != null) mConfigView.setDelegate(this);
        }

        // The cast is unchecked. If a caller picks a T the view is not, the ClassCastException
        // appears where the result is used.
        return (T) mConfigView;
    }

    /** 图片显示 */
    private RelativeLayout mImageWrapView;

    /** 参数配置视图 */
    private ParameterConfigViewInterface mConfigView;

    /** 取消按钮 */
    private TuSdkImageButton mCancelButton;

    /** 确定按钮 */
    private TuSdkImageButton mCompleteButton;

    /** 加载视图 */
    @Override
    protected void loadView(ViewGroup viewGroup)
    {
        super.loadView(viewGroup);

        // Runs after super.loadView so the base sets up the screen first. The cast requires
        // getImageView to return a FilterImageViewInterface.
        FilterImageViewInterface imageView = (FilterImageViewInterface) getImageView();
        imageView.setImageBackgroundColor(TuSdkContext.getColor("lsq_background_editor"));
    }
}
