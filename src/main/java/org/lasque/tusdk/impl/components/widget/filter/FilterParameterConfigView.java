/*
 * Builds one slider row per argument of a filter's parameter set inside a container view, and
 * turns slider changes into parameter submissions and render requests. setSelesFilter is the entry
 * point: a null filter, or one without the parameter interface, only clears the container.
 * Otherwise it shows and reloads the view, then setupSeekbars rebuilds the rows, binding each to
 * one FilterArg and to the single shared internal listener. On every change that listener calls
 * requestRender, which submits the held filter's parameters and notifies the render delegate
 * before the optional seekbar delegate hears of the change.
 */
package org.lasque.tusdk.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.sources.SelesOutInput;
import org.lasque.tusdk.core.view.TuSdkLinearLayout;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.impl.components.widget.FilterConfigSeekbar;

/**
 * 滤镜参数调节视图
 *
 */
public class FilterParameterConfigView extends TuSdkLinearLayout {

	/**
	 * 滤镜参数调节视图事件委托
	 *
	 */
	public interface FilterConfigViewDelegate
	{		
		/**
		 * 滤镜参数调节完成 
		 * @param view 当前视图
		 */
		void onFilterConfigRequestRender(FilterParameterConfigView view);		
	}
	
	/** 滤镜参数调节视图事件委托 */
	private FilterConfigViewDelegate delegate;
	
