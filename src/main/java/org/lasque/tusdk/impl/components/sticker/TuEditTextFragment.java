/*
 * Runs a screen for adding and editing text stickers over an image, with a hidden text box driven
 * by the soft keyboard and a bottom bar that switches between a feature row, a colour panel and a
 * style panel. loadView resolves every view through lazy getters, and those getters also attach
 * the listeners, so each widget is wired once. viewDidLoad then loads the image, starts watching
 * keyboard visibility and appends a first sticker built from the text, size, colour and padding
 * settings. Typing flows through textWatcher into updateText. StickerView callbacks go the other
 * way: they refill the text box and show or hide the keyboard. Edit results go to the
 * TuEditTextFragmentDelegate.
 */
package org.lasque.tusdk.impl.components.sticker;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.view.TuSdkLinearLayout;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.core.view.widget.TuMaskRegionView;
import org.lasque.tusdk.core.view.widget.TuSdkEditText;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.geev1.R;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import org.lasque.tusdk.impl.components.vmo.TuEditComponentClickDelegate;
import org.lasque.tusdk.impl.components.widget.AppUtils;
import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.ScreenUtils;
import org.lasque.tusdk.impl.components.widget.sticker.StickerView;
import org.lasque.tusdk.impl.components.widget.sticker.TuSdkColorSelectorBar;
import org.lasque.tusdk.modules.components.sticker.TuEditTextFragmentBase;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;
import org.lasque.tusdk.modules.view.widget.sticker.StickerItemViewInterface;
import org.lasque.tusdk.modules.view.widget.sticker.StickerText;

/**
 * Implements StickerViewDelegate itself so that it can serve as the sticker view's delegate when
 * no other delegate has been supplied.
 */
