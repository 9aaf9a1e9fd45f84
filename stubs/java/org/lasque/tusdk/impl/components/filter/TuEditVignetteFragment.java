// Stand-in for the TuSDK library's vignette editor, org.lasque.tusdk.impl.components.filter.TuEditVignetteFragment
// (the TuSDK is not served by the registry): a plain filter editor; no vignette is rendered.
package org.lasque.tusdk.impl.components.filter;

import android.widget.RelativeLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.impl.view.widget.ParameterConfigViewInterface;
import org.lasque.tusdk.modules.components.filter.TuEditFilterFragmentBase;

public class TuEditVignetteFragment extends TuEditFilterFragmentBase {

    public static int getLayoutId() {
        return TuSdkContext.getLayoutResId("tusdk_impl_component_edit_skin_fragment");
    }

    @Override
    public RelativeLayout getImageWrapView() {
        return getViewById("lsq_imageWrapView");
    }

    @Override
    public TuSdkImageButton getCancelButton() {
        return getViewById("lsq_cancelButton");
    }

    @Override
    public TuSdkImageButton getCompleteButton() {
        return getViewById("lsq_completeButton");
    }

    @Override
    public <T extends android.view.View & ParameterConfigViewInterface> T getConfigView() {
        return null;
    }
}