	/** 滤镜参数调节视图事件委托 */
	public FilterConfigViewDelegate getDelegate() {
		return delegate;
	}
	/** 滤镜参数调节视图事件委托 */
	public void setDelegate(FilterConfigViewDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * 获取布局文件
	 * @return
	 */
	public static int getLayoutId()
	{
        return TuSdkContext.getLayoutResId("tusdk_impl_component_widget_filter_parameter_config_view");
	}

	/**
	 * 获取seekbar布局
	 *
	 * @return
	 */
	public static int getFilterConfigSeekbarLayoutId()
	{
		return TuSdkContext.getLayoutResId("tusdk_impl_component_widget_camera_filter_config_seekbar");
	}

	public FilterParameterConfigView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FilterParameterConfigView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FilterParameterConfigView(Context context) {
		super(context);
	}
	
	private LinearLayout configWrap;
	
	/** 参数调节布局容器 */
	public LinearLayout getConfigWrap()
	{
		if (configWrap == null)
		{
			// Looked up by id on first use and cached; if the lookup returns null, it is retried
			// on the next call.
			configWrap = (LinearLayout) this.getViewById("lsq_configWrap");
		}
		return configWrap;
	}
	
	/* 
	 * (non-Jsdoc)
	 * @see org.lasque.tusdk.core.view.TuSdkLinearLayout#loadView()
	 */
	@Override
	public void loadView() 
	{
		super.loadView();
	}
	
	/**
	 * 设置滤镜
	 * 
	 * @param selesFilter
	 */
	public void setSelesFilter(SelesOutInput selesFilter)
	{
		// Unsupported input empties the container and returns before the view is shown or
		// reloaded, so no rows remain.
		if (selesFilter == null ||
			!(selesFilter instanceof SelesParameters.FilterParameterInterface)) 
		{
			getConfigWrap().removeAllViews();
			return;
		}
		
		showViewIn(true);
		
		loadView();
		setupSeekbars(getConfigWrap(), (SelesParameters.FilterParameterInterface) selesFilter);
	}
	
	private int seekBarHeight;
	
	/** Size of pixel seekbar view (unit px / default: 40dp)*/
	public void setSeekBarHeight(int seekBarHeight) {
		this.seekBarHeight = seekBarHeight;
	}
	
	/** Size of pixel seekbar view (unit px / default: 40dp)*/
	public int getSeekBarHeight() {
		// Zero or negative means unset: the 40dp default is converted to pixels and stored, so a
		// later setSeekBarHeight(0) falls back to the default again.
		if (seekBarHeight <= 0)
		{
			seekBarHeight = TuSdkContext.dip2px(40.0F);
		}
		return seekBarHeight;
	}
	
	private ArrayList<FilterConfigSeekbar> seekbars;
	private SelesParameters.FilterParameterInterface filterParameter;
	
	/**
	 * 设置滤镜参数
	 * 
	 * @param layout 显示布局
	 * @param filter 滤镜
	 */
	private void setupSeekbars(LinearLayout layout, SelesParameters.FilterParameterInterface filter)
	{
		// Stored before the null checks, so requestRender submits to this filter even when no rows
		// end up being built.
		filterParameter = filter;
		if (layout == null || filterParameter == null) return;
		
		
		// Rows are always rebuilt from scratch; a missing or empty parameter set leaves the
		// container empty.
		layout.removeAllViews();
        SelesParameters parameter = filterParameter.getParameter();
        if (parameter == null || parameter.size() == 0) return;

		// Capacity matches the argument count, but rows that fail to inflate are skipped, so the
		// list can hold fewer entries than there are arguments.
		seekbars = new ArrayList<FilterConfigSeekbar>(parameter.size());
		for (SelesParameters.FilterArg arg : parameter.getArgs()) 
		{
			FilterConfigSeekbar seekbar = buildAppendSeekbar(layout, getSeekBarHeight());
			if (seekbar == null) continue;
			
			seekbar.setFilterArg(arg);
			// Every row reports to the same listener, which is what routes any slider change into
			// requestRender.
			seekbar.setDelegate(mFilterConfigSeekbarDelegate);
			seekbars.add(seekbar);
		}
	}
	
	/**
	 * 创建seekbar View 加入父视图
	 * 
	 * @param parentView 父视图
	 * @param height seekbar高度
	 * @return 
	 */	
	protected FilterConfigSeekbar buildAppendSeekbar(LinearLayout parentView, int height)
	{
		// 滤镜参数调节栏
		if (parentView == null) return null;

		
		FilterConfigSeekbar seekbar = (FilterConfigSeekbar) TuSdkViewHelper.buildView(getContext(),
				getFilterConfigSeekbarLayoutId(), parentView);
		
        if (seekbar == null) return null;
        
        // Shows the value as a percentage, e.g. a value of 75 is displayed as "75%".
        seekbar.setValueFormatString("%d%%");
        if (seekbar.getSeekbar() != null) {
            seekbar.getSeekbar().setDragViewBackgroundResourceId(TuSdkContext.getDrawableResId("tusdk_view_widget_seekbar_drag_white"));
            seekbar.getSeekbar().setBottomViewBackgroundResourceId(TuSdkContext.getColorResId("lsq_color_gray"));
        }
        // Each row fills the parent's width at the given pixel height and is appended in argument
        // order, so rows appear top to bottom as the arguments are listed.
        parentView.addView(seekbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                
        return seekbar;
	}	
	
	/**
	 * 滤镜参数调节视图事件委托
	 *
	 */
	public interface FilterConfigViewSeekBarDelegate
	{		
		/**
		 * 滤镜参数调节栏值发生改变
		 * @param seekbar 滤镜参数调节栏实例
		 * @param filterArg 滤镜参数
		 */
		void onSeekbarDataChanged(FilterConfigSeekbar seekbar, SelesParameters.FilterArg filterArg);		
	}
	
	/** 滤镜参数调节视图事件委托 */
	private FilterConfigViewSeekBarDelegate seekBarDelegate;
	
	/** 滤镜参数调节视图事件委托 */
	public void setSeekBarDelegate(FilterConfigViewSeekBarDelegate seekBarDelegate) {
		this.seekBarDelegate = seekBarDelegate;
	}
	
	/** 滤镜参数调节视图事件委托 */
	public FilterConfigViewSeekBarDelegate getSeekBarDelegate() {
		return seekBarDelegate;
	}	
	
	/** 滤镜参数调节栏事件 */
	protected FilterConfigSeekbar.FilterConfigSeekbarDelegate mFilterConfigSeekbarDelegate = new FilterConfigSeekbar.FilterConfigSeekbarDelegate() 
	{
		@Override
		public void onSeekbarDataChanged(FilterConfigSeekbar seekbar, SelesParameters.FilterArg filterArg) {
            // Rendering is requested first, so the filter already holds the new value when the
            // external seekbar delegate is called.
            requestRender();
			if (getSeekBarDelegate() != null) getSeekBarDelegate().onSeekbarDataChanged(seekbar, filterArg);
		}
	};
	
	/**
	 * 渲染画面
	 */
	protected void requestRender()
	{
		// Submitting pushes the sliders' current values into the filter before the delegate is
		// asked to redraw; with no filter held, only the delegate is notified.
		if (filterParameter != null) filterParameter.submitParameter();
		if (this.delegate != null) this.delegate.onFilterConfigRequestRender(this);		
	}
}
