// Stand-in for the TuSDK library's filter editor base,
// org.lasque.tusdk.modules.components.filter.TuEditFilterFragmentBase (the TuSDK is not served by the
// registry): puts an image view into the subclass's image area, wires its cancel and complete
// buttons and parameter panel. Cancel closes the fragment; complete hands the unfiltered image on as
// the result (no filter is rendered).
package org.lasque.tusdk.modules.components.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.seles.tusdk.FilterImageViewInterface;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.impl.view.widget.ParameterConfigViewInterface;

public abstract class TuEditFilterFragmentBase extends TuImageResultFragment
        implements ParameterConfigViewInterface.ParameterConfigViewDelegate {

    /** The image view placed in the image area. */
    private static class FilterImageView extends ImageView implements FilterImageViewInterface {

        FilterImageView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_CENTER);
        }

        @Override
        public void setImageBackgroundColor(int color) {
            setBackgroundColor(color);
        }
    }

    private FilterImageView imageView;

    protected View.OnClickListener mButtonClickListener = new TuSdkViewHelper.OnSafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (equalViewIds(v, getCancelButton())) {
                dismissActivityWithAnim();
            } else if (equalViewIds(v, getCompleteButton())) {
                asyncEditWithResult(new TuSdkResult());
            }
        }
    };

    public abstract RelativeLayout getImageWrapView();

    public abstract TuSdkImageButton getCancelButton();

    public abstract TuSdkImageButton getCompleteButton();

    public abstract <T extends View & ParameterConfigViewInterface> T getConfigView();

    /** The view that shows the image, once the view is loaded. */
    public View getImageView() {
        return imageView;
    }

    @Override
    protected void loadView(ViewGroup viewGroup) {
        super.loadView(viewGroup);
        imageView = new FilterImageView(viewGroup.getContext());
        if (getImageWrapView() != null) {
            getImageWrapView().addView(imageView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        getCancelButton();
        getCompleteButton();
        getConfigView();
    }

    @Override
    protected void viewDidLoad(ViewGroup view) {
        super.viewDidLoad(view);
        loadImageWithThread();
    }

    @Override
    protected void asyncLoadImageCompleted(Bitmap bitmap) {
        if (imageView != null && bitmap != null) imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void notifyProcessing(TuSdkResult result) {
    }

    @Override
    protected boolean asyncNotifyProcessing(TuSdkResult result) {
        return false;
    }
}
