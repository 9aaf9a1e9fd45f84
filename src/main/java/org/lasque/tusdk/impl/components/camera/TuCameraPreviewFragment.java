/*
 * Shows a captured photo for review and lets the user either retake it or accept it, reporting
 * that choice to a preview delegate. onCreateView falls back to a default layout. loadView wires
 * the back and save buttons to one shared click listener. viewDidLoad starts a background image
 * load whose bitmap is placed in the preview view by asyncLoadImageCompleted. Clicks route through
 * dispatcherViewClick to onReCapture or onSave, and both return early when no preview delegate has
 * been set.
 */
package org.lasque.tusdk.impl.components.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.view.TuSdkImageView;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.camera.TuCameraPreviewFragmentBase;

public class TuCameraPreviewFragment extends TuCameraPreviewFragmentBase {

    public interface TuCameraPreviewFragmentDelegate {

        /**
         * 照片预览完成事件
         *
         * @param fragment 当前控制器
         * @param result SDK 返回结果
         */
        void onCameraPreviewCompleted(TuCameraPreviewFragment fragment,TuSdkResult result);

        /**
         * 重拍照片事件
         *
         * @param fragment 当前控制器
         */
        void onCameraPreviewReTakedPicture(TuCameraPreviewFragment fragment);
    }
    /**
     * Resolves the layout resource id by name at runtime through TuSdkContext; onCreateView uses
     * it only as a fallback.
     */
    public static int getLayoutId(){
        return TuSdkContext.getLayoutResId("tusdk_impl_component_camera_preview_fragment");
    }

    /** 预览画布*/
    private TuSdkImageView previewView;

    @Override
    public TuSdkImageView getPreview()
    {
        // Looks the view up once and caches it; later calls just read the field.
        if (previewView == null)
        {
            previewView = (TuSdkImageView) getViewById("lsq_cameraPreviewImageView");
        }
        return previewView;
    }


    /** 返回按钮 */
    private TuSdkTextButton backButton;
    /** 返回按钮 */
    public TuSdkTextButton getBackButton()
    {
        if (backButton == null)
        {
            backButton = (TuSdkTextButton) getViewById("lsq_backButton");
            // The listener is attached only on the first lookup, alongside caching, so later
            // getter calls skip both the lookup and the wiring.
            backButton.setOnClickListener(clickListener);
        }
        return backButton;
    }
    /** 编辑/保存按钮 */
    private TuSdkTextButton editButton;
    /** 编辑/保存按钮 */
    public TuSdkTextButton getEditButton()
    {
        if (editButton == null)
        {
            editButton = (TuSdkTextButton) getViewById("lsq_saveButton");
            editButton.setOnClickListener(clickListener);
        }
        return editButton;
    }

    private TuSdkComponent.TuSdkComponentDelegate editComponentDelegate;

    public void setEditComponentDelegate(TuSdkComponent.TuSdkComponentDelegate delegate)
    {
        editComponentDelegate = delegate;
    }

    public TuSdkComponent.TuSdkComponentDelegate getEditComponentDelegate()
    {
        return editComponentDelegate;
    }

    /** 事件代理 */
    private TuCameraPreviewFragmentDelegate previewDelegate;
    public TuCameraPreviewFragmentDelegate getPreviewDelegate() {
        return previewDelegate;
    }
    public void setPreviewDelegate(TuCameraPreviewFragmentDelegate previewDelegate) {
        this.previewDelegate = previewDelegate;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Zero means no layout id was set beforehand, so an id chosen by a caller or subclass is
        // kept rather than overwritten.
        if (getRootViewLayoutId() == 0) setRootViewLayoutId(getLayoutId());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void loadView(ViewGroup view) {
        // The getters are called only for their side effect, forcing the lookups and listener
        // wiring before any click can arrive.
        this.getBackButton();
        this.getEditButton();
    }

    @Override
    protected void viewDidLoad(ViewGroup view)
    {
        loadImageWithThread();
    }

    /** 点击事件监听 */
    private android.view.View.OnClickListener clickListener = new TuSdkViewHelper.OnSafeClickListener() {
        @Override
        public void onSafeClick(android.view.View v)
        {
            // All clicks from both buttons pass through this one handler and are sorted by
            // dispatcherViewClick.
            dispatcherViewClick(v);
        }
    };

    /**
     * 点击事件
     *
     * @param v
     */
    protected void dispatcherViewClick(android.view.View v)
    {
        // Matches by view id rather than object identity; the back button triggers a retake, the
        // edit button a save, and any other view is ignored.
        if (equalViewIds(v, this.getBackButton())) {
            onReCapture();
        }
        else if (equalViewIds(v, this.getEditButton())) {
            onSave();
        }

    }

    /** 重新拍照 */
    protected void onReCapture()
    {
        if (getPreviewDelegate() == null) return;
        getPreviewDelegate().onCameraPreviewReTakedPicture(this);
    }

    /** 保存拍照 */
    protected void onSave()
    {
        if (getPreviewDelegate() == null) return;
        // The result bundles the in-memory image, the temp file path and the image SQL info from
        // the base class, so the delegate gets both the bitmap and its stored location.
        TuSdkResult result = new TuSdkResult();
        result.image = getImage();
        result.imageFile = getTempFilePath();
        result.imageSqlInfo = this.getImageSqlInfo();

        getPreviewDelegate().onCameraPreviewCompleted(this, result);
    }

    @Override
    public boolean isShowResultPreview() {
        // Returns true unconditionally, whatever the state.
        return true;
    }

    @Override
    protected void asyncLoadImageCompleted(android.graphics.Bitmap bitmap) {
        // If the layout has no preview view or the bitmap is null, the view is left unchanged.
        if (getPreview() == null || bitmap == null) return;

        getPreview().setImageBitmap(bitmap);
    }

    @Override
    protected boolean asyncNotifyProcessing(TuSdkResult result) {
        // Returns false, and notifyProcessing below does nothing, so results reach the delegate
        // only through onSave.
        return false;
    }

    @Override
    protected void notifyProcessing(TuSdkResult result) {

    }

}
