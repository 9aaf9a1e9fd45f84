// Stand-in for the TuSDK library's org.lasque.tusdk.modules.components.TuSdkComponentErrorListener
// (the TuSDK is not served by the registry): the listener type a component's setErrorListener takes.
package org.lasque.tusdk.modules.components;

public interface TuSdkComponentErrorListener {
}
