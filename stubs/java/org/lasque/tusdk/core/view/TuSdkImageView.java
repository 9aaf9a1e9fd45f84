// Stand-in for the TuSDK library's org.lasque.tusdk.core.view.TuSdkImageView (the TuSDK is not served
// by the registry): an ImageView.
package org.lasque.tusdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TuSdkImageView extends ImageView {

    public TuSdkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
