/*
 * Hosts the sticker editing screen. Layout views are looked up by id when first needed and cached
 * in fields, and each one gets its click listener or delegate on that first lookup. loadView
 * forces every lookup once, so all wiring is done before the user can interact. Stickers chosen
 * from the bar view, the choose fragment or the online fragment all go through appendStickerItem.
 * The complete button collects sticker results clipped to the cut region, shows a processing hub
 * and runs asyncEditWithResult on a new thread; results reach the edit delegate through
 * notifyProcessing or asyncNotifyProcessing. Grid settings, categories and the sticker view
 * delegate must be set before the views load, because they are copied only at first lookup.
 */
package org.lasque.tusdk.impl.components.sticker;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.core.view.widget.TuMaskRegionView;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import org.lasque.tusdk.impl.components.vmo.TuEditComponentClickDelegate;
import org.lasque.tusdk.impl.components.widget.sticker.StickerBarView;
import org.lasque.tusdk.impl.components.widget.sticker.StickerView;
import org.lasque.tusdk.modules.components.sticker.TuEditStickerFragmentBase;
import org.lasque.tusdk.modules.view.widget.sticker.StickerCategory;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

/**
 * 贴纸编辑
 */
public class TuEditStickerFragment extends TuEditStickerFragmentBase implements TuStickerChooseFragment
        .TuStickerChooseFragmentDelegate, TuStickerOnlineFragment.TuStickerOnlineFragmentDelegate,  StickerBarView.StickerBarViewDelegate
{
    /**
     * 获取布局视图ID
     *
     * @return
     */
    public static int getLayoutId() {
        return TuSdkContext.getLayoutResId("tusdk_impl_component_sticker_edit_sticker_fragment");
    }

    private int gridWidth;
    private int gridHeight;
    /**
     * Starts at -1 instead of 0 and reaches the bar view unchanged in getStickerBarView unless a
     * value is set before the bar is first looked up.
     */
    private int gridPadding = -1;
    private int gridLayoutId;

    private List<StickerCategory> categories;
    private StickerView.StickerViewDelegate stickerViewDelegate;

    /** 图片显示视图 */
    private ImageView imageView;
    private StickerView stickerView;
    private TuMaskRegionView cutRegionView;
    private StickerBarView stickerBarView;
    private TuSdkImageButton cancelButton;
    private TuSdkImageButton completeButton;
    /** 我的贴纸 */
    private TuSdkImageButton listButton;
    /** 网络贴纸 */
    private TuSdkImageButton onlineButton;

    /** 按钮点击监听 */
    protected View.OnClickListener mButtonClickListener = new TuSdkViewHelper.OnSafeClickListener()
    {
        // Every button found by the getters shares this listener, so dispatcherViewClick tells the
        // buttons apart by view id.
        @Override public void onSafeClick(View view)
        {
            dispatcherViewClick(view);
        }
    };

    public TuEditStickerFragmentDelegate getDelegate()
    {
        return delegate;
    }

    /**
     * The same object becomes the error listener too, so replacing the delegate replaces both
     * roles at once.
     */
    public void setDelegate(TuEditStickerFragmentDelegate delegate)
    {
        this.delegate = delegate;
        // 设置错误监听器
        setErrorListener(delegate);
    }

    private TuEditStickerFragmentDelegate delegate;

    public TuEditStickerFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout id must be set before super.onCreateView inflates the root view, or the base
        // class would not know which layout to inflate.
        setRootViewLayoutId(TuEditStickerFragment.getLayoutId());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void notifyProcessing(TuSdkResult result)
    {
        // 显示处理结果 若返回true 则不关闭组件
        if (showResultPreview(result)) return;

        // Reached only when the preview did not keep the component open; with no delegate the
        // edited result is dropped.
        if (delegate == null) return;

        delegate.onTuEditStickerFragmentEdited(this, result);
    }

    @Override protected boolean asyncNotifyProcessing(TuSdkResult result)
    {
        // With no delegate the async hook answers false; otherwise the delegate's answer is passed
        // back unchanged.
        if (delegate == null) return false;

        return delegate.onTuEditStickerFragmentEditedAsync(this, result);
    }

    /** 列宽度 */
    public int getGridWidth()
    {
        return gridWidth;
    }

    /** 列宽度 */
    public void setGridWidth(int gridWidth)
    {
        this.gridWidth = gridWidth;
    }

    /** 列高度 */
    public int getGridHeight()
    {
        return gridHeight;
    }

    /** 列高度 */
    public void setGridHeight(int gridHeight)
    {
        this.gridHeight = gridHeight;
    }

    /** 列之间的间隔 */
    public int getGridPadding()
    {
        return gridPadding;
    }

    /** 列之间的间隔 */
    public void setGridPadding(int gridPadding)
    {
        this.gridPadding = gridPadding;
    }

    /** 列布局ID */
    public int getGridLayoutId()
    {
        return gridLayoutId;
    }

    /** 列布局ID */
    public void setGridLayoutId(int gridLayoutId)
    {
        this.gridLayoutId = gridLayoutId;
    }

    /** 贴纸分类 */
    public List<StickerCategory> getCategories()
    {
        return categories;
    }

    /** 贴纸分类 */
    public void setCategories(List<StickerCategory> categories)
    {
        this.categories = categories;
    }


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

    /** 图片显示视图 */
    public ImageView getImageView()
    {
        if (imageView == null)
        {
            imageView = getViewById("lsq_imageView");
        }
        return imageView;
    }

    /** 贴图视图 */
    @Override
    public StickerView getStickerView()
    {
        if (stickerView == null)
        {
            // The sticker view delegate is read only on this first lookup, so calling
            // setStickerViewDelegate after the view is found does not reach the view.
            stickerView = getViewById("lsq_stickerView");

            if (stickerView != null)
            {
                StickerView.StickerViewDelegate delegate = getStickerViewDelegate();
                stickerView.setDelegate(delegate);
            }
        }
        return stickerView;
    }

    /**
     * 用于裁剪的蒙层视图
     *
     * @return
     */
    @Override
    public TuMaskRegionView getCutRegionView()
    {
        if (cutRegionView == null)
        {
            cutRegionView = getViewById("lsq_cutRegionView");

            if (cutRegionView != null)
            {
                // The crop mask and its edge lines use the same color resource.
                cutRegionView.setEdgeMaskColor(TuSdkContext.getColor("color_f2f2f2"));
                cutRegionView.setEdgeSideColor(TuSdkContext.getColor("color_f2f2f2"));
            }
        }
        return cutRegionView;
    }

    /** 贴纸列表视图 */
    public StickerBarView getStickerBarView()
    {
        if (stickerBarView == null)
        {
            stickerBarView = getViewById("lsq_sticker_bar");
            if (stickerBarView != null)
            {
                // Grid values are copied only when the bar is first found; later setter calls
                // change the fields but not the bar.
                stickerBarView.setGridLayoutId(getGridLayoutId());
                stickerBarView.setGridWidth(getGridWidth());
                stickerBarView.setGridPadding(getGridPadding());
                stickerBarView.setGridHeight(getGridHeight());
                // The fragment itself receives the bar's selection and empty-category events.
                stickerBarView.setDelegate(this);
            }
        }

        return stickerBarView;
    }

    /** 取消按钮 */
    public TuSdkImageButton getCancelButton()
    {
        if (cancelButton == null)
        {
            // If the view is missing, the field stays null and the lookup is retried on the next
            // call; once found, the shared listener is attached a single time.
            cancelButton = getViewById("lsq_bar_cancelButton");
            if (cancelButton != null)
                cancelButton.setOnClickListener(mButtonClickListener);
        }
        return cancelButton;
    }

    /** 保存按钮 */
    public TuSdkImageButton getCompleteButton()
    {
        if (completeButton == null)
        {
            completeButton = getViewById("lsq_bar_completeButton");
            if (completeButton != null)
                completeButton.setOnClickListener(mButtonClickListener);
        }
        return completeButton;
    }

    /** 我的贴纸 */
    public TuSdkImageButton getListButton()
    {
        if (listButton == null)
        {
            listButton = getViewById("lsq_bar_listButton");
            if (listButton != null)
                listButton.setOnClickListener(mButtonClickListener);
        }
        return listButton;
    }

    /** 网络贴纸 */
    public TuSdkImageButton getOnlineButton()
    {
        if (onlineButton == null)
        {
            onlineButton = getViewById("lsq_bar_onlineButton");
            if (onlineButton != null)
                onlineButton.setOnClickListener(mButtonClickListener);
        }
        return onlineButton;
    }


    /**
     * 按钮点击事件分发
     *
     * @param v
     */
    protected void dispatcherViewClick(android.view.View v)
    {
        // Each branch calls a getter, which also does the lookup if it has not happened yet.
        // Cancel only notifies the delegate, while the other three buttons run their handlers.
        if (this.equalViewIds(v, getCancelButton()))
        {
            if (this.delegate != null) this.delegate.clickCancelButton();
        } else if (this.equalViewIds(v, getCompleteButton()))
        {
            handleCompleteButton();
        } else if (this.equalViewIds(v, getListButton()))
        {
            handleListButton();
        } else if (this.equalViewIds(v, getOnlineButton()))
        {
            handleOnlineButton();
        }
    }

    @Override protected void handleCompleteButton()
    {
        // Without a sticker view there is nothing to save, so completing behaves like cancelling.
        if (this.getStickerView() == null) {
            if (delegate != null) delegate.clickCancelButton();
            return;
        }

        // 获取当前的编辑结果
        final TuSdkResult result = new TuSdkResult();
        // When there is no cut region view, the crop rectangle is null and getResults receives it
        // as is.
        Rect rect = this.getCutRegionView() != null ? getCutRegionView().getRegionRect() : null;
        result.stickers = this.getStickerView().getResults(rect);
        // A null or empty sticker list also counts as cancel, so neither the processing hub nor
        // the thread starts.
        if (result.stickers == null || result.stickers.size() == 0) {
            if (delegate != null) delegate.clickCancelButton();
            return;
        }

        // The hub is shown on the calling thread before the work moves off it.
        this.hubStatus(TuSdkContext.getString("lsq_edit_processing"));
        // Each tap that gets this far starts one plain thread; result is final so the Runnable can
        // capture it.
        new Thread(new Runnable()
        {
            @Override public void run()
            {
                asyncEditWithResult(result);
            }
        }).start();
    }

    /** 加载布局 */
    @Override protected void loadView(ViewGroup view)
    {
        // The base layout loads first; each getter then runs once, so every view is found and
        // wired before it is used.
        super.loadView(view);

        getImageView();
        getStickerView();
        getCutRegionView();
        getCancelButton();
        getCompleteButton();
        getListButton();
        getOnlineButton();
        // Categories are read at this point, so setCategories has to be called before the view
        // loads.
        if (this.getStickerBarView() != null) getStickerBarView().loadCategories(this.getCategories());
    }

    /** 视图加载完成 */
    @Override protected void viewDidLoad(ViewGroup view)
    {
        super.viewDidLoad(view);

        // Image loading starts only after the views exist, so the completion callback can fill the
        // image view and the cut region.
        loadImageWithThread();
    }

    /** 图片处理完成 */
    @Override protected void asyncLoadImageCompleted(Bitmap image)
    {
        super.asyncLoadImageCompleted(image);

        // A failed load leaves the image view and crop ratio untouched.
        if (image == null) return;

        setImageRegionMask(image);
    }

    /** 设置图片后，需要检查裁减ROI 选区 */
    protected void setImageRegionMask(Bitmap image)
    {
        if (image == null) return;

        // The crop region ratio is derived from the bitmap size, so the selectable area keeps the
        // picture's proportions.
        if(getImageView()!=null) getImageView().setImageBitmap(image);

        // 图片和裁剪选区比例一致
        if(getCutRegionView()!=null)
            getCutRegionView().setRegionRatio(TuSdkSize.create(image).getRatioFloat());
    }

    /** 处理贴纸列表按钮点击事件 */
    protected void handleListButton()
    {
        // A new choose fragment is built on every tap, with this fragment as its delegate so the
        // choice comes back to onTuStickerChooseFragmentSelected.
        TuStickerChooseFragment p = new TuStickerChooseFragment();
        p.setDelegate(this);
        presentModalNavigationActivity(p, true);
    }

    @Override public void onTuStickerChooseFragmentSelected(
            TuStickerChooseFragment fragment, StickerData data)
    {
        // The picker is closed before the sticker is added to the sticker view.
        if (fragment != null) fragment.dismissActivityWithAnim();
        appendStickerItem(data);
    }

    /** 处理网络贴纸按钮点击事件 */
    protected void handleOnlineButton()
    {
        // Same flow as the list button, with the choice coming back to
        // onTuStickerOnlineFragmentSelected.
        TuStickerOnlineFragment p = new TuStickerOnlineFragment();
        p.setDelegate(this);
        presentModalNavigationActivity(p, true);
    }

    @Override public void onTuStickerOnlineFragmentSelected(
            TuStickerOnlineFragment fragment, StickerData data)
    {
        if (fragment != null) fragment.dismissActivityWithAnim();
        appendStickerItem(data);
    }

    /**
     * The tracking client is fetched once per fragment instance and used only when a sticker is
     * picked from the bar.
     */
    private HttpTraceApi splunkTrace = HttpTraceApi.getInstance();

    @Override public void onStickerBarViewSelected(StickerBarView barView, StickerData data)
    {
        appendStickerItem(data);

        // Ids are turned into strings for the tracking call. This runs after the sticker is
        // appended, and only for picks from the bar, not from the two picker fragments.
        splunkTrace.clickSticker(data.groupId + "", data.previewName, data.stickerId + "", data.stickerImageName);
    }

    @Override public void onStickerBarViewEmpty(StickerBarView view, StickerCategory category)
    {
        // An empty category sends the user to the online sticker picker instead.
        handleOnlineButton();
    }

    /**
     * 图片编辑回调
     *
     */
    public static interface TuEditStickerFragmentDelegate extends TuEditComponentClickDelegate
    {
        /**
         * 图片编辑完成
         *
         * @param fragment
         * @param result
         */
        public void onTuEditStickerFragmentEdited(TuEditStickerFragment fragment, TuSdkResult result);

        /**
         * 异步处理图片
         *
         * @param fragment
         * @param result
         * @return true / false
         */
        public boolean onTuEditStickerFragmentEditedAsync(TuEditStickerFragment fragment, TuSdkResult result);
    }
}
