// Stand-in for the TuSDK library's org.lasque.tusdk.core.view.widget.TuSdkEditText (the TuSDK is not
// served by the registry): an EditText.
package org.lasque.tusdk.core.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class TuSdkEditText extends EditText {

    public TuSdkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
