// Stand-in for the TuSDK library's org.lasque.tusdk.impl.view.widget.ParameterConfigViewInterface (the
// TuSDK is not served by the registry): the filter parameter panel of the editor fragments.
package org.lasque.tusdk.impl.view.widget;

public interface ParameterConfigViewInterface {

    /** The fragment the panel reports to. */
    interface ParameterConfigViewDelegate {
    }

    void setDelegate(ParameterConfigViewDelegate delegate);
}
