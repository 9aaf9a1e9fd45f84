// Stand-in for the TuSDK library's org.lasque.tusdk.modules.components.filter.TuEditHDRFragmentBase
// (the TuSDK is not served by the registry): the base of that filter editor, a plain filter editor.
package org.lasque.tusdk.modules.components.filter;

public abstract class TuEditHDRFragmentBase extends TuEditFilterFragmentBase {
}
