// Stand-in for the TuSDK library's multi-tool editor, org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment
// (the TuSDK is not served by the registry): a plain editor fragment on its root layout; no edit tool
// runs.
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;

public class TuEditMultipleFragment extends TuImageResultFragment {

    @Override
    protected void notifyProcessing(TuSdkResult result) {
    }

    @Override
    protected boolean asyncNotifyProcessing(TuSdkResult result) {
        return false;
    }
}
