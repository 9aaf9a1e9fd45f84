package org.lasque.tusdk.impl.components.vmo;

import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;

/**
 * Delegate of the app's edit components: told when the user leaves the component with its cancel
 * button.
 */
public interface TuEditComponentClickDelegate extends TuSdkComponentErrorListener {

    void clickCancelButton();
}