public class TuEditTextFragment extends TuEditTextFragmentBase implements
		StickerView.StickerViewDelegate {
	private RelativeLayout inputLayout;
	private TextView bottomTitle;
	private TextView bottomTitle1;
	private View lineSelected;
	private ImageView imageView;
	private StickerView stickerView;
	public static int getLayoutId() {

		return TuSdkContext.getLayoutResId("tusdk_impl_component_text_edit_sticker_fragment");
	}
	/**
	 * 文本编辑界面回调
	 */
	private TuEditTextFragmentDelegate delegate;

	public TuEditTextFragmentDelegate getDelegate()
	{
		return delegate;
	}
	private InputMethodManager inputMethodManager;

	/**
	 * 文本编辑界面回调
	 *
	 * @param delegate
	 */
	public void setDelegate(TuEditTextFragmentDelegate delegate)
	{
		this.delegate = delegate;
		// The same delegate also receives error callbacks, so one object handles both edit results
		// and errors.
		setErrorListener(delegate);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout id must be set before the superclass creates the view, because that call
		// inflates whatever root layout is set at that moment.
		setRootViewLayoutId(getLayoutId());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void notifyProcessing(TuSdkResult result)
	{
		// When showResultPreview takes the result, the delegate is not told; otherwise it gets the
		// result only if one is set.
		if (this.showResultPreview(result)) return;
		if (this.delegate == null) return;
		this.delegate.onTuEditTextFragmentEdited(this, result);
	}

	@Override
	protected boolean asyncNotifyProcessing(TuSdkResult result)
	{
		// With no delegate this returns false. By the interface's own contract, false means
		// asynchronous handling was not taken over.
		if (this.delegate == null) return false;
		return this.delegate.onTuEditTextFragmentEditedAsync(this, result);
	}

	/** 输入框布局 */
	public RelativeLayout getRelInput()
	{
		if (inputLayout == null)
			inputLayout = (RelativeLayout) this.getViewById("rel_input");
		return inputLayout;
	}

	/**
	 * 底部标题
	 *
	 */

	public TextView getBottomTitle()
	{
		if (bottomTitle == null)
			bottomTitle = (TextView) this.getViewById("tv_bottom_title");
		// The title text is reapplied on every call, not only on the first lookup.
		bottomTitle.setText(this.getResources().getString(R.string.tutu_text));
		return bottomTitle;
	}

	/**
	 * 底部标题1
	 *
	 */

	public TextView getBottomTitle1()
	{
		if (bottomTitle1 == null)
			bottomTitle1 = (TextView) this.getViewById("tv_bottom_title1");
		return bottomTitle1;
	}

	/**图片*/
	public ImageView getImageView()
	{
		if (imageView == null)
			imageView = (ImageView) this.getViewById("lsq_imageView");
		return imageView;
	}

	/**选中指示线*/
	public View getLineSelected()
	{
		if (lineSelected == null)
			lineSelected = this.getViewById("line_selected");
		return lineSelected;
	}

	/** 贴纸 */
	@Override
	public StickerView getStickerView()
	{
		if (stickerView == null)
		{
			stickerView = (StickerView) this.getViewById("lsq_stickerView");
			// The delegate is attached only on the first lookup, and loadView makes that lookup.
			// setStickerViewDelegate must therefore be called before loadView to have any effect.
			if (stickerView != null)
				stickerView.setDelegate(getStickerViewDelegate());
		}
		return stickerView;
	}

	/** 裁剪视图 */
	private TuMaskRegionView cutRegionView;
	@Override
	public TuMaskRegionView getCutRegionView()
	{
		if (cutRegionView == null)
		{
			cutRegionView = (TuMaskRegionView) this.getViewById("lsq_cutRegionView");
			if (cutRegionView != null) {
				cutRegionView.setEdgeMaskColor(TuSdkContext.getColor("color_f2f2f2"));
				cutRegionView.setEdgeSideColor(TuSdkContext.getColor("color_f2f2f2"));
			}
		}
		return cutRegionView;
	}

	/** 文本编辑区域 */
	private TuSdkEditText editTextView;
	public TuSdkEditText getEditTextView()
	{
		if (editTextView == null)
		{
			editTextView = (TuSdkEditText) this.getViewById("lsq_editTextView");
			if (editTextView != null) {
				// The watcher is attached once, when the view is first resolved. The box starts
				// invisible; the keyboard observer later shows or hides it.
				editTextView.addTextChangedListener(textWatcher);
				editTextView.setVisibility(View.INVISIBLE);
			}
		}
		return editTextView;
	}

	/** 功能栏 */
	private LinearLayout featureBar;
	public LinearLayout getFeatureBar()
	{
		if (featureBar == null)
			featureBar = (LinearLayout) this.getViewById("lsq_featureBar");
		return featureBar;
	}

	private TextView tvDone;
	public TextView getTvDone()
	{
		if (tvDone == null)
			tvDone = (TextView) this.getViewById("tv_done");
		return tvDone;
	}

	/** 颜色选择工具栏 */
	private TuSdkColorSelectorBar colorSelectorBar;
	public TuSdkColorSelectorBar getColorSelectorBar()
	{
		if (colorSelectorBar == null)
		{
			colorSelectorBar = (TuSdkColorSelectorBar) this.getViewById("lsq_colorSelector");
			// The bar height and indicator sizes are read only here, on first lookup during
			// loadView. Their setters must be called before the view loads, or the default value
			// of 0 is used.
			colorSelectorBar.setColorChangeListener(colorChangeListener);
			//设置颜色选择条的高度
			colorSelectorBar.setColorBarHeight(getColorBarHeight());
			//设置颜色指针的宽度
			colorSelectorBar.setColorIndicatorWidth(getColorIndicatorWidth());
			//设置颜色指针的高度
			colorSelectorBar.setColorIndicatorHeight(getColorIndicatorHeight());
			//设置颜色选择内容到顶部的距离
			colorSelectorBar.setColorBarPaddingTop(getColorBarPaddingTop());
			//设置是否显示颜色块
			colorSelectorBar.setShowColorListener(new TuSdkColorSelectorBar.IsShowColorListener() {
				@Override
				public void isShowColor(boolean color) {
					// The selector bar decides whether the swatch showing the current colour is
					// visible.
					if (color)
					{
						getColorView().setVisibility(View.VISIBLE);
					}else
					{
						getColorView().setVisibility(View.GONE);
					}
				}
			});
		}
		return colorSelectorBar;
	}

	private TuSdkLinearLayout colorParamWrapLayout;
	public TuSdkLinearLayout getColorParamWrapLayout()
	{
		if (colorParamWrapLayout == null)
			colorParamWrapLayout = (TuSdkLinearLayout) this.getViewById("lsq_colorParamView");
		return colorParamWrapLayout;
	}

	/**当前颜色显示*/
	private View colorView;
	public View getColorView()
	{
		if (colorView == null)
			colorView = this.getViewById("view_selected");
		return colorView;
	}


	private TuSdkLinearLayout colorWrapLayout;
	public TuSdkLinearLayout getColorWrapLayout()
	{
		if (colorWrapLayout == null)
			colorWrapLayout = (TuSdkLinearLayout) this.getViewById("lsq_colorWrap");
		return colorWrapLayout;
	}

	private HorizontalScrollView styleWrapLayout;
	public HorizontalScrollView getStyleWrapLayout()
	{
		if (styleWrapLayout == null)
			styleWrapLayout = (HorizontalScrollView) this.getViewById("lsq_styleWrap");
		return styleWrapLayout;
	}

	/** 颜色按钮 */
	private TuSdkTextButton colorButton;
	public TuSdkTextButton getColorButton()
	{
		if (colorButton == null)
		{
			colorButton = (TuSdkTextButton) this.getViewById("lsq_feature_color");
			colorButton.setOnClickListener(mButtonClickListener);
		}
		return colorButton;
	}

	private TuSdkTextButton styleButton;
	public TuSdkTextButton getStyleButton()
	{
		if (styleButton == null)
		{
			styleButton = (TuSdkTextButton) this.getViewById("lsq_feature_style");
			styleButton.setOnClickListener(mButtonClickListener);
		}
		return styleButton;
	}

	/** 取消按钮 */
	private TuSdkImageButton cancelButton;
	public TuSdkImageButton getCancelButton()
	{
		if (cancelButton == null)
		{
			cancelButton = (TuSdkImageButton) this.getViewById("lsq_bar_cancelButton");
			if (cancelButton != null)
				cancelButton.setOnClickListener(mButtonClickListener);
		}
		return cancelButton;
	}

	/** 完成按钮 */
	private TuSdkImageButton completeButton;
	public TuSdkImageButton getCompleteButton()
	{
		if (completeButton == null)
		{
			completeButton = (TuSdkImageButton) this.getViewById("lsq_bar_completeButton");
			if (completeButton != null)
				completeButton.setOnClickListener(mButtonClickListener);
		}
		return completeButton;
	}

	/**
	 * 文本向左按钮
	 */
	private TuSdkTextButton toLeftStyleButton;
	public TuSdkTextButton getToLeftStyleButton()
	{
		if (toLeftStyleButton == null)
		{
			toLeftStyleButton = (TuSdkTextButton) this.getViewById("lsq_styleToLeft");
			if (toLeftStyleButton != null)
			{
				toLeftStyleButton.setSelectedColor(TuSdkContext.getColor("lsq_color_orange"));
				toLeftStyleButton.setOnTouchListener(styleTouchListener);
			}
		}
		return toLeftStyleButton;
	}

	/**
	 * 文本向右按钮
	 */
	private TuSdkTextButton toRightStyleButton;
	public TuSdkTextButton getToRightStyleButton()
	{
		if (toRightStyleButton == null)
		{
			toRightStyleButton = (TuSdkTextButton) this.getViewById("lsq_styleToRight");
			if (toRightStyleButton != null)
			{
				toRightStyleButton.setSelectedColor(TuSdkContext.getColor("lsq_color_orange"));
				toRightStyleButton.setOnTouchListener(styleTouchListener);
			}
		}
		return toRightStyleButton;
	}

	/**
	 * 文本下划线按钮
	 */
	private TuSdkTextButton underlineStyleButton;
	public TuSdkTextButton getUnderlineStyleButton()
	{
		if (underlineStyleButton == null)
		{
			underlineStyleButton = (TuSdkTextButton) this.getViewById("lsq_styleUnderLine");
			if (underlineStyleButton != null) {
				underlineStyleButton.setSelectedColor(TuSdkContext.getColor("lsq_color_orange"));
				underlineStyleButton.setOnTouchListener(styleTouchListener);
			}
		}
		return underlineStyleButton;
	}

	/**
	 * 左对齐按钮
	 */
	private TuSdkTextButton alignLeftStyleButton;
	public TuSdkTextButton getAlignLeftStyleButton()
	{
		if (alignLeftStyleButton == null)
		{
			alignLeftStyleButton = (TuSdkTextButton) this.getViewById("lsq_styleAlignLeft");
			if (alignLeftStyleButton != null) {
				alignLeftStyleButton.setSelectedColor(TuSdkContext.getColor("lsq_color_orange"));
				alignLeftStyleButton.setOnTouchListener(styleTouchListener);
			}
		}
		return alignLeftStyleButton;
	}

	/**
	 * 右对齐按钮
	 */
	private TuSdkTextButton alignRightStyleButton;
	public TuSdkTextButton getAlignRightStyleButton()
	{
		if (alignRightStyleButton == null)
		{
			alignRightStyleButton = (TuSdkTextButton) this.getViewById("lsq_styleAlignRight");
			if (alignRightStyleButton != null) {
				alignRightStyleButton.setSelectedColor(TuSdkContext.getColor("lsq_color_orange"));
				alignRightStyleButton.setOnTouchListener(styleTouchListener);
			}
		}
		return alignRightStyleButton;
	}

	/**
	 * 居中对齐按钮
	 */
	private TuSdkTextButton alignCenterStyleButton;
	public TuSdkTextButton getAlignCenterStyleButton()
	{
		if (alignCenterStyleButton == null) {
			alignCenterStyleButton = (TuSdkTextButton) this.getViewById("lsq_styleAlignCenter");
			if (alignCenterStyleButton != null) {
				alignCenterStyleButton.setSelectedColor(TuSdkContext.getColor("lsq_color_orange"));
				alignCenterStyleButton.setOnTouchListener(styleTouchListener);
			}
		}
		return alignCenterStyleButton;
	}

	/** 底部工具栏 */
	private RelativeLayout bottomBar;
	public RelativeLayout getBottomBar()
	{
		if (bottomBar == null)
			bottomBar = (RelativeLayout) this.getViewById("lsq_bar_bottomBar");
		return bottomBar;
	}

	/** 底部颜色选择工具栏 */
	private RelativeLayout colorBottomBar;
	public RelativeLayout getColorBottomBar()
	{
		if (colorBottomBar == null)
		{
			colorBottomBar = (RelativeLayout) this.getViewById("lsq_color_bar_bottomBar");
			colorBottomBar.setOnClickListener(mButtonClickListener);
		}
		return colorBottomBar;
	}

	/** 贴纸、颜色选择、风格选择返回按钮 */
	private TuSdkImageButton paramBackButton;
	public TuSdkImageButton getParamBackButton()
	{
		if (paramBackButton == null)
		{
			paramBackButton = (TuSdkImageButton) this.getViewById("lsq_bar_backButton");
			paramBackButton.setOnClickListener(mButtonClickListener);
		}
		return paramBackButton;
	}

	/** 添加文字贴纸按钮 */
	private TuSdkTextButton addStickerButton;
	public TuSdkTextButton getAddStickerButton()
	{
		if (addStickerButton == null)
		{
			addStickerButton = (TuSdkTextButton) this.getViewById("lsq_feature_add");
			if (addStickerButton != null)
				addStickerButton.setOnClickListener(mButtonClickListener);
		}
		return addStickerButton;
	}
	/**
	 * 输入框顶部位置
	 */
	int editTextTop;
	private void observeKeyboardVisibility()
	{
		// The listener fires on every global layout pass of the root, so any keyboard show or hide
		// that resizes the window updates the text box, the done label and the input background.
		final View rootView = this.getRootView().findViewById(R.id.rel_root);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// Keyboard hidden: the input row goes transparent, so only the stickers show.
				// Keyboard shown: the row turns white and the text box takes focus so typing
				// reaches it.
				if (!isKeyboardShown(rootView))
				{
					getEditTextView().setVisibility(View.INVISIBLE);
					getTvDone().setVisibility(View.INVISIBLE);
					getRelInput().setBackgroundColor(TuSdkContext.getColor("lsq_color_transparent"));
				}
				else if (isKeyboardShown(rootView))
				{
					getEditTextView().setVisibility(View.VISIBLE);
					getTvDone().setVisibility(View.VISIBLE);
					getRelInput().setBackgroundColor(TuSdkContext.getColor("lsq_color_white"));
					getEditTextView().requestFocus();
				}
			}
		});
	}

	/**
	 * 动画的初始位置
	 */
	int indicatorStartX = 0;

	/**
	 * 动画的结束位置
	 */
	int indicatorTargetX = 0;

	/**
	 * Treats the keyboard as shown when the visible window frame ends well above the root's
	 * bottom. For example, a root bottom of 2000 px and a frame bottom of 1200 px give a
	 * difference of 800, which beats a 100 dp threshold (300 px at density 3). keyboardSuppressed
	 * forces false regardless of the difference.
	 */
	private boolean isKeyboardShown(View rootView)
	{
		final float softKeyboardHeight = 100.0F;
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		int heightDiff = rootView.getBottom() - r.bottom;
		return heightDiff > TuSdkContext.dip2px(softKeyboardHeight) && !keyboardSuppressed;
	}

	private void handleStyleClick(View v)
	{
		// Dispatches by view id to the matching style action. An unknown view does nothing.
		if (equalViewIds(v, getToLeftStyleButton())) {

			this.handleToLeftStyleButton();
		}
		else if (equalViewIds(v, getToRightStyleButton())) {

			this.handleToRightStyleButton();
		}
		else if (equalViewIds(v, getUnderlineStyleButton())) {
			this.handleUnderlineStyleButton();
		}
		else if (equalViewIds(v, getAlignLeftStyleButton())) {
			this.handleAlignLeftStyleButton();
		}
		else if (equalViewIds(v, getAlignRightStyleButton())) {
			this.handleAlignRightStyleButton();
		}
		else if (equalViewIds(v, getAlignCenterStyleButton())) {
			this.handleAlignCenterStyleButton();
		}
	}

	/**
	 * 风格按钮Touch事件
	 */
	View.OnTouchListener styleTouchListener = new View.OnTouchListener()
	{

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Multi-touch gestures are not consumed, so a second finger never triggers a style
			// action.
			if (event.getPointerCount() > 1) return false;
			switch (event.getAction())
			{
				// DOWN only highlights the button. The action runs on UP, after which the
				// highlight is cleared. CANCEL clears the highlight without acting.
				case MotionEvent.ACTION_DOWN:
					v.setSelected(true);
					break;
				case MotionEvent.ACTION_UP:
					handleStyleClick(v);
					v.setSelected(false);
					break;
				case MotionEvent.ACTION_CANCEL:
					v.setSelected(false);
					break;
			}
			// Consuming every single-pointer event keeps the rest of the gesture coming to this
			// listener.
			return true;
		}
	};
	/**
	 * 按钮点击事件
	 */
	protected View.OnClickListener mButtonClickListener = new TuSdkViewHelper.OnSafeClickListener() {
		@Override
		public void onSafeClick(View v) {
			dispatcherViewClick(v);
		}
	};
	
	/** 颜色选择回调 */
	private TuSdkColorSelectorBar.OnColorChangeListener colorChangeListener = new TuSdkColorSelectorBar.OnColorChangeListener()
	{
		@Override
		public void onSelectedColorChanged(String color)
		{

			// The colour goes to the text slot of the selected tab, or to slot 0 if no tab has
			// been chosen yet.
			int textIndex = 0;
			if (selectedButton != null) textIndex = selectedButton.index;
			getStickerView().onSelectedColorChanged(textIndex,color);
			// Color.parseColor throws IllegalArgumentException for strings it cannot parse, so the
			// selector must supply valid colour strings.
			getColorView().setBackgroundColor(Color.parseColor(color));
		}
	};

	private HttpTraceApi splunkTrace  = HttpTraceApi.getInstance();

	/**
	 * 自定义按钮点击事件
	 * 
	 * @param v
	 */
	protected void dispatcherViewClick(final View v)
	{
		if (equalViewIds(v, getCancelButton()))
		{
			if (delegate != null) delegate.clickCancelButton();
		}
		else if (equalViewIds(v, getCompleteButton()))
		{
			handleCompleteButton();
		}
		else if (equalViewIds(v, getAddStickerButton()))
		{
			handleAddStickerButton();
			// The analytics call on the shared HttpTraceApi instance happens after the UI action
			// for each feature button.
			splunkTrace.clickAddText();
		}
		else if (equalViewIds(v, getColorButton()))
		{
			handleColorButton();
			splunkTrace.clickChooseColor();
		}
		else if (equalViewIds(v, getStyleButton()))
		{
			handleStyleButton();
			splunkTrace.clickChooseStyle();
		}
		else if (equalViewIds(v, getParamBackButton()))
		{
			handleParamBackButton();
		}
		else if (v instanceof TuSdkTextButton)
		{
			selectedIndex((TuSdkTextButton) v);
		}
	}

	/**
	 * 当前所选择的按钮
	 */
	private TuSdkTextButton selectedButton;

	/**
	 * 底部标题栏选中效果
	 *
	 * @param v
	 */
	protected void selectedIndex(final TuSdkTextButton v)
	{
		// A tab that is already selected is ignored, so the indicator is not animated again.
		if (v.isSelected()) return;
		for (int i = 0; i < getColorParamWrapLayout().getChildCount(); i++)
		{
			final TuSdkTextButton button = (TuSdkTextButton) getColorParamWrapLayout().getChildAt(i);
			// Tabs are matched by the index that setupColorButton assigned, so exactly one child
			// ends up selected. Every child of the wrap layout must be a TuSdkTextButton or the
			// cast fails.
			boolean isSelected = button.index == v.index;
			button.setSelected(isSelected);
			//计算动画移动的距离
			animateIndicator(v.index);
		}

		// Remembered so that colour changes can target the text slot of this tab.
		selectedButton = v;
	}

	/**
	 * 根据选择响应边框移动效果
	 * @param i
	 */
	private void animateIndicator(int i)
	{
		//屏幕宽度的1/3
		int time = ScreenUtils.getScreenWidth(getActivity())/3;
		//间隔
		int distance = (time - DensityUtil.dp2px(getActivity(),70.0F))/2;
		//起始位置
		if (indicatorTargetX == 0)
		{
			// Before any move the indicator starts at the slot-0 offset; after that it starts
			// where the last animation ended.
			indicatorStartX = distance;
		}else
		{
			indicatorStartX = indicatorTargetX;
		}

		//结束位置
		indicatorTargetX = ScreenUtils.getScreenWidth(getActivity())*i/3+distance;
		ObjectAnimator animator = ObjectAnimator.ofFloat(this.lineSelected, "translationX", indicatorStartX, indicatorTargetX);
		animator.setDuration(300);
		animator.start();
	}

	/**
	 * 点击风格按钮
	 */
	protected void handleStyleButton()
	{
		// Hides the feature row and the main bottom bar so that only the style panel shows;
		// handleParamBackButton restores them.
		showViewIn(getFeatureBar(), false);
		showViewIn(getStyleWrapLayout(), true);
		showViewIn(getBottomBar(), false);
		getBottomTitle1().setText(getResources().getString(R.string.lsq_style_default_edit_icon_text_font));
	}

	/**
	 * 点击颜色按钮
	 */
	protected void handleColorButton()
	{
		// The tab buttons are set up again each time. This is repeatable, and it gives each tab
		// its index before selectedIndex compares indexes.
		for (int i = 0; i < getColorParamWrapLayout().getChildCount(); i++)
		{
			setupColorButton(i);
		}
		showViewIn(getFeatureBar(), false);
		showViewIn(getColorWrapLayout(), true);

		// Opens on tab 0. If tab 0 is still selected from an earlier visit, selectedIndex returns
		// early and the indicator stays put.
		selectedIndex((TuSdkTextButton) getColorParamWrapLayout().getChildAt(0));
		showViewIn(getBottomBar(), false);
		getBottomTitle1().setText(getResources().getString(R.string.lsq_style_default_edit_icon_text_color));
	}

	/**
	 * 底部工具栏返回按钮
	 */
	protected void handleParamBackButton()
	{
		// Undoes both the colour and the style panel, whichever one was open.
		showViewIn(getBottomBar(),true);
		showViewIn(getFeatureBar(), true);
		showViewIn(getColorWrapLayout(), false);
		showViewIn(getStyleWrapLayout(), false);
	}

	/**
	 * 底栏增加文字贴纸
	 */
	protected void handleAddStickerButton() {

		this.appendTextSticker();
	}

	/** 文本下划线按钮*/
	protected void handleUnderlineStyleButton(){
		getStickerView().toggleTextUnderlineStyle();
	}

	/** 文本向左按钮 */
	protected void handleToLeftStyleButton(){
		// textReversed records the current direction. The guard means toggleTextReverse runs only
		// when the direction actually changes, so repeated taps do not flip the text back.
		if(textReversed) return;

		textReversed = true;
		this.toggleTextReverse();
	}

	/** 文本向右按钮 */
	protected void handleToRightStyleButton(){
		if(!textReversed) return;

		textReversed = false;
		this.toggleTextReverse();
	}

	/**
	 * Gravity.START and END are constants added in API 14, hence the TargetApi marks on the left
	 * and right alignment handlers.
	 */
	@TargetApi(14)
	protected void handleAlignLeftStyleButton() {
		getStickerView().changeTextAlignment(Gravity.START);
	}

	@TargetApi(14)
	protected void handleAlignRightStyleButton() {
		getStickerView().changeTextAlignment(Gravity.END);
	}

	protected void handleAlignCenterStyleButton() {
		getStickerView().changeTextAlignment(Gravity.CENTER);
	}

	private StickerView.StickerViewDelegate stickerViewDelegate;
	public StickerView.StickerViewDelegate getStickerViewDelegate() {
		// Falls back to this fragment when no delegate has been set.
		if (stickerViewDelegate == null)
		{
			return this;
		}
		return stickerViewDelegate;
	}
	public void setStickerViewDelegate(StickerView.StickerViewDelegate stickerViewDelegate)
	{
		this.stickerViewDelegate = stickerViewDelegate;
	}

	/** 默认文本 */
	private String text;
	/**
	 * appendTextSticker reads these defaults each time it builds a sticker, so changes apply only
	 * to stickers appended afterwards.
	 */
	public String getText()
	{
		return text;
	}
	/** 默认文本 */
	public void setText(String t)
	{
		text = t;
	}
	/** 文本间距 */
	private int textPaddings;
	public int getTextPaddings()
	{
		return textPaddings;
	}
	/** 文本间距 */
	public void setTextPaddings(int t)
	{
		textPaddings = t;
	}
	/** 文本大小 */
	private int textSize;
	public int getTextSize()
	{
		return textSize;
	}
	/** 文本大小 */
	public void setTextSize(int t)
	{
		textSize = t;
	}
	/** 文本颜色 */
	private String textColor;
	public String getTextColor()
	{
		return textColor;
	}
	/** 文本颜色 */
	public void setTextColor(String t)
	{
		textColor = t;
	}
	/** 文本阴影颜色 */
	private String textShadowColor;
	public String getTextShadowColor()
	{
		return textShadowColor;
	}
	/** 文本阴影颜色 */
	public void setTextShadowColor(String t)
	{
		textShadowColor = t;
	}

	/** 颜色选择条的高度 */
	private float colorBarHeight;
	public float getColorBarHeight()
	{
		return colorBarHeight;
	}
	public void setColorBarHeight(float height)
	{
		colorBarHeight = height;
	}
	/** 颜色指针的宽度 */
	private float colorIndicatorWidth;
	public float getColorIndicatorWidth()
	{
		return colorIndicatorWidth;
	}
	public void setColorIndicatorWidth(float width)
	{
		colorIndicatorWidth = width;
	}
	/** 颜色指针的高度 */
	private float colorIndicatorHeight;
	public float getColorIndicatorHeight()
	{
		return colorIndicatorHeight;
	}
	public void setColorIndicatorHeight(float height)
	{
		colorIndicatorHeight = height;
	}
	/** 颜色选择内容到顶部的距离 */
	private float colorBarPaddingTop;
	public float getColorBarPaddingTop()
	{
		return colorBarPaddingTop;
	}
	public void setColorBarPaddingTop(float paddingTop)
	{
		colorBarPaddingTop = paddingTop;
	}
	
	/**
	 * textReversed is true while the text is stored reversed. keyboardSuppressed makes
	 * isKeyboardShown report false until showKeyboard clears it.
	 */
	private boolean textReversed;
	private boolean keyboardSuppressed;
	/**
	 * These hold only the most recently appended sticker's data; every append replaces them.
	 */
	private StickerData stickerData;
	private ArrayList<StickerText> stickerTexts;


	/** 文本输入回调 */
	private TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			//如果输入的不是当前的view返回
			if (getActivity().getCurrentFocus() != getEditTextView())
			{
				return;
			}
			//输入框位置
			editTextTop = TuSdkViewHelper.locationInWindowTop(getEditTextView());
			// In reversed mode the typed text is reversed before it is stored, so "abc" is passed
			// to updateText as "cba".
			CharSequence newStr = s;
			if (textReversed) newStr = reverseString(s.toString());
			updateText(newStr.toString(), textReversed);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	};

	/** 加载视图 */
	@Override
	protected void loadView(ViewGroup view)
	{
		// The superclass loads first. The getter calls that follow resolve and wire every view up
		// front, in place of a first lazy lookup later.
		super.loadView(view);

		this.getRelInput();
		this.getBottomTitle();
		this.getBottomTitle();
		this.getBottomTitle1();
		this.getLineSelected();
		this.getImageView();
		this.getStickerView();
		this.getCutRegionView();
		this.getCancelButton();
		this.getCompleteButton();
		this.getAddStickerButton();
		this.getEditTextView();
		this.getFeatureBar();
		this.getColorButton();
		this.getStyleButton();
		this.getBottomBar();
		this.getColorBottomBar();
		this.getColorView();
		this.getColorSelectorBar();
		// The colour and style panels start hidden; only the buttons in the feature row open them.
		this.showViewIn(getColorWrapLayout(), false);
		this.showViewIn(getStyleWrapLayout(), false);
		this.getToLeftStyleButton();
		this.getToRightStyleButton();
		this.getUnderlineStyleButton();
		this.getAlignLeftStyleButton();
		this.getAlignRightStyleButton();
		this.getAlignCenterStyleButton();
	}

	private TuSdkTextButton setupColorButton(int index)
	{
		TuSdkTextButton button = (TuSdkTextButton) getColorParamWrapLayout().getChildAt(index);
		// State lists match in order and the empty state set matches anything. A selected tab
		// therefore gets the app_theme colour, and every other tab falls through to color_444444.
		int[] colors = new int[]{TuSdkContext.getColor("app_theme"), TuSdkContext.getColor("color_444444")};
		int[][] states = new int[][]{{android.R.attr.state_selected}, {}}; // 默认状态
		ColorStateList colorList = new ColorStateList(states, colors);
		button.setTextColor(colorList);
		button.setGravity(Gravity.CENTER);
		button.setEllipsize(TextUtils.TruncateAt.END);
		button.setText(button.getText());
		button.setLines(1);
		// The index equals the child position, which selectedIndex and colorChangeListener rely
		// on.
		button.index = index;
		button.setOnClickListener(mButtonClickListener);

		return button;
	}

	/** 视图加载完成后 */
	@Override
	protected void viewDidLoad(ViewGroup view)
	{
		super.viewDidLoad(view);

		// inputMethodManager must be set before the keyboard helpers run. A null manager makes
		// them skip the show or hide call.
		this.loadImageWithThread();
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		observeKeyboardVisibility();
		// Every screen opens with one text sticker, built from the current default settings.
		appendTextSticker();
	}

	private void appendTextSticker() {

		stickerData = new StickerData();
		stickerData.stickerType = 2;

		// Each sticker gets a single StickerText holding the default content, size, colour and
		// padding.
		stickerTexts = new ArrayList<StickerText>();
		StickerText st1 = new StickerText();
		st1.content = this.getText();
		st1.textSize = this.getTextSize();
		st1.color = this.getTextColor();
		st1.paddings = this.getTextPaddings();
		st1.rectTop = 0f;
		st1.rectLeft = 0f;
		st1.rectWidth = 1f;
		st1.rectHeight = 1f;

		stickerTexts.add(st1);

		stickerData.texts = stickerTexts;

		this.appendStickerItem(stickerData);
	}

	private void hideKeyboard() {
		// The window token comes from the focused view. With nothing focused, a new unattached
		// View stands in.
		View view = getActivity().getCurrentFocus();
		if (view == null) view = new View(getActivity());
		if (inputMethodManager != null)
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// The navigation bar is hidden each time the keyboard is dismissed.
		AppUtils.hideNavigationBar(getActivity());
	}

	private void showKeyboard() {
		View view = getActivity().getCurrentFocus();
		if (view == null) view = new View(getActivity());
		if (inputMethodManager != null)
			inputMethodManager.showSoftInput(view, 0);
		// Clearing the flag lets the layout observer see the keyboard again and reveal the text
		// box.
		keyboardSuppressed = false;
	}

	/** 异步加载图片完成 */
	@Override
	protected void asyncLoadImageCompleted(Bitmap bitmap)
	{
		super.asyncLoadImageCompleted(bitmap);

		// A null bitmap skips the mask setup; the superclass call above still runs.
		if (bitmap == null) return;

		// 设置图片裁剪遮盖层
		setImageRegionMask(bitmap);

	}

	/** 设置图片裁剪遮盖层 */
	protected void setImageRegionMask(Bitmap bitmap)
	{
		if (bitmap == null) return;

		if (getImageView() != null)
			getImageView().setImageBitmap(bitmap);

		// The region ratio comes from the bitmap's own dimensions, so the mask follows the loaded
		// image's shape.
		if (getCutRegionView() != null)
			getCutRegionView().setRegionRatio(TuSdkSize.create(bitmap).getRatioFloat());

	}

	@Override
	public void onCancelAllStickerSelected() {
		// The suppression flag is set before hiding the keyboard, so layout passes during the hide
		// keep the text box and done label hidden.
		keyboardSuppressed = true;
		hideKeyboard();
		getEditTextView().setVisibility(View.INVISIBLE);
	}

	@Override
	public void onStickerItemViewSelected(StickerData stickerData, String text, boolean textReversed) {
		// The text box is refilled from the sticker that was touched, which keeps later typing
		// tied to that sticker.
		applyStickerText(text, textReversed);
	}

	private String reverseString(String source) {
		// Reverses by UTF-16 code units; for example, "abc" becomes "cba".
		StringBuilder sb = new StringBuilder();
		sb.append(source);
		sb.reverse();
		return sb.toString();
	}
	private void applyStickerText(String text, boolean textReversed) {
		this.textReversed = textReversed;
		// Stored text is flipped back to reading order before it is shown for editing.
		if (textReversed) text = reverseString(text);
		// Text equal to the default is shown as an empty box, so the user types from scratch
		// instead of deleting placeholder text.
		if (text.equals(getText())) text = "";
		// The watcher is detached while the text is set, so this setText does not feed back into
		// updateText as if it had been typed.
		getEditTextView().removeTextChangedListener(textWatcher);
		getEditTextView().setText(text);
		// The cursor goes to the end of the loaded text.
		getEditTextView().setSelection(text.length());
		getEditTextView().addTextChangedListener(textWatcher);
		editTextTop = TuSdkViewHelper.locationInWindowTop(getEditTextView());
	}

	@Override
	public void onStickerItemViewReleased() {
		// Releasing a sticker opens the keyboard and clears suppression, so the observer shows the
		// text box for editing.
		showKeyboard();
		this.showViewIn(getEditTextView(), true);
	}

	@Override
	public void onStickerCountChanged(StickerData stickerData, StickerItemViewInterface stickerView, int oldCount, int newCount) {

	}

	@Override
	public boolean canAppendSticker(StickerView stickerView, StickerData stickerData) {
		// No limit is applied; every append request is allowed.
		return true;
	}

	/**
	 * Receives the edited result, and through the parent interface the cancel click.
	 */
	public interface TuEditTextFragmentDelegate extends TuEditComponentClickDelegate
	{
		/**
		 * 编辑成功后回调
		 *
		 * @param result
		 */
		public void onTuEditTextFragmentEdited(TuEditTextFragment fragment, TuSdkResult result);

		/**
		 * 编辑成功后回调
		 *
		 * @return true/接管异步处理
		 *         false/返回 false 该组件将会通过同步方式触发.
		 */
		boolean onTuEditTextFragmentEditedAsync(TuEditTextFragment fragment, TuSdkResult result);
	}
}
