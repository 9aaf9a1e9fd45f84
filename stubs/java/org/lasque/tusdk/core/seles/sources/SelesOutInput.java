// Stand-in for the TuSDK library's org.lasque.tusdk.core.seles.sources.SelesOutInput (the TuSDK is not
// served by the registry): a filter in the render chain, as a type only (no rendering).
package org.lasque.tusdk.core.seles.sources;

public interface SelesOutInput {
}
