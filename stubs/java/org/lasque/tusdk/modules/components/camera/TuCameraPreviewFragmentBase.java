// Stand-in for the TuSDK library's org.lasque.tusdk.modules.components.camera.TuCameraPreviewFragmentBase
// (the TuSDK is not served by the registry): the base of the captured-photo preview.
package org.lasque.tusdk.modules.components.camera;

import org.lasque.tusdk.core.view.TuSdkImageView;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;

public abstract class TuCameraPreviewFragmentBase extends TuImageResultFragment {

    /** The view that shows the photo. */
    public abstract TuSdkImageView getPreview();
}
