// Stand-in for the TuSDK library's org.lasque.tusdk.core.view.widget.button.TuSdkImageButton (the
// TuSDK is not served by the registry): an image button.
package org.lasque.tusdk.core.view.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class TuSdkImageButton extends ImageButton {

    public TuSdkImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
