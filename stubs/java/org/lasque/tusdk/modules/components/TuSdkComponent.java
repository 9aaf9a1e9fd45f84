// Stand-in for the TuSDK library's org.lasque.tusdk.modules.components.TuSdkComponent (the TuSDK is not
// served by the registry): an editor component, here only the type of its delegate.
package org.lasque.tusdk.modules.components;

public abstract class TuSdkComponent {

    /** Receives a component's result. */
    public interface TuSdkComponentDelegate {
    }
}
